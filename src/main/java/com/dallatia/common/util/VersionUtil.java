package com.dallatia.common.util;

/**
 * Compares dotted version names ("1.0.4") part by part as numbers; a missing part counts as 0.
 */
public final class VersionUtil {

    /** 1 when v1 is newer than v2, -1 when older, 0 when equal. */
    public static int compare(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
