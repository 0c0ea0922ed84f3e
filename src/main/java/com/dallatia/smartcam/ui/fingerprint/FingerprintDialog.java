package com.dallatia.smartcam.ui.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dallatia.smartcam.R;

/**
 * The fingerprint prompt: a title that follows the scan and a cancel button.
 */
final class FingerprintDialog extends Dialog {

    final TextView title;
    final View cancelButton;

    FingerprintDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fingerprint);
        title = findViewById(R.id.tv_fingerprint_title);
        cancelButton = findViewById(R.id.btn_fingerprint_cancel);
    }
}
