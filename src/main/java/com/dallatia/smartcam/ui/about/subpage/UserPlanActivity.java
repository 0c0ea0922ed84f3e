/*
 * Shows the user plan settings bound to a UserPlanViewModel. It stores the "enableBugly"
 * preference from the result of a screen it started, choosing from resultCode alone; requestCode
 * is not checked.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseActivity;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.databinding.UserPlanBinding;

public class UserPlanActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((UserPlanBinding) binding).toolbar.setLeftLayoutClickListener(this::onBackClick);
    }

    @Override
    public final void initView() {
        ((UserPlanBinding) binding).setViewModel((UserPlanViewModel) viewModel);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK switches the preference on. RESULT_CANCELED switches it off and also unchecks
        // enableSwitch so the switch matches. Any other code leaves both unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                PreferenceHelper.putBoolean(this, "enableBugly", true);
                break;
            case Activity.RESULT_CANCELED:
                PreferenceHelper.putBoolean(this, "enableBugly", false);
                ((UserPlanBinding) binding).enableSwitch.setChecked(false);
                break;
        }
    }

    @Override
    public final BaseViewModel createViewModel() {
        return new UserPlanViewModel(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_user_plan;
    }
}
