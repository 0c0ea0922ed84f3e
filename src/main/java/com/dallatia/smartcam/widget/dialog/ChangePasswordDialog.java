/*
 * Collects a new password twice, plus an optional user name, in a Dialog2 built from
 * R.layout.dialog_change_user_and_psw, and reports the outcome through PasswordChangeListener with
 * the int codes in ChangePasswordResult. The constructor looks up the views and wires the click
 * and toggle listeners. create() then installs the show and dismiss hooks, pre-fills the user name
 * and attaches one shared TextWatcher that keeps OK disabled until both password fields hold
 * non-blank text. onShow raises the soft keyboard on the new-password field and onDismiss hides
 * it. onClick checks for a match first, then strength through PasswordChecker.isStrong, and only a
 * password that passes both reaches the SUCCESS path.
 */
package com.dallatia.smartcam.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.IBinder;
import android.text.Editable;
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

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.common.util.PasswordChecker;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.PasswordRulesActivity;

public final class ChangePasswordDialog {

    /**
     * Builds a dialog for a username, a new password and its confirmation. Success goes to
     * onResult, or with a newly entered username to onResultWithText; a mismatch or an invalid
     * password goes to onResultWithText with empty strings.
     */
    public static final class ChangePasswordBuilder extends Dialog2.RsDialogListener<ChangePasswordBuilder>
            implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
            Dialog2.OnDismissListener, Dialog2.OnShowListener {


        private Button cancelButton;
        private Button okButton;
        private ToggleButton newPasswordToggle;
        private ToggleButton confirmPasswordToggle;
        private PasswordEditText newPasswordInput;
        private PasswordEditText confirmPasswordInput;
        private EditText usernameInput;
        private TextView rulesText;
        /**
         * Pre-filled into usernameInput by create() when non-empty, and compared with the trimmed
         * input on OK to decide which listener method reports success.
         */
        private String username;

        private InputMethodManager inputMethodManager;

        /**
         * Must be set before the user clicks: onClick returns at once while it is null, so with no
         * listener even Cancel and the rules link do nothing.
         */
        public PasswordChangeListener listener;

        /**
         * result carries one of the ChangePasswordResult codes; on MISMATCH and INVALID both
         * strings are empty.
         */
        public interface PasswordChangeListener {
            void onResult(Dialog dialog, int result, String password);

            void onResultWithText(Dialog dialog, int result, String password, String username);
        }

        /**
         * Looks up every view from the layout and registers this builder as the click listener for
         * OK, Cancel and the rules text, and as the checked listener for both visibility toggles;
         * the user name is filled in later, by create().
         */
        public ChangePasswordBuilder(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            setContentView(R.layout.dialog_change_user_and_psw);
            setGravity(Gravity.CENTER);
            // Width is 0.8 of ScreenUtils.getScreenWidth(), truncated to int: 1080 gives 864.
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));

            usernameInput = (EditText) findViewById(R.id.et_username);
            newPasswordInput = (PasswordEditText) findViewById(R.id.et_new_pwd);
            confirmPasswordInput = (PasswordEditText) findViewById(R.id.et_confirm_password);
            rulesText = (TextView) findViewById(R.id.tv_rules);
            cancelButton = (Button) findViewById(R.id.btn_neg);
            cancelButton.setSelected(false);
            okButton = (Button) findViewById(R.id.btn_pos);
            okButton.setSelected(true);
            newPasswordToggle = (ToggleButton) findViewById(R.id.tbtn_new_pwd_visible);
            confirmPasswordToggle = (ToggleButton) findViewById(R.id.tbtn_confirm_pwd_visible);

            // Underlines the rules text so it reads as a link; setFlags sets the paint's whole
            // flag set to UNDERLINE_TEXT_FLAG.
            rulesText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            rulesText.setOnClickListener(this);

            newPasswordToggle.setOnCheckedChangeListener(this);
            confirmPasswordToggle.setOnCheckedChangeListener(this);

            cancelButton.setOnClickListener(this);
            okButton.setOnClickListener(this);

            // Kept for onShow and onDismiss, which show and hide the keyboard.
            inputMethodManager = (InputMethodManager) fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        /**
         * Takes no argument: it sets the fixed IDS_DIALOG_BTN_CANCEL string and returns this for
         * chaining; setOkText does the same with IDS_DIALOG_BTN_OK.
         */
        public ChangePasswordBuilder setCancelText() {

            CharSequence cancelText = getString(R.string.IDS_DIALOG_BTN_CANCEL);
            cancelButton.setText(cancelText);

            return this;
        }

