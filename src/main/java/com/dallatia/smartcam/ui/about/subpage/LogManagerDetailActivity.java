/*
 * Screen that loads one log file into a text reader and closes when the toolbar's back area is
 * tapped.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.TxtReaderView;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.util.FileUtil;

/**
 * Shows the text of one file of the app's log folder, named by the "fileName" extra that the log
 * manager sends.
 */
public class LogManagerDetailActivity extends BaseToolBarSupportActivity {
    @BindView(R.id.about_log_manager_detail_toolbar)
    RSToolBar mAboutLogManagerDetailToolbar;
    @BindView(R.id.txtReader)
    TxtReaderView mTxtReaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up both @BindView fields in
        // it.
        setContentView(R.layout.activity_log_manager_detail);
        ButterKnife.bind(this);
        // initToolbar runs after binding because it uses mAboutLogManagerDetailToolbar.
        initToolbar();
        // The extra is appended to the folder path as is, so it has to be a bare file name such as
        // a LogFileItem.fileName.
        mTxtReaderView.setFilePath(FileUtil.getLogDir() + getIntent().getStringExtra("fileName"));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mAboutLogManagerDetailToolbar.setLeftLayoutClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
