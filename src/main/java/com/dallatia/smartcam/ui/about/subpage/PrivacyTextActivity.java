/*
 * Shows the activity_privacy_text layout with a toolbar. It sets RESULT_OK for its caller whether
 * it is closed through the toolbar's left control or the back key.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;

public class PrivacyTextActivity extends BaseToolBarSupportActivity {

    private RSToolBar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initToolbar, because initToolbar finds the toolbar
        // with findViewById.
        setContentView(R.layout.activity_privacy_text);
        initToolbar();
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        toolbar = (RSToolBar) findViewById(R.id.toolbar);
        toolbar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
