/*
 * Connects to a camera at the address held in an activity-scoped view model, binds it and
 * registers it with the user's account while a dial progress bar animates. On success the device
 * is saved and the host is told to move on; on failure a failure panel or a password dialog
 * appears. onCreate seeds a default user and password, onActivityCreated starts connectDevice and
 * hooks the dial's finish callback, and connectDevice chains three RxJava steps before handling
 * results on the main thread. The live session in deviceConnection and the subscription in
 * connectDisposable are shared by the Rx callbacks, the dial callback and onDetach, and any of
 * these may end the session.
 */
package com.dallatia.smartcam.ui.devices;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.DeviceBind;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.widget.DialProgressBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.viewmodel.FirstStringViewModel;
import com.dallatia.smartcam.widget.dialog.InputDialog.InputDialogBuilder;
import com.dallatia.smartcam.widget.dialog.InputDialog.InputDialogListener;

import okhttp3.ResponseBody;

public class AddCardConnectDeviceFragment extends Fragment {

    private static final String TAG = "AddCardConnectDeviceFragment";

    @BindView(R.id.dpb_progress_bar)
    DialProgressBar mDialProgressBar;
    @BindView(R.id.tv_connecting_tip1)
    TextView mTvConnectingTips1;
    @BindView(R.id.tv_connecting_tip2)
    TextView mTvConnectingTips2;
    @BindView(R.id.tv_connect_failed)
    TextView mTvConnectFailedTips;
    @BindView(R.id.iv_connect_failed)
    ImageView mIvConnectFailed;
    @BindView(R.id.btn_retry)
    Button mBtnRetry;

    /**
     * Session for the device being connected; replaced on each connectDevice call and set to null
     * by finishConnect once the device is saved, so later logout checks skip it.
     */
    protected DeviceViewModel deviceConnection = null;
    /**
     * Host activity, set in onAttach and cleared in onDetach; the null checks guard calls that
     * arrive after detach.
     */
    protected DeviceSetupCallback listener;
    /**
     * Scoped to the activity, so sibling setup fragments share it: text2 supplies the device
     * address, text3 and text4 the user and password, and text1 receives the bound device's uuid.
     */
    private FirstStringViewModel viewModel;

