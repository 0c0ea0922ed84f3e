// Stand-in for DToast (com.dovar:dtoast), which no registry serves here: it hands on to android.widget.Toast.
package com.dovar.dtoast;

import android.content.Context;

import com.dovar.dtoast.inner.IToast;
import com.dovar.dtoast.inner.SystemToast;

/** Makes toasts whose view comes from the default toast layout (a text view, tv_content_default). */
public final class DToast {

    public static final int DURATION_SHORT = 2000;
    public static final int DURATION_LONG = 3500;

    private DToast() {
    }

    public static IToast make(Context context) {
        return new SystemToast(context);
    }
}
