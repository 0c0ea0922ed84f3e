/*
 * Restricts numeric input by building the text as it would read after the edit and keeping the
 * edit only when that whole text matches the pattern for the current mode. Every pattern forbids a
 * leading zero except for a lone 0.
 */
package com.dallatia.smartcam.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.RegexUtils;

public final class RangeInputFilter implements InputFilter {
    /**
     * 0xFF & 0x69 evaluates to 0x69, which selects the 0 to 180 pattern.
     */
    private int mode = 0xFF & 0x69;//180
    /**
     * Rebuilt on every call from dest with the edit applied; nothing carries over between calls.
     */
    private StringBuilder composedText;


    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source is a deletion, so the removed range is cut from dest.
        if (TextUtils.isEmpty(source)) {
            composedText = new StringBuilder(dest).delete(dstart, dend);
        } else {
            composedText = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString());
        }

        boolean b = false;

        switch (mode) {
            case 0xFF:
                b = RegexUtils.isMatch(
                        //255
                        "[0-9]"
                                + "|([1-9][0-9])|([1][0-9][0-9])"
                                + "|([2][0-5]{1,2})",
                        composedText.toString());
                break;
            // Any non-negative whole number.
            case 0x68:
                b = RegexUtils.isMatch(
                        "[0-9]"
                                + "|[1-9]\\d+",
                        composedText.toString());
                break;
            // 0 to 100.
            case 0x64:
                b = RegexUtils.isMatch(
                        //100
                        "[0-9]"
                                + "|([1-9][0-9])"
                                + "|100",
                        composedText.toString());
                break;
            // 0 to 999.
            case 0x65:
                b = RegexUtils.isMatch(
                        "[0-9]"
                                + "|([1-9][0-9]{1,2})",
                        composedText.toString());
                break;
            // 0 to 9999.
            case 0x66:
                b = RegexUtils.isMatch(
                        "[0-9]"
                                + "|([1-9][0-9]{1,3})",
                        composedText.toString());
                break;
            // Example: 179 matches 1[0-7][0-9] and 180 matches literally, while 181 and 190 match
            // nothing.
            case 0x69:
                b = RegexUtils.isMatch(
                        //180
                        "[0-9]"
                                + "|([1-9][0-9])"
                                + "|([1][0-7][0-9])"
                                + "|180",
                        composedText.toString());
                break;
            default:
                break;
        }
        Log.e("TAG", "=========>> " + composedText.toString());
        // Returning source keeps the edit and "" drops the inserted text; for a deletion both are
        // empty, so deletions always go through, even one that empties the field.
        return b ? source : "";
    }
}
