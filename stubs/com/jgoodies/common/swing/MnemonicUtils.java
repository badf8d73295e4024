/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.common.swing;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;

/**
 * Sets text and mnemonic from a marked text: {@code &} marks the mnemonic
 * character ({@code "&Add"}), {@code &&} stands for a literal {@code &}.
 */
public final class MnemonicUtils {

    private MnemonicUtils() {
        // Static methods only.
    }

    public static void configure(Action action, String markedText) {
        int index = mnemonicIndex(markedText);
        String text = plainText(markedText);
        action.putValue(Action.NAME, text);
        action.putValue(Action.MNEMONIC_KEY, index == -1 ? null : Integer.valueOf(keyCode(text, index)));
        action.putValue(Action.DISPLAYED_MNEMONIC_INDEX_KEY, index == -1 ? null : Integer.valueOf(index));
    }

    public static void configure(AbstractButton button, String markedText) {
        int index = mnemonicIndex(markedText);
        String text = plainText(markedText);
        button.setText(text);
        button.setMnemonic(index == -1 ? 0 : keyCode(text, index));
        button.setDisplayedMnemonicIndex(index);
    }

    public static void configure(JLabel label, String markedText) {
        int index = mnemonicIndex(markedText);
        String text = plainText(markedText);
        label.setText(text);
        label.setDisplayedMnemonic(index == -1 ? 0 : keyCode(text, index));
        label.setDisplayedMnemonicIndex(index);
    }

    // Helper Code ************************************************************

    private static int keyCode(String text, int index) {
        return KeyEvent.getExtendedKeyCodeForChar(text.charAt(index));
    }

    /** Returns the index of the mnemonic in the plain text, -1 for none. */
    private static int mnemonicIndex(String markedText) {
        int plainIndex = 0;
        for (int i = 0; i < markedText.length(); i++, plainIndex++) {
            if (markedText.charAt(i) == '&' && i + 1 < markedText.length()) {
                i++;
                if (markedText.charAt(i) != '&') {
                    return plainIndex;
                }
            }
        }
        return -1;
    }

    private static String plainText(String markedText) {
        StringBuilder builder = new StringBuilder(markedText.length());
        for (int i = 0; i < markedText.length(); i++) {
            char c = markedText.charAt(i);
            if (c == '&' && i + 1 < markedText.length()) {
                c = markedText.charAt(++i);
            }
            builder.append(c);
        }
        return builder.toString();
    }

}
