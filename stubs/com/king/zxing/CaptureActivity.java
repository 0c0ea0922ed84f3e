// Stand-in for ZXingLite 1.x's CaptureActivity (com.king.zxing), which no registry serves at 1.x.
package com.king.zxing;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.king.zxing.camera.CameraManager;

/**
 * A scan screen: shows the layout the subclass names, opens the camera while resumed and hands its
 * preview frames to the CaptureHelper, which decodes them.
 */
public abstract class CaptureActivity extends AppCompatActivity {

    private CaptureHelper mCaptureHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mCaptureHelper = new CaptureHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    public void onPause() {
        mCaptureHelper.onPause();
        super.onPause();
    }

    public abstract int getLayoutId();

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    public CameraManager getCameraManager() {
        return mCaptureHelper.getCameraManager();
    }

    /**
     * A code was read. Returning true means the activity dealt with it; false lets the helper return
     * it to the caller as the "SCAN_RESULT" extra of RESULT_OK.
     */
    public boolean onResultCallback(String result) {
        return false;
    }
}
