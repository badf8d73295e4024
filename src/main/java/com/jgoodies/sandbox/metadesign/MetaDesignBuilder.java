/*
 * Places components into a Forms PanelBuilder at cell constraints looked up by key in a
 * MetaDesign, and can create labels from texts in a resource map. The layout is fetched once in
 * the constructor, so the design chain must resolve a layout by then. Each add call then resolves
 * its own constraints. getPanel builds the panel from everything added so far.
 */
package com.jgoodies.sandbox.metadesign;

import com.jgoodies.application.Application;
import com.jgoodies.application.ResourceMap;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.forms.builder.PanelBuilder;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Meta Design Builder.
 */
public class MetaDesignBuilder {

    private final MetaDesign metaDesign;
    private final PanelBuilder builder;
    private final ResourceMap resourceMap;
    private final String resourcePrefix;


    public MetaDesignBuilder(MetaDesign metaDesign) {
        // Uses the resource map of the running Application's context and no resource prefix.
        this(metaDesign, Application.getInstance().getContext().getResourceMap(), null);
    }

    public MetaDesignBuilder(MetaDesign metaDesign, ResourceMap resourceMap, String resourcePrefix) {
        this.metaDesign = metaDesign;
        this.resourceMap = resourceMap;
        this.resourcePrefix = resourcePrefix;
        // Throws MissingLayoutException here if neither the design nor any parent has a layout.
        builder = new PanelBuilder(metaDesign.getLayout());
    }

    public final void add(Object key, JComponent component) {
        Preconditions.checkNotNull( key, "The cell constraints key must not be null.");
        Preconditions.checkNotNull( component, "The component must not be null.");
        // Throws MissingValueException if the key is unknown in the whole design chain, before
        // anything is added.
        builder.add(component, metaDesign.getCellConstraints(key));
    }

    public final void addLabel(Object key, String text) {
        JLabel label = new JLabel(text);
        add(key, label);
    }

    public final void addI15dLabel(Object constraintsKey, String textResourceKey, Object... args) {
        // The text resource key is used as given; the resource prefix is not applied to it.
        String text = getResourceMap().getString(textResourceKey, args);
        addLabel(constraintsKey, text);
    }

    public final JComponent getPanel() {
        return builder.build();
    }

    protected final ResourceMap getResourceMap() {
        return resourceMap;
    }

    protected final String getResourcePrefix() {
        return resourcePrefix;
    }

    protected final String getResourceName(String suffix) {
        return getResourceName(resourcePrefix, suffix);
    }

    protected static final String getResourceName(String prefix, String suffix) {
        // Example: prefix "dialog" and suffix "title" give "dialog.title"; a null prefix returns
        // the suffix unchanged.
        return prefix == null ? suffix : prefix + '.' + suffix;
    }
}
