/*
 * Shows lowercase ASCII letters as capitals in a TextView through a character-for-character
 * replacement.
 */
package com.meldalio.customer.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows letters in upper case; the text itself (getText()) keeps what was typed.
 */
public class UpperCaseTransformation extends ReplacementTransformationMethod {

    /**
     * The replacement pairs LOWER[i] with UPPER[i], so the two arrays must keep the same length
     * and order. Letters outside a-z, such as accented ones, are shown unchanged.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
