/*
 * Dialog2 calls lists of show and dismiss listeners when the dialog starts and stops.
 * RsDialogListener is a chainable builder that keeps the content view, window size, gravity,
 * animation, cancelability and listeners, and copies them onto one Dialog2 that it makes lazily.
 * Setters store their value in the builder and also push it to the dialog once one exists. create
 * copies the builder's listener lists onto the dialog, replacing any it had. applyStyle writes to
 * the window only when a dialog exists, so create and show apply the stored style again.
 */
package com.dallatia.rsuisdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.dallatia.rsuisdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rsuisdk dialog: a borderless dialog built by an RsDialogListener, which tells its show and
 * dismiss listeners when it opens and closes.
 */
public class Dialog2 extends Dialog {

    public final List<OnShowListener> showListeners = new ArrayList<>();
    /**
     * Not final: create replaces this list with a fresh copy, and onStop checks it for null since
     * any caller can assign it.
     */
    public List<OnDismissListener> dismissListeners = new ArrayList<>();

    public Dialog2(Context context) {
        super(context, R.style.RsDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Iterating over a copy lets a listener add or remove listeners during the call without a
        // ConcurrentModificationException.
        for (OnShowListener listener : new ArrayList<>(showListeners)) {
            listener.onShow(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dismissListeners != null) {
            // Copied for the same reason as in onStart.
            for (OnDismissListener listener : new ArrayList<>(dismissListeners)) {
                listener.onDismiss(this);
            }
        }
    }

    public interface OnShowListener {
        void onShow(Dialog2 dialog);
    }

    public interface OnDismissListener {
        void onDismiss(Dialog2 dialog);
    }

    /** Window animations (style resources) for setAnimStyle. */
    public interface AnimStyle {
        /**
         * applyStyle treats DEFAULT as leaving the window's animation unchanged.
         */
        int DEFAULT = 0;
        int SCALE = R.style.DialogAnimScale;
        int BOTTOM = R.style.DialogAnimBottom;
    }

    /** Where the dialog's window sits, as android.view.Gravity values. */
    public interface Gravity {
        int CENTER = android.view.Gravity.CENTER;
        int BOTTOM = android.view.Gravity.BOTTOM;
        int TOP = android.view.Gravity.TOP;
    }

    /**
     * Builds a Dialog2 around a content view: size, gravity, animation and listeners are kept here
     * and applied to the dialog's window; subclasses find their views with findViewById.
     */
    public static class RsDialogListener<B extends RsDialogListener> {

        protected final FragmentActivity activity;
        protected final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = android.view.Gravity.CENTER;
        private int animStyle = AnimStyle.DEFAULT;
        private boolean cancelable = true;
        private final List<OnShowListener> showListeners = new ArrayList<>();
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();
        private Dialog2 dialog;

        public RsDialogListener(FragmentActivity activity) {
            this.activity = activity;
            this.context = activity;
        }

        /**
         * The self type B lets setters chain and still return the subclass; the cast holds as long
         * as each subclass names itself as B.
         */
        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // Inflating against a throwaway FrameLayout with attach false lets the root's layout
            // attributes be read without adding the view anywhere.
            return setContentView(LayoutInflater.from(context).inflate(layoutId, new android.widget.FrameLayout(context), false));
        }

        public B setContentView(View view) {
            this.contentView = view;
            return self();
        }

        public View getContentView() {
            return contentView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int id) {
            // Null until a content view is set; the cast to V is unchecked, so a wrong type fails
            // at the caller.
            return contentView == null ? null : (V) contentView.findViewById(id);
        }

        public B setWidth(int width) {
            this.width = width;
            // Before create there is no window, so the value is only stored and applied later by
            // create or show.
            applyStyle();
            return self();
        }

        public B setHeight(int height) {
            this.height = height;
            applyStyle();
            return self();
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            applyStyle();
            return self();
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            applyStyle();
            return self();
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return self();
        }

        /**
         * Adds to the list and does not replace listeners added before.
         */
        public B setOnShowListener(OnShowListener listener) {
            return addOnShowListener(listener);
        }

        public B addOnShowListener(OnShowListener listener) {
            showListeners.add(listener);
            // A listener added after create also reaches the existing dialog.
            if (dialog != null) {
                dialog.showListeners.add(listener);
            }
            return self();
        }

        public B setOnDismissListener(OnDismissListener listener) {
            return addOnDismissListener(listener);
        }

        public B addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            if (dialog != null) {
                dialog.dismissListeners.add(listener);
            }
            return self();
        }

        public CharSequence getText(@StringRes int id) {
            return context.getText(id);
        }

        public String getString(@StringRes int id) {
            return context.getString(id);
        }

        public boolean post(Runnable action) {
            // False when there is no content view.
            return contentView != null && contentView.post(action);
        }

        /** Makes the dialog now (before show), so its window can be styled early. */
        public void prepare() {
            if (dialog == null) {
                create();
            }
        }

        /** Puts the size, gravity and animation set here on the dialog's window, once there is one. */
        public void applyStyle() {
            Window window = dialog == null ? null : dialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            if (animStyle != AnimStyle.DEFAULT) {
                params.windowAnimations = animStyle;
            }
            window.setAttributes(params);
        }

        public Dialog2 create() {
            if (dialog == null) {
                dialog = new Dialog2(context);
            }
            // A view can have only one parent, so it is detached first; this lets create run
            // again, or use a view that already sits in a layout.
            if (contentView != null && contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // The builder's lists are the source, so listeners put straight into the dialog's
            // lists are dropped here.
            dialog.showListeners.clear();
            dialog.showListeners.addAll(showListeners);
            dialog.dismissListeners = new ArrayList<>(dismissListeners);
            applyStyle();
            return dialog;
        }

        public Dialog2 show() {
            // A dialog made earlier by prepare or create is shown as it is, and create is not run
            // again.
            Dialog2 shown = dialog == null ? create() : dialog;
            applyStyle();
            shown.show();
            return shown;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public Dialog2 getDialog() {
            return dialog;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }
    }
}
