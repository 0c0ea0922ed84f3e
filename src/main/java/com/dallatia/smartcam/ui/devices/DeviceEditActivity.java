/*
 * Collects a device address, port, username and password, and enables the apply button only while
 * all four trimmed values are non-empty. Text watchers run checkInput, which also caches the
 * trimmed values in fields that bindDevice copies into a new DeviceModel. bindDevice connects
 * through DeviceBindUtil with a 30-second timeout, then chains a bind request and an
 * account-binding request, and on success stores the device through DeviceRepository and finishes.
 * A progress dialog covers the chain; cancelling it, an error, success or disposal all log the
 * view model out. The subscription is kept in a field so the dialog's cancel handler and onDestroy
 * can dispose it.
 */
package com.dallatia.smartcam.ui.devices;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.DeviceBind;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class DeviceEditActivity extends BaseToolBarSupportActivity {

    private Unbinder unbinder;
    private Disposable disposable;

    /**
     * These four fields are refreshed by checkInput on each edit; bindDevice reads them, not the
     * views, so they hold the values as of the last text change.
     */
    String p2pId = "";
    int port = 0;
    String username = "";
    String password = "";

    @BindView(R.id.toolbar)
    RSToolBar mToolBar;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_port)
    EditText mEtPort;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    PasswordEditText mEtPassword;
    @BindView(R.id.tbtn_pwd_visible)
    ToggleButton mTbtnPwdVisible;
    @BindView(R.id.btn_apply)
    Button mBtnApply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_edit);
        unbinder = ButterKnife.bind(this);
        // May be null when no extra is passed; TextUtils.isEmpty treats null as empty.
        p2pId = getIntent().getStringExtra("p2pId");
        initToolbar();

        // When an id is passed, the address is filled in and locked, the port defaults to 9000 and
        // focus moves to the port field.
        if (!TextUtils.isEmpty(p2pId)) {
            mEtAddress.setText(p2pId);
            mEtAddress.setFocusable(false);
            mEtAddress.setFocusableInTouchMode(false);
            mEtPort.setText("9000");
            mEtPort.requestFocus();
        }

        TextWatcher tw = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Besides deciding the button state, checkInput refreshes the cached fields.
                mBtnApply.setEnabled(checkInput());
            }
        };
        mEtAddress.addTextChangedListener(tw);
        mEtUsername.addTextChangedListener(tw);
        mEtPassword.addTextChangedListener(tw);
        mEtPort.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Parsing as Double lets a value too large for an int, e.g. "99999999999", still
                // be clamped to 65535 before checkInput parses it with Integer.valueOf. setText
                // re-enters this watcher once, and the second pass stops because 65535 is not
                // greater than 65535.
                if (!TextUtils.isEmpty(s) && 65535 < Double.valueOf(s.toString())) {
                    mEtPort.setText("65535");
                    // Keeps the cursor at the end after the clamped text replaces the input.
                    mEtPort.setSelection(mEtPort.getText().length());
                }
                mBtnApply.setEnabled(checkInput());
            }
        });

        // The prefilled text was set before any watcher was attached, so the button starts
        // disabled even for a passed-in id until the user edits a field.
        mBtnApply.setEnabled(false);
        mTbtnPwdVisible.setOnCheckedChangeListener(this::onPasswordVisibleChanged);
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(mToolBar);
        mToolBar.setLeftLayoutClickListener(this::goBack);
    }

    private void goBack(View v) {
        onBackPressed();
    }

    private void onPasswordVisibleChanged(CompoundButton btn, boolean isToggleOn) {
        mEtPassword.setPasswordVisible(isToggleOn);
    }

    /**
     * Returns true only when address, port, username and password are all non-empty after
     * trimming; e.g. port " 8000 " is cached as 8000. An empty port leaves the previous port value
     * cached.
     */
    private boolean checkInput() {
        p2pId = mEtAddress.getText().toString().trim();
        String p2pPort = mEtPort.getText().toString().trim();
        if (!TextUtils.isEmpty(p2pPort)) {
            port = Integer.valueOf(p2pPort);
        }
        username = mEtUsername.getText().toString().trim();
        password = mEtPassword.getText().toString().trim();
        return !TextUtils.isEmpty(p2pId) && !TextUtils.isEmpty(p2pPort) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
    }

    @OnClick(R.id.btn_apply)
    public void bindDevice(View v) {
        DeviceModel dbDevice = new DeviceModel();
        dbDevice.address = p2pId;
        dbDevice.mediaPort = port;
        dbDevice.user = username;
        dbDevice.password = password;

        DeviceViewModel vmDevice = new DeviceViewModel(dbDevice);
        Observable<DeviceViewModel> connection = DeviceBindUtil.connectDevice(vmDevice);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        // The connect step fails with a timeout error after 30 seconds on the computation
        // scheduler. Its DeviceViewModel feeds the bind request, whose DeviceParams feed the
        // account binding on the io scheduler, and results are delivered on the main thread.
        // doOnDispose logs out when the chain is cancelled.
        connection.timeout(30L, unit, scheduler)
        .subscribeOn(Schedulers.io()).flatMap((Function<DeviceViewModel, ObservableSource<DeviceBind.DeviceParams>>) DeviceEditActivity::createBindRequest)
        .observeOn(Schedulers.io()).flatMap((Function<DeviceBind.DeviceParams, ObservableSource<ResponseBody>>) this::createDeviceBinding).observeOn(AndroidSchedulers.mainThread())
        .doOnDispose(() -> disposeDeviceRecord(vmDevice)).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable subscription) {
                // Stored before the dialog is shown, so the dialog's cancel handler can dispose
                // the chain.
                disposable = subscription;
                ProgressDialog.showProgress(DeviceEditActivity.this, dialog -> onProgressCancel(vmDevice, dialog));
            }

            @Override
            public void onNext(Object value) { onComplete(); }

            private void onProgressCancel(DeviceViewModel vm, DialogInterface dialog) {
                // Disposing triggers doOnDispose in the chain, and logout is then also called
                // directly.
                if(disposable != null && !disposable.isDisposed()){
                    disposable.dispose();
                }
                vm.logout();
            }

            @Override
            public void onError(Throwable e) {
                String errMsg = getString(R.string.IDS_DEVICE_ADD_CONNECTING_FAILED);
                // Known account error codes choose a specific message; other codes and non-account
                // errors keep the generic connecting-failed text.
                if (e instanceof AccountException) {
                    String errCode = ((AccountException) e).errorCode;
                    Logger.logf("DeviceEditActivity", "bind failed, errorCode: %s", errCode);
                    if ("DeviceHasAdd".equals(errCode)) {
                        errMsg = getString(R.string.IDS_ACCOUNT_MANAGER_DEVICE_HAS_BEEN_ADDED);
                    } else if ("InternalServerError".equals(errCode)) {
                        String reason = e.getMessage();
                        // The server-error message is used only when the exception carries a
                        // non-empty message.
                        if (!TextUtils.isEmpty(reason)) {
                            errMsg = getString(R.string.IDS_ACCOUNT_MANAGER_SERVER_INTERNAL_ERROR);
                        }
                        Logger.log("DeviceEditActivity", "bind failed, reason: " + reason);
                    } else if ("InvalidToken".equals(errCode)) {
                        errMsg = getString(R.string.IDS_ACCOUNT_MANAGER_INVALID_TOKEN);
                    } else if ("InvalidParam".equals(errCode)) {
                        errMsg = getString(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
                    }
                } else {
                    Logger.logf("DeviceEditActivity", "bind failed, message: %s", e.getMessage());
                }
                ToastUtils.showShort(errMsg);
                ProgressDialog.dismissProgress();
                // Logs out after the toast so the session opened by the connect step ends even on
                // failure.
                vmDevice.logout();
            }

            @Override
            public void onComplete() {
                ProgressDialog.dismissProgress();
                vmDevice.logout();

                // Wraps the same DeviceModel built from the form in a new view model for storage.
                DeviceViewModel db = new DeviceViewModel(vmDevice.dbDevice);
                DeviceRepository.INSTANCE.insertOrUpdateDevice(db);
                // Closing the screen here means the result is only the stored device; no result
                // intent is set.
                finish();
            }
        });
    }

    /**
     * Used as a method reference in the chain; returns DeviceBindUtil's bind request for the
     * connected device.
     */
    private static ObservableSource<DeviceBind.DeviceParams> createBindRequest(DeviceViewModel vmDevice) {
        return DeviceBindUtil.bindDevice(vmDevice);
    }

    /**
     * Uses the application context so the account request does not hold this activity.
     */
    private ObservableSource<ResponseBody> createDeviceBinding(DeviceBind.DeviceParams deviceParams) {
        return DeviceBindUtil.bindDeviceToAccount(getApplicationContext(), deviceParams);
    }

    /**
     * Runs from doOnDispose when the chain is cancelled.
     */
    private static void disposeDeviceRecord(DeviceViewModel vm) {
        vm.logout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open dialog and cancels a running chain before the view fields are cleared by
        // unbind.
        ProgressDialog.dismissProgress();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
