/*
 * Guides the user to join the Card's own access point, named CARD_ plus deviceViewModel.text2 and
 * protected by a fixed password, then reports to the host through DeviceSetupCallback.showFragment
 * once the phone is on it. On first display a dialog offers to connect. Its OK button starts a
 * connect task, CardWifiConnectTask on Android 10 and above and connectWifiLegacy below. The
 * task's first value finishes setup, and an error opens a failure dialog with Settings and Retry.
 * Each time the fragment resumes with no dialog field set, it checks the connection again: after
 * two seconds on Android 10 and above, by one-second polling below.
 */
package com.dallatia.smartcam.ui.devices;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.dallatia.common.log.Logger;
import com.dallatia.common.rx.DelayedTask;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.util.CardUtils;
import com.dallatia.smartcam.viewmodel.FirstStringViewModel;
import com.dallatia.smartcam.viewmodel.SecondStringViewModel;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import java.util.concurrent.TimeUnit;

public class AddCardAPModeFragment extends Fragment {
    private static final String TAG = "AddCardAPModeFragment";

    @BindView(R.id.tv_wifi_ssid)
    TextView mTvWiFiSSID;

    @BindView(R.id.tv_wifi_password)
    TextView mTvWiFiPassword;

    @BindView(R.id.tv_ap_wifi_comment)
    TextView mTvAPWiFiComment;

    /**
     * The host activity, set in onAttach and cleared in onDetach; finishSetup does nothing while
     * it is null.
     */
    private DeviceSetupCallback listener;
    private String ssid;
    /**
     * Set while a prompt is showing, and every button handler clears it. It is therefore the flag
     * onResume reads: the first prompt, shown in onActivityCreated before onResume, suppresses the
     * check, and a later resume after a button press runs it.
     */
    private Dialog dialog = null;
    /**
     * The polling subscription used below Android 10; it is disposed in onPause and on timeout.
     */
    private Disposable connectDisposable;
    /**
     * The connect-task subscription. It is disposed only in onDestroy, so a task started from a
     * dialog keeps running across pause and resume.
     */
    private Disposable wifiTaskDisposable;

    private FirstStringViewModel deviceViewModel;
    private SecondStringViewModel wifiViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceViewModel = ViewModelProviders.of(getActivity()).
                get(FirstStringViewModel.class);
        // Built once at creation, so a later change to deviceViewModel.text2 is not reflected in
        // the SSID shown or joined.
        ssid = "CARD_" + deviceViewModel.text2.getValue();
        wifiViewModel = ViewModelProviders.of(getActivity()).
                get(SecondStringViewModel.class);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_add_card_apmode, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTvWiFiSSID.setText(ssid);
        // The same fixed password is passed to every connect task below, and onCopyPassword copies
        // it from this view.
        mTvWiFiPassword.setText("00000000");
        setAPWiFiComment(mTvAPWiFiComment);

