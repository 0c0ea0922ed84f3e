/*
 * Hosts the choice list for one setting, selected by the "localConfigType" extra. It reads the
 * stored index, builds one SelectItem per entry of the matching string array with that index
 * checked, and hands the list to a LocalConfigFragment. As the fragment's ConfigCallback, it
 * either pushes a fragment for a row's children or stores the picked index and finishes.
 * LocalFragment then re-reads the preference in onActivityResult.
 */
package com.dallatia.smartcam.ui.local.config;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.model.data.SelectItem;
import com.dallatia.smartcam.environment.EnvironmentHolder;

import java.util.ArrayList;
import java.util.List;

public class LocalConfigActivity extends BaseToolBarSupportActivity implements ConfigCallback {
    @BindView(R.id.local_item_toolbar)
    RSToolBar mToolBar;

    List<SelectItem> items;

    private int maxStreamTypeIndex;
    private int aspectRatioIndex;
    private String configType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_activity_local_config);
        ButterKnife.bind(this);

        initToolBar();

        // The extra must be present, because switching on a null String throws a
        // NullPointerException.
        configType = getIntent().getStringExtra("localConfigType");

        LocalConfigFragment localConfigFragment = LocalConfigFragment.newInstance(configType);
        // The listener and items are assigned as fields rather than arguments, and must be set
        // before the commit below, because the fragment builds its adapter from items in
        // onActivityCreated.
        localConfigFragment.listener = this;

        items = new ArrayList<>();
        // An unrecognized type leaves items empty, so the fragment shows no rows.
        switch (configType) {
            case "config_stream_type":
                maxStreamTypeIndex = PreferenceHelper.getInt(this, "configMaxSizeStreamType", EnvironmentHolder.current.getDefaultStreamType());
                String[] maxStreamTypeValues = getResources().getStringArray(R.array.live_video_quality_values);
                loadItems(maxStreamTypeIndex, maxStreamTypeValues);
                break;
            case "config_video_size":
                aspectRatioIndex = PreferenceHelper.getInt(this, "configVideoAspectRatio", 1);
                String[] aspectRatioValues = getResources().getStringArray(R.array.live_video_size_values);
                loadItems(aspectRatioIndex, aspectRatioValues);
                break;
        }

        localConfigFragment.items = items;

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, localConfigFragment)
                .commit();
    }

    private void loadItems(int checkedIndex, String[] values) {
        for (int i = 0; i < values.length; i++) {
            // Each row's index is its array position, which is also the value stored in
            // preferences; a stored 1 checks the second row.
            SelectItem item = new SelectItem(i, values[i], checkedIndex == i);
            items.add(item);
        }
    }

    @Override
    public final void initToolBar() {
        super.initToolBar();
        setSupportActionBar(mToolBar);
        mToolBar.setLeftLayoutClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public final void onItemSelected(SelectItem item) {
        LocalConfigFragment localConfigFragment = LocalConfigFragment.newInstance(configType);
        localConfigFragment.listener = this;
        // The child list goes on the back stack, so Back returns to the parent list instead of
        // closing the activity.
        localConfigFragment.items = item.children;

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, localConfigFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public final void onIndexSelected(int index) {
        // Any type other than stream type writes the aspect-ratio key.
        if ("config_stream_type".equals(configType)) {
            PreferenceHelper.putInt(this, "configMaxSizeStreamType", index);
        } else {
            PreferenceHelper.putInt(this, "configVideoAspectRatio", index);
        }
        if (isChild()) {
            onBackPressed();
        }
        // Finishing without setResult still triggers LocalFragment's refresh, because that refresh
        // ignores resultCode.
        finish();
    }
}
