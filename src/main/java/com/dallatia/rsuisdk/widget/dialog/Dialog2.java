package com.dallatia.rsuisdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog built by its RsDialogListener: the builder holds the content view, gravity, width and
 * cancelable flag, and create() makes the dialog from them.
 */
public class Dialog2 extends Dialog {

    public Dialog2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Builder of a Dialog2; subclasses set the content view in their constructor and look up its
     * views with findViewById.
     */
    public static class RsDialogListener<B extends RsDialogListener> {
        private final FragmentActivity activity;
        private View contentView;
        private int gravity = android.view.Gravity.CENTER;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private Dialog2 dialog;

        public RsDialogListener(FragmentActivity activity) {
            this.activity = activity;
        }

        public B setContentView(@LayoutRes int layoutId) {
            contentView = LayoutInflater.from(activity).inflate(layoutId, null);
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        public CharSequence getText(@StringRes int id) {
            return activity.getText(id);
        }

        public Dialog2 create() {
            dialog = new Dialog2(activity);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = gravity;
            params.width = width;
            dialog.getWindow().setAttributes(params);
            return dialog;
        }

        public Dialog2 show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public Dialog2 getDialog() {
            return dialog;
        }
    }
}
