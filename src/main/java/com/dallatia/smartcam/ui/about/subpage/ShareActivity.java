/*
 * Shows the activity_share layout bound to a ShareViewModel; the toolbar's left control finishes
 * the activity.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.os.Bundle;
import android.view.View;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseActivity;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.databinding.ShareBinding;

public class ShareActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ShareBinding) binding).toolbar.setLeftLayoutClickListener(this::onBackClick);
    }

    @Override
    public final void initView() {
        ((ShareBinding) binding).setViewModel((ShareViewModel) viewModel);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public final BaseViewModel createViewModel() {
        // The view model gets the application context, not the activity, so it keeps no reference
        // to this screen.
        return new ShareViewModel(getApplicationContext());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_share;
    }
}
