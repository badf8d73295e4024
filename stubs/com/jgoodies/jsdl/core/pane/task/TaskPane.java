/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core.pane.task;

import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.Verification;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A pane with a main instruction, a content component, an optional verification
 * check box and footnote, and one button per commit command (named after the command).
 * A command other than {@code CANCEL} commits; closing without a commit cancels.
 */
public final class TaskPane extends JPanel {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final String mainInstructionText;
    private final int preferredWidth;
    private final double aspectRatio;
    private JButton defaultButton;
    private boolean cancelled = true;


    TaskPane(TaskPaneBuilder builder) {
        super(new BorderLayout(0, 12));
        mainInstructionText = builder.mainInstructionText;
        preferredWidth = builder.preferredWidth;
        aspectRatio = builder.aspectRatio;
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JGComponentFactory factory = JGComponentFactory.getCurrent();

        if (mainInstructionText != null) {
            JLabel label = new JLabel(mainInstructionText);
            label.setFont(label.getFont().deriveFont(Font.BOLD, label.getFont().getSize2D() + 2));
            if (builder.mainInstructionLabelsContent) {
                label.setLabelFor(builder.content);
            }
            add(label, BorderLayout.NORTH);
        }
        if (builder.content != null) {
            add(builder.content, BorderLayout.CENTER);
        }

        JPanel south = new JPanel(new BorderLayout(12, 6));
        final Verification verification = builder.verification != null
                ? builder.verification
                : builder.verificationText != null
                        ? new Verification(builder.verificationText, builder.verificationSelected)
                        : null;
        if (verification != null) {
            final JCheckBox box = factory.createCheckBox(verification.getText());
            box.setSelected(verification.isSelected());
            box.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent evt) {
                    verification.setSelected(box.isSelected());
                }
            });
            south.add(box, BorderLayout.WEST);
        }
        JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        for (final CommandValue command : builder.commitCommands) {
            JButton button = factory.createButton(command.getMarkedText());
            button.setName(command.name());
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    close(command == CommandValue.CANCEL);
                }
            });
            if (defaultButton == null && command != CommandValue.CANCEL) {
                defaultButton = button;
            }
            buttonBar.add(button);
        }
        south.add(buttonBar, BorderLayout.EAST);
        if (builder.footnoteText != null) {
            south.add(factory.createStaticText(builder.footnoteText), BorderLayout.SOUTH);
        }
        add(south, BorderLayout.SOUTH);
    }


    public String getMainInstructionText() {
        return mainInstructionText;
    }


    /** Returns {@code null}: this pane's content is a component, not a text. */
    public String getContentText() {
        return null;
    }


    public boolean isCancelled() {
        return cancelled;
    }


    /** Records whether the pane was cancelled or committed, and disposes its window. */
    public void close(boolean cancel) {
        cancelled = cancel;
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }


    @Override
    public void addNotify() {
        super.addNotify();
        if (defaultButton != null) {
            getRootPane().setDefaultButton(defaultButton);
        }
    }


    /** Widens the pane to its preferred width in dialog units and heightens it to its aspect ratio. */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (preferredWidth > 0) {
            double charWidth = getFontMetrics(getFont()).stringWidth(ALPHABET) / (double) ALPHABET.length();
            size.width = Math.max(size.width, (int) Math.round(preferredWidth * charWidth / 4));
        }
        if (aspectRatio > 0) {
            size.height = Math.max(size.height, (int) Math.round(size.width / aspectRatio));
        }
        return size;
    }

}
