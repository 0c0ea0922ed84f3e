/*
 * Shows the log files found by LogManagerViewModel as a vertical list with dividers. The activity
 * only sets up the RecyclerView and the toolbar; the view model owns the file list, the adapter
 * and the tap and long-press handling. onCreate casts binding and viewModel, so super.onCreate
 * must already have built both through createViewModel and getLayoutId.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseActivity;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.databinding.LogManagerBinding;

public class LogManagerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LogManagerBinding) binding).toolBar.setLeftLayoutClickListener(this::onBackClick);
        //List
        RecyclerView recyclerView = ((LogManagerBinding) binding).recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The view model builds this adapter in its constructor after loading the files, so rows
        // appear as soon as it is attached.
        recyclerView.setAdapter(((LogManagerViewModel) viewModel).adapter);

    }

    @Override
    public final void initView() {
        ((LogManagerBinding) binding).setViewModel((LogManagerViewModel) viewModel);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public final BaseViewModel createViewModel() {
        return new LogManagerViewModel(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_log_manager;
    }
}
