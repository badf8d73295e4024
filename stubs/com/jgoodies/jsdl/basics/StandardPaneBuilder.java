/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.basics;

import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.internal.AbstractPaneBuilder;
import com.jgoodies.jsdl.core.pane.task.TaskPane;
import com.jgoodies.jsdl.core.pane.task.TaskPaneBuilder;

/**
 * Shows standard modal message panes.
 */
public final class StandardPaneBuilder extends AbstractPaneBuilder<TaskPane, StandardPaneBuilder> {

    public StandardPaneBuilder() {
        modal(true);
    }


    public static StandardPaneBuilder create() {
        return new StandardPaneBuilder();
    }


    /** Tells that the named feature is not yet available; returns after the user closed the pane. */
    public void showNotYetAvailable(String name) {
        showDialogReturnCancelled(TaskPaneBuilder.create()
                .mainInstructionText("%s is not yet available.", name)
                .commitCommands(CommandValue.OK)
                .build());
    }

}
