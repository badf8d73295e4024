/*
 * Configures and shows a modal task pane where the user checks any number of items in a checkbox
 * list, then returns the checked items and their indices with the cancel flag. Text, verification,
 * width and aspect settings are forwarded to a wrapped TaskPaneBuilder, while items, initial
 * inclusions, the renderer and the supplemental instruction are held here. show() calls build(),
 * which validates the main instruction, creates a CheckBoxListView bound to the shared
 * ListViewModel, installs its content and OK/Cancel commands, and runs the style checks. When the
 * dialog returns, show() reads the inclusions back from that same model.
 */
package com.jgoodies.sandbox.basics.choice;

import com.jgoodies.application.listener.ActionListener;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;
import com.jgoodies.jsdl.common.builder.FormBuilder;
import com.jgoodies.jsdl.common.builder.ListViewBuilder;
import com.jgoodies.jsdl.component.JGCheckBoxList;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.core.AspectRatio;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.PreferredWidth;
import com.jgoodies.jsdl.core.Verification;
import com.jgoodies.jsdl.core.internal.AbstractPaneBuilder;
import com.jgoodies.jsdl.core.internal.JSDLCoreResources;
import com.jgoodies.jsdl.core.internal.JSDLCoreStyleChecker;
import com.jgoodies.jsdl.core.pane.task.TaskPane;
import com.jgoodies.jsdl.core.pane.task.TaskPaneBuilder;
import com.jgoodies.sandbox.handler.Handlers;
import com.jgoodies.sandbox.handler.ObjectHandler;
import com.jgoodies.sandbox.model.ListViewModel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

/**
 * The Builder for a <strong>checkbox list</strong> dialog,
 * which can be used to let the user interactively select multiple values from a list of values.
 * <p>
 * The dialog is modal, offers OK and Cancel commands, and its preferred width
 * defaults to PreferredWidth.SMALL.
 *
 * @see TaskPaneBuilder
 * @see AspectRatio
 */
