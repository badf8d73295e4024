/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core.internal;

import com.jgoodies.common.base.Strings;

/**
 * Rejects pane texts that break the style guide with an {@link IllegalArgumentException}.
 */
public final class JSDLCoreStyleChecker {

    private static final JSDLCoreStyleChecker CURRENT = new JSDLCoreStyleChecker();


    private JSDLCoreStyleChecker() {
    }


    public static JSDLCoreStyleChecker getCurrent() {
        return CURRENT;
    }


    /** Accepts {@code null}; rejects text with leading or trailing whitespace. */
    public void checkSupplementalInstructionIsTrimmed(String text) {
        if (!Strings.isTrimmed(text)) {
            throw new IllegalArgumentException("The supplemental instruction must be trimmed: \"" + text + "\".");
        }
    }


    /** Rejects a meta option text like "None" that is not enclosed in parentheses, e.g. "(None)". */
    public void checkMetaOptionEnclosedInParentheses(String text) {
        if (!text.startsWith("(") || !text.endsWith(")")) {
            throw new IllegalArgumentException("The meta option must be enclosed in parentheses: \"" + text + "\".");
        }
    }

}