        public ChangePasswordBuilder setOkText() {

            CharSequence okText = getString(R.string.IDS_DIALOG_BTN_OK);
            okButton.setText(okText);

            return this;
        }

        @Override
        public Dialog2 create() {

            addOnShowListener((Dialog2.OnShowListener) this);
            addOnDismissListener((Dialog2.OnDismissListener) this);

            if (!TextUtils.isEmpty(username)) {
                usernameInput.setText(username);
                // Puts the cursor after the pre-filled name: a 5-character name places it after
                // the fifth character.
                usernameInput.setSelection(username.length());
            }

            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Trimmed values, so a field holding only spaces counts as empty: "  " in
                    // either field keeps OK disabled.
                    String newPassword = newPasswordInput.getText().toString().trim();
                    String confirmPassword = confirmPasswordInput.getText().toString().trim();
                    okButton.setEnabled(!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword));
                }
            };

            // The user-name field shares the watcher, so editing it re-checks OK, but its text
            // plays no part in whether OK is enabled.
            usernameInput.addTextChangedListener(textWatcher);
            newPasswordInput.addTextChangedListener(textWatcher);
            confirmPasswordInput.addTextChangedListener(textWatcher);

            okButton.setEnabled(false);
            return super.create();
        }

        @Override
        public void onShow(Dialog2 dialog) {
            // Posted, so the keyboard request runs on a later pass of the message loop, after the
            // show has finished.
            post(() -> inputMethodManager.showSoftInput(newPasswordInput, 0));
        }

        @Override
        public void onDismiss(Dialog2 dialog) {
            // The window token of any view in the dialog names the same window, so the
            // new-password field's token hides the keyboard whichever field raised it.
            IBinder binder = newPasswordInput.getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(binder, 0);
        }

        @Override
        public void onClick(View v) {

            if (listener == null) return;

            if (v == okButton) {
                String newPassword = newPasswordInput.getText().toString().trim();
                String confirmPassword = confirmPasswordInput.getText().toString().trim();
                // Compares the trimmed strings: "abc " and "abc" count as equal, and the trimmed
                // value is the one checked and reported.
                if (!newPassword.equals(confirmPassword)) {
                    listener.onResultWithText(getDialog(), ChangePasswordResult.MISMATCH, "", "");
                    return;
                }

                // Strength is checked only once the two fields match, so a mismatch is reported
                // even when both entries are weak.
                if (!PasswordChecker.isStrong(newPassword)) {
                    listener.onResultWithText(getDialog(), ChangePasswordResult.INVALID, "", "");
                    return;
                }

                // Only success dismisses; MISMATCH and INVALID leave the dialog open for
                // correction. A user name entered other than the one filled in goes with the
                // password to onResultWithText.
                String newUsername = usernameInput.getText().toString().trim();
                if (TextUtils.isEmpty(newUsername) || newUsername.equals(username)) {
                    listener.onResult(getDialog(), ChangePasswordResult.SUCCESS, newPassword);
                } else {
                    listener.onResultWithText(getDialog(), ChangePasswordResult.SUCCESS, newPassword, newUsername);
                }
                dismiss();
            } else if (v == cancelButton) {
                dismiss();
            } else if (v == rulesText) {
                // Opens the rules screen without dismissing this dialog.
                com.blankj.utilcode.util.ActivityUtils.startActivity(PasswordRulesActivity.class);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each toggle drives only its own field, passing its checked state straight to
            // setPasswordVisible.
            switch (buttonView.getId()) {
                case R.id.tbtn_confirm_pwd_visible:
                    confirmPasswordInput.setPasswordVisible(isChecked);
                    break;
                case R.id.tbtn_new_pwd_visible:
                    newPasswordInput.setPasswordVisible(isChecked);
                    break;
            }
        }
    }

    /**
     * Plain int constants rather than an enum; values() hands out a clone, so callers cannot
     * change VALUES. The constructor is protected and the class final, so only code in this
     * package can create an instance.
     */
    public static final class ChangePasswordResult {
        public static final int INVALID = 1;
        public static final int MISMATCH = 2;
        public static final int SUCCESS = 3;
        private static final int[] VALUES = {INVALID, MISMATCH, SUCCESS};

        public static int[] values() {
            return VALUES.clone();
        }

        protected ChangePasswordResult() {
        }
    }
}
