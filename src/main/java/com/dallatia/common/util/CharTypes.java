package com.dallatia.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Character classes for user names and passwords: ASCII digits and ASCII letters.
 */
public final class CharTypes {

    public interface CharMatcher {
        boolean matches(char c);
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Drops every typed or pasted character the matcher refuses and keeps the rest.
     */
    public static final class CharTypeFilter implements InputFilter {
        private final CharMatcher matcher;

        public CharTypeFilter(CharMatcher matcher) {
            this.matcher = matcher;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                if (matcher.matches(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            // null keeps the input as it is
            return kept.length() == end - start ? null : kept;
        }
    }
}
