/*
 * Returns true for null, "" or whitespace-only input such as " \t".
 */
package com.welterix.welterix.utils;

public class StringUtils {

    public static boolean NullOrWhiteSpace(String string) {
        return string == null || string.isEmpty() || string.trim().isEmpty();
    }

}
