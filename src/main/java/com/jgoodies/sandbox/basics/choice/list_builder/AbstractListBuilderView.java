package com.jgoodies.sandbox.basics.choice.list_builder;

import com.jgoodies.application.Application;
import com.jgoodies.application.ResourceMap;
import com.jgoodies.application.listener.ListDataListener;
import com.jgoodies.application.listener.ListSelectionListener;
import com.jgoodies.application.listener.Listeners;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;
import com.jgoodies.common.bean.Bean;
import com.jgoodies.common.internal.ResourceBundleAccessor;
import com.jgoodies.common.internal.StringResourceAccess;
import com.jgoodies.common.internal.StringResourceAccessor;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.sandbox.handler.ActionObjectHandler;
import com.jgoodies.sandbox.handler.Handlers;
import com.jgoodies.sandbox.handler.ObjectHandler;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * A view on a paired list with (optional) buttons to add, remove, etc.
 * The pairs are called options view and built list view.
 * <p>
 * Subclasses must implement the following
 * factory methods to create options and built list views:
 * <pre><code>
 * protected abstract OV createDefaultOptionsView();
 * protected abstract BLV createDefaultBuiltListView();
 * </code></pre>
 *
 *
 * @param  <LBM>  the type of the underlying list builder model
 * @param  <OV>   the type of the created options view
 * @param  <BLV>  the type of the created built list view
 */
