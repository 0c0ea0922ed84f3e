/*
 * Drives the account sign-up screen: it takes an email, a password typed twice and an emailed
 * validation code, and gates the create button on those fields and two consent checkboxes.
 * onCreate wires listeners that rerun isInputValid on every edit or checkbox change.
 * getValidateCode asks the account service to send a code, and signUp then posts the registration
 * with that code. Both outcomes of a code request that start a wait run a one-second countdown on
 * the send-code button, whose Disposable lives in mSubscription until onStop disposes it. A
 * successful registration hands the caller the account name, type and a Basic auth token as an
 * AccountManager-style result.
 */
package com.dallatia.account;

import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.UserGetValidateCode;
import com.dallatia.account.model.UserRegister;
import com.dallatia.common.log.Logger;
import com.dallatia.common.util.PasswordChecker;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.ui.PasswordRulesActivity;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * The caller learns of a new account only through the RESULT_OK extras this screen sets before
 * finishing.
 */
public class SignUpActivity extends BaseToolBarSupportActivity {

    @BindView(R.id.toolbar)
    RSToolBar mToolBar;

    @BindView(R.id.et_email)
    EditText mEtUserName;

    @BindView(R.id.et_password)
    PasswordEditText mEtPassword;

    @BindView(R.id.et_confirm_password)
    PasswordEditText mEtConfirmPassword;

    @BindView(R.id.tv_validate_code)
    EditText mEtValidateCode;

    @BindView(R.id.btn_get_code)
    Button mBtnGetValidateCode;

    @BindView(R.id.tbtn_pwd_visible)
    ToggleButton mTbtnPwdVisible;

    @BindView(R.id.btn_ok)
    Button mBtnCreateAccount;

    @BindView(R.id.tv_rules)
    TextView mTvRules;

    @BindView(R.id.cb_service_terms)
    CheckBox mCbServiceTerms;

    @BindView(R.id.cb_collect_personal_info)
    CheckBox mCbCollectPersonalInfo;

    /**
     * Account type written into the result Bundle; it comes from the launching Intent's
     * "accountType" extra and falls back to a fixed type when that extra is absent or empty.
     */
    private String mAccountType;

    /**
     * Handle of the most recent send-code countdown. Each new countdown overwrites it, and onStop
     * disposes it when the activity finishes so later ticks no longer update the views.
     */
    Disposable mSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout just inflated; every field read below depends on it.
        ButterKnife.bind(this);

        initToolBar();

        mAccountType = getIntent().getStringExtra("accountType");
        if(TextUtils.isEmpty(mAccountType)){
            mAccountType = "com.dallatia.homecamera";
        }

