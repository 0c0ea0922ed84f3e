/*
 * Password input field whose allowed characters can be limited by a bit mask read from the
 * charType XML attribute. At construction it rebuilds the input filters, keeping the first length
 * filter already present and adding a character-type filter when the mask is nonzero.
 * setPasswordVisible toggles between plain and masked display while keeping the cursor position.
 */
package com.dallatia.rsuisdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dallatia.common.util.CharTypes;
import com.dallatia.rsuisdk.R;

public class PasswordEditText extends EditText {

    // Bit mask of allowed char types: 1 = digits, 2 = letters, 4 = symbols; 0 = no restriction
    private int charTypes = 0;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
            charTypes = ta.getInt(R.styleable.PasswordEditText_charType, 0);
            ta.recycle();
        }

        // Runs after super so that a length filter set from XML attributes is already returned by
        // getFilters.
        applyCharFilter();
    }

    private void applyCharFilter() {
        InputFilter lengthFilter = null;
        CharTypes.CharTypeFilter charTypeFilter = null;

        // Only the first LengthFilter is carried over; any other existing filter is dropped when
        // setFilters runs below.
        InputFilter[] filters = getFilters();
        for (InputFilter filter : filters) {
            if (filter instanceof InputFilter.LengthFilter) {
                lengthFilter = filter;
                break;
            }
        }

        if (charTypes != 0) {
            charTypeFilter = new CharTypes.CharTypeFilter(new CharTypes.CharMatcher() {
                @Override
                public boolean matches(char c) {
                    if (CharTypes.isDigit(c)) {
                        return (charTypes & 1) != 0;
                    }


                    if (CharTypes.isLetter(c)) {
                        return (charTypes & 2) != 0;
                    }


                    // These four ranges are the printable ASCII punctuation characters, excluding
                    // space; e.g. with charTypes = 2 a '#' is rejected because bit 4 is clear.
                    if ((c >= '!' && c <= '/')
                            || (c >= ':' && c <= '@')
                            || (c >= '[' && c <= '`')
                            || (c >= '{' && c <= '~')) {
                        return (charTypes & 4) != 0;
                    }

                    return false;
                }
            });
        }

        // When no length limit exists and the mask is zero, the existing filters are left
        // untouched.
        if (lengthFilter != null || charTypeFilter != null) {
            if (lengthFilter != null && charTypeFilter != null) {
                setFilters(new InputFilter[] {lengthFilter, charTypeFilter});
            } else {
                if (lengthFilter != null) {
                    setFilters(new InputFilter[] {lengthFilter});
                } else {
                    setFilters(new InputFilter[] {charTypeFilter});
                }
            }
        }
    }

    public void setPasswordVisible(boolean visible) {
        // The selection end is saved because swapping the transformation method can move the
        // cursor; it is restored only while the field has focus.
        int selectEnd = getSelectionEnd();
        if(visible) {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        if (hasFocus()) {
            setSelection(selectEnd);
        }

    }
}
