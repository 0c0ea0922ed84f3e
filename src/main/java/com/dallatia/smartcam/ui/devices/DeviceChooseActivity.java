/*
 * Shows a two-entry list of device types, and a tap records the entry's item type and asks
 * CameraPermissionHelper for camera permission, whose result comes back through
 * onRequestPermissionsResult. openScanner starts ScannerActivity with request code 1 and passes
 * the manual-add flag in a Bundle. When that request returns, onActivityResult adds the recorded
 * type to the returned intent, forwards the scanner's result code to this activity's caller and
 * finishes. Views are bound with ButterKnife in onCreate and unbound in onDestroy.
 */
package com.dallatia.smartcam.ui.devices;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.scanner.ScannerActivity;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.DeviceTypeAdapter;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceChooseActivity extends BaseToolBarSupportActivity {

    private Unbinder unbinder;

    @BindView(R.id.toolbar)
    RSToolBar mToolBar;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    boolean supportManualAdd = false;   // if support manual type
    int deviceType = 2;                 // item type of the chosen entry, returned as result_device_type

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_choose);
        unbinder = ButterKnife.bind(this);
        initToolbar();

        List<MultiItemEntity> data = new ArrayList<>();
        // Each anonymous entity carries only an item type, and list order puts type 2 first, so
        // position 0 maps to type 2 and position 1 to type 1.
        MultiItemEntity type1 = new MultiItemEntity() { @Override public int getItemType() { return 2; } };
        MultiItemEntity type2 = new MultiItemEntity() { @Override public int getItemType() { return 1; } };

        data.add(type1);
        data.add(type2);
        DeviceTypeAdapter adapter = new DeviceTypeAdapter(data);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Reads from the same list given to the adapter, so the clicked position always
            // matches the entity shown there.
            MultiItemEntity item = data.get(position);
            deviceType = item.getItemType();
            // Types 2 and 1 both clear the manual-add flag before requesting permission; any other
            // type would only update deviceType.
            if (item.getItemType() == 2) {
                supportManualAdd = false;
                // The permission outcome arrives asynchronously in onRequestPermissionsResult, not
                // as a return value here.
                CameraPermissionHelper.requestCameraPermission(this);
            } else if (item.getItemType() == 1) {
                supportManualAdd = false;
                CameraPermissionHelper.requestCameraPermission(this);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(mToolBar);
        // The toolbar's left area acts as the back button.
        mToolBar.setLeftLayoutClickListener(v -> onBackPressed());
    }

    /**
     * Request code 1 must match the check in onActivityResult, or the scanner's result is ignored
     * and this activity stays open.
     */
    final void openScanner() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("support_manual_add", supportManualAdd);
        ActivityUtils.startActivityForResult(bundle, this, ScannerActivity.class, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and grant results so the helper can act on its own request.
        CameraPermissionHelper.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A null intent (for example when the scanner returns without data) is forwarded as
            // is, without result_device_type.
            if (data != null) data.putExtra("result_device_type", deviceType);
            // Passes the scanner's result code through unchanged, so the caller sees the same OK
            // or cancelled status.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate did not reach the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
