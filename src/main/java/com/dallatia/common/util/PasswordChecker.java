package com.dallatia.common.util;

/**
 * The password rules (see the password rules screen): 8 to 32 characters, only digits, letters and
 * the printable ASCII symbols, and at least two of these three kinds.
 */
public final class PasswordChecker {

    public static boolean isStrong(String password) {
        if (password == null || password.length() < 8 || password.length() > 32) {
            return false;
        }
        boolean digit = false;
        boolean letter = false;
        boolean symbol = false;
        for (char c : password.toCharArray()) {
            if (CharTypes.isDigit(c)) {
                digit = true;
            } else if (CharTypes.isLetter(c)) {
                letter = true;
            } else if (c >= '!' && c <= '~') {
                symbol = true;
            } else {
                return false;
            }
        }
        return (digit ? 1 : 0) + (letter ? 1 : 0) + (symbol ? 1 : 0) >= 2;
    }
}
