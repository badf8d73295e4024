/*
 * Configures and shows a modal task pane where the user picks one value from a plain JList,
 * optionally headed by an entry standing for null, and returns the pick with the cancel flag. Pane
 * text and sizing go to a wrapped TaskPaneBuilder; options, default, null-option settings and the
 * renderer are held here. show() calls build(), which builds the choice array, wraps the renderer,
 * sets the initial selection and assembles the content, then opens the dialog with a listener that
 * scrolls the selection into view. The list made in build stays in a field so show() can read its
 * selected value after the dialog returns.
 */
package com.jgoodies.sandbox.basics.choice;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;
import com.jgoodies.jsdl.basics.ReturnValue;
import com.jgoodies.jsdl.common.builder.FormBuilder;
import com.jgoodies.jsdl.core.AspectRatio;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.PreferredWidth;
import com.jgoodies.jsdl.core.Verification;
import com.jgoodies.jsdl.core.internal.AbstractPaneBuilder;
import com.jgoodies.jsdl.core.internal.JSDLCoreResources;
import com.jgoodies.jsdl.core.internal.JSDLCoreStyleChecker;
import com.jgoodies.jsdl.core.pane.task.TaskPane;
import com.jgoodies.jsdl.core.pane.task.TaskPaneBuilder;
import com.jgoodies.jsdl.core.util.JSDLUtils;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public final class SingleSelectionPaneBuilder<V>
        extends AbstractPaneBuilder<TaskPane, SingleSelectionPaneBuilder<V>> {

    // Internal references cache (to be modified during build steps).
    private final TaskPaneBuilder builder;
    private String supplementalInstructionText;
    private ListCellRenderer cellRenderer;

    /**
     * Must be set before show(), since buildChoices reads it; a list passed in is kept as given
     * and only copied at build time.
     */
    private List<V> options;
    /**
     * Initially selected value; null means no default was set.
     */
    private V defaultOption;
    /**
     * When true, a null entry heads the list and is drawn with nullOptionText.
     */
    private boolean withNullOption;
    /**
     * Label for the null entry; the constructor fills it from common resources, and the setters
     * require it to be non-blank.
     */
    private String nullOptionText;

    /**
     * Created anew by each build() and read by show() after the dialog closes.
     */
    private JList list;
    /**
     * The scroll pane around the list, placed by buildContent.
     */
    private JComponent listView;


    // Instantiation ********************************************************************

    public SingleSelectionPaneBuilder() {
        builder = TaskPaneBuilder.create();
        builder.preferredWidth(PreferredWidth.SMALL);
        modal(true);
        // Gives the null entry a default label, so withNullOption() works without setting any
        // text.
        nullOptionText(JSDLCoreResources.getCommonLabel("common.meta_option.none"));
    }


    public static <E> SingleSelectionPaneBuilder<E> create() {
        return new SingleSelectionPaneBuilder<E>();
    }


    // Configuration ********************************************************************

    public SingleSelectionPaneBuilder<V> mainInstructionText(String text, Object... args) {
        builder.mainInstructionText(text, args);
        return this;
    }


    public SingleSelectionPaneBuilder<V> mainInstructionTextKey(String key, Object... args) {
        builder.mainInstructionText(getResourceString(key, args));
        return this;
    }


    public SingleSelectionPaneBuilder<V> supplementalInstructionText(String text, Object... args) {
        supplementalInstructionText = Strings.get(text, args);
        Preconditions.checkNotBlank(supplementalInstructionText,
                "The %1$s must not be null, empty, or whitespace.",
                "supplemental instruction");
        return this;
    }


    public SingleSelectionPaneBuilder<V> supplementalInstructionTextKey(String key, Object... args) {
        return supplementalInstructionText(getResourceString(key, args));
    }


    public SingleSelectionPaneBuilder<V> verificationText(String text, Object... args) {
        builder.verificationText(text, args);
        return this;
    }


    public SingleSelectionPaneBuilder<V> verificationTextKey(String key, Object... args) {
        builder.verificationTextKey(key, args);
        return this;
    }


    public SingleSelectionPaneBuilder<V> verificationSelected(boolean b) {
        builder.verificationSelected(b);
        return this;
    }


    public SingleSelectionPaneBuilder<V> verification(Verification verification) {
        builder.verification(verification);
        return this;
    }


    public SingleSelectionPaneBuilder<V> footnoteText(String text, Object... args) {
        builder.footnoteText(text, args);
        return this;
    }


    public SingleSelectionPaneBuilder<V> footnoteTextKey(String key, Object... args) {
        builder.footnoteText(getResourceString(key, args));
        return this;
    }


    public SingleSelectionPaneBuilder<V> preferredWidth(int dlu) {
        builder.preferredWidth(dlu);
        return this;
    }


    public SingleSelectionPaneBuilder<V> preferredWidth(PreferredWidth preferredWidth) {
        builder.preferredWidth(preferredWidth);
        return this;
    }


    public SingleSelectionPaneBuilder<V> aspectRatio(double customAspectRatio) {
        builder.aspectRatio(customAspectRatio);
        return this;
    }


    public SingleSelectionPaneBuilder<V> aspectRatio(AspectRatio aspectRatio) {
        builder.aspectRatio(aspectRatio);
        return this;
    }


    @Override
    public SingleSelectionPaneBuilder<V> resizable(boolean resizable) {
        return super.resizable(resizable);
    }


    public SingleSelectionPaneBuilder<V> options(List<V> options) {
        this.options = options;
        return this;
    }


    public SingleSelectionPaneBuilder<V> options(V... options) {
        // Arrays.asList wraps the varargs array as a fixed-size list.
        this.options = Arrays.asList(options);
        return this;
    }


    public SingleSelectionPaneBuilder<V> defaultOption(V defaultOption) {
        this.defaultOption = defaultOption;
        return this;
    }


    public SingleSelectionPaneBuilder<V> withNullOption() {
        this.withNullOption = true;
        return this;
    }


    public SingleSelectionPaneBuilder<V> nullOptionText(String text, Object... args) {
        // Formats first, so the blank check applies to the final label.
        this.nullOptionText = Strings.get(text, args);
        Preconditions.checkNotBlank(nullOptionText,
                "The %1$s must not be null, empty, or whitespace.",
                "null option text");
        return this;
    }


    public SingleSelectionPaneBuilder<V> nullOptionTextKey(String key, Object... args) {
        return nullOptionText(getResourceString(key, args));
    }


    public SingleSelectionPaneBuilder<V> cellRenderer(ListCellRenderer renderer) {
        this.cellRenderer = renderer;
        return this;
    }


    // Building *************************************************************************

    private TaskPane build() {
        // Rejects a blank main instruction before the list is built.
        checkMainInstructionNotBlank(builder.build().getMainInstructionText());

        // create a new list which will be shown by the list view
        list = new JList(buildChoices());

        // If available, get the user's provided list cell renderer; otherwise use the default.
        ListCellRenderer delegateRenderer = cellRenderer != null ? cellRenderer : list.getCellRenderer();

        // if there is a null option, render it in a special manner; otherwise, use the delegate renderer.
        ListCellRenderer renderer = withNullOption
                ? new NullOptionListCellRenderer(delegateRenderer, nullOptionText)
                : delegateRenderer;

        // Must follow the capture of delegateRenderer above: getCellRenderer() there still
        // returned the list's own renderer, which this call replaces.
        list.setCellRenderer(renderer);
        // Only one row can be chosen, matching the single value show() returns.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Double-clicking a row closes the pane through the shared static listener.
        list.addMouseListener(MOUSE_DOUBLE_CLICK_CLOSES_PANE_LISTENER);

        JScrollPane scrollPane = new JScrollPane(list);

        // Example: default "B" selects B and scrolls to it; with a null entry and no default,
        // index 0 is the null that buildChoices put first; with neither, null is passed and no row
        // ends up selected.
        if (defaultOption != null || !withNullOption) {
            list.setSelectedValue(defaultOption, true);
        } else {
            list.setSelectedIndex(0);
        }

        listView = scrollPane;

        builder.mainInstructionLabelsContent(true);
        builder.content(buildContent());

        builder.commitCommands(CommandValue.OK, CommandValue.CANCEL);
        checkStyle();
        return builder.build();
    }


    private JComponent buildContent() {
        // Without supplemental text the scroll pane is the whole content; with it, a label sits
        // above, separated by a paragraph gap row, and the list takes the extra height.
        if (supplementalInstructionText == null) {
            return listView;
        } else {
            return FormBuilder.create()
                    .columns("fill:default:grow")
                    .rows("p, $pg, fill:default:grow")
                    .addLabel(supplementalInstructionText).xy(1, 1)
                    .add(listView).xy(1, 3)
                    .build();
        }
    }


    /**
     * Returns the options without nulls, plus a leading null when withNullOption is set. Example:
     * options [A, null, B] give [null, A, B] with the null entry and [A, B] without it.
     */
    private V[] buildChoices() {
        // Get a defensive copy of the options.
        List<V> choices = new ArrayList<V>();

        // If options contains null, filter out all nulls.
        boolean containsNull = options.contains(null);
        // The filtering loop runs only when a null is present; otherwise all options are copied at
        // once.
        if (!containsNull) {
            choices.addAll(options);
        } else {
            for (V option : options) {
                if (option != null) {
                    choices.add(option);
                }
            }
        }

        // If a null option was requested, insert it as the first choice.
        if (withNullOption) {
            // Index 0 is what build() selects when there is no default.
            choices.add(0, null);
        }

        return (V[]) choices.toArray();
    }

    public ReturnValue<V> show() {
        // Each call rebuilds the pane and the list, replacing the list field.
        TaskPane pane = build();

        // Create the dialog directly, so the selected list item can be scrolled into view when it opens.
        JDialog dialog = createDialog(pane);

        // The window listener needs the list made by build() above, so it is attached after build
        // and before the dialog is shown.
        dialog.addWindowListener(new OnWindowOpenedEnsureSelectedListIndexVisibleHandler(list));

        dialog.setVisible(true);

        // The selection is read after setVisible returns and is returned even when cancelled; a
        // null value can mean either the null entry or no selection.
        return new ReturnValue<V>(pane.isCancelled(), (V) list.getSelectedValue());
    }


    // Overriding Hooks ****************************************************************************

    protected String getTitle() {
        // Lazily fills the inherited title from the application.title resource and caches it; a
        // title set beforehand is kept.
        if (title == null) {
            title = getResourceString("application.title");
        }
        return title;
    }


    // Preconditions *******************************************************************************

    private void checkStyle() {
        checkMainInstructionNotBlank(builder.build().getMainInstructionText());
        checkSupplementalInstructionNullOrNotBlank(supplementalInstructionText);
        // The parentheses rule for the null label is checked only when that entry is shown.
        if (withNullOption) {
            checkNullOptionEnclosedInParentheses();
        }
    }


    private static void checkMainInstructionNotBlank(String mainInstruction) {
        Preconditions.checkNotBlank(mainInstruction,
                "The %1$s must not be null, empty, or whitespace.",
                "main instruction");
    }


    private static void checkSupplementalInstructionNullOrNotBlank(String supplementalInstruction) {
        if (supplementalInstruction != null) {
            Preconditions.checkNotBlank(supplementalInstruction,
                    "The supplemental instruction must not be empty, or whitespace.");
        }
        JSDLCoreStyleChecker.getCurrent().checkSupplementalInstructionIsTrimmed(supplementalInstruction);
    }


    private void checkNullOptionEnclosedInParentheses() {
        JSDLCoreStyleChecker.getCurrent().checkMetaOptionEnclosedInParentheses(nullOptionText);
    }


    // Callback for Mouse GestureEvents

    private static MouseListener MOUSE_DOUBLE_CLICK_CLOSES_PANE_LISTENER = new OnMouseDoubleClickedClosePaneHandler();

    /**
     * Acts only when the click count is exactly 2, so a triple click does not trigger it again.
     */
    private static final class OnMouseDoubleClickedClosePaneHandler extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent evt) {
            if (evt.getClickCount() == 2) {
                JSDLUtils.closePaneFor(evt);
            }
        }
    }

    /**
     * On open, scrolls the list to its lowest selected index, so a default far down the list is
     * visible; it must hold the list shown in that dialog.
     */
    private static final class OnWindowOpenedEnsureSelectedListIndexVisibleHandler extends WindowAdapter {
        private final JList list;

        public OnWindowOpenedEnsureSelectedListIndexVisibleHandler(JList list) {
            this.list = list;
        }

        @Override
        public void windowOpened(WindowEvent evt) {
            list.ensureIndexIsVisible(list.getMinSelectionIndex());
        }
    }

    /**
     * Draws the null entry as the plain text nullText through the inherited
     * DefaultListCellRenderer and hands every other value to the wrapped renderer, so custom
     * rendering still applies to real options.
     */
    private static final class NullOptionListCellRenderer extends DefaultListCellRenderer {

        private final ListCellRenderer delegate;
        private final String nullText;

        NullOptionListCellRenderer(ListCellRenderer delegate, String nullText) {
            // Both arguments are checked at construction, so rendering never meets a missing
            // delegate or blank label.
            this.delegate = Preconditions.checkNotNull(delegate,
                    "The %1$s must not be null.",
                    "wrapped ListCellRenderer");

            this.nullText = Preconditions.checkNotBlank(nullText,
                    "The %1$s must not be null, empty, or whitespace.",
                    "null text");
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            return (value == null)
                    ? super.getListCellRendererComponent(list, nullText, index, isSelected, cellHasFocus)
                    : delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }
}