    protected Disposable pendingDisposable;
    /**
     * Subscription of the current connect chain, captured in onSubscribe so the dial callback,
     * onNext and onDetach can cancel it.
     */
    protected Disposable connectDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(FirstStringViewModel.class);
        // Each creation resets user and password to the same default, overwriting anything an
        // earlier attempt stored.
        viewModel.text3.setValue("admin");
        viewModel.text4.setValue("admin");
        Logger.info(TAG, "P2PId: " + viewModel.text2.getValue());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_card_connect_device, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observer results are delivered through the main-thread scheduler, so none of them runs
        // before this method has registered the dial callback below.
        connectDevice();
        mDialProgressBar.setProgressCallback(new DialProgressBar.ProgressCallback() {
            @Override
            public void onFinished() {
                Logger.debug(TAG, "DialProgressBar onFinished");
                if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
                    pendingDisposable.dispose();
                }
                if (connectDisposable != null && !connectDisposable.isDisposed()) {
                    Logger.debug(TAG, "to dispose mAddDeviceDisposable");
                    connectDisposable.dispose();
                }
                showConnectFailed();
                mTvConnectFailedTips.setText(R.string.IDS_DEVICE_ADD_CONNECTING_FAILED);
                if (deviceConnection != null) {
                    deviceConnection.logout();
                }
            }
        });

        if (null != listener) {
            // Passes null as this step's message, where the initialize step passes its title.
            listener.showMessage(null);
        }
    }

    /**
     * Builds a DeviceModel from the shared view model, falling back to the default for an empty
     * user or password, and writes the chosen password back to text4 so a later retry starts from
     * it. Connect, bind and account registration then run in sequence: each step's output feeds
     * the next flatMap, and any error skips straight to onError.
     */
    protected void connectDevice() {
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.address = viewModel.text2.getValue();
        deviceModel.mediaPort = 9000;
        if (!TextUtils.isEmpty(viewModel.text3.getValue())) {
            deviceModel.user = viewModel.text3.getValue();
        } else {
            deviceModel.user = "admin";
        }
        if (!TextUtils.isEmpty(viewModel.text4.getValue())) {
            deviceModel.password = viewModel.text4.getValue();
        } else {
            deviceModel.password = "admin";
        }
        viewModel.text4.setValue(deviceModel.password);
        deviceConnection = new DeviceViewModel(deviceModel);
        // subscribeOn runs the connect step on the io scheduler, observeOn keeps the account call
        // there as well, and the last observeOn moves every Observer callback to the main thread,
        // where views are touched. doOnDispose logs the session out whenever the subscription is
        // cancelled.
        DeviceBindUtil.connectDevice(deviceConnection)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<DeviceViewModel, ObservableSource<DeviceBind.DeviceParams>>) AddCardConnectDeviceFragment::bindDevice).observeOn(Schedulers.io())
                .flatMap((Function<DeviceBind.DeviceParams, ObservableSource<ResponseBody>>) this::addDevice)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(this::disposeConnection).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored before any result arrives, so a dial finish or a detach during the chain
                // can cancel it.
                connectDisposable = d;
            }

            @Override
            public void onNext(Object o) {
                Logger.info(TAG, "onNext");
                if (deviceConnection != null) {
                    // Publishes the uuid of the device just bound so later fragments can read it
                    // from the shared view model.
                    viewModel.text1.setValue(deviceConnection.dbDevice.uuid);
                }
                // The first item completes the flow: finishConnect saves the device and sets
                // deviceConnection to null before dispose runs, so the doOnDispose logout finds no
                // session. Disposing also keeps any later event from reaching this observer.
                onComplete();
                connectDisposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(TAG, "onError: " + e.getMessage());
                // Default message; only the recognised AccountException codes below replace it.
                String text = getString(R.string.IDS_DEVICE_ADD_CONNECTING_FAILED);
                if (e instanceof AccountException) {

                    String errorCode = ((AccountException) e).errorCode;
                    Logger.error(TAG, "bind failed, errorCode: %s", errorCode);

                    if ("DeviceHasAdd".equals(errorCode)) {
                        text = getString(R.string.IDS_ACCOUNT_MANAGER_DEVICE_HAS_BEEN_ADDED);
                    } else if ("InternalServerError".equals(errorCode)) {
                        // For InternalServerError the server-error text is used only when the
                        // exception carries a non-empty message; otherwise the generic failure
                        // text stays.
                        String message = e.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            text = getString(R.string.IDS_ACCOUNT_MANAGER_SERVER_INTERNAL_ERROR);
                        }
                        Logger.warn(TAG, "bind failed, reason: " + message);

                    } else if ("InvalidToken".equals(errorCode)) {
                        text = getString(R.string.IDS_ACCOUNT_MANAGER_INVALID_TOKEN);
                    } else if ("InvalidParam".equals(errorCode)) {
                        text = getString(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
                    }

                    showConnectFailed();
                } else {

                    // A plain exception whose message equals this exact text is treated as wrong
                    // credentials: the password dialog opens instead of the failure panel, though
                    // the generic text is still set on the failure tip below.
                    if ("Username or Password is error".equals(e.getMessage())) {
                        showUserErrorDialog();
                    } else {
                        showConnectFailed();
                    }

                    Logger.error(TAG, "bind failed, message: %s", e.getMessage());
                }
                mDialProgressBar.cancelAnimation();
                mTvConnectFailedTips.setText(text);
                // Runs on every error path, including the credentials case, so a reconnect from
                // the dialog starts with a fresh session.
                if (deviceConnection != null) {
                    deviceConnection.logout();
                }
            }

            @Override
            public void onComplete() {
                Logger.info(TAG, "onComplete");
                mDialProgressBar.cancelAnimation();
                finishConnect();
            }
        });
    }

    /**
     * Target of the second flatMap: turns a connected session into the parameters used to register
     * it with the account.
     */
    private static ObservableSource<DeviceBind.DeviceParams> bindDevice(DeviceViewModel deviceViewModel) {
        return DeviceBindUtil.bindDevice(deviceViewModel);
    }

    /**
     * Needs the fragment attached, because getActivity() supplies the application context for the
     * account call.
     */
    private ObservableSource<ResponseBody> addDevice(DeviceBind.DeviceParams deviceParams) {
        return DeviceBindUtil.bindDeviceToAccount(getActivity().getApplicationContext(), deviceParams);
    }

    /**
     * doOnDispose action; ends the session only if cancellation comes before finishConnect has
     * cleared it.
     */
    private void disposeConnection() {
        if (deviceConnection != null) {
            deviceConnection.logout();
        }
    }

    /**
     * Asks for the password again with the username field hidden, using a non-cancelable builder.
     * Confirming with a value reconnects; cancelling leaves the failure panel up with a
     * credentials message.
     */
    protected final void showUserErrorDialog() {
        InputDialogBuilder builder = new InputDialogBuilder(getActivity())
                .setTitle(getString(R.string.IDS_HOMEPAGE_DEVICE_CONNECT_USER_ERROR))
                .setUsername("");
        builder.setShowUsername(false);
        InputDialogBuilder dialogBuilder = builder.setPasswordToggleVisible(true);
        dialogBuilder.listener = new InputDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        showConnectFailed();
                        mTvConnectFailedTips.setText(R.string.IDS_DEVICE_CONNECT_USER_ERROR);
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog, String password) {
                        // An empty password leaves the dialog open and only shows a toast.
                        if (!TextUtils.isEmpty(password)) {
                            // The user goes back to the default, since this dialog hides the
                            // username field.
                            viewModel.text3.setValue("admin");
                            viewModel.text4.setValue(password);
                            Logger.error(TAG, "input password, and reConnect");
                            // The dial is reset and given its value again before the new
                            // connectDevice call replaces the session and the subscription.
                            mDialProgressBar.resetProgress();
                            mDialProgressBar.setValue(120.0F);
                            connectDevice();
                            dialog.dismiss();
                        } else {
                            if (TextUtils.isEmpty(password)) {
                                ToastUtils.showShort(R.string.IDS_DEVICE_PASSWORD_EMPTY);
                            }
                        }
                    }

                    @Override
                    public void onConfirm(Dialog dialog, String username, String password) {
                        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                            viewModel.text3.setValue(username);
                            viewModel.text4.setValue(password);
                            mDialProgressBar.resetProgress();
                            mDialProgressBar.setValue(120.0F);
                            connectDevice();
                            dialog.dismiss();
                        } else {
                            if (TextUtils.isEmpty(username)) {
                                ToastUtils.showShort(R.string.IDS_DEVICE_USERNAME_EMPTY);
                            } else if (TextUtils.isEmpty(password)) {
                                ToastUtils.showShort(R.string.IDS_DEVICE_PASSWORD_EMPTY);
                            }
                        }
                    }

                };
        dialogBuilder.setCancelable(false).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement DeviceSetupCallback; any other host fails at attach.
        if (context instanceof DeviceSetupCallback) {
            listener = (DeviceSetupCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the chain, which logs out through doOnDispose, stops the dial if visible, logs
        // out any session still held, and drops the host so later callbacks skip it.
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
        }
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        if (null != mDialProgressBar && mDialProgressBar.getVisibility() == View.VISIBLE) {
            mDialProgressBar.cancelAnimation();
        }
        if (deviceConnection != null) {
            deviceConnection.logout();
        }
        if (null != listener) {
            listener = null;
        }
    }

    @OnClick(R.id.btn_retry)
    public void onRetry(View v) {
        // The retry button reports onPairingSuccess to the host instead of calling connectDevice
        // here.
        if (null != listener) {
            listener.onPairingSuccess();
        }
    }

    /**
     * The device record is wrapped in a new DeviceViewModel before deviceConnection is cleared,
     * and that new object is what the repository stores. The host is then asked to move on from
     * this fragment.
     */
    protected final void finishConnect() {
        if (deviceConnection != null) {
            deviceConnection.logout();
            DeviceViewModel deviceVm = new DeviceViewModel(deviceConnection.dbDevice);
            deviceConnection = null;
            DeviceRepository.INSTANCE.insertOrUpdateDevice(deviceVm);
        }
        if (null != listener) {
            listener.showFragment(this);
        }
    }

    /**
     * Swaps the connecting views (dial and two tips) for the failure icon, message and retry
     * button; callers set the message text afterwards.
     */
    protected final void showConnectFailed() {
        mDialProgressBar.setVisibility(View.GONE);
        mTvConnectingTips1.setVisibility(View.GONE);
        mTvConnectingTips2.setVisibility(View.GONE);
        mIvConnectFailed.setVisibility(View.VISIBLE);
        mTvConnectFailedTips.setVisibility(View.VISIBLE);
        mBtnRetry.setVisibility(View.VISIBLE);
    }
}
