/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.common.base;

/**
 * Checks method arguments; the messages are formatted with {@link String#format}.
 */
public final class Preconditions {

    private Preconditions() {
        // Static methods only.
    }

    public static <T> T checkNotNull(T reference, String messageFormat, Object... messageArgs) {
        if (reference == null) {
            throw new NullPointerException(String.format(messageFormat, messageArgs));
        }
        return reference;
    }

    /**
     * @throws NullPointerException if str is null
     * @throws IllegalArgumentException if str is empty or whitespace
     */
    public static String checkNotBlank(String str, String messageFormat, Object... messageArgs) {
        checkNotNull(str, messageFormat, messageArgs);
        checkArgument(Strings.isNotBlank(str), messageFormat, messageArgs);
        return str;
    }

    public static void checkArgument(boolean expression, String messageFormat, Object... messageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(messageFormat, messageArgs));
        }
    }

}
