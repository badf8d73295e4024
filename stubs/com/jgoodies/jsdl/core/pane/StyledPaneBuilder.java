/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core.pane;

import com.jgoodies.application.ResourceMap;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.internal.AbstractPaneBuilder;
import com.jgoodies.jsdl.core.pane.task.TaskPane;
import com.jgoodies.jsdl.core.pane.task.TaskPaneBuilder;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Builds and shows a dialog with a content component and commit commands,
 * its title looked up in the given resources.
 */
public final class StyledPaneBuilder extends AbstractPaneBuilder<TaskPane, StyledPaneBuilder> {

    private final TaskPaneBuilder builder = TaskPaneBuilder.create();
    private ResourceMap resources;
    private boolean initialFocusVisible = true;


    public static StyledPaneBuilder create() {
        return new StyledPaneBuilder();
    }


    /** Sets the resources that keys are looked up in, instead of the application's. */
    public StyledPaneBuilder resources(ResourceMap resources) {
        this.resources = resources;
        return this;
    }


    public StyledPaneBuilder titleKey(String key) {
        title = getResourceString(key);
        return this;
    }


    public StyledPaneBuilder content(JComponent content) {
        builder.content(content);
        return this;
    }


    public StyledPaneBuilder commitCommands(CommandValue... commands) {
        builder.commitCommands(commands);
        return this;
    }


    /** Sets whether a component shows the focus when the dialog opens; if not, the pane holds it. */
    public StyledPaneBuilder initialFocusVisible(boolean b) {
        initialFocusVisible = b;
        return this;
    }


    public StyledPaneBuilder preferredWidth(int dlu) {
        builder.preferredWidth(dlu);
        return this;
    }


    public void showDialog() {
        TaskPane pane = builder.build();
        JDialog dialog = createDialog(pane);
        if (!initialFocusVisible) {
            pane.setFocusable(true);
            pane.requestFocusInWindow();
        }
        dialog.setVisible(true);
    }


    @Override
    protected String getResourceString(String key, Object... args) {
        return resources != null ? resources.getString(key, args) : super.getResourceString(key, args);
    }

}