public abstract class AbstractListBuilderView
    <LBM extends AbstractListBuilderModel, OV extends JComponent,
     BLV extends JComponent>
        extends Bean {

    // Property Names *****************************************************

    public static final String PROPERTY_ADD_ALL_REMOVE_ALL_VISIBLE = "addAllRemoveAllVisible";

    public static final String PROPERTY_MOVE_UP_MOVE_DOWN_VISIBLE = "moveUpMoveDownVisible";

    // Instance Fields ****************************************************

    private static final ResourceMap RESOURCES =
        Application.getResourceMap(AbstractListBuilderView.class);

    /**
     * This view observes the model; the model shouldn't know its views.
     */
    protected final LBM model;


    // FIELDS *************************************************************

    private final ListBuilderPanelBuilder panelBuilder;

    private JGComponentFactory factory;
    private String namePrefix;

    private JComponent optionsLabel;
    private OV optionsView;

    private JComponent builtListLabel;
    private BLV builtListView;


    /**
     * The button to add the options selection.
     */
    private JButton addButton;

    /**
     * The button to remove the built list selection.
     */
    private JButton removeButton;

    /**
     * The optional button to add all options to the built list.
     */
    private JButton addAllButton;

    /**
     * The optional button to remove all built list items from
     * the built list.
     */
    private JButton removeAllButton;

    /**
     * The optional button to move the selected built list item up.
     */
    private JButton moveUpButton;

    /**
     * The optional button to move the selected built list item down.
     */
    private JButton moveDownButton;


    //  BOUND PROPERTIES **************************************************

    /**
     * Holds whether the Add All and Remove All buttons are shown.
     */
    private boolean addAllRemoveAllVisible = false;

    /**
     * Holds whether the Move Up and Move Down buttons are shown.
     */
    private boolean moveUpMoveDownVisible = false;

    /**
     * This listener forwards double clicks on the options view
     * to the model.
     */
    private MouseListener optionsDoubleClickListener;

    /**
     * This listener forwards double clicks on the built list view
     * to the model.
     */
    private MouseListener builtListDoubleClickListener;


    // Instance Creation *************************************************

    public AbstractListBuilderView(LBM model) {
        namePrefix = "ListBuilderView";
        this.model = model;
        panelBuilder = ListBuilderPanelBuilder.create();
        initComponents();
        if (model != null) {
            optionsDoubleClickListener =
                Listeners.createMouseDoubleClickedListener(model, "Options");
            builtListDoubleClickListener =
                Listeners.createMouseDoubleClickedListener(model, "BuiltList");
            initEventHandling();
        }
    }


    // Component Initialization *******************************************

    private void initComponents() {
        JGComponentFactory factory = getFactory();
        addButton = factory.createButton();
        removeButton = factory.createButton();
        addAllButton = factory.createButton();
        removeAllButton = factory.createButton();
        moveUpButton = factory.createButton();
        moveDownButton = factory.createButton();
        setName(addButton,       "addButton");
        setName(removeButton,    "removeButton");
        setName(addAllButton,    "addAllButton");
        setName(removeAllButton, "removeAllButton");
        setName(moveUpButton,    "moveUpButton");
        setName(moveDownButton,  "moveDownButton");
    }

    // Event Handling *****************************************************

    /**
     * Attaches the buttons to the model's actions and registers this view
     * as listener for the built list data and selection changes.
     */
    private void initEventHandling() {
        ActionObjectHandler handler = Handlers.handlerFor(model);
        handler.action(AbstractListBuilderModel.ACTION_ADD).setTo(addButton);
        handler.action(AbstractListBuilderModel.ACTION_REMOVE).setTo(removeButton);
        handler.action(AbstractListBuilderModel.ACTION_ADD_ALL).setTo(addAllButton);
        handler.action(AbstractListBuilderModel.ACTION_REMOVE_ALL).setTo(removeAllButton);
        handler.action(AbstractListBuilderModel.ACTION_MOVE_DOWN).setTo(moveDownButton);
        handler.action(AbstractListBuilderModel.ACTION_MOVE_UP).setTo(moveUpButton);


        ObjectHandler viewHandler = Handlers.handlerFor(this);
        viewHandler.listDataListener().id("BuiltList").addTo(model.getBuiltListDataModel());
        viewHandler.listSelectionListener().id("BuiltList").addTo(model.getBuiltListSelectionModel());
    }

    // Configuration ******************************************************

    /**
     * Sets the factory used to create components.
     * If no factory is explicitly set, the current factory is used.
     * Set it to {@code null} to use the then current factory.
     *
     * @param factory  the factory to be used to create components
     */
    public final void setFactory(JGComponentFactory factory) {
        this.factory = factory;
    }


    /**
     * Sets the name prefix used to set names to created components.
     * The names are used to access components independent of the locale.
     *
     * @param prefix  the name prefix for created components
     */
    public final void setNamePrefix(String prefix) {
        this.namePrefix = prefix;
    }

    /**
     * Sets the accessor used to look up localized strings for text keys.
     *
     * @param resources  provides localized strings for given keys
     *
     * @see ResourceBundleAccessor
     */
    public final void setResources(StringResourceAccessor resources) {
        this.resources = resources;
    }

    public final void setResources(ResourceBundle bundle) {
        this.resources = new ResourceBundleAccessor(bundle);
    }


    // View Components ****************************************************

    public final boolean isAddAllRemoveAllVisible() {
        return addAllRemoveAllVisible;
    }

    /**
     * Sets whether to display Add All and Remove All buttons
     * to add all options to the built list, or to remove all
     * built list items.
     * Initially these button are <em>not</em> visible.
     */
    public final void setAddAllRemoveAllVisible(boolean newValue) {
        boolean oldValue = addAllRemoveAllVisible;
        addAllRemoveAllVisible = newValue;
        firePropertyChange(
            PROPERTY_ADD_ALL_REMOVE_ALL_VISIBLE,
            oldValue,
            newValue);
    }


    public final boolean isMoveUpMoveDownVisible() {
        return moveUpMoveDownVisible;
    }

    /**
     * Sets whether to display Move Up and Move Down buttons
     * to change the order of built list items.
     * Initially these button are <em>not</em> visible.
     */
    public final void setMoveUpMoveDownVisible(boolean newValue) {
        boolean oldValue = moveUpMoveDownVisible;
        moveUpMoveDownVisible = newValue;
        firePropertyChange(
            PROPERTY_MOVE_UP_MOVE_DOWN_VISIBLE,
            oldValue,
            newValue);
    }


    /**
     * Builds the panel with the labels, the options and built list views,
     * and the buttons; {@code null} entries in the button list separate groups.
     */
    public JComponent buildPanel() {
        List<JButton> buttons = new ArrayList<>();
        buttons.add(addButton);
        buttons.add(removeButton);
        if (addAllRemoveAllVisible) {
            buttons.add(null);
            buttons.add(addAllButton);
            buttons.add(removeAllButton);
        }
        if (moveUpMoveDownVisible) {
            buttons.add(null);
            buttons.add(moveUpButton);
            buttons.add(moveDownButton);
        }

        return panelBuilder
                .optionsLabel(getOptionsLabel()).optionsView(getOptionsView())
                .builtListLabel(getBuiltListLabel()).builtListView(
                        getBuiltListView())
                .buttons(buttons.toArray(new JButton[buttons.size()])).build();
    }



    // Options View Components ********************************************

    /**
     * Returns the label of the options view;
     * creates a default label if none has been set.
     */
    public final JComponent getOptionsLabel() {
        if (optionsLabel == null) {
            setOptionsLabel(createDefaultOptionsLabel());
        }
        return optionsLabel;
    }

    /**
     * Sets a new label for the options view.
     *
     * @param optionsLabel   the label of the options view
     *
     * @throws java.lang.NullPointerException if the
     *     optionsLabel component is {@code null}
     */
    public final void setOptionsLabel(JComponent optionsLabel) {
        this.optionsLabel = Preconditions.checkNotNull(optionsLabel,
                "The %1$s must not be null.",
                "options label");
        overrideNameIfBlank(optionsLabel, "optionsLabel");
    }

    public final void setOptionsLabelText(String markedText, Object... args) {
        setOptionsLabel(getFactory().createLabel(Strings.get(markedText, args)));
    }

    public final void setOptionsLabelTextKey(String key, Object... args) {
        setOptionsLabelText(getResourceString(key, args));
    }

    /**
     * Sets a filter view for the options.
     *
     * @param view  the options filter view
     */
    public final void setOptionsFilterView(JComponent view) {
        panelBuilder.optionsFilterView(view);
    }

    // optionsView

    /**
     * Returns the view component that presents the available options,
     * i.e. those options that may be added to the built list.
     */
    public final OV getOptionsView() {
        if (optionsView == null) {
            setOptionsView(createDefaultOptionsView());
        }
        return optionsView;
    }

    /**
     * Sets a new view component that presents all available options,
     * i.e. those options that may be added to the built list.
     *
     * @param newOptionsView   the view used to present available options
     *
     * @throws java.lang.NullPointerException if the new
     *    options view component is {@code null}
     */
    public void setOptionsView(OV newOptionsView) {
        Preconditions.checkNotNull(newOptionsView,
                "The %1$s must not be null.",
                "options view");
        overrideNameIfBlank(newOptionsView, "optionsView");
        if (optionsView != null) {
            optionsView.removeMouseListener(optionsDoubleClickListener);
        }
        optionsView = newOptionsView;
        optionsView.addMouseListener(optionsDoubleClickListener);
    }

    /**
     * Sets a summary view for the options.
     *
     * @param view  the options summary view
     */
    public final void setOptionsSummaryView(JComponent view) {
        panelBuilder.optionsSummaryView(view);
    }


    // Built List View Components *****************************************

    /**
     * Returns the label of the built list view;
     * creates a default label if none has been set.
     */
    public final JComponent getBuiltListLabel() {
        if (builtListLabel == null) {
            setBuiltListLabel(createDefaultBuiltListLabel());
        }
        return builtListLabel;
    }

    /**
     * Sets a new label for the built list view.
     *
     * @param builtListLabel   the label of the built list view
     *
     * @throws java.lang.NullPointerException  if the
     *     builtListLabel component is {@code null}
     */
    public final void setBuiltListLabel(JComponent builtListLabel) {
        this.builtListLabel = Preconditions.checkNotNull(builtListLabel,
                "The %1$s must not be null.",
                "built list label");
        overrideNameIfBlank(builtListLabel, "builtListLabel");
    }

    public final void setBuiltListLabelText(String markedText, Object... args) {
        setBuiltListLabel(getFactory().createLabel(Strings.get(markedText, args)));
    }

    public final void setBuiltListLabelTextKey(String key, Object... args) {
        setBuiltListLabelText(getResourceString(key, args));
    }

    /**
     * Sets a filter view for the built list.
     *
     * @param view  the built list filter view
     */
    public final void setBuiltListFilterView(JComponent view) {
        panelBuilder.builtListFilterView(view);
    }


    // builtListView


    /**
     * Returns the view component that presents the built list,
     * i.e. the options added by the user.
     */
    public final BLV getBuiltListView() {
        if (builtListView == null) {
            setBuiltListView(createDefaultBuiltListView());
        }
        return builtListView;
    }

    /**
     * Sets a new view component that presents the built list,
     * i.e. the options added by the user.
     *
     * @param newBuiltListView  the view used to present the built list
     *
     * @throws java.lang.NullPointerException  if the
     *     new built list view component is {@code null}
     */
    public void setBuiltListView(BLV newBuiltListView) {
        Preconditions.checkNotNull(newBuiltListView,
                "The %1$s must not be null.",
                "built list view");
        overrideNameIfBlank(newBuiltListView, "builtListView");
        if (builtListView != null) {
            builtListView.removeMouseListener(builtListDoubleClickListener);
        }
        builtListView = newBuiltListView;
        builtListView.addMouseListener(builtListDoubleClickListener);
    }

    /**
     * Sets a summary view for the built list.
     *
     * @param view  the built list summary view
     */
    public final void setBuiltListSummaryView(JComponent view) {
        panelBuilder.builtListSummaryView(view);
    }


    // Configurable Layout Extension **************************************

    /**
     * Configures the column specification of the list views
     * in the list builder panel.
     *
     * @param columnSpecification the column specification for the list views
     */
    public final void setListViewColumn(String columnSpecification) {
        panelBuilder.listViewColumn(columnSpecification);
    }


    /**
     * Configures the row specification of the list views
     * in the list builder panel.
     *
     * @param rowSpecification the row specification for the list views
     */
    public final void setListViewRow(String rowSpecification) {
        panelBuilder.listViewRow(rowSpecification);
    }


    // Handling ***********************************************************

    /**
     * Invoked by the built list data listener when the list data changes.
     * Delegates to {@link #handleBuiltListDataChanged()}.
     */
    @ListDataListener
    public void onBuiltListListDataChanged(ListDataEvent evt) {
        handleBuiltListDataChanged();
    }


    /**
     * Invoked by the built list selection listener when the list
     * selection changes. Delegates to {@link #handleBuiltListSelectionChanged()}.
     */
    @ListSelectionListener
    public void onBuiltListListSelectionChanged(ListSelectionEvent evt) {
        handleBuiltListSelectionChanged();
    }

    /**
     * Invoked by {@link #onBuiltListListDataChanged(ListDataEvent)}.
     * The default behavior does nothing; override if you need different
     * behavior.
     */
    protected void handleBuiltListDataChanged() {
        // Currently does nothing.
    }


    /**
     * Invoked by {@link #onBuiltListListSelectionChanged(ListSelectionEvent)}.
     * The default behavior does nothing; override if you need different
     * behavior.
     */
    protected void handleBuiltListSelectionChanged() {
        // Currently does nothing.
    }

    // Subclass Responsibility ********************************************

    /**
     * Must be implemented to configure and create the default options view.
     */
    protected abstract OV createDefaultOptionsView();


    /**
     * Must be implemented to configure and create the default built list view.
     */
    protected abstract BLV createDefaultBuiltListView();


    // Factory Methods for Default Components *****************************

    /**
     * Returns the default label for the options view.
     */
    protected JComponent createDefaultOptionsLabel() {
        return getFactory().createLabel(RESOURCES.getString("ListBuilder.defaultOptionsLabel.text"));
    }


    /**
     * Returns the default label for the built list view.
     */
    protected JComponent createDefaultBuiltListLabel() {
        return getFactory().createLabel(RESOURCES.getString("ListBuilder.defaultBuiltListLabel.text"));
    }


    /**
     * Returns a JList that reflects the built list model and selection.
     * Useful if you what to use a JList as built list view.
     *
     * @return a JList that reflects the built list model and selection
     */
    protected final JList createDefaultBuiltListList() {
        JList list = getFactory().createList();
        list.setModel(model.getBuiltListDataModel());
        list.setSelectionModel(model.getBuiltListSelectionModel());
        return list;
    }


    // Helper Methods *****************************************************

    /**
     * Returns the component factory to be used to create components.
     * If the factory has not yet been configured, this method
     * installs the current factory.
     *
     * @return the factory used to create components
     */
    protected final JGComponentFactory getFactory() {
        if (factory == null) {
            factory = JGComponentFactory.getCurrent();
        }
        return factory;
    }

    // Resources

    private StringResourceAccessor resources;

    private String getResourceString(String key, Object... args) {
        return StringResourceAccess.getResourceString(resources, key, args);
    }

    // Naming *************************************************************

    protected void overrideNameIfBlank(JComponent component, String suffix) {
        if (component != null && Strings.isBlank(component.getName())) {
            setName(component, suffix);
        }
    }

    private void setName(JComponent component, String suffix) {
        component.setName(namePrefix + '.' + suffix);
    }

}
