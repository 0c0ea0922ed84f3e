/*
 * Shows the Wi-Fi details from the setup step as a QR code for the camera to scan. It reads the
 * SSID, password and security type from the activity-scoped SecondStringViewModel and serialises
 * them with the tag "WIFI" to JSON through Gson. That JSON is encoded into a bitmap, which Glide
 * loads into the image view. While the fragment is resumed it raises the window brightness, and it
 * restores the saved value on pause. The AP-mode link reports a pairing failure to the host
 * DeviceSetupCallback, and the Next button asks the host to advance.
 */
package com.dallatia.smartcam.ui.devices;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dallatia.common.glide.GlideImageLoader;
import com.dallatia.common.qrcode.QrCodeConfig;
import com.dallatia.common.qrcode.QrCodeEncoder;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.viewmodel.SecondStringViewModel;
import com.dallatia.smartcam.model.bean.WiFiQRCode;

public class AddCardWifiQRCodeFragment extends Fragment {

    @BindView(R.id.iv_wifi_qrcode)
    ImageView mIvQRcodeView;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDownText;
    @BindView(R.id.tv_ap_mode)
    TextView mTvSwitchToApMode;

    /**
     * Window brightness to restore in onPause; it starts as BRIGHTNESS_OVERRIDE_NONE and is
     * replaced with the window's current value in each onResume.
     */
    private float savedBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    private DeviceSetupCallback listener;
    private Disposable pendingTask;

    private SecondStringViewModel viewModel;

    public AddCardWifiQRCodeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same activity-scoped instance that the Wi-Fi setup step filled in.
        viewModel = ViewModelProviders.of(requireActivity()).get(SecondStringViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_card_wifi_qrcode, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (listener != null) {
            listener.showMessage(null);
        }
        // Underlines the AP-mode text so it reads as a link.
        mTvSwitchToApMode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The JSON values come straight from text1, text2 and text3, and any of them is null if
        // the setup step never set it.
        String jsonString = new Gson().toJson(new WiFiQRCode(
                "WIFI",
                viewModel.text1.getValue(),
                viewModel.text2.getValue(),
                viewModel.text3.getValue()), WiFiQRCode.class);

        Bitmap bitmap = null;
        try {
            // Any encoding failure is only printed, which leaves bitmap null so no image is shown.
            bitmap = QrCodeEncoder.encode(
                    jsonString,
                    "UTF-8",
                    "M",
                    "1",
                    QrCodeConfig.create(getContext().getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            Context context = getContext();
            ImageView imageView = mIvQRcodeView;
            // 仅在上下文可用时加载二维码图片
            if (GlideImageLoader.isContextActive(context)) {
                // Memory and disk caching are turned off because the bitmap is built fresh on each
                // call and carries the password.
                RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(context).load(bitmap).apply(options).into(imageView);
            }
        }
        mTvCountDownText.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_ap_mode)
    public void changeToAPMode(View view) {
        if (listener != null) {
            // Switching to AP mode is reported to the host as a pairing failure, and the host
            // chooses what follows.
            listener.onPairingFailed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Disposes pendingTask if one is still running, so it cannot act after the fragment is
        // detached.
        if (pendingTask != null && !pendingTask.isDisposed()) {
            pendingTask.dispose();
        }

        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Saved before raising so onPause can put the window back; 0.9 is on the 0 to 1 scale
            // that screenBrightness uses.
            savedBrightness = getActivity().getWindow().getAttributes().screenBrightness;
            setScreenBrightness((float) 0.9);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setScreenBrightness(savedBrightness);
    }

    @OnClick(R.id.btn_next)
    public void onNextStep(View view) {
        if (listener != null) {
            listener.showFragment(this);
        }
    }

    private void setScreenBrightness(float value) {
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Out-of-range values mean no override: the default BRIGHTNESS_OVERRIDE_NONE (-1) lands
        // here and hands brightness back to the system.
        if (value < 0 || value > 1) {
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            layoutParams.screenBrightness = value;
        }
        window.setAttributes(layoutParams);
    }
}
