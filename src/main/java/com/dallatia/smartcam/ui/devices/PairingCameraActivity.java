/*
 * Screen that asks a camera to pair one channel and waits for the answer behind a 35-second
 * on-screen countdown. onCreate looks up the device from the "device_uuid" extra through
 * DeviceRepository and reads "channel_no", defaulting to -1. The pair button sends request 422
 * through ParamHelper.remoteTest off the main thread, and the countdown starts only once that
 * request is accepted. The two subscriptions cancel each other through pairDisposable and
 * countDownDisposable: a device answer stops the countdown and finishes the activity, while a
 * finished countdown drops the pending request. onDestroy disposes both.
 */
package com.dallatia.smartcam.ui.devices;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PairingCameraActivity extends BaseToolBarSupportActivity {

    private static final String TAG = "PairingCameraActivity";
    /**
     * -1 marks a missing "channel_no" extra; onBtnPairClicked refuses to send while it holds -1.
     */
    private int channelNo;
    /**
     * May be null; onBtnPairClicked then does nothing.
     */
    private DeviceViewModel device;
    private Unbinder unbinder;

    @BindView(R.id.toolbar)
    RSToolBar mToolBar;

    @BindView(R.id.tv_count_down)
    TextView mTvCountDownText;

    @BindView(R.id.btn_pair)
    Button mBtnPair;

    /**
     * Each field lets the other flow cancel it: a pairing result disposes the countdown, and the
     * countdown's end disposes the pairing request.
     */
    Disposable countDownDisposable;
    Disposable pairDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_camera);

        if (getIntent() != null) {
            String uuid = getIntent().getStringExtra("device_uuid");
            device = DeviceRepository.INSTANCE.findDeviceByUuid(uuid);
            channelNo = getIntent().getIntExtra("channel_no", -1);
            Logger.d(TAG, "uuid: %s, channelNo: %d", uuid, channelNo);
        }
        unbinder = ButterKnife.bind(this);
        initToolbar();
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(mToolBar);
        mToolBar.setLeftLayoutClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        if (pairDisposable != null && !pairDisposable.isDisposed()) {
            pairDisposable.dispose();
        }
    }

    @OnClick(R.id.btn_pair)
    public void onBtnPairClicked(View v) {
        if (device == null || channelNo == -1) {
            Logger.d(TAG, "mDevice is null or mChannelNo == -1");
            return;
        }
        // Single.create sends a JSONException thrown by sendPairingRequest, or that method's own
        // onError, to onError below. toObservable turns a success into onNext followed by
        // onComplete.
        Single.create(this::sendPairingRequest).toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        pairDisposable = d;
                        // Stays disabled for the whole exchange. It is enabled again only on error
                        // or when the countdown runs out, because a result finishes the activity.
                        mBtnPair.setEnabled(false);
                    }

                    @Override
                    public void onNext(Integer errorCode) {
                        // Codes other than 0, 2, -2 and -1 are only logged; onComplete still
                        // finishes the activity right after.
                        if (errorCode == 0) {
                            ToastUtils.showShort(R.string.IDS_SUCCESS);
                        } else if (errorCode == 2 || errorCode == -2) {
                            ToastUtils.showShort(R.string.IDS_FAILED);
                        } else if(errorCode == -1){
                            ToastUtils.showShort(R.string.IDS_TIMEOUT);
                        } else {
                            Logger.d(TAG, "errorCode: %d", errorCode);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
                            countDownDisposable.dispose();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
                            countDownDisposable.dispose();
                        }
                        Logger.e(TAG, e, "Error message: %s", e.getMessage());
                        mTvCountDownText.setText("");
                        mBtnPair.setEnabled(true);
                    }
                });

    }

    /**
     * Runs on the io thread. It posts startCountDown to the UI thread only after remoteTest
     * accepts the request; the device's reply arrives later through the callback.
     */
    private void sendPairingRequest(SingleEmitter<Integer> emitter) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", channelNo);

        DeviceEnums.ResultCode ret = ParamHelper.remoteTest(device, 422, jsonObject.toString(), (r,jsonStr) -> {
            Logger.d(TAG, "type: %d, result: %s", r, jsonStr);
            // Only replies of type 422 resolve the Single; other types are just logged. Once the
            // subscription is disposed, for example when the countdown ends first, the emitter
            // drops onSuccess.
            if (r == 422) {
                JSONObject json = new JSONObject(jsonStr);
                int errorCode = json.getInt("ErrorCode");
                emitter.onSuccess(errorCode);
            }
        });

        if (ret == DeviceEnums.ResultCode.rs_success) {
            runOnUiThread(this::startCountDown);
        } else {
            emitter.onError(new Exception("request failed"));
        }
    }

    /**
     * With the 35-second period, tick 0 gives 35 and tick 35 gives 0.
     */
    private static Long remainingSeconds(final int periodSeconds, final Long elapsedSeconds) {
        return periodSeconds - elapsedSeconds;
    }

    /**
     * Shows the full period before the first tick, which arrives one second later.
     */
    private void showCountDown(int periodSeconds, Disposable disposable) {
        Logger.i(TAG, "doOnSubscribe accept");
        mTvCountDownText.setText(periodSeconds + "s");
    }

    private void startCountDown() {
        final int timeout = 35;

        Logger.i(TAG, "rxCountDown, total: " + timeout);
        // interval emits 0, 1, 2 and so on each second, and take(36) keeps ticks 0 to 35. The
        // label therefore reads 35s at subscribe and again at one second, then steps down to 0s at
        // 36 seconds, when onComplete fires.
        Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((Long l) -> remainingSeconds(timeout, l))
                .take(timeout + 1L)
                .doOnSubscribe((Disposable c) -> showCountDown(timeout, c))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.i(TAG, "subscribe onSubscribe");
                        // Stored so that a pairing result or onDestroy can stop the countdown.
                        countDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long leftTime) {
                        Logger.i(TAG, "left time: " + leftTime);
                        mTvCountDownText.setText(leftTime + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Logger.i(TAG, "onComplete");
                        if (pairDisposable != null && !pairDisposable.isDisposed()) {
                            pairDisposable.dispose();
                        }
                        mTvCountDownText.setText("");
                        ToastUtils.showShort(R.string.IDS_TIMEOUT);
                        mBtnPair.setEnabled(true);
                    }
                });
    }
}
