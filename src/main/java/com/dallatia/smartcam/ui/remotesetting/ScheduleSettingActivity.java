/*
 * Edits weekly time schedules for one feature (capture, recording, events, smart recording or
 * notifications), picked from the "scheduleType" extra. The view model loads the schedule types,
 * and showTabs turns them into tabs whose ScheduleTypeItem objects are kept in tabItems at the
 * same index as each tab, with selectedTab marking the highlighted one. IPC devices get a fixed
 * title for the chosen type; other devices get a channel spinner filled from the view model's
 * channel list and switching channels through selectChannel. Edits in the schedule view go back
 * through updateTypeData and are saved by the toolbar's right button.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.ScheduleTabBinding;
import com.dallatia.smartcam.databinding.ScheduleViewBindingBase;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remotesetting.adapter.ChannelItem;
import com.dallatia.smartcam.ui.remotesetting.adapter.ChannelSelectAdapter;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.ScheduleSettingViewModel;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.ScheduleTypeItem;
import com.dallatia.smartcam.util.DeviceSettingUtils;

import java.util.ArrayList;
import java.util.List;

public class ScheduleSettingActivity extends BaseSettingActivity<ScheduleViewBindingBase, ScheduleSettingViewModel> {
    /**
     * Holds one item per tab in tab order, so a tab position indexes straight into this list.
     */
    List<ScheduleTypeItem> tabItems = new ArrayList<>();
    /**
     * Index of the tab whose item is highlighted; it survives a rebuild in showTabs, which
     * highlights the item at this same index.
     */
    int selectedTab = 0;
    /**
     * Created only for non-IPC devices and stays null for IPC, so everything that uses it must run
     * only for non-IPC devices.
     */
    ChannelSelectAdapter tabAdapter;

    /**
     * Constant names travel between screens as intent strings, so renaming one breaks the screens
     * that send it.
     */
    public enum ScheduleType {
        CaptureType,
        RecordType,
        EventType,
        SmartRecordType,
        ReportedType
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.remotesetting_schedule_activity;
    }

    @Override
    protected final void requestData() {

        // The "scheduleType" extra must hold exactly one constant name; Enum.valueOf throws for
        // any other string, and for null.
        viewModel.scheduleType = ScheduleType.valueOf(getIntent().getStringExtra("scheduleType"));
        viewModel.setDevice(device);
        viewModel.init();
    }

    @Override
    protected final void initBinding() {
        binding.setViewModel(viewModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // IPC devices show no channel choice, only a title picked from the schedule type; every
        // type not matched below keeps the generic schedule title.
        if (device.deviceType == DeviceEnums.DeviceType.IPC) {
            String scheduleType = getIntent().getStringExtra("scheduleType");
            int title = R.string.IDS_REMOTE_SETTING_SCHEDULE_TITLE;
            if (ScheduleType.RecordType.name().equals(scheduleType)) {
                title = R.string.IDS_REMOTE_SETTING_REC_SCHEDULE;
            } else if (ScheduleType.ReportedType.name().equals(scheduleType)) {
                title = R.string.IDS_REMOTE_SETTING_NOTIFICATION_SCHEDULE;
            } else if (ScheduleType.EventType.name().equals(scheduleType)) {
                title = R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_SCHEDULE;
            }
            binding.channelToolBar.setUpTitleText(title);
        } else {
            tabAdapter = new ChannelSelectAdapter(R.layout.spinner_channel, R.layout.spinner_channel_list);
            binding.channelToolBar.getSpinner().setAdapter(tabAdapter);
            binding.channelToolBar.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's selection is refreshed before the view model switches channel,
                    // so the spinner marks the row just chosen.
                    tabAdapter.selectPosition(position);
                    tabAdapter.notifyDataSetChanged();
                    viewModel.selectChannel(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        binding.channelToolBar.setRightClickListener(this::onRightClick);
        binding.channelToolBar.setLeftLayoutClickListener(this::onLeftClick);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tapping the tab already highlighted does nothing; otherwise the old item is
                // unhighlighted, the new one highlighted, and the view model switches to its type
                // before selectedTab moves.
                if (position == selectedTab) {
                    return;
                }

                tabItems.get(selectedTab).enabled.set(false);
                tabItems.get(position).enabled.set(true);
                viewModel.setSelectedType(tabItems.get(position).type);
                selectedTab = position;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.schedulesView.setDataChangeListener(this::onDataChanged);
    }

    @Override
    protected final void observeViewModel() {
        super.observeViewModel();

        // channelTypes is created here when the view model has not made it, so the observe call
        // below has a LiveData to attach to.
        if (viewModel.channelTypes == null) {
            viewModel.channelTypes = new MutableLiveData<>();
        }

        viewModel.channelTypes.observe(this, channelTypes -> showTabs(channelTypes));
        
        // Only non-IPC devices observe the channel list, because updateChannelList writes to
        // tabAdapter, which IPC devices never get.
        if (device.deviceType != DeviceEnums.DeviceType.IPC) {
            viewModel.getChannelList().observe(this, timeSlots -> updateChannelList(timeSlots));
        }
    }

    /**
     * A null list leaves the current tabs untouched; otherwise all tabs are rebuilt and tabItems
     * is cleared and refilled in the same order.
     */
    private void showTabs(List channelTypes) {
        if (channelTypes != null) {
            binding.tabLayout.removeAllTabs();

            for (int i = 0; i < channelTypes.size(); i++) {
                binding.tabLayout.addTab(binding.tabLayout.newTab());
            }

            tabItems.clear();
            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                if (tab != null) {
                    String channelType = (String) channelTypes.get(i);
                    ScheduleTabBinding tabBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.schedules_tab_view, null, false);
                    // Each type gets its own time-bar colour, and the item is highlighted only
                    // when its index equals selectedTab: with selectedTab 1 and three types, only
                    // the second tab starts highlighted.
                    ScheduleTypeItem scheduleTypeItem = new ScheduleTypeItem(channelType, DeviceSettingUtils.getTimeBarColor(channelType), i == selectedTab);
                    tabItems.add(scheduleTypeItem);
                    tabBinding.setViewModel(scheduleTypeItem);
                    tab.setCustomView(tabBinding.getRoot());
                }
            }
        }
    }

    private void updateChannelList(List timeSlots) {
        // An empty or null list keeps the spinner as it was.
        if (CollectionUtils.isEmpty(timeSlots)) {
            return;
        }

        List<ChannelItem> channelItems = new ArrayList<>();
        // Only each channel's record name is used; every new list resets the spinner to its first
        // channel.
        for (ChannelViewModel channelViewModel : (List<ChannelViewModel>) timeSlots) {
            channelItems.add(new ChannelItem(channelViewModel.channelRecord.name, (byte) 0));
        }
        tabAdapter.setItems(channelItems);
        tabAdapter.selectPosition(0);
        tabAdapter.notifyDataSetChanged();
    }

    private void onRightClick(View view) {
        viewModel.saveSettings(false);
    }

    private void onLeftClick(View view) {
        onBackPressed();
    }

    /**
     * The schedule view reports each edit here and it is stored in the view model; nothing reaches
     * the device until the right toolbar button saves.
     */
    private void onDataChanged(List datas) {
        viewModel.updateTypeData(datas);
    }
}
