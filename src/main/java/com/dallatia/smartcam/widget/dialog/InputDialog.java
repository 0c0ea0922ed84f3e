/*
 * Builds a Dialog2 from R.layout.dialog_edittext that asks for a password, optionally preceded by
 * a user name, and reports the choice through InputDialogListener. The constructor wires the
 * views, a visibility toggle and one TextWatcher that enables the positive button only when the
 * required fields hold non-blank text. The chained setters then shape the title, hint, input type,
 * filters and button texts before create(). onShow raises the keyboard on the first visible field
 * and onDismiss hides it. onClick optionally dismisses the dialog, then calls the listener with
 * the untrimmed text.
 */
package com.dallatia.smartcam.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;

public final class InputDialog {

    /**
     * The one-string onConfirm is used when the user-name field is hidden and the two-string form
     * when it is shown; in this class onCancel comes only from the negative button.
     */
    public interface InputDialogListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog, String password);

        void onConfirm(Dialog dialog, String username, String password);
    }

    public static final class InputDialogBuilder extends Dialog2.RsDialogListener<InputDialogBuilder> implements View.OnClickListener,
            Dialog2.OnDismissListener, Dialog2.OnShowListener {

        private TextView titleText;
        private PasswordEditText passwordInput;
        private EditText usernameInput;
        private Button negativeButton;
        private Button positiveButton;
        private ToggleButton passwordToggle;

        /**
         * Decides both the rule for enabling the positive button and which onConfirm overload
         * runs; change it through setShowUsername so the field's visibility matches.
         */
        private boolean showUsername = false;
        public InputDialogListener listener;
        /**
         * When true, any button click dismisses the dialog before the listener runs; when false,
         * the dialog stays open after a click.
         */
        public boolean dismissOnClick = true;

        private InputMethodManager inputMethodManager;

        public InputDialogBuilder(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            setContentView(R.layout.dialog_edittext);
            setAnimStyle(Dialog2.AnimStyle.SCALE);
            setGravity(Gravity.CENTER);

            titleText = (TextView) findViewById(R.id.tv_dialog_input_title);
            usernameInput = (EditText) findViewById(R.id.et_dialog_username);
            passwordInput = (PasswordEditText) findViewById(R.id.et_dialog_password);
            passwordToggle = (ToggleButton) findViewById(R.id.tbtn_pwd_visible);

            // Passes the toggle's checked state straight to setPasswordVisible on the password
            // field.
            passwordToggle.setOnCheckedChangeListener((buttonView, isChecked) -> passwordInput.setPasswordVisible(isChecked));
            negativeButton = (Button) findViewById(R.id.btn_neg);
            positiveButton = (Button) findViewById(R.id.btn_pos);

            negativeButton.setOnClickListener(this);
            positiveButton.setOnClickListener(this);

            // Starts disabled because the watcher reacts only to later edits.
            positiveButton.setEnabled(false);
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads showUsername at each edit, so a later setShowUsername call takes
                    // effect from the next change on. Example: name "admin" with a password of
                    // only spaces leaves the button disabled.
                    if (showUsername) {
                        String username = usernameInput.getText().toString().trim();
                        String password = passwordInput.getText().toString().trim();
                        positiveButton.setEnabled(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password));
                    } else {
                        String password = passwordInput.getText().toString().trim();
                        positiveButton.setEnabled(!TextUtils.isEmpty(password));
                    }
                }
            };

            usernameInput.addTextChangedListener(textWatcher);
            passwordInput.addTextChangedListener(textWatcher);

            // Marks the positive button as selected; setSelectedButton can move the mark to the
            // negative one.
            positiveButton.setSelected(true);

            inputMethodManager = (InputMethodManager) fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 0.85 of ScreenUtils.getScreenWidth(), truncated: 1080 gives 918.
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.85));
        }

        public InputDialogBuilder setTitle(@StringRes int titleId) {

            return setTitle(getString(titleId));
        }

        public InputDialogBuilder setTitle(CharSequence title) {

            titleText.setText(title);
            return this;
        }

        /**
         * setText runs the watcher attached in the constructor, so a name given here counts toward
         * enabling the positive button.
         */
        public InputDialogBuilder setUsername(String username) {

            usernameInput.setText(username);
            if (!TextUtils.isEmpty(username)) {
                usernameInput.setSelection(username.length());
            }
            return this;
        }

        public InputDialogBuilder setPasswordHint(@StringRes int hintId) {

            CharSequence hint = getString(hintId);
            passwordInput.setHint(hint);
            return this;
        }

        /**
         * Sets the input type to plain TYPE_CLASS_TEXT, replacing whatever type the layout gave
         * the field.
         */
        public InputDialogBuilder setPasswordTextInput() {

            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
            return this;
        }

        /**
         * As in setUsername, setText runs the watcher. The length is read back from the field
         * rather than from the argument, so it reflects the text actually stored; for 6
         * characters, the cursor lands after the sixth.
         */
        public InputDialogBuilder setPassword(CharSequence password) {

            passwordInput.setText(password);
            int length = passwordInput.getText().toString().length();
            if (length > 0) {
                passwordInput.requestFocus();//获取焦点
                passwordInput.setSelection(length);//定位光标到文本末尾
            }
            return this;
        }

        /**
         * setFilters replaces any earlier filters on the field rather than adding to them.
         */
        public InputDialogBuilder setPasswordFilters(InputFilter[] filters) {

            passwordInput.setFilters(filters);
            return this;
        }

        /**
         * Accepts DialogInterface button constants: positive and neutral both highlight the
         * positive button, negative highlights the negative one, and any other value throws
         * IllegalArgumentException.
         */
        public InputDialogBuilder setSelectedButton(int buttonId) {

            switch (buttonId) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    positiveButton.setSelected(true);
                    negativeButton.setSelected(false);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    positiveButton.setSelected(false);
                    negativeButton.setSelected(true);
                    break;
                default:
                    throw new IllegalArgumentException("buttonId: " + buttonId);
            }
            return this;
        }

        public InputDialogBuilder setShowUsername(boolean showUsername) {

            this.showUsername = showUsername;

            usernameInput.setVisibility(showUsername ? View.VISIBLE : View.GONE);
            return this;
        }

        public InputDialogBuilder setPasswordToggleVisible(boolean visible) {
            passwordToggle.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Passes the opposite flag to setPasswordVisible: showing the toggle masks the text,
            // and hiding the toggle shows it in plain form.
            passwordInput.setPasswordVisible(!visible);
            return this;
        }

        /**
         * Sets the fixed cancel string, and hides the button when that string is null or empty.
         */
        public InputDialogBuilder setNegativeText() {
            CharSequence negativeText = getString(R.string.IDS_DIALOG_BTN_CANCEL);
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(negativeText == null || "".equals(negativeText.toString()) ? View.GONE : View.VISIBLE);
            return this;
        }

        public InputDialogBuilder setPositiveText(@StringRes int resId) {

            CharSequence positiveText = getString(resId);
            positiveButton.setText(positiveText);
            return this;
        }

        @Override
        public Dialog2 create() {

            // A title that was never set leaves the text empty, so the title view is removed
            // rather than left taking space.
            if ("".equals(titleText.getText().toString())) {
                titleText.setVisibility(View.GONE);
            }
            addOnShowListener((Dialog2.OnShowListener) this);
            addOnDismissListener((Dialog2.OnDismissListener) this);

            return super.create();
        }

        @Override
        public void onShow(Dialog2 dialog) {

            // Posted to run after the show completes; the field that gets the keyboard follows
            // showUsername.
            post(() -> {
                if (showUsername) {
                    inputMethodManager.showSoftInput(usernameInput, 0);
                } else {
                    inputMethodManager.showSoftInput(passwordInput, 0);
                }
            });
        }

        @Override
        public void onDismiss(Dialog2 dialog) {

            // Every view in the dialog shares one window token, so the password field's token
            // hides the keyboard whichever field raised it.
            IBinder binder = passwordInput.getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(binder, 0);
        }

        @Override
        public void onClick(View v) {

            // Dismissal comes first, so the dialog is already closing when the listener runs, and
            // it happens even with no listener set.
            if (dismissOnClick) {
                dismiss();
            }

            if (listener == null) return;

            if (v == positiveButton) {
                if (showUsername) {
                    // Text is passed untrimmed, unlike the trimmed check that enabled the button:
                    // " pw " arrives with its spaces.
                    listener.onConfirm(getDialog(), usernameInput.getText().toString(), passwordInput.getText().toString());
                } else {
                    listener.onConfirm(getDialog(), passwordInput.getText().toString());
                }
            } else if (v == negativeButton) {
                listener.onCancel(getDialog());
            }
        }
    }

}
