/*
 * Entry point for a fluent API that turns a target object and a handler method id into Swing
 * listeners and wires them to components, beans or models. Each factory method returns a fresh
 * builder that carries the target and no id. The caller sets the id once with id(), then either
 * calls create() to get the listener or addTo() to create one and attach it. Every builder
 * delegates listener creation to a matching Listeners factory, passing the target and id
 * unchanged. The target may be null, since BasicHandlers.handler() passes null.
 */
package com.jgoodies.sandbox.handler;

import com.jgoodies.application.internal.BeanUtils;
import com.jgoodies.application.listener.Listeners;
import com.jgoodies.common.base.Preconditions;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Document;
import javax.swing.tree.TreeSelectionModel;

/**
 * T types the target so subclasses such as BasicActionObjectHandler read it without casts; the
 * listener builders receive it only as Object.
 */
public class BasicObjectHandler<T> {

    /**
     * May be null; it is passed unchanged to every builder.
     */
    private final T target;

    protected BasicObjectHandler(T target) {
        this.target = target;
    }


    /**
     * Ignores the target and just wraps the given action, which BasicActionBuilder rejects if it
     * is null.
     */
    public BasicActionBuilder action(Action action) {
        return new BasicActionBuilder(action);
    }


    /**
     * Creates and returns an ActionListener builder for this target.
     * In most cases, you'd use this method to create a builder, then
     * call {@link ActionListenerBuilder#id(String)} to set the handler
     * method name, and then call {@link ActionListenerBuilder#create()}
     * to create the listener instance. 
     *
     * @return an ActionListener builder for this target
     */
    public ActionListenerBuilder actionListener() {
        // The id starts as null so that id() may be called exactly once on the returned builder.
        return new ActionListenerBuilder(getTarget(), null);
    }


    /**
     * Creates and returns an ChangeListener builder for this target.
     * In most cases, you'd use this method to create a builder, then
     * call {@link ChangeListenerBuilder#id(String)} to set the handler
     * method name, and then call {@link ChangeListenerBuilder#create()}
     * to create the listener instance. 
     *
     * @return an ChangeListener builder for this target
     */
    public ChangeListenerBuilder changeListener() {
        return new ChangeListenerBuilder(getTarget(), null);
    }


    /**
     * Creates and returns an mouse listener builder target.
     * Invoked for context menu requested mouse events.
     *
     * @return creates a mouse listener that pulls up a context menu
     */
    public ContextMenuRequestedListenerBuilder contextMenuListener() {
        return new ContextMenuRequestedListenerBuilder(getTarget(), null);
    }


    public DocumentListenerBuilder documentListener() {
        return new DocumentListenerBuilder(getTarget(), null);
    }


    /**
     * Pairs with focusLostListener: both builders yield a FocusListener and differ only in which
     * Listeners factory they call.
     */
    public FocusGainedListenerBuilder focusGainedListener() {
        return new FocusGainedListenerBuilder(getTarget(), null);
    }


    public FocusLostListenerBuilder focusLostListener() {
        return new FocusLostListenerBuilder(getTarget(), null);
    }


    public KeyPressedListenerBuilder keyPressedListener() {
        return new KeyPressedListenerBuilder(getTarget(), null);
    }


    /**
     * Like listDataListener, this yields a ListDataListener for a ListModel; the two differ only
     * in the Listeners factory their create() calls.
     */
    public ListContentsChangedListenerBuilder listContentsChangedListener() {
        return new ListContentsChangedListenerBuilder(getTarget(), null);
    }


    public ListDataListenerBuilder listDataListener() {
        return new ListDataListenerBuilder(getTarget(), null);
    }


    public ListSelectionListenerBuilder listSelectionListener() {
        return new ListSelectionListenerBuilder(getTarget(), null);
    }


    /**
     * Creates and returns an mouse listener builder target.
     * Invoked for mouse click events.
     *
     * @return a builder for a mouse listener that handles mouse clicks
     */
    public MouseClickedListenerBuilder mouseClickedListener() {
        return new MouseClickedListenerBuilder(getTarget(), null);
    }


    /**
     * The clicked, double clicked and context menu builders all yield MouseListeners added with
     * addMouseListener; they differ only in the Listeners factory they use.
     */
    public MouseDoubleClickedListenerBuilder mouseDoubleClickedListener() {
        return new MouseDoubleClickedListenerBuilder(getTarget(), null);
    }


    /**
     * With no property name, create() uses only the id set by id(), and addTo registers the
     * listener for every property change of the bean.
     */
    public PropertyChangeListenerBuilder propertyChangeListener() {
        return new PropertyChangeListenerBuilder(getTarget(), null, null);
    }


