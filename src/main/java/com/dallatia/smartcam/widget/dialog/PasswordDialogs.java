/*
 * Builds a change-password dialog with a user name field and old, new and confirm password fields,
 * each password field paired with a toggle that shows or hides its text. create fills the user
 * name, adds a text watcher that enables OK only while the required password fields are non-empty
 * after trimming, and registers the builder as its own show and dismiss listener to open and close
 * the keyboard. Pressing OK runs the checks in a fixed order and reports the first failure as a
 * PasswordResultCode through resultListener, leaving the dialog open; only an entry passing every
 * check reports SUCCESS and closes it.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.common.util.PasswordChecker;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.PasswordRulesActivity;

public final class PasswordDialogs {

    /**
     * Plain int codes passed to PasswordResultListener.
     */
    public static final class PasswordResultCode {
        public static final int OLD_PASSWORD_WRONG = 0x1;
        public static final int NEW_PASSWORD_EMPTY = 0x2;
        public static final int SAME_AS_OLD = 0x3;
        public static final int FORMAT_INVALID = 0x4;
        public static final int CONFIRM_MISMATCH = 0x5;
        public static final int SUCCESS = 0x6;

        private static final int[] ALL_CODES = {
                OLD_PASSWORD_WRONG, NEW_PASSWORD_EMPTY, SAME_AS_OLD,
                FORMAT_INVALID, CONFIRM_MISMATCH, SUCCESS
        };

        /**
         * Returns a copy so callers cannot change the shared array.
         */
        public static int[] values() {
            return ALL_CODES.clone();
        }

        protected PasswordResultCode() {
        }
    }

    public static final class ChangePasswordBuilder extends Dialog2.RsDialogListener<ChangePasswordBuilder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Dialog2.OnDismissListener, Dialog2.OnShowListener {
        /**
         * When false, the old-password field and its toggle are hidden, left out of the OK-enable
         * rule and not compared on OK.
         */
        private boolean checkOldPassword = true;

        private ToggleButton oldPasswordToggle;
        private ToggleButton newPasswordToggle;

        private EditText usernameEdit;
        private PasswordEditText oldPasswordEdit;
        private PasswordEditText newPasswordEdit;

        private ToggleButton confirmPasswordToggle;

        private PasswordEditText confirmPasswordEdit;

        private TextView rulesText;
        private Button cancelButton;
        private Button okButton;


        /**
         * Pre-filled into the user name field; on success an entered name equal to it, or empty,
         * is reported through onResult.
         */
        public String defaultUsername;
        /**
         * Must be non-null before OK is pressed: it is compared with the new password even when
         * the old field is hidden.
         */
        public String currentPassword;

        private InputMethodManager inputMethodManager;

        /**
         * While this is null, every click, Cancel and the rules link included, is ignored.
         */
        public PasswordResultListener resultListener;

        public ChangePasswordBuilder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_change_psw);
            setGravity(Gravity.CENTER);
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            usernameEdit = findViewById(R.id.et_username);
            oldPasswordEdit = findViewById(R.id.et_old_pwd);
            newPasswordEdit = findViewById(R.id.et_new_pwd);
            confirmPasswordEdit = findViewById(R.id.et_confirm_password);
            rulesText = findViewById(R.id.tv_rules);
            cancelButton = findViewById(R.id.btn_neg);
            cancelButton.setSelected(false);
            okButton = findViewById(R.id.btn_pos);
            okButton.setSelected(true);
            oldPasswordToggle = findViewById(R.id.tbtn_old_pwd_visible);
            newPasswordToggle = findViewById(R.id.tbtn_new_pwd_visible);
            confirmPasswordToggle = findViewById(R.id.tbtn_confirm_pwd_visible);
            rulesText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            rulesText.setOnClickListener(this);
            oldPasswordToggle.setOnCheckedChangeListener(this);
            newPasswordToggle.setOnCheckedChangeListener(this);
            confirmPasswordToggle.setOnCheckedChangeListener(this);
            cancelButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        /**
         * Both set fixed string resources, not caller text.
         */
        public ChangePasswordBuilder setCancelText() {
            CharSequence title = getText(R.string.IDS_DIALOG_BTN_CANCEL);
            cancelButton.setText(title);
            return this;
        }

        public ChangePasswordBuilder setOkText() {
            CharSequence title = getText(R.string.IDS_DIALOG_BTN_OK);
            okButton.setText(title);
            return this;
        }

        @Override
        public Dialog2 create() {
            // The builder listens to its own show and dismiss to open and close the keyboard.
            super.setOnShowListener((Dialog2.OnShowListener) this);
            super.setOnDismissListener((Dialog2.OnDismissListener) this);

            if (!TextUtils.isEmpty(defaultUsername)) {
                usernameEdit.setText(defaultUsername);
                usernameEdit.setSelection(defaultUsername.length());
            }

            if (!checkOldPassword) {
                oldPasswordEdit.setVisibility(View.GONE);
                oldPasswordToggle.setVisibility(View.GONE);
            }

            // One watcher serves all four fields; edits to the user name also re-run it, though
            // the name does not affect the result.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String username = usernameEdit.getText().toString().trim();
                    String oldPassword = oldPasswordEdit.getText().toString().trim();
                    String newPassword = newPasswordEdit.getText().toString().trim();
                    String confirmPassword = confirmPasswordEdit.getText().toString().trim();

                    boolean enable = false;
                    if (checkOldPassword) {
                        // Fields are trimmed first, so old "a", new "b" and a confirm of only
                        // spaces leave OK disabled.
                        enable = oldPassword.isEmpty()||newPassword.isEmpty()||confirmPassword.isEmpty() ? false : true;
                    }else {
                        enable = newPassword.isEmpty()||confirmPassword.isEmpty() ? false : true;
                    }
                    okButton.setEnabled(enable);
                }
            };

            usernameEdit.addTextChangedListener(textWatcher);
            oldPasswordEdit.addTextChangedListener(textWatcher);
            newPasswordEdit.addTextChangedListener(textWatcher);
            confirmPasswordEdit.addTextChangedListener(textWatcher);

            // Starts disabled because the watcher runs only after a field changes.
            okButton.setEnabled(false);
            return super.create();
        }

        @Override
        public void onShow(Dialog2 dialog) {
            // Queued through post instead of run inside onShow; the keyboard is requested for the
            // new-password field.
            ChangePasswordBuilder.super.post(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(newPasswordEdit, 0);
                }
            });
        }

        @Override
        public void onDismiss(Dialog2 dialog) {
            // Uses the new-password field's window token to hide the keyboard, whichever field had
            // focus.
            IBinder windowToken = newPasswordEdit.getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }

        @Override
        public void onClick(View v) {
            if (resultListener == null) {
                return;
            }

            if (v == okButton) {
                String username = usernameEdit.getText().toString().trim();
                // Checks run in this order and stop at the first failure: wrong old password,
                // empty new, new equal to current, confirm mismatch, then weak format. Example:
                // current "abc", old "abc", new "abc" gives SAME_AS_OLD before the confirm field
                // is read.
                if (checkOldPassword) {
                    String oldPassword = oldPasswordEdit.getText().toString().trim();
                    if (!currentPassword.equals(oldPassword)) {
                        resultListener.onResultWithExtra(getDialog(), PasswordResultCode.OLD_PASSWORD_WRONG, "", "");
                        return;
                    }
                }
                String newPassword = newPasswordEdit.getText().toString().trim();
                if ("".equals(newPassword)) {
                    resultListener.onResultWithExtra(getDialog(), PasswordResultCode.NEW_PASSWORD_EMPTY, "", "");
                    return;
                }
                if (currentPassword.equals(newPassword)) {
                    resultListener.onResultWithExtra(getDialog(), PasswordResultCode.SAME_AS_OLD, "", "");
                    return;
                }
                String confirmPassword = confirmPasswordEdit.getText().toString().trim();
                if (!newPassword.equals(confirmPassword)) {
                    resultListener.onResultWithExtra(getDialog(), PasswordResultCode.CONFIRM_MISMATCH, "", "");
                    return;
                }
                // Strength is judged by PasswordChecker.isStrong only after the two new fields
                // match.
                if (!PasswordChecker.isStrong(newPassword)) {
                    resultListener.onResultWithExtra(getDialog(), PasswordResultCode.FORMAT_INVALID, "", "");
                    return;
                }
                // The dialog closes only on success, after the callback runs. A user name entered
                // other than the one filled in goes with the password to onResultWithExtra.
                if (TextUtils.isEmpty(username) || username.equals(defaultUsername)) {
                    resultListener.onResult(getDialog(), PasswordResultCode.SUCCESS, newPassword);
                } else {
                    resultListener.onResultWithExtra(getDialog(), PasswordResultCode.SUCCESS, username, newPassword);
                }
                dismiss();
            } else if (v == cancelButton) {
                dismiss();
            } else if (v == rulesText) {
                ActivityUtils.startActivity(PasswordRulesActivity.class);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.tbtn_new_pwd_visible:
                    newPasswordEdit.setPasswordVisible(isChecked);
                    break;
                case R.id.tbtn_old_pwd_visible:
                    oldPasswordEdit.setPasswordVisible(isChecked);
                    break;
                case R.id.tbtn_confirm_pwd_visible:
                    confirmPasswordEdit.setPasswordVisible(isChecked);
                    break;
            }
        }

        /**
         * Failures arrive through onResultWithExtra with two empty strings; on success with a
         * changed name, its third argument carries the entered user name and the fourth the new
         * password.
         */
        public interface PasswordResultListener {

            void onResult(Dialog dialog, int code, String password);

            void onResultWithExtra(Dialog dialog, int code, String old, String newPsw);
        }
    }
}
