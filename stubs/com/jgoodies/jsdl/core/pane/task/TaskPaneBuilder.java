/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core.pane.task;

import com.jgoodies.application.Application;
import com.jgoodies.common.base.Strings;
import com.jgoodies.jsdl.core.AspectRatio;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.PreferredWidth;
import com.jgoodies.jsdl.core.Verification;

import javax.swing.JComponent;

/**
 * Collects the parts of a {@link TaskPane}: main instruction, content, optional
 * verification box and footnote, commit commands, preferred width and aspect ratio.
 * {@link #build()} may run several times; each pane takes the content over.
 */
public final class TaskPaneBuilder {

    String mainInstructionText;
    boolean mainInstructionLabelsContent;
    JComponent content;
    String verificationText;
    boolean verificationSelected;
    Verification verification;
    String footnoteText;
    int preferredWidth;
    double aspectRatio;
    CommandValue[] commitCommands = {CommandValue.OK};


    public static TaskPaneBuilder create() {
        return new TaskPaneBuilder();
    }


    public TaskPaneBuilder mainInstructionText(String text, Object... args) {
        mainInstructionText = Strings.get(text, args);
        return this;
    }


    public TaskPaneBuilder mainInstructionLabelsContent(boolean b) {
        mainInstructionLabelsContent = b;
        return this;
    }


    public TaskPaneBuilder content(JComponent content) {
        this.content = content;
        return this;
    }


    public TaskPaneBuilder verificationText(String text, Object... args) {
        verificationText = Strings.get(text, args);
        return this;
    }


    /** Takes the verification text from the application's resource map. */
    public TaskPaneBuilder verificationTextKey(String key, Object... args) {
        return verificationText(Application.getInstance().getContext().getResourceMap().getString(key, args));
    }


    public TaskPaneBuilder verificationSelected(boolean b) {
        verificationSelected = b;
        return this;
    }


    /** Sets a verification whose text and state replace those set by text and selected. */
    public TaskPaneBuilder verification(Verification verification) {
        this.verification = verification;
        return this;
    }


    public TaskPaneBuilder footnoteText(String text, Object... args) {
        footnoteText = Strings.get(text, args);
        return this;
    }


    public TaskPaneBuilder preferredWidth(int dlu) {
        preferredWidth = dlu;
        return this;
    }


    public TaskPaneBuilder preferredWidth(PreferredWidth width) {
        return preferredWidth(width.getDlu());
    }


    public TaskPaneBuilder aspectRatio(double ratio) {
        aspectRatio = ratio;
        return this;
    }


    public TaskPaneBuilder aspectRatio(AspectRatio ratio) {
        return aspectRatio(ratio.getRatio());
    }


    public TaskPaneBuilder commitCommands(CommandValue... commands) {
        commitCommands = commands;
        return this;
    }


    public TaskPane build() {
        return new TaskPane(this);
    }

}
