package com.jallelin.dark.keyboard.Utilsq;

import java.util.Locale;

public class StringUtility {

    /**
     * Gives a dictionary word the case of what was typed: "HEL" makes "HELLO", "Hel" makes
     * "Hello", and anything else keeps the dictionary's spelling.
     */
    public static String normalizeWordCasePreserve(String typed, String word) {
        if (typed == null || typed.isEmpty() || word == null || word.isEmpty()) {
            return word;
        }
        boolean hasLetter = false;
        boolean allUpper = true;
        for (int i = 0; i < typed.length(); i++) {
            char c = typed.charAt(i);
            if (Character.isLetter(c)) {
                hasLetter = true;
                allUpper &= Character.isUpperCase(c);
            }
        }
        if (hasLetter && allUpper && typed.length() > 1) {
            return word.toUpperCase(Locale.ROOT);
        }
        if (Character.isUpperCase(typed.charAt(0))) {
            return Character.toUpperCase(word.charAt(0)) + word.substring(1);
        }
        return word;
    }
}