        if (listener != null) {
            listener.showMessage(getString(R.string.IDS_DEVICE_ADD_TITLE_AP_MODE));
        }
        dialog = DialogFactory.showDialog(
                getActivity(),
                String.format(getString(R.string.IDS_DEVICE_ADD_AP_MODE_CONNECT_TO_WIFI), ssid),
                getString(R.string.IDS_DIALOG_BTN_OK),
                new Dialogs.ButtonClickListener() {
            @Override
            public void onPositive(Dialog dialog) {
                Observable connectWifiTask = null;
                Context ctx = getContext();
                // Both branches give an Observable that is subscribed on io and observed on the
                // main thread, so the progress dialog and the outcome dialogs are handled on the
                // UI thread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    connectWifiTask = Observable.create(new CardUtils.CardWifiConnectTask(ssid, "00000000", ctx));
                } else {
                    connectWifiTask = CardUtils.connectWifiLegacy(ctx, ssid, "00000000");
                }
                connectWifiTask.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable c) {
                                wifiTaskDisposable = c;
                                // Progress is shown on subscribe and dismissed on the first value
                                // or on error; completion alone only logs.
                                ProgressDialog.showProgress(getActivity());
                            }

                            @Override
                            public void onError(Throwable e) {
                                ProgressDialog.dismissProgress();
                                showConnectFailedDialog();
                            }

                            @Override
                            public void onComplete() {
                                Logger.info(TAG, "onComplete");
                            }

                            @Override
                            public void onNext(Object o) {
                                Logger.info(TAG, "onNext");
                                ProgressDialog.dismissProgress();
                                finishSetup();
                            }
                        });
                // Cleared as soon as the task is subscribed, not when it ends, so a resume during
                // the task also runs the onResume check.
                AddCardAPModeFragment.this.dialog = null;
            }

            @Override
            public void onNegative(Dialog dialog) {
                AddCardAPModeFragment.this.dialog = null;
            }
        });
    }

    final void showConnectFailedDialog() {
        // Returns when the fragment is detached, since getString needs an attached context.
        if (getContext() == null) {
            return;
        }
        // Any open prompt is dismissed first, so the field only ever refers to the dialog
        // currently shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogFactory.showDialog(
                getActivity(),
                "",
                getString(R.string.IDS_DEVICE_ADD_WIFI_QRCODE_WIFI_CONFIG_FAILED),
                getString(R.string.IDS_DIALOG_BTN_SETTING),
                getString(R.string.IDS_DEVICE_ADD_CONNECTING_BTN_RETRY),
                new Dialogs.ButtonClickListener() {
            @Override
            public void onPositive(Dialog dialog) {
                AddCardAPModeFragment.this.dialog = null;
                // Opens the system Wi-Fi settings for a manual join; the dialog field is already
                // null, so the return from settings triggers the onResume check.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }

            @Override
            public void onNegative(Dialog dialog) {
                // Retry repeats the same version-specific connect task as the first prompt, and a
                // failure routes back to this dialog.
                Observable connectWifiTask = null;
                Context ctx = getContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    connectWifiTask = Observable.create(new CardUtils.CardWifiConnectTask(ssid, "00000000", ctx));
                } else {
                    connectWifiTask = CardUtils.connectWifiLegacy(ctx, ssid, "00000000");
                }
                connectWifiTask.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable c) {
                                wifiTaskDisposable = c;
                                ProgressDialog.showProgress(getActivity());
                            }

                            @Override
                            public void onError(Throwable e) {
                                ProgressDialog.dismissProgress();
                                showConnectFailedDialog();
                            }

                            @Override
                            public void onComplete() {
                                Logger.info(TAG, "onComplete");
                            }

                            @Override
                            public void onNext(Object o) {
                                Logger.info(TAG, "onNext");
                                ProgressDialog.dismissProgress();
                                finishSetup();
                            }
                        });
                AddCardAPModeFragment.this.dialog = null;
            }
        });
    }

    private void setAPWiFiComment(TextView textView) {
        String rawString = getString(R.string.IDS_DEVICE_ADD_AP_MODE_WIFI_COMMENT);
        String hyperLinkString = getString(R.string.IDS_DEVICE_ADD_AP_MODE_WIFI_COMMENT_HYPERLINK);

        SpannableString SpanString = new SpannableString(rawString);
        // lastIndexOf picks the last occurrence of the link text. For example, raw "Open Wi-Fi
        // settings" with link "settings" gives start 11 and end 19. When the link text is absent,
        // start is -1, no span is set and the text stays plain.
        int startPosition = rawString.lastIndexOf(hyperLinkString);
        int endPosition = startPosition + hyperLinkString.length();

        if (startPosition != -1) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            };

            // remove the underline if not use this line
            SpanString.setSpan(new UnderlineSpan(), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpanString.setSpan(clickableSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpanString.setSpan(new ForegroundColorSpan(QMUIResHelper.getAttrColor(getContext(), R.attr.qmui_config_color_link)), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(SpanString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link is
        // drawn but does not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private boolean isCardOnline() {
        return CardUtils.isConnectedTo(getActivity(), ssid);
    }

    /**
     * count is the interval tick, starting at 0 one second after subscribing, so count 5 arrives
     * about six seconds in. A connected check on any tick finishes setup. Otherwise ticks 0 to 4
     * do nothing, and tick 5 stops polling and shows the failure dialog.
     */
    private void checkConnectionTimeout(Long count) {
        if (CardUtils.isConnectedTo(getActivity(), ssid)) {
            ProgressDialog.dismissProgress();
            finishSetup();
        } else if (count >= 5L) {
            ProgressDialog.dismissProgress();
            if (connectDisposable != null && !connectDisposable.isDisposed()) {
                connectDisposable.dispose();
            }
            showConnectFailedDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DelayedTask.schedule(2L, TimeUnit.SECONDS, new DelayedTask.DelayedTaskCallback() {
                    @Override
                    public void doNext(long number) {
                        // No polling on Android 10 and above: after a two-second delay, text4 must
                        // equal the access-point SSID, otherwise the failure dialog opens at once.
                        if (wifiViewModel.text4.getValue().equals(ssid)) {
                            ProgressDialog.dismissProgress();
                            finishSetup();
                        } else {
                            showConnectFailedDialog();
                        }
                    }
                });
            } else {
                // 每秒检测一次，约5秒超时
                ProgressDialog.showProgress(getActivity());
                // The progress dialog is shown before polling starts; onPause dismisses both, and
                // the next resume restarts counting from tick 0.
                connectDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .repeatUntil((BooleanSupplier) this::isCardOnline)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::checkConnectionTimeout);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        ProgressDialog.dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiTaskDisposable != null && !wifiTaskDisposable.isDisposed()) {
            wifiTaskDisposable.dispose();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement DeviceSetupCallback; any other host makes attaching throw.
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

    @OnClick(R.id.iv_copy_password)
    public void onCopyPassword(View view) {
        if (getActivity() != null) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the password exactly as displayed in mTvWiFiPassword.
            clipboardManager.setText(mTvWiFiPassword.getText());
            ToastUtils.showShort(R.string.IDS_DEVICE_ADD_APMODE_COPY_TIPS);
        }
    }

    /**
     * Passes this fragment to the host's showFragment; after detach the call is skipped.
     */
    public final void finishSetup() {
        if (listener != null) {
            listener.showFragment(this);
        }
    }
}
