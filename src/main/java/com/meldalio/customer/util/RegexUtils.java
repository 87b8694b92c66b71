/*
 * Tests whether a whole string matches a regex, compiling the pattern again on every call.
 */
package com.meldalio.customer.util;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * Whether the whole input matches the regex.
     */
    public static boolean matches2(String regex, String input) {
        // Pattern.matches needs the entire input to match, so "ab" against "a" is false; a find
        // anywhere in the string is not enough.
        return Pattern.matches(regex, input);
    }
}