public final class MultipleSelectionPaneBuilder<V>
        extends AbstractPaneBuilder<TaskPane, MultipleSelectionPaneBuilder<V>> {

    /**
     * The single model shared with CheckBoxListView through getModel(); items and initial
     * inclusions are written here before build, and the checked state is read back from it in
     * show().
     */
    private final ListViewModel<V> model = new ListViewModel<V>();

    // Internal references cache (to be modified during build steps).
    private final TaskPaneBuilder builder;
    /**
     * Kept here rather than in the TaskPaneBuilder because the view renders it inside the content
     * as static text; it stays null unless a supplemental instruction is set.
     */
    private String supplementalInstructionText;
    /**
     * Optional; when null the JGCheckBoxList keeps its own renderer.
     */
    private ListCellRenderer cellRenderer;


    // Instantiation ********************************************************************

    public MultipleSelectionPaneBuilder() {
        // Defaults are a small preferred width and a modal pane; the width setters below can
        // override the first.
        builder = TaskPaneBuilder.create();
        builder.preferredWidth(PreferredWidth.SMALL);
        modal(true);
    }


    public static <E> MultipleSelectionPaneBuilder<E> create() {
        return new MultipleSelectionPaneBuilder<E>();
    }


    // Configuration ********************************************************************

    public MultipleSelectionPaneBuilder<V> mainInstructionText(String text, Object... args) {
        builder.mainInstructionText(text, args);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> mainInstructionTextKey(String key, Object... args) {
        // Resolves the key with its arguments through the inherited resource lookup and passes the
        // finished string on without further arguments.
        builder.mainInstructionText(getResourceString(key, args));
        return this;
    }


    public MultipleSelectionPaneBuilder<V> supplementalInstructionText(String text, Object... args) {
        // Formats the text with its arguments first, so the blank check applies to the final
        // string; null, empty or whitespace-only results are rejected.
        supplementalInstructionText = Strings.get(text, args);
        Preconditions.checkNotBlank(supplementalInstructionText,
                "The %1$s must not be null, empty, or whitespace.",
                "supplemental instruction");
        return this;
    }


    public MultipleSelectionPaneBuilder<V> supplementalInstructionTextKey(String key, Object... args) {
        // Routes through supplementalInstructionText, so a resolved resource string gets the same
        // blank check.
        return supplementalInstructionText(getResourceString(key, args));
    }


    public MultipleSelectionPaneBuilder<V> verificationText(String text, Object... args) {
        builder.verificationText(text, args);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> verificationTextKey(String key, Object... args) {
        // Unlike the other key methods here, the key is handed to the TaskPaneBuilder unresolved.
        builder.verificationTextKey(key, args);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> verificationSelected(boolean b) {
        builder.verificationSelected(b);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> verification(Verification verification) {
        builder.verification(verification);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> footnoteText(String text, Object... args) {
        builder.footnoteText(text, args);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> footnoteTextKey(String key, Object... args) {
        builder.footnoteText(getResourceString(key, args));
        return this;
    }


    public MultipleSelectionPaneBuilder<V> preferredWidth(int dlu) {
        builder.preferredWidth(dlu);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> preferredWidth(PreferredWidth preferredWidth) {
        builder.preferredWidth(preferredWidth);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> aspectRatio(double customAspectRatio) {
        builder.aspectRatio(customAspectRatio);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> aspectRatio(AspectRatio aspectRatio) {
        builder.aspectRatio(aspectRatio);
        return this;
    }


    @Override
    public MultipleSelectionPaneBuilder<V> resizable(boolean resizable) {
        return super.resizable(resizable);
    }


    public MultipleSelectionPaneBuilder<V> items(List<V> items) {
        // Replaces the model's items; they must be set before show(), since the view binds to the
        // model during build.
        model.setItems(items);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> items(V... items) {
        model.setItems(items);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> selectedItems(V initialSelection) {
        // Marks the given item as included in the model, which the check boxes display and show()
        // returns unless changed by the user.
        model.setIncludedItems(initialSelection);
        return this;
    }


    public MultipleSelectionPaneBuilder<V> cellRenderer(ListCellRenderer renderer) {
        this.cellRenderer = renderer;
        return this;
    }


    // Building *************************************************************************

    private TaskPane build() {
        // Rejects a blank main instruction before any components are created; builder.build() is
        // called here only to read the text configured so far.
        checkMainInstructionNotBlank(builder.build().getMainInstructionText());
        // The view reads this builder's supplemental text, renderer and model in its constructor,
        // so all configuration must be done before this point.
        CheckBoxListView<V> view = new CheckBoxListView<V>(this);
        builder.mainInstructionLabelsContent(true);
        builder.content(view.buildContent());
        builder.commitCommands(CommandValue.OK, CommandValue.CANCEL);
        // Runs after content and commands are set, just before the final pane is built.
        checkStyle();
        return builder.build();
    }

    /**
     * Builds the pane content for one build() call: optional static supplemental text above a list
     * bar holding the checkbox list and Select All / Clear All buttons. The constructor creates
     * components, then binds them, then wires the buttons, in that order, because bindings and
     * listeners need the components to exist.
     */
    public static final class CheckBoxListView<E> {

        private final MultipleSelectionPaneBuilder<E> builder;

        // Contained Components *************************************************************
        private JComponent supplementalInstruction;
        private JGCheckBoxList list;
        private JButton selectAllButton;
        private JButton clearAllButton;


        CheckBoxListView(MultipleSelectionPaneBuilder<E> builder) {
            this.builder = builder;
            initComponents();
            initBindings();
            initEventHandling();
        }

        private void initComponents() {
            JGComponentFactory factory = JGComponentFactory.getCurrent();
            // Null or blank text leaves supplementalInstruction null, which buildContent uses to
            // collapse the gap row.
            if (Strings.isNotBlank(builder.supplementalInstructionText)) {
                supplementalInstruction = factory.createStaticText(builder.supplementalInstructionText);
            }
            list = new JGCheckBoxList();
            // Only a renderer set on the builder replaces the list's own.
            if (builder.cellRenderer != null) {
                list.setCellRenderer(builder.cellRenderer);
            }
            selectAllButton = factory.createButton(JSDLCoreResources.getMarkedCommonLabel("common.select_all.boxes"));
            clearAllButton = factory.createButton(JSDLCoreResources.getMarkedCommonLabel("common.clear_all.boxes"));
        }


        private void initBindings() {
            // Data, selection and inclusion all come from the outer builder's model, so button
            // actions and checkbox clicks change the same state that show() reads.
            list.setModel(getModel().getDataModel());
            list.setSelectionModel(getModel().getSelectionModel());
            list.setInclusionModel(getModel().getInclusionModel());
        }


        private void initEventHandling() {
            // Each button gets an action listener from the handler made for this view, tagged with
            // an id; onSelectAllPerformed and onClearAllPerformed are the view's annotated action
            // methods.
            ObjectHandler handler = Handlers.handlerFor(this);
            handler.actionListener()
                    .id("SelectAll")
                    .addTo(selectAllButton);
            handler.actionListener()
                    .id("ClearAll")
                    .addTo(clearAllButton);
        }


        // Event Handling *************************************************************************

        @ActionListener
        public void onSelectAllPerformed(ActionEvent evt) {
            // Marks every item as included; the list sees the change through its bound inclusion
            // model.
            getModel().includeAll();
        }

        @ActionListener
        public void onClearAllPerformed(ActionEvent evt) {
            // Unchecks every item by clearing the model's inclusions.
            getModel().clearInclusions();
        }


        JComponent buildContent() {
            // The middle row is the gap: $pg when supplemental text exists, otherwise 0, e.g. rows
            // "p, 0, fill:default:grow" without text, so the list always sits in row 3 and takes
            // the extra height.
            boolean hasSupplementalInstruction = supplementalInstruction != null;

            return FormBuilder.create()
                    .columns("fill:default:grow")
                    .rows("p, %s, fill:default:grow",
                            hasSupplementalInstruction ? "$pg" : "0")
                    .add(supplementalInstruction).xy(1, 1)
                    .add(buildListView()).xy(1, 3)
                    .build();
        }

        private JComponent buildListView() {
            // Places the checkbox list with both buttons in a list bar beneath or beside it as
            // ListViewBuilder arranges.
            return ListViewBuilder.create()
                    .listView(list)
                    .listBar(selectAllButton, clearAllButton)
                    .build();
        }


        private ListViewModel<E> getModel() {
            return builder.model;
        }
    }


    public ListReturnValue<V> show() {
        // build() makes a fresh pane and view on each call; the flag comes from showing that pane
        // as a dialog.
        boolean cancelled = showDialogReturnCancelled(build());
        // Returns the checked items and indices from the model, not the list's row selection, and
        // does so whether or not the pane was cancelled, so callers check isCancelled first.
        return new ListReturnValue<V>(cancelled, model.getIncludedItems(), model.getIncludedIndices());
    }


    // Overriding Hooks ****************************************************************************

    protected String getTitle() {
        // Lazily fills the inherited title from the application.title resource and caches it, so
        // later calls skip the lookup; a title set beforehand is kept.
        if (title == null) {
            title = getResourceString("application.title");
        }
        return title;
    }


    // Preconditions *******************************************************************************

    private void checkStyle() {
        checkMainInstructionNotBlank(builder.build().getMainInstructionText());
        // Checks the stored supplementalInstructionText, which is rendered inside the content
        // rather than set as the pane's content text.
        checkSupplementalInstructionNullOrNotBlank(supplementalInstructionText);
    }


    private static void checkMainInstructionNotBlank(String mainInstruction) {
        Preconditions.checkNotBlank(mainInstruction,
                "The %1$s must not be null, empty, or whitespace.",
                "main instruction");
    }


    private static void checkSupplementalInstructionNullOrNotBlank(String supplementalInstruction) {
        // Null is allowed because the supplemental instruction is optional; a non-null value must
        // contain some non-whitespace character.
        if (supplementalInstruction != null) {
            Preconditions.checkNotBlank(supplementalInstruction,
                    "The supplemental instruction must not be empty, or whitespace.");
        }
        // The trimmed check is handed the value even when it is null.
        JSDLCoreStyleChecker.getCurrent().checkSupplementalInstructionIsTrimmed(supplementalInstruction);
    }
}
