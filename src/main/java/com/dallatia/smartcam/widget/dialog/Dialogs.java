/*
 * Builds a centered alert dialog with a title, a required message and up to two buttons on top of
 * Dialog2.RsDialogListener. Setters fill the views and record which buttons were named; create
 * then hides an empty title, rejects an empty message and shows buttons according to those
 * records. A button click first dismisses when autoDismiss is on, then reports to listener with
 * the dialog from getDialog().
 */
package com.dallatia.smartcam.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;

public final class Dialogs {
    /**
     * Receives the dialog from getDialog(), called after any auto-dismiss has already run.
     */
    public interface ButtonClickListener {

        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    public static final class AlertDialogBuilder extends Dialog2.RsDialogListener<AlertDialogBuilder> implements View.OnClickListener {

        /**
         * When true, a click closes the dialog before the listener runs; when false the listener
         * has to close it.
         */
        private boolean autoDismiss = true;

        private TextView titleView;
        private TextView messageView;
        private Button negativeButton;
        private Button positiveButton;
        private ImageView dividerView;
        /**
         * Set by the button setters and read only by create to decide which buttons appear.
         */
        private boolean positiveSet;
        private boolean negativeSet;

        /**
         * With no listener, clicks still dismiss when autoDismiss is on but report nothing.
         */
        public ButtonClickListener listener;

        public AlertDialogBuilder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_alert);
            setGravity(Gravity.CENTER);
            titleView = findViewById(R.id.txt_title);
            messageView = findViewById(R.id.txt_msg);
            negativeButton = findViewById(R.id.btn_neg);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.GONE);
            positiveButton = findViewById(R.id.btn_pos);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.GONE);
            dividerView = findViewById(R.id.img_line);
            dividerView.setVisibility(View.GONE);

            // Half the ScreenUtils.getScreenWidth() width when either check holds, otherwise 85%.
            if (DeviceUtils.isTablet() || ScreenUtils.isLandscape()) {
                setWidth((int) (ScreenUtils.getScreenWidth() * 0.5f));
            } else {
                setWidth((int) (ScreenUtils.getScreenWidth() * 0.85f));
            }
        }

        public AlertDialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public AlertDialogBuilder setTitleRes(@StringRes int title) {
            return setTitle(getText(title));
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            titleView.setText(title);
            return this;
        }

        public AlertDialogBuilder setMessageRes(@StringRes int message) {
            return setMessage(getText(message));
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        public AlertDialogBuilder setNegativeRes(@StringRes int resId) {
            return setNegativeButton(getText(resId));
        }

        public AlertDialogBuilder setNegativeButton(CharSequence name) {
            negativeSet = true;
            negativeButton.setText(name);
            return this;
        }

        public AlertDialogBuilder setPositiveRes(@StringRes int resId) {
            return setPositiveButton(getText(resId));
        }

        public AlertDialogBuilder setPositiveButton(CharSequence name) {
            positiveSet = true;
            positiveButton.setText(name);
            return this;
        }
        public AlertDialogBuilder setPositiveTextColor(int color) {
            positiveButton.setTextColor(color);
            return this;
        }


        /**
         * Marks one button selected and clears the other; BUTTON_NEUTRAL counts as positive and
         * any other id throws.
         */
        public AlertDialogBuilder setButtonSelected(int buttonId) {

            switch (buttonId) {
                case Dialog.BUTTON_POSITIVE:
                case Dialog.BUTTON_NEUTRAL:
                    positiveButton.setSelected(true);
                    negativeButton.setSelected(false);
                    break;
                case Dialog.BUTTON_NEGATIVE:
                    negativeButton.setSelected(true);
                    positiveButton.setSelected(false);
                    break;
                default:
                    throw new IllegalArgumentException("buttonId: " + buttonId);
            }

            return this;
        }

        @Override
        public Dialog2 create() {
            if ("".equals(titleView.getText().toString())) {
                titleView.setVisibility(View.GONE);
            }
            // An empty message throws IllegalArgumentException, so setMessage or setMessageRes has
            // to come first.
            if ("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            // With neither button named, the positive button still shows with whatever text the
            // layout gives it; the divider shows only when both buttons do.
            if (!positiveSet && !negativeSet) {
                positiveButton.setVisibility(View.VISIBLE);
            }

            if (positiveSet && negativeSet) {
                positiveButton.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }

            if (positiveSet && !negativeSet) {
                positiveButton.setVisibility(View.VISIBLE);
            }

            if (!positiveSet && negativeSet) {
                negativeButton.setVisibility(View.VISIBLE);
            }
            return super.create();
        }

        @Override
        public void onClick(View v) {
            if (autoDismiss) {
                dismiss();
            }

            // Read once into a local so the check and the call use the same listener; a view that
            // is neither button is ignored.
            ButtonClickListener listener = this.listener;
            if (listener == null) {
                return;
            }

            if (v == positiveButton) {
                listener.onPositive(getDialog());
            } else if (v == negativeButton) {
                listener.onNegative(getDialog());
            }
        }
    }
}
