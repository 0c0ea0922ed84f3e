/*
 * Wraps any View in a Dialog2 with scale animation and centred gravity, sized from the screen in
 * the constructor. Instances come only from the static create, since the constructor is private.
 * getDialog and dismiss just delegate to Dialog2.RsDialogListener, and dismissDialog is a helper
 * that ignores null for a dialog obtained elsewhere.
 */
package com.dallatia.smartcam.widget.dialog;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;

public final class ViewDialogBuilder<Builder extends Dialog2.RsDialogListener> extends Dialog2.RsDialogListener<Builder> {

    public static <T extends Dialog2.RsDialogListener> ViewDialogBuilder<T> create(FragmentActivity fragmentActivity, View view) {
        // The caller picks T at the call site; the builder's content is the given view from the
        // start.
        return new ViewDialogBuilder<>(fragmentActivity, view);
    }

    private ViewDialogBuilder(FragmentActivity fragmentActivity, View view) {
        super(fragmentActivity);
        setContentView(view);
        setAnimStyle(Dialog2.AnimStyle.SCALE);
        setGravity(Gravity.CENTER);
        // Only one dimension is fixed: width is 0.85 of ScreenUtils.getScreenWidth() when
        // ScreenUtils.isPortrait() holds, otherwise height is 0.85 of
        // ScreenUtils.getScreenHeight(). For example, 1000 gives 850.
        if (ScreenUtils.isPortrait()) {
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.85f));
        } else {
            setHeight((int) (ScreenUtils.getScreenHeight() * 0.85f));
        }
    }

    @Override
    public Dialog2 getDialog() {

        return super.getDialog();
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    public static void dismissDialog(Dialog2 dialog) {

        // A null dialog is ignored, so callers can pass one that was never created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