        // One toggle reveals or masks both password fields together, so the two always share a
        // visibility state.
        mTbtnPwdVisible.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mEtPassword.setPasswordVisible(isChecked);
            mEtConfirmPassword.setPasswordVisible(isChecked);
        });

        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every email edit re-evaluates the create button and enables the send-code button
                // only while the trimmed email is non-empty; the email format is checked later, in
                // getValidateCode and signUp.
                mBtnCreateAccount.setEnabled(isInputValid());

                String email = mEtUserName.getText().toString().trim();
                mBtnGetValidateCode.setEnabled(!TextUtils.isEmpty(email));
            }
        });

        // The service-terms checkbox is hidden when the environment has no terms URL, and
        // isInputValid then treats it as satisfied.
        mCbServiceTerms.setVisibility(TextUtils.isEmpty(EnvironmentHolder.current.getTermsUrl()) ? View.GONE : View.VISIBLE);
        mCbServiceTerms.setOnClickListener(v -> {
            // The click has already flipped the box, so checked here means the user just ticked
            // it. The tick is undone and the terms screen opens with request code 101; only a
            // RESULT_OK in onActivityResult sets it for real. Unticking just re-checks the inputs.
            if(mCbServiceTerms.isChecked()){
                // prevent toggle
                mCbServiceTerms.setChecked(false);

                Intent intent = new Intent(SignUpActivity.this, TermsOfServiceActivity.class);
                intent.putExtra("isFromServiceTerms", true);
                startActivityForResult(intent, 101);
            } else {
                mBtnCreateAccount.setEnabled(isInputValid());
            }
        });

        // Same consent flow as the terms box, with request code 102. This box is never hidden, so
        // it must always be ticked for the form to be valid.
        mCbCollectPersonalInfo.setOnClickListener(v -> {
            if(mCbCollectPersonalInfo.isChecked()){
                // prevent toggle
                mCbCollectPersonalInfo.setChecked(false);

                Intent intent = new Intent(SignUpActivity.this, TermsOfServiceActivity.class);
                intent.putExtra("isFromCollectPersonalInfo", true);
                startActivityForResult(intent, 102);
            } else {
                mBtnCreateAccount.setEnabled(isInputValid());
            }
        });

        TextWatcher passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mBtnCreateAccount.setEnabled(isInputValid());
            }
        };

        // One watcher serves the password, confirmation and code fields, since all it does is
        // rerun isInputValid.
        mEtPassword.addTextChangedListener(passwordWatcher);
        mEtConfirmPassword.addTextChangedListener(passwordWatcher);
        mEtValidateCode.addTextChangedListener(passwordWatcher);

        // Underlines the rules link text; clicking it opens the password rules screen through
        // showPasswordRules.
        mTvRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        Logger.info("SignUpActivity", "createAccount, mAccountType: " + mAccountType);
    }

    private boolean isInputValid() {
        String userEmail = mEtUserName.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String confirmPassword = mEtConfirmPassword.getText().toString().trim();
        String validateCode = mEtValidateCode.getText().toString().trim();

        if(TextUtils.isEmpty(userEmail)){
            return false;
        }

        if(TextUtils.isEmpty(password)
                || TextUtils.isEmpty(confirmPassword)) {
            return false;
        }

        if(TextUtils.isEmpty(validateCode)){
            return false;
        }

        // Fails if the terms box is visible and unticked; otherwise the result is whether the
        // personal-info box is ticked.
        return !(mCbServiceTerms.getVisibility() == View.VISIBLE
                && !mCbServiceTerms.isChecked())
                && mCbCollectPersonalInfo.isChecked();

    }

    @Override
    public final void initToolBar() {
        super.initToolBar();
        setSupportActionBar(mToolBar);

        // The toolbar's left area closes the screen without setting a result.
        mToolBar.setLeftLayoutClickListener(v -> finish());
    }

    /**
     * Requests a validation code for the typed email. An empty email gets a toast and a badly
     * formed one a dialog, both before any network call. Otherwise a progress dialog appears, the
     * request runs on the io scheduler, and its callbacks arrive on the main thread.
     */
    @OnClick(R.id.btn_get_code)
    public void getValidateCode(View button){
        String userEmail = mEtUserName.getText().toString().trim();

        if(TextUtils.isEmpty(userEmail)){
            ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_USERNAME_EMPTY);
            return;
        }

        if (!RegexUtils.isEmail(userEmail)) {
            DialogFactory.showDialog(this, getString(R.string.IDS_ACCOUNT_MANAGER_CREATE_CORRENT),
                            getString(R.string.IDS_DIALOG_BTN_OK), true, null);
            return;
        }

        ProgressDialog.showProgress(this);

        AccountServiceFactory.createService().getValidateCode(new UserGetValidateCode.RequestParam(userEmail))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable s) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The body is only logged; success is handled in onComplete, which the
                        // stream signals after this.
                        ResponseBody responseBody = (ResponseBody) o;
                        Logger.info("SignUpActivity", "contentType: " + responseBody.contentType()
                                + ", contentLength: " + responseBody.contentLength());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The progress dialog is dismissed first, on every failure path, before
                        // the error code is examined.
                        ProgressDialog.dismissProgress();

                        if(throwable instanceof AccountException){
                            AccountException accountException = (AccountException) throwable;
                            String errorCode = accountException.errorCode;
                            Logger.error("SignUpActivity", "getValidateCode failed, errorCode: %s", errorCode);

                            // AccountException carries a server error code. Each known code maps
                            // to its own toast, and unknown codes fall through to the generic
                            // request-failed toast.
                            if("EmailHasRegist".equals(errorCode)){
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_EMAIL_HAS_REGIST);
                            } else if("InternalServerError".equals(errorCode)){

                                String reason = throwable.getMessage();
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_SERVER_INTERNAL_ERROR);

                                Logger.warning("SignUpActivity", "getValidateCode failed, reason: " + reason);
                            } else if("Interval".equals(errorCode)) {
                                // For an Interval error the exception message holds the seconds to
                                // wait before another code may be requested. An empty message
                                // shows nothing and leaves the button as it was.
                                String interval = throwable.getMessage();

                                if(!TextUtils.isEmpty(interval)){
                                    double seconds = Double.parseDouble(interval);
                                    Logger.warning("SignUpActivity", "getValidateCode failed, interval: " + seconds);

                                    mBtnGetValidateCode.setEnabled(false);

                                    // Adds one and truncates to whole seconds, so a wait of 4.5
                                    // gives 5 and 4.0 also gives 5; the countdown never runs
                                    // shorter than the server's wait.
                                    final int total = (int)(seconds + 1);
                                    Logger.info("SignUpActivity", "rxCountDown, total: " + total);
                                    // interval emits 0, 1, 2, ... one second apart, and map turns
                                    // each into total minus it. take(total + 1) stops after the
                                    // value reaches 0. With total 5 the labels are 5, 4, 3, 2, 1,
                                    // 0, one second apart, and then the stream completes.
                                    Observable.interval(1L, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map(new Function() {
                                                @Override
                                                public Object apply(Object o) {
                                                    Long aLong = (Long) o;
                                                    return total - aLong;
                                                }
                                            })
                                            .take(total + 1)
                                            .doOnSubscribe(new Consumer() {
                                                @Override
                                                public void accept(Object o) {
                                                    Logger.info("SignUpActivity", "doOnSubscribe accept");
                                                    // Sets the label as soon as the countdown is
                                                    // subscribed, because interval's first tick only
                                                    // arrives after one second.
                                                    mBtnGetValidateCode.setText(String.valueOf(total));
                                                }
                                            })
                                            .subscribe(new Observer() {
                                                @Override
                                                public void onSubscribe(Disposable s) {
                                                    Logger.info("SignUpActivity", "subscribe onSubscribe");
                                                    // Keeps the handle so onStop can dispose it; the
                                                    // send-code button stays disabled until onComplete
                                                    // runs.
                                                    mSubscription = s;
                                                }

                                                @Override
                                                public void onNext(Object o) {
                                                    Long time = (Long) o;
                                                    Logger.info("SignUpActivity", "left time: " + time);
                                                    mBtnGetValidateCode.setText(String.valueOf(time));
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {

                                                }

                                                @Override
                                                public void onComplete() {
                                                    Logger.info("SignUpActivity", "onComplete");
                                                    // The end of the countdown is the only place that
                                                    // re-enables the button and restores its label, and
                                                    // it unlocks the email field.
                                                    mBtnGetValidateCode.setEnabled(true);
                                                    mBtnGetValidateCode.setText(R.string.IDS_ACCOUNT_MANAGER_BTN_SEND_CODE);
                                                    mEtUserName.setFocusableInTouchMode(true);
                                                }
                                            });

                                    // lock the email field while counting down
                                    mEtUserName.setFocusable(false);

                                    ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_TOO_FREQUENTLY);
                                }
                            } else if("InvalidParam".equals(errorCode)) {
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
                            } else {
                                ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED);
                            }
                        } else {
                            Logger.error("SignUpActivity", "getValidateCode onError, message: %s", throwable.getMessage());
                            ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED);
                        }
                    }

                    // Success: the code was sent. The button is locked for a fixed 120 seconds,
                    // counted down as in the Interval branch. The label reads 120 at once and
                    // reaches 0 on the 121st tick, after which the button is enabled again.
                    @Override
                    public void onComplete() {
                        ProgressDialog.dismissProgress();

                        mBtnGetValidateCode.setEnabled(false);

                        final int total = 120;
                        Logger.info("SignUpActivity", "rxCountDown, total: " + total);
                        Observable.interval(1L, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Function() {
                                    @Override
                                    public Object apply(Object o) {
                                        Long aLong = (Long) o;
                                        return total - aLong;
                                    }
                                })
                                .take(total + 1)
                                .doOnSubscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) {
                                        Logger.info("SignUpActivity", "doOnSubscribe accept");
                                        mBtnGetValidateCode.setText(String.valueOf(total));
                                    }
                                })
                                .subscribe(new Observer() {
                                    @Override
                                    public void onSubscribe(Disposable s) {
                                        Logger.info("SignUpActivity", "subscribe onSubscribe");
                                        mSubscription = s;
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        Long time = (Long) o;
                                        Logger.info("SignUpActivity", "left time: " + time);
                                        mBtnGetValidateCode.setText(String.valueOf(time));
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        Logger.info("SignUpActivity", "onComplete");
                                        mBtnGetValidateCode.setEnabled(true);
                                        mBtnGetValidateCode.setText(R.string.IDS_ACCOUNT_MANAGER_BTN_SEND_CODE);
                                        mEtUserName.setFocusableInTouchMode(true);
                                    }
                                });

                        // lock the email field while counting down
                        mEtUserName.setFocusable(false);

                        // The email-sent dialog opens after the countdown has already started
                        // behind it.
                        DialogFactory.showDialog(SignUpActivity.this,
                                getString(R.string.IDS_ACCOUNT_MANAGER_DIALOG_CONTENT_EMAIL_SENT),
                                getString(R.string.IDS_DIALOG_BTN_OK), true, null);
                    }
                });
    }

    @OnClick(R.id.tv_rules)
    public void showPasswordRules(View button){
        // Opens the password rules screen without waiting for a result.
        com.blankj.utilcode.util.ActivityUtils.startActivity(PasswordRulesActivity.class);
    }

    /**
     * Checks in order email format, password match, password strength and code presence, and stops
     * at the first failure with a dialog or toast. isInputValid usually keeps the button disabled
     * while fields are empty, but format, match and strength are checked only here.
     */
    @OnClick(R.id.btn_ok)
    public void signUp(View button){
        String userEmail = mEtUserName.getText().toString().trim();
        // Passwords are trimmed as in isInputValid, so leading or trailing spaces reach neither
        // the server nor the token.
        String password = mEtPassword.getText().toString().trim();
        String confirmPassword = mEtConfirmPassword.getText().toString().trim();
        String validateCode = mEtValidateCode.getText().toString().trim();

        if (!RegexUtils.isEmail(userEmail)) {
            DialogFactory.showDialog(this, getString(R.string.IDS_ACCOUNT_MANAGER_CREATE_CORRENT),
                    getString(R.string.IDS_DIALOG_BTN_OK), true, null);
            return;
        }

        if(!password.equals(confirmPassword)){
            DialogFactory.showDialog(this, getString(R.string.IDS_ACCOUNT_MANAGER_CREATE_ERROR),
                    getString(R.string.IDS_DIALOG_BTN_OK), true, null);
            return;
        }

        if (!PasswordChecker.isStrong(password)) {
            DialogFactory.showDialog(this, getString(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_WEAK),
                    getString(R.string.IDS_DIALOG_BTN_OK), true, null);
            return;
        }

        if(TextUtils.isEmpty(validateCode)){
            ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_VALIDATECODE_EMPTY);
            return;
        }

        ProgressDialog.showProgress(this);

        // Registration runs off the main thread; all UI reactions are in onError and onComplete.
        AccountServiceFactory.createService().registerUser(new UserRegister.RequestParam(userEmail, password, validateCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable s) {

                    }

                    @Override
                    public void onNext(Object response) {
                        Logger.info("SignUpActivity", "register onNext");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ProgressDialog.dismissProgress();

                        if(throwable instanceof AccountException){
                            AccountException accountException = (AccountException) throwable;
                            String errorCode = accountException.errorCode;
                            Logger.error("SignUpActivity", "register failed, errorCode: " +
                                    "%s", errorCode);
                            // Known registration error codes get specific toasts. Any other code,
                            // or an exception that is not an AccountException, gets the generic
                            // register-failed toast. The form keeps its input so the user can
                            // retry.
                            if("EmailHasRegist".equals(errorCode)){
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_EMAIL_HAS_REGIST);
                            } else if ("ValidateCodeInvalid".equals(errorCode)) {
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_VALIDATE_CODE);
                            } else if("InvalidParam".equals(errorCode)) {
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
                            } else {
                                ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REGISTER_FAILED);
                            }
                        } else {
                            Logger.error("SignUpActivity", "register failed, message: %s",
                                    throwable.getMessage());
                            ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REGISTER_FAILED);
                        }
                    }

                    @Override
                    public void onComplete() {
                        ProgressDialog.dismissProgress();

                        // Builds the result the caller reads: the account name is the email and
                        // the type is mAccountType. The token is an HTTP Basic credential from the
                        // email and trimmed password, "Basic " followed by the Base64 of
                        // "email:password".
                        final Bundle result = new Bundle();
                        result.putString(AccountManager.KEY_ACCOUNT_NAME, userEmail);
                        result.putString(AccountManager.KEY_ACCOUNT_TYPE, mAccountType);
                        String authToken = okhttp3.Credentials.basic(userEmail, password);
                        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);

                        Intent data = new Intent();
                        data.putExtras(result);

                        // RESULT_OK with these extras is the only success signal; every other way
                        // out finishes without setting a result.
                        setResult(android.app.Activity.RESULT_OK, data);

                        finish();
                    }
                });
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel(View button){
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles the return from the two consent screens the checkboxes open. OK ticks the
        // matching box and enables create if the whole form is now valid. Any other result,
        // including backing out, leaves the box unticked. The button changes here only when the
        // form becomes valid.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 101:
                if(resultCode == android.app.Activity.RESULT_OK){
                    mCbServiceTerms.setChecked(true);
                    if(isInputValid()){
                        mBtnCreateAccount.setEnabled(true);
                    }
                } else {
                    mCbServiceTerms.setChecked(false);
                }
                break;
            case 102:
                if(resultCode == android.app.Activity.RESULT_OK){

                    mCbCollectPersonalInfo.setChecked(true);

                    if(isInputValid()){
                        mBtnCreateAccount.setEnabled(true);
                    }
                } else {
                    mCbCollectPersonalInfo.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Disposes only when the activity is finishing; after an ordinary stop the countdown keeps
        // running, so the screen still shows it when the user comes back.
        if(isFinishing() && mSubscription != null) {
            if (!mSubscription.isDisposed()) {
                mSubscription.dispose();
            }
        }
    }
}
