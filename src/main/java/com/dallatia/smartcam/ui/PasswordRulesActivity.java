/*
 * Shows a static password-rules screen whose toolbar's left area closes the screen.
 */
package com.dallatia.smartcam.ui;

import android.os.Bundle;
import android.view.View;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;

public class PasswordRulesActivity extends BaseToolBarSupportActivity {

    private RSToolBar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_rules);
        initToolbar();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        toolbar = findViewById(R.id.toolbar);
        // The left toolbar area acts as the back button and only finishes this activity.
        toolbar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
