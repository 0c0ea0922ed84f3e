/*
 * Lists the Wi-Fi networks a device can see and connects it to one the user taps. The view model's
 * wifiList feeds the adapter, and a tap reads the same list to decide what to do: a network
 * already in use only shows a notice, an open network is joined at once with an empty password,
 * and any other network first asks for a password in a dialog. Messages that the base screen would
 * show as dialogs appear here as short toasts.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.WifiListBindingBase;
import com.dallatia.smartcam.ui.remotesetting.adapter.WifiManagerRvAdapter;
import com.dallatia.smartcam.ui.remotesetting.model.WifiListResultGsonBean;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.WifiManagerViewModel;
import com.dallatia.smartcam.util.DeviceSettingUtils;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.InputDialog;

import java.util.List;

public class WifiManagerActivity extends BaseSettingActivity<WifiListBindingBase, WifiManagerViewModel> {
    private WifiManagerRvAdapter wifiAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.remotesetting_wifi_activity;
    }

    @Override
    protected final void initBinding() {
        binding.setViewModel(viewModel);
    }

    @Override
    protected final void observeViewModel() {
        super.observeViewModel();

        // Each new list from the view model replaces all of the adapter's rows.
        viewModel.wifiList.observe(this, this::updateWifiList);
    }

    private void updateWifiList(List list) {
        wifiAdapter.setNewData(list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        // The adapter and click listener are set up in onCreate, so any list observed before that
        // would find no adapter.
        wifiAdapter = new WifiManagerRvAdapter();
        wifiAdapter.setOnItemClickListener(this::onWifiItemClick);
        binding.wifiList.setAdapter(wifiAdapter);
        binding.wifiList.setLayoutManager(new LinearLayoutManager(this));
        binding.wifiList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * The tapped position indexes the view model's current wifiList, the same list last given to
     * the adapter.
     */
    private void onWifiItemClick(BaseQuickAdapter adapter, View v, int position) {
        List wifiList = viewModel.wifiList.getValue();
        // getUsed() of 1 marks the network the device already uses; the user only sees a notice
        // and no connection is made.
        if (((WifiListResultGsonBean.DataBean.WifiBean) wifiList.get(position)).getUsed() == 1) {
            //already selected
            new Dialogs.AlertDialogBuilder(WifiManagerActivity.this)
                    .setMessageRes(R.string.IDS_REMOTE_SETTING_WIFI_SELECTED)
                    .setAutoDismiss(false)
                    .setButtonSelected(-1)
                    .setPositiveRes(R.string.IDS_DIALOG_BTN_OK)
                    .show();
            return;
        }

        // Whether the network is open is judged from its security value by
        // DeviceSettingUtils.isOpenNetwork.
        boolean isOpenNetwork = DeviceSettingUtils.isOpenNetwork(((WifiListResultGsonBean.DataBean.WifiBean) wifiList.get(position)).getSecurity());
        if (isOpenNetwork) { //open network
            // An open network is joined with empty strings for both password and the last
            // argument, without a dialog.
            viewModel.connectWifi(((WifiListResultGsonBean.DataBean.WifiBean) wifiList.get(position)).getSsid(), "", "");
            return;
        }

        //need input password
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(WifiManagerActivity.this)
                .setTitle((CharSequence) ((WifiListResultGsonBean.DataBean.WifiBean) wifiList.get(position)).getSsid())
                .setNegativeText()
                .setPositiveText(R.string.IDS_DIALOG_BTN_OK)
                .setPasswordHint(R.string.IDS_REMOTE_SETTING_SETUP_PASSWORD)
                .setShowUsername(false)
                .setPasswordToggleVisible(true);
        // Both confirm forms connect with the typed password, whether or not a username came
        // along; cancelling does nothing.
        builder.listener = new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, String username, String password) {
                viewModel.connectWifi(((WifiListResultGsonBean.DataBean.WifiBean) wifiList.get(position)).getSsid(), password, "");
            }

            @Override
            public void onConfirm(Dialog dialog, String password) {
                viewModel.connectWifi(((WifiListResultGsonBean.DataBean.WifiBean) wifiList.get(position)).getSsid(), password, "");
            }

            @Override
            public void onCancel(Dialog dialog) {
            }
        };
        // The shown dialog is kept in the inherited dialog field.
        dialog = builder.show();
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(binding.toolBar);
        // Only the left button is wired, and it closes the screen; this screen has no save action.
        binding.toolBar.setLeftLayoutClickListener(this::onLeftClick);
    }

    private void onLeftClick(View view) {
        finish();
    }

    @Override
    protected final void showDialog(String msg) {
        ToastUtils.showShort(msg);
    }
}
