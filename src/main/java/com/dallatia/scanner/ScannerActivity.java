/*
 * Scans a device code with the camera or from a gallery image, checks it against the accepted code
 * formats and against the devices already held in DeviceRepository, and then either shows a prompt
 * or hands the code back to the caller. onCreate reads the manual-add flag and sets up the capture
 * helper, and live camera results arrive in onResultCallback. For a gallery image, clickAlbum
 * opens the picker and onActivityResult passes the chosen image to handleAlbumPicture. That method
 * turns the URI into a file path and decodes it on an IO thread, then checks the result on the
 * main thread. The subscription is kept in mAlbumDisposable so that onDestroy can cancel a pending
 * decode.
 */
package com.dallatia.scanner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.UriUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.CaptureActivity;
import com.king.zxing.CaptureHelper;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.camera.CameraConfigurationUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;
import com.dallatia.smartcam.widget.dialog.PromptDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ScannerActivity extends CaptureActivity {
    private static final String TAG = "ScannerActivity";

    private ImageView mIvTorch;
    private ImageView mIvManualAdd;
    /**
     * Ties the picker started in clickAlbum to the check in onActivityResult.
     */
    private int REQUEST_CODE_SCAN_GALLERY = 2;
    /**
     * Holds the most recently shown prompt, replacing any earlier one, so onDestroy can dismiss it
     * if it is still visible.
     */
    private PromptDialog mPromptDialog;
    /**
     * Set in onSubscribe of the gallery pipeline; onDestroy disposes it while it is still active.
     */
    private Disposable mAlbumDisposable;

    private boolean mSupportManualAdd = false;

    /**
     * Intent extra key for a boolean; when it is absent or false, the manual-add button is hidden.
     */
    public static final String PARAM_SUPPORT_MANUAL_ADD = "support_manual_add";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the camera preview waits for a code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setUpToolBar();

        if(getIntent() != null){
            mSupportManualAdd = getIntent().getBooleanExtra(PARAM_SUPPORT_MANUAL_ADD, false);
            Logger.d(TAG, "mSupportManualAdd: %b", mSupportManualAdd);
        }

        mIvTorch = findViewById(R.id.open_torch);
        mIvManualAdd = findViewById(R.id.by_manual);

        // Without the camera-flash system feature the torch button is disabled, so clickFlash
        // cannot reach setTorch on such devices.
        if (!hasTorch()) {
            mIvTorch.setEnabled(false);
        }

        mIvManualAdd.setVisibility(mSupportManualAdd ? View.VISIBLE : View.GONE);

        // 配置扫码参数
        CaptureHelper captureHelper = getCaptureHelper();
        // The camera path decodes QR formats only, while parseQRCode also accepts Data Matrix,
        // Aztec and PDF417 from images.
        captureHelper.playBeep(true);
        captureHelper.vibrate(true);
        captureHelper.decodeFormats(DecodeFormatManager.QR_CODE_FORMATS);
        captureHelper.continuousScan(false);
    }

    protected void setUpToolBar() {
        // Applies system-window insets to the first child of the content view, so the layout and
        // toolbar are not drawn under the status bar.
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
        }

        RSToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    //扫码成功回调
    @Override
    public boolean onResultCallback(String result) {
        Logger.log(TAG, "onResultCallback: %s", result);
        // Rejected codes show an error prompt, and both pressing OK and dismissing it close the
        // activity; returning true reports that the result was handled here.
        if (!isResultAccept(result)) {
            mPromptDialog = new PromptDialog(this, getString(R.string.IDS_DEVICE_SCAN_CARD_DEVICE_CODE_ERROR));
            mPromptDialog.okListener = (dialog, which) -> finish();
            mPromptDialog.setOnDismissListener(dialog -> finish());
            mPromptDialog.show();
            return true;
        }

        boolean exist = false;
        for (DeviceViewModel device : DeviceRepository.INSTANCE.devices) {
            // Exact, case-sensitive match against each stored address (the P2P id), so any
            // difference in letter case counts as a new device.
            if (device.dbDevice.address.equals(result)) {
                exist = true;
                break;
            }
        }

        // A known device gets the already-added prompt and is consumed here; only a new,
        // well-formed code returns false and is left to the base capture flow.
        if (exist) {
            mPromptDialog = new PromptDialog(this, getString(R.string.IDS_DEVICE_HAS_BEEN_ADDED));
            mPromptDialog.okListener = (dialog, which) -> finish();
            mPromptDialog.setOnDismissListener(dialog -> finish());
            mPromptDialog.show();
            return true;
        } else {
            return false;
        }
    }

    private boolean isResultAccept(String result) {
        if (TextUtils.isEmpty(result)) return false;

        // Example: "RSV" followed by 13 characters (16 in total) or 14 characters (17) passes; any
        // 20-character string passes whatever its prefix; a 16-character code without the "RSV"
        // prefix fails, and so does a null or empty string.
        boolean rsvAccept = result.startsWith("RSV") && (result.length() == 16 || result.length() == 17);
        boolean acceptSmartcam = result.length() == 20;
        return rsvAccept || acceptSmartcam;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the request code and the presence of data are checked, not resultCode.
        if (REQUEST_CODE_SCAN_GALLERY == requestCode && data != null) {
            handleAlbumPicture(data);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing the pending gallery decode stops its callbacks from running against a
        // destroyed activity, and the progress dialog is hidden only in that case.
        if (mPromptDialog != null && mPromptDialog.isShowing()) mPromptDialog.dismiss();
        if (mAlbumDisposable != null && !mAlbumDisposable.isDisposed()) {
            mAlbumDisposable.dispose();
            ProgressDialog.dismissProgress();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.scanner;
    }

    /**
     * 检测设备是否支持闪光灯功能
     *
     * @return Boolean 是否支持
     */
    private boolean hasTorch() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * 设置闪光灯是否开启
     *
     * @param enable Boolean 是否开启
     */
    private void setTorch(boolean enable) {
        // Uses the camera opened by the base capture activity, so this may run only while the
        // preview camera is open.
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters params = camera.getParameters();
        CameraConfigurationUtils.setTorch(params, enable);
        camera.setParameters(params);
    }

    /**
     * 点击闪关灯按钮触发的事件
     *
     * @param view 按钮View
     */
    public void clickFlash(View view) {
        // The button's selected state records whether the torch is on; it is flipped only after
        // the camera parameters are applied.
        boolean b = view.isSelected();
        setTorch(!b);
        view.setSelected(!b);
    }

    /**
     * 点击打开相册按钮触发的事件
     *
     * @param view 按钮View
     */
    public void clickAlbum(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_SCAN_GALLERY);
    }

    /**
     * 点击手动添加产生的事件
     *
     * @param view 按钮View
     */
    public void addByManual(View view) {
        // Returns RESULT_OK with an empty intent, so the caller can tell manual add apart from a
        // gallery scan by the missing SCAN_RESULT extra.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void handleAlbumPicture(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }

        // The chain resolves the URI to a file path, decodes it on Schedulers.io(), and delivers
        // the text to the observer on the main thread.
        Observable.just(uri)
                .flatMap((Function<Uri, ObservableSource<String>>) u -> {
                    if (u == null) {
                        return Observable.error(new FileNotFoundException());
                    }
                    File file = UriUtils.uri2File(u);
                    // uri2FileNoCacheCopy is tried only when uri2File yields no file.
                    if (file == null) {
                        file = UriUtils.uri2FileNoCacheCopy(u);
                    }
                    return file != null ? Observable.just(file.getAbsolutePath()) : Observable.error(new FileNotFoundException());
                })
                .map(s -> parseQRCode(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable cancellableTask) {
                        // The disposable is stored and the progress dialog is shown before any
                        // work starts, so every later path has to dismiss it.
                        mAlbumDisposable = cancellableTask;
                        ProgressDialog.showProgress(ScannerActivity.this);
                    }

                    @Override
                    public void onNext(String result) {
                        // Applies the same format and duplicate checks as onResultCallback, but
                        // the prompts here do not finish the activity, so another image can be
                        // picked.
                        if (isResultAccept(result)) {
                            boolean exist = false;
                            for (DeviceViewModel device : DeviceRepository.INSTANCE.devices) {
                                if (device.dbDevice.address.equals(result)) {
                                    exist = true;
                                    break;
                                }
                            }

                            if (!exist) {
                                Intent intent = new Intent();
                                // An accepted new code is returned to the caller under the
                                // SCAN_RESULT extra.
                                intent.putExtra("SCAN_RESULT", result);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                // onComplete is called directly to hide the progress dialog before
                                // the stream itself completes.
                                onComplete();
                            } else {
                                mPromptDialog = new PromptDialog(ScannerActivity.this, getString(R.string.IDS_DEVICE_HAS_BEEN_ADDED));
                                mPromptDialog.show();
                                onComplete();
                            }
                        } else {
                            mPromptDialog = new PromptDialog(ScannerActivity.this, getString(R.string.IDS_DEVICE_SCAN_CARD_DEVICE_CODE_ERROR));
                            mPromptDialog.show();
                            onComplete();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reached when no file can be resolved, or when parseQRCode yields null,
                        // since RxJava 2 does not allow null items from map; the user sees the
                        // same code-error prompt.
                        ProgressDialog.dismissProgress();
                        mPromptDialog = new PromptDialog(ScannerActivity.this, getString(R.string.IDS_DEVICE_SCAN_CARD_DEVICE_CODE_ERROR));
                        mPromptDialog.show();
                    }

                    @Override
                    public void onComplete() {
                        ProgressDialog.dismissProgress();
                    }
                });
    }

    private static String parseQRCode(String filePath) {
        // TRY_HARDER trades speed for accuracy, and POSSIBLE_FORMATS limits the reader to the four
        // format families collected above.
        Map<DecodeHintType, Object> hints = new HashMap<>();
        Vector<BarcodeFormat> allFormatList = new Vector<>();
        allFormatList.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        allFormatList.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        allFormatList.addAll(DecodeFormatManager.AZTEC_FORMATS);
        allFormatList.addAll(DecodeFormatManager.PDF417_FORMATS);
        // 复杂模式
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormatList);

        return parseCode(filePath, hints);
    }

    private static String parseCode(String filePath, Map<DecodeHintType, Object> type) {
        // content stays null unless a decode succeeds: HybridBinarizer is tried first, then
        // GlobalHistogramBinarizer on the same luminance source, and if both fail, rawResult is
        // null and the exception from getText is caught below.
        String content = null;
        try {
            MultiFormatReader multiFormatReader = new MultiFormatReader();
            multiFormatReader.setHints(type);
            Bitmap bitmap = compressBitmap(filePath);
            RGBLuminanceSource source = getRGBLuminanceSource(bitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Result rawResult = null;
            try {
                rawResult = multiFormatReader.decodeWithState(binaryBitmap);
            } catch (Exception e) {
                //全局直方图二值化
                BinaryBitmap binaryBitmap2 = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                try {
                    rawResult = multiFormatReader.decodeWithState(binaryBitmap2);
                } catch (Exception e2) {

                }
            } finally {
                // Clears the reader's state after each attempt; it runs whether or not decoding
                // succeeded.
                multiFormatReader.reset();
            }

            content = rawResult.getText();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private static RGBLuminanceSource getRGBLuminanceSource(@NonNull final Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, for example 1024 x 768 gives 786,432 ints, about 3 MB, which is why
        // compressBitmap reduces large images first.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new RGBLuminanceSource(width, height, pixels);
    }

    private static Bitmap compressBitmap(String filePath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and does not
        // allocate pixels.
        BitmapFactory.decodeFile(filePath, newOpts);

        int width = newOpts.outWidth;
        int height = newOpts.outHeight;
        //超过1024时按比例采样
        int widthMin = 1024;
        int heightMin = 1024;

        int rate = 1;
        // The longer side sets the rate through integer division: 3000 x 2000 gives 3000 / 1024 =
        // 2, 2048 x 4100 gives 4100 / 1024 = 4, and 800 x 600 keeps 1.
        if (width > height && width > widthMin) {
            rate = newOpts.outWidth / widthMin;
        } else if (width <= height && height > heightMin) {
            rate = newOpts.outHeight / heightMin;
        }
        // BitmapFactory treats inSampleSize as a power-of-two reduction, so a rate of 3 may decode
        // at half size rather than a third.
        newOpts.inSampleSize = rate;//设置采样率

        newOpts.inJustDecodeBounds = false;

        // The second decode, with inJustDecodeBounds cleared, returns the actual subsampled
        // bitmap.
        return BitmapFactory.decodeFile(filePath, newOpts);
    }
}
