/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.component;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * A button that looks like a link: no border or background, link colour, hand cursor.
 */
public final class JGActionLink extends JButton {

    public JGActionLink() {
        setBorder(BorderFactory.createEmptyBorder());
        setBorderPainted(false);
        setContentAreaFilled(false);
        setForeground(new Color(0, 102, 204));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

}
