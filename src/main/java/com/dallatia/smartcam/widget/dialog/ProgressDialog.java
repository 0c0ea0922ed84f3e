/*
 * Keeps one progress dialog at a time in the static sProgressHUD, which the synchronized static
 * methods create, show and clear. showProgressInternal returns at once while a dialog is showing
 * or when the context is not an Activity, and skips show() if that activity is finishing.
 * dismissProgress hides any dialog that is showing and always drops the reference. The public
 * overloads differ in cancelability: the plain one is not cancelable, while the listener one is
 * cancelable and, with a non-null listener, is not cancelled by an outside touch.
 */
package com.dallatia.smartcam.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatia.smartcam.R;

import java.lang.ref.WeakReference;

/**
 * <p>A progress bar indicator dialog.</p>
 */
public final class ProgressDialog extends Dialog implements DialogInterface.OnCancelListener {

    /**
     * Volatile, and written only inside the synchronized static methods, which lock on the class.
     */
    private static volatile ProgressDialog sProgressHUD;
    /**
     * Held weakly, so this field does not keep the Activity reachable.
     */
    private WeakReference<Context> mContext;

    public static synchronized void showProgress(Context context) {
        // Passes an empty message, so the constructor hides the message view.
        showProgressWithMessage(context, "");
    }

    public static synchronized void showProgress(Context context, OnCancelListener listener) {
        showProgressInternal(context, "", true, listener);
    }

    private static synchronized void showProgressWithMessage(Context context, CharSequence message) {
        showProgressInternal(context, message, false, null);
    }

    private static synchronized void showProgressInternal(Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
        // A second call while a dialog is showing is ignored, even with a different context or
        // listener.
        if (sProgressHUD != null && sProgressHUD.isShowing()) {
            return;
        }
        if (context instanceof Activity) {
            sProgressHUD = new ProgressDialog(context, message);
        } else {
            return;
        }
        sProgressHUD.setCancelable(cancelable);
        if (cancelListener != null) {
            // The constructor installed this dialog as its own cancel listener; this call replaces
            // it with the caller's.
            sProgressHUD.setOnCancelListener(cancelListener);
            sProgressHUD.setCanceledOnTouchOutside(false);
        }
        if (sProgressHUD != null && !sProgressHUD.isShowing()) {
            // show() is skipped for a finishing activity; the unshown dialog stays in sProgressHUD
            // until dismissProgress clears it or the next call replaces it.
            if (!((Activity) context).isFinishing()) {
                sProgressHUD.show();
            }
        }
    }


    public static synchronized void dismissProgress() {
        if (sProgressHUD != null && sProgressHUD.isShowing()) {
            sProgressHUD.dismiss();
        }
        // Cleared even when nothing was showing, so the next call with an Activity builds a fresh
        // dialog.
        sProgressHUD = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mContext.get();
    }

    private ProgressDialog(Context context, CharSequence message) {
        // Uses R.style.ProgressDialog for the window; the message view is shown only for non-empty
        // text.
        super(context, R.style.ProgressDialog);
        mContext = new WeakReference<Context>(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_message);
        if (!TextUtils.isEmpty(message)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(message);
        } else {
            tvMsg.setVisibility(View.GONE);
        }
        //dialog content
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnCancelListener(this);
    }
}
