/*
 * Provides the last step of adding a camera, where the user picks a device name and a confirmed
 * password. Apply is enabled only while the name and both password fields hold non-blank text. On
 * apply the values are written to the camera as a parameter on an io thread, then saved to the
 * local repository, then sent to the account service as a modify-device request. The device is
 * looked up by the uuid in the activity's shared view model, and success is reported back through
 * DeviceSetupCallback.showFragment. Any request still running is disposed in onDestroyView.
 */
package com.dallatia.smartcam.ui.devices;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.DeviceModify;
import com.dallatia.account.model.LinkageInfo;
import com.dallatia.common.log.Logger;
import com.dallatia.common.util.CharTypes;
import com.dallatia.common.util.PasswordChecker;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.PasswordRulesActivity;
import com.dallatia.smartcam.ui.remotesetting.model.CameraBaseInfoBean;
import com.dallatia.smartcam.util.Utf8LengthFilter;
import com.dallatia.smartcam.pref.UserPrefs;
import com.dallatia.smartcam.viewmodel.FirstStringViewModel;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import okhttp3.ResponseBody;

public class AddCardCameraSetupFragment extends Fragment {

    @BindView(R.id.et_username)
    EditText mEtUserName;
    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.et_device_password)
    PasswordEditText mEtPassword;
    @BindView(R.id.tv_device_confirm_password)
    PasswordEditText mEtConfirmPassword;
    @BindView(R.id.tv_rules)
    TextView mTvRules;
    @BindView(R.id.tbtn_pwd_visible)
    ToggleButton mTbtnPwdVisible;
    @BindView(R.id.btn_apply)
    Button mBtnApply;

    /**
     * Shared with the host activity; text1 supplies the uuid used to find the device.
     */
    private FirstStringViewModel viewModel;
    /**
     * Null when the repository has no device for that uuid; onApply then refuses to continue.
     */
    private DeviceViewModel deviceData;

    /**
     * Set in onAttach and cleared in onDetach, so every use is null-checked.
     */
    private DeviceSetupCallback listener;
    /**
     * Taken from onSubscribe of the apply chain so onDestroyView and onError can dispose it.
     */
    private Disposable disposable;

    /**
     * Stays empty when no stored device matches the uuid.
     */
    private String deviceName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info("AddCardCameraSetupFragment", "onCreate");
        super.onCreate(savedInstanceState);

        // Scoped to the activity, not the fragment, so it is the same instance the activity filled
        // from its intent.
        viewModel = ViewModelProviders.of(getActivity()).get(FirstStringViewModel.class);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_card_modify_pwd, container, false);
        // Fills the @BindView fields and wires the @OnClick methods through
        // AddCardCameraSetupFragment_ViewBinding; none of those fields may be used before this
        // line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("AddCardCameraSetupFragment", "onActivityCreated");

        // onAttach runs before this callback, so the listener is already set when the host
        // implements DeviceSetupCallback.
        if (listener != null) {
            listener.showMessage(getString(R.string.IDS_DEVICE_ADD_TITLE_CAMERA_SETUP));
        }

        deviceData = DeviceRepository.INSTANCE.findDeviceByUuid(viewModel.text1.getValue());
        if (deviceData != null) {
            deviceName = deviceData.dbDevice.devName;
        }

        // Accepts only letters and digits as they are typed.
        mEtUserName.setFilters(new InputFilter[]{new CharTypes.CharTypeFilter(new CharTypes.CharMatcher() {

            @Override
            public boolean matches(char c) {
                return CharTypes.isLetter(c) || CharTypes.isDigit(c);
            }
        })});

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, so for example "  " in the
                // name field keeps Apply disabled.
                mBtnApply.setEnabled(!TextUtils.isEmpty(mEtDeviceName.getText().toString().trim()) && !TextUtils.isEmpty(mEtPassword.getText().toString().trim()) && !TextUtils.isEmpty(mEtConfirmPassword.getText().toString().trim()));
            }
        };

        mEtDeviceName.addTextChangedListener(watcher);
        // setFilters replaces any existing filters on the name field, leaving Utf8LengthFilter as
        // the only one.
        mEtDeviceName.setFilters(new InputFilter[]{new Utf8LengthFilter()});
        mEtPassword.addTextChangedListener(watcher);
        mEtConfirmPassword.addTextChangedListener(watcher);

        mTbtnPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both password fields switch together between visible and masked text, so they
                // always match the toggle state.
                if (isChecked) {
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        // Starts disabled, because the watcher only reacts to later edits.
        mBtnApply.setEnabled(false);
        mTvRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed only when a request is still live, so the progress shown by
        // onApply does not outlive the view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            ProgressDialog.dismissProgress();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement DeviceSetupCallback; any other host makes attach fail with a
        // RuntimeException.
        if (context instanceof DeviceSetupCallback) {
            listener = (DeviceSetupCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    @OnClick(R.id.btn_apply)
    public void onApply(View view) {
        String name = mEtDeviceName.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        // Checks run in order: mismatch, then strength, then online state. For example, "abc"
        // against "abd" shows the mismatch dialog and strength is never tested.
        if (!pwd.equals(mEtConfirmPassword.getText().toString().trim())) {
            DialogFactory.showDialog(getActivity(), getString(R.string.IDS_ACCOUNT_MANAGER_CREATE_ERROR), getString(R.string.IDS_DIALOG_BTN_OK), true, null);
            return;
        } else if (!PasswordChecker.isStrong(pwd)) {
            DialogFactory.showDialog(getActivity(), getString(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_WEAK), getString(R.string.IDS_DIALOG_BTN_OK), true, null);
            return;
        }
        // A device that is not connected cannot take the parameter write below, so nothing is sent
        // or saved.
        if (deviceData == null || !deviceData.connected.get()) {
            ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
            Logger.error("AddCardCameraSetupFragment", "mDevice is Offline");
            return;
        }
        // modify device name
        Observable.create((ObservableOnSubscribe<Object>) emitter -> setCameraBaseInfo(name, pwd, emitter)).subscribeOn(Schedulers.io()).flatMap((Function) (Function<Boolean, ObservableSource>) flag -> saveDeviceInfo(name, pwd, flag)).flatMap((Function) (Function<Boolean, ObservableSource>) this::modifyDeviceChain).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                ProgressDialog.showProgress(getActivity());
            }

            @Override
            public void onComplete() {
                Logger.info("AddCardCameraSetupFragment", "onComplete");
                ProgressDialog.dismissProgress();
                // Hands control back to the host, which ends the flow for this fragment.
                if (listener != null) {
                    listener.showFragment(AddCardCameraSetupFragment.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialog.dismissProgress();
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // Two account error codes get their own toast and return early; every other error
                // falls through to the generic request-failed toast.
                if (e instanceof AccountException) {
                    String errorCode = ((AccountException) e).errorCode;
                    Logger.error("AddCardCameraSetupFragment", "modifyDevice failed, errorCode: %s", errorCode);
                    if ("DevicesNotBelongTheUser".equals(errorCode)) {
                        ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_NOT_OWNER);
                        return;
                    } else if ("InvalidParam".equals(errorCode)) {
                        ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
                        return;
                    }
                } else {
                    Logger.error("AddCardCameraSetupFragment", "modifyDevice failed, message: %s", e.getMessage());
                }
                ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                Logger.info("AddCardCameraSetupFragment", "onNext: %b", aBoolean);
                // The create source never calls onComplete, so the chain cannot complete by
                // itself; this call is what dismisses the progress dialog and advances the flow.
                if (aBoolean) {
                    onComplete();
                }
            }
        });
    }

    /**
     * Builds the JSON request from name and password through CameraBaseInfoBean and writes it to
     * the device with ParamHelper; only rs_success emits true, and any other result ends the chain
     * with an error.
     */
    private void setCameraBaseInfo(String name, String pwd, ObservableEmitter emitter) {

        CameraBaseInfoBean data = new CameraBaseInfoBean();
        data.setData(new CameraBaseInfoBean.RequestParam(name, pwd));
        String json = data.toJson();
        if (ParamHelper.setParameter(deviceData, 429, 2000, json) == DeviceEnums.ResultCode.rs_success) {
            emitter.onNext(true);
        } else {
            emitter.onError(new Exception("setCameraBaseInfo failed"));
        }
    }

    /**
     * Updates the observable name and the stored name and password, persists them, then points
     * each channel back at this device object; the incoming flag is not read.
     */
    private ObservableSource saveDeviceInfo(String name, String pwd, Boolean aBoolean) {
        deviceData.deviceName.set(name);
        deviceData.dbDevice.devName = name;
        deviceData.dbDevice.password = pwd;
        DeviceRepository.INSTANCE.updateDevice(deviceData);
        if (deviceData.channels != null) {
            for (ChannelViewModel channelViewModel : deviceData.channels) {
                channelViewModel.setDevice(deviceData);
            }
        }
        return Observable.just(true);
    }

    private ObservableSource modifyDeviceChain(Boolean aBoolean) {
        // Any response body maps to true through checkResponse, so failures reach the observer
        // only as errors from modifyDevice.
        return Observable.just(1).flatMap((Function) (Function<Integer, ObservableSource>) this::modifyDevice).map((Function<ResponseBody, Boolean>) response -> checkResponse(response));
    }

    private static Boolean checkResponse(ResponseBody response) {
        return true;
    }

    /**
     * Builds the modify request from the stored device fields, whose name saveDeviceInfo has just
     * updated. It then needs both a saved user name and an auth token already cached in
     * AccountManager; peekAuthToken does not fetch one. Without either, the method returns an
     * error, and a missing token also shows a toast before onError shows its own.
     */
    private ObservableSource modifyDevice(Integer uuid) {
        LinkageInfo linkageInfo = new LinkageInfo();
        linkageInfo.setDevName(deviceData.dbDevice.devName);
        linkageInfo.setAddress(deviceData.dbDevice.address);
        linkageInfo.setDeviceType(deviceData.deviceType.typeCode);
        linkageInfo.setPort(deviceData.dbDevice.mediaPort);

        DeviceModify.RequestParam requestParam = new DeviceModify.RequestParam(new DeviceModify.DeviceParams(0, deviceData.dbDevice.uuid, linkageInfo));

        String userName = UserPrefs.getUserName(getActivity());
        if (!TextUtils.isEmpty(userName)) {
            Account account = new Account(userName, "com.dallatia.homecamera");
            String token = AccountManager.get(getActivity()).peekAuthToken(account, "Full access");
            if (!TextUtils.isEmpty(token)) {
                getActivity();
                return AccountServiceFactory.createServiceWithToken(token).modifyDevice(requestParam);
            }
            ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED);
        }
        return Observable.error(new Exception("modifyDevice failed"));
    }

    @OnClick(R.id.tv_rules)
    public void showPasswordRules(View view) {
        // Opens the password rules screen; the rules text is underlined in onActivityCreated to
        // mark it as a link.
        ActivityUtils.startActivity(PasswordRulesActivity.class);
    }
}
