/*
 * Input filter capping a text field at 30 UTF-8 bytes. It accepts edits that fit, and it rejects
 * or cuts down those that do not. The limit is checked against the text that remains after the
 * range being replaced is removed.
 */
package com.dallatia.smartcam.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;

/**
 * 对输入中文字符处理 中文占2或3个byte 输出限制30byte
 */
public final class Utf8LengthFilter implements InputFilter {
    /**
     * Counted in bytes, so 30 allows 30 ASCII letters but only 10 three-byte Chinese characters.
     */
    private int maxBytes = 0;

    public Utf8LengthFilter() {
        super();
        maxBytes = 30;
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int dstart, int dend) {
        String dstRemv = dest.subSequence(dstart, dend).toString();
        String scChar = source.subSequence(sourceStart, sourceEnd).toString();
        // Deletions, where the source is empty, and replacing a range with identical text always
        // pass.
        if (TextUtils.isEmpty(scChar)) return null;
        if (dstRemv.equals(scChar))
            return null;

        // Bytes that stay in the field: for example, 28 bytes with nothing replaced leaves
        // maxBytesLeft at 2.
        int dstLen = utf8Length(dest.toString()) - utf8Length(dstRemv);
        int maxBytesLeft = maxBytes - dstLen;

        if (maxBytesLeft <= 0) {
            return "";
        }

        if (utf8Length(scChar) <= maxBytesLeft)
            return null;

        // With 2 bytes left, inserting "中" (3 bytes) fails here and nothing is inserted.
        if (utf8Length(scChar.substring(0, 1)) > maxBytesLeft) {
            return "";
        } else {
            char[] chars = scChar.toCharArray();
            char cur = chars[0];
            // A first char outside these ranges, such as a surrogate half, rejects the whole
            // insertion.
            if (cur == 0x0 || cur == 0x9 || cur == 0xA || cur == 0xD || (cur >= 0x20 && cur <= 0xD7FF) || (cur >= 0xE000 && cur <= 0xFFFD) || (cur >= 0x10000 && cur <= 0x10FFFF)) {

            } else {
                return "";
            }
        }

        // Grows a prefix from two chars until it no longer fits, then returns the longest fitting
        // prefix: with 4 bytes left, "ab中" checks "ab" (2 bytes, fits), then "ab中" (5 bytes), and
        // returns "ab".
        int substringLen = 2;
        if (utf8Length(scChar) > maxBytesLeft && scChar.length() > 1) {
            for (int i = 0; i < scChar.length(); i++) {
                if (utf8Length(scChar.substring(0, substringLen)) <= maxBytesLeft)
                    substringLen++;
                else
                    return scChar.substring(0, substringLen - 1);
            }
        }
        return null;
    }

    private static int utf8Length(@NonNull String text) {
        // Counts bytes by encoding the whole string each time.
        return text.getBytes(Charset.forName("UTF-8")).length;
    }
}