    /**
     * The property name serves twice: it limits addTo to that property, and it becomes the handler
     * id if id() is never called.
     */
    public PropertyChangeListenerBuilder propertyChangeListener(String propertyName) {
        return new PropertyChangeListenerBuilder(getTarget(), null, propertyName);
    }


    public TreeSelectionListenerBuilder treeSelectionListener() {
        return new TreeSelectionListenerBuilder(getTarget(), null);
    }


    /**
     * Final, so subclasses can read the target but cannot substitute another one.
     */
    protected final T getTarget() {
        return target;
    }


    /**
     * Shared base of all listener builders; the self type B lets id() return the concrete builder,
     * so chained calls keep its create() and addTo().
     */
    protected static abstract class MethodListenerBuilder<B extends MethodListenerBuilder> {

        private final Object target;
        /**
         * Not final: it is set at most once, either by the constructor or by id().
         */
        private String methodId;


        public MethodListenerBuilder(Object target, String methodId) {
            this.target = target;
            this.methodId = methodId;
        }


        public B id(String methodId) {
            // Fails if an id is already present, whether it was passed to the constructor or set
            // by an earlier id() call; a null argument is accepted and leaves the id unset.
            Preconditions.checkArgument(this.methodId == null, "You must not set the handler method id twice.");            
            this.methodId = methodId;
            // Unchecked cast; it holds as long as each subclass names itself as B, as every
            // builder here does.
            return (B) this;
        }

        
        protected final Object getTarget() {
            return target;
        }


        /**
         * May be null if id() was never called; most create() methods pass it on as is, while the
         * property change builder falls back to the property name.
         */
        protected final String getId() {
            return methodId;
        }

    }


    /**
     * All concrete builders are final with package-private constructors, so outside this package
     * instances come only from the factory methods above.
     */
    public static final class ActionListenerBuilder extends MethodListenerBuilder<ActionListenerBuilder> {


        ActionListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        /**
         * Builds a new listener on every call, so each addTo below attaches a separate instance;
         * keep the result of create() if the listener must be removed later.
         */
        public ActionListener create() {
            return Listeners.createActionListener(getTarget(), getId());
        }


        /**
         * The three addTo overloads each call create() and return this, so one builder can wire
         * the same handler to several components.
         */
        public ActionListenerBuilder addTo(AbstractButton button) {
            button.addActionListener(create());
            return this;
        }


        public ActionListenerBuilder addTo(JComboBox comboBox) {
            comboBox.addActionListener(create());
            return this;
        }


        public ActionListenerBuilder addTo(JTextField textField) {
            textField.addActionListener(create());
            return this;
        }

    }


    public static final class ChangeListenerBuilder extends MethodListenerBuilder<ChangeListenerBuilder> {


        ChangeListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public ChangeListener create() {
            return Listeners.createChangeListener(getTarget(), getId());
        }


        public ChangeListenerBuilder addTo(AbstractButton button) {
            button.addChangeListener(create());
            return this;
        }

    }


    public static final class ContextMenuRequestedListenerBuilder extends MethodListenerBuilder<ContextMenuRequestedListenerBuilder> {


        ContextMenuRequestedListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public MouseListener create() {
            return Listeners.createContextMenuListener(getTarget(), getId());
        }


        /**
         * Attached as a plain mouse listener; which mouse events reach the handler is decided
         * inside Listeners.createContextMenuListener.
         */
        public ContextMenuRequestedListenerBuilder addTo(JComponent component) {
            component.addMouseListener(create());
            return this;
        }

    }


    public static final class DocumentListenerBuilder extends MethodListenerBuilder<DocumentListenerBuilder> {


        DocumentListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public DocumentListener create() {
            return Listeners.createDocumentListener(getTarget(), getId());
        }


        /**
         * Takes the Document, not the text component, so the listener stays with that document if
         * the component is later given another one.
         */
        public DocumentListenerBuilder addTo(Document document) {
            document.addDocumentListener(create());
            return this;
        }

    }


    public static final class FocusGainedListenerBuilder extends MethodListenerBuilder<FocusGainedListenerBuilder> {


        FocusGainedListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public FocusListener create() {
            return Listeners.createFocusGainedListener(getTarget(), getId());
        }


        public FocusGainedListenerBuilder addTo(JComponent component) {
            component.addFocusListener(create());
            return this;
        }

    }


    public static final class FocusLostListenerBuilder extends MethodListenerBuilder<FocusLostListenerBuilder> {


        FocusLostListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public FocusListener create() {
            return Listeners.createFocusLostListener(getTarget(), getId());
        }


        public FocusLostListenerBuilder addTo(JComponent component) {
            component.addFocusListener(create());
            return this;
        }

    }


    public static final class KeyPressedListenerBuilder extends MethodListenerBuilder<KeyPressedListenerBuilder> {


        KeyPressedListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public KeyListener create() {
            return Listeners.createKeyPressedListener(getTarget(), getId());
        }


        /**
         * Key listeners only receive events while the component holds the keyboard focus, per AWT
         * rules.
         */
        public KeyPressedListenerBuilder addTo(JComponent component) {
            component.addKeyListener(create());
            return this;
        }

    }


    public static final class ListContentsChangedListenerBuilder extends MethodListenerBuilder<ListContentsChangedListenerBuilder> {


        ListContentsChangedListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public ListDataListener create() {
            return Listeners.createListContentsChangedListener(getTarget(), getId());
        }


        public ListContentsChangedListenerBuilder addTo(ListModel dataModel) {
            dataModel.addListDataListener(create());
            return this;
        }

    }


    public static final class ListDataListenerBuilder extends MethodListenerBuilder<ListDataListenerBuilder> {


        ListDataListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }

        
        public ListDataListener create() {
            return Listeners.createListDataListener(getTarget(), getId());
        }


        public ListDataListenerBuilder addTo(ListModel dataModel) {
            dataModel.addListDataListener(create());
            return this;
        }

    }


    public static final class ListSelectionListenerBuilder extends MethodListenerBuilder<ListSelectionListenerBuilder> {


        ListSelectionListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public ListSelectionListener create() {
            return Listeners.createListSelectionListener(getTarget(), getId());
        }


        /**
         * Registered on the selection model itself, so a JList or JTable must pass its
         * getSelectionModel(); replacing that model later leaves the listener on the old one.
         */
        public ListSelectionListenerBuilder addTo(ListSelectionModel selectionModel) {
            selectionModel.addListSelectionListener(create());
            return this;
        }

    }


    public static final class MouseClickedListenerBuilder extends MethodListenerBuilder<MouseClickedListenerBuilder> {


        MouseClickedListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public MouseListener create() {
            return Listeners.createMouseClickedListener(getTarget(), getId());
        }


        public MouseClickedListenerBuilder addTo(JComponent component) {
            component.addMouseListener(create());
            return this;
        }

    }


    public static final class MouseDoubleClickedListenerBuilder extends MethodListenerBuilder<MouseDoubleClickedListenerBuilder> {


        MouseDoubleClickedListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public MouseListener create() {
            return Listeners.createMouseDoubleClickedListener(getTarget(), getId());
        }


        public MouseDoubleClickedListenerBuilder addTo(JComponent component) {
            component.addMouseListener(create());
            return this;
        }

    }


    public static final class PropertyChangeListenerBuilder extends MethodListenerBuilder<PropertyChangeListenerBuilder> {

        private final String propertyName;


        PropertyChangeListenerBuilder(Object target, String methodId, String propertyName) {
            super(target, methodId);
            this.propertyName = propertyName;
        }


        /**
         * Returns a new builder rather than changing this one; the new id is the existing id, or
         * else the property name.
         */
        @Deprecated
        public PropertyChangeListenerBuilder property(String propertyName) {
            // Passes only when no property name was given yet, that is, on a builder from
            // propertyChangeListener() without arguments.
            Preconditions.checkArgument(this.propertyName == null, "You must not set the property name twice.");
            // Example: propertyChangeListener().property("name") gives id "name" and property
            // "name"; since the id is then set, a later id("onName") fails the check in id().
            String id = getId() == null 
                ? propertyName
                : getId();
            return new PropertyChangeListenerBuilder(getTarget(), id, propertyName);
        }


        public PropertyChangeListener create() {
            // Example: propertyChangeListener("title").create() with no id gives handler id
            // "title"; adding id("titleChanged") gives "titleChanged" instead.
            String id = getId() != null 
                ? getId() 
                : propertyName;
            return Listeners.createPropertyChangeListener(getTarget(), id);
        }


        public PropertyChangeListenerBuilder addTo(Object bean) {
            // A named property limits notification to that property through BeanUtils; with no
            // name, the listener is added for all properties of the bean.
            if (propertyName != null) {
                BeanUtils.addPropertyChangeListener(bean, propertyName, create());
            } else {
                BeanUtils.addPropertyChangeListener(bean, create());
            }
            return this;
        }

    }


    public static final class TreeSelectionListenerBuilder extends MethodListenerBuilder<TreeSelectionListenerBuilder> {


        TreeSelectionListenerBuilder(Object target, String methodId) {
            super(target, methodId);
        }


        public TreeSelectionListener create() {
            return Listeners.createTreeSelectionListener(getTarget(), getId());
        }


        /**
         * Like the list case, this needs the tree's selection model, for example
         * tree.getSelectionModel().
         */
        public TreeSelectionListenerBuilder addTo(TreeSelectionModel selectionModel) {
            selectionModel.addTreeSelectionListener(create());
            return this;
        }

    }

}
