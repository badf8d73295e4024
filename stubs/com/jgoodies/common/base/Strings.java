/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.common.base;

/**
 * String tests and formatting.
 */
public final class Strings {

    private Strings() {
        // Static methods only.
    }

    /** Returns whether str is null, empty or whitespace only. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    /** Returns whether str is null or has no leading or trailing whitespace. */
    public static boolean isTrimmed(String str) {
        return str == null || str.trim().length() == str.length();
    }

    /** Returns str formatted with the args if any are given; null stays null. */
    public static String get(String str, Object... args) {
        return str == null || args == null || args.length == 0 ? str : String.format(str, args);
    }

}
