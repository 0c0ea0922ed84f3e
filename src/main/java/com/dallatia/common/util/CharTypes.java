package com.dallatia.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Character classes for input fields (ASCII digits and letters) and a filter that keeps only the
 * characters a matcher accepts.
 */
public final class CharTypes {

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public interface CharMatcher {
        boolean matches(char c);
    }

    /** Drops the typed or pasted characters the matcher refuses. */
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
            return kept.length() == end - start ? null : kept;
        }
    }
}
