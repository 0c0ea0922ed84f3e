/*
 * Keeps a list of alarm sounds and tracks which one is selected, in both directions. bind attaches
 * to channel 0 of a device and listens to its alarmAppeal field; each change re-reads the names
 * the device reports and marks the matching sound. A user click does the reverse: it moves the
 * selection and sends a setAlarmAudio JSON command to the camera. Call bind before any click or
 * refresh, because both go through the stored channel.
 */
package com.dallatia.smartcam.ui.live.alarm;

import android.view.View;

import androidx.databinding.Observable;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.AsyncSetJsonCallback;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.bean.AlarmSoundAppealBean;
import com.dallatia.smartcam.model.bean.AlarmSoundSetBean;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import java.util.ArrayList;
import java.util.List;

public final class LiveAlarmSoundViewModel implements AsyncSetJsonCallback {
    public List<LiveAlarmSoundBean> items = new ArrayList<>();
    AlarmSoundAdapter adapter = new AlarmSoundAdapter(this.items);
    /**
     * Positions past the end of the list are ignored. A tap on the row that is already selected
     * does nothing; any other tap selects that row, clears the rest, redraws the adapter and sends
     * the sound. Example: with item 1 selected, tapping item 1 sends nothing, while tapping item 2
     * moves the selection and sends item 2.
     */
    BaseQuickAdapter.OnItemChildClickListener itemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            if (LiveAlarmSoundViewModel.this.items.size() <= position) {
                return;
            }
            // Runs unless the row is both flagged and equal to the remembered index, so a row
            // whose flag was cleared by a device refresh sends again when tapped.
            if (!LiveAlarmSoundViewModel.this.items.get(position).selected.get() || position != LiveAlarmSoundViewModel.this.selectedIndex) {
                for (int index = 0; index < LiveAlarmSoundViewModel.this.items.size(); index++) {
                    if (index == position) {
                        LiveAlarmSoundViewModel.this.items.get(index).selected.set(true);
                        LiveAlarmSoundViewModel.this.selectedIndex = index;
                    } else {
                        LiveAlarmSoundViewModel.this.items.get(index).selected.set(false);
                    }
                }
                LiveAlarmSoundViewModel.this.adapter.setNewData(LiveAlarmSoundViewModel.this.items);
                LiveAlarmSoundViewModel.this.selectedItem = LiveAlarmSoundViewModel.this.items.get(position);
                // Passing the item's own name means sendAlarmSound ends up sending that item's
                // alarmName in either branch.
                LiveAlarmSoundViewModel.this.sendAlarmSound(LiveAlarmSoundViewModel.this.selectedItem.alarmName, LiveAlarmSoundViewModel.this.selectedItem);
            }
        }
    };
    public LiveAlarmSoundBean selectedItem;
    private int selectedIndex;
    private ChannelViewModel device;
    /**
     * Fires on every alarmAppeal change and reselects from the new device data.
     */
    private Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(Observable observable, int i) {
            LiveAlarmSoundViewModel.this.refreshSelection();
        }
    };

    public LiveAlarmSoundViewModel() {
        this.adapter.setOnItemChildClickListener(this.itemClickListener);
    }

    /**
     * Removes the listener from the previous channel before switching, so only one channel is
     * listened to at a time. A null device only unregisters and keeps the old channel reference.
     * If channel 0 is missing, the field becomes null and nothing is refreshed or registered.
     */
    public final void bind(DeviceViewModel deviceViewModel) {
        if (deviceViewModel == null) {
            unregisterCallback();
            return;
        }
        unregisterCallback();
        this.device = deviceViewModel.findChannelByNo(0);
        if (this.device != null) {
            // Syncs the selection at once, because the callback fires only on later changes.
            refreshSelection();
        }
        registerCallback();
    }

    private void registerCallback() {
        if (this.device != null) {
            this.device.alarmAppeal.addOnPropertyChangedCallback(this.propertyCallback);
        }
    }

    private void unregisterCallback() {
        if (this.device != null) {
            this.device.alarmAppeal.removeOnPropertyChangedCallback(this.propertyCallback);
        }
    }

    /**
     * If the appeal data is absent, the selection is left as it is. Each reported channel entry
     * runs a full reselect, so with several entries the last name wins. A name that matches no
     * item clears every flag, but selectedItem and selectedIndex keep their old values.
     */
    public final void refreshSelection() {
        AlarmSoundAppealBean.DataBean dataBean = this.device.alarmAppeal.get();
        if (dataBean == null) {
            Logger.info("LiveAlarmSoundViewModel", "onPropertyChanged: Device setAlarmAudio appeal info null");
            return;
        }
        List<AlarmSoundAppealBean.DataBean.ChannelInfoBean> channelInfo = dataBean.getChannelInfo();
        for (int i = 0; i < channelInfo.size(); i++) {
            String alarmName = channelInfo.get(i).getAlarmName();
            Logger.info("LiveAlarmSoundViewModel", "onPropertyChanged:  appeal alarmName is " + alarmName);
            selectByAlarmName(alarmName);
        }
    }

    /**
     * Calls equals on each item's name, so item names must be non-null. If a name is duplicated,
     * every match stays flagged, and selectedItem and selectedIndex point at the last match.
     */
    private void selectByAlarmName(String str) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).alarmName.equals(str)) {
                this.items.get(i).selected.set(true);
                this.selectedItem = this.items.get(i);
                this.selectedIndex = i;
            } else {
                this.items.get(i).selected.set(false);
            }
        }
        this.adapter.setNewData(this.items);
    }

    /**
     * Builds a setAlarmAudio message with one channel entry taken from the bean and hands its JSON
     * to ParamHelper.invokeInt on the bound device, with this object as the async callback. The
     * return code is only logged, and a null bean sends nothing. Example: str "Cancel" sends the
     * name Cancel with the bean's channel, subtype, play time and volume; any other str is
     * replaced by the bean's alarmName.
     */
    public final void sendAlarmSound(String str, LiveAlarmSoundBean liveAlarmSoundBean) {
        if (liveAlarmSoundBean != null) {
            int i = liveAlarmSoundBean.channel;
            if (str.equals("Cancel")) {
                str = "Cancel";
            } else {
                str = liveAlarmSoundBean.alarmName;
            }
            AlarmSoundSetBean alarmSoundSetBean = new AlarmSoundSetBean();
            alarmSoundSetBean.setMsgType("setAlarmAudio");
            AlarmSoundSetBean.DataBean.ChannelInfoBean channelInfoBean = new AlarmSoundSetBean.DataBean.ChannelInfoBean(i, str, liveAlarmSoundBean.subType, liveAlarmSoundBean.playTime, liveAlarmSoundBean.volume);
            List<AlarmSoundSetBean.DataBean.ChannelInfoBean> channelInfo = new ArrayList<>();
            channelInfo.add(channelInfoBean);
            AlarmSoundSetBean.DataBean dataBean = new AlarmSoundSetBean.DataBean();
            dataBean.setChannelInfo(channelInfo);
            alarmSoundSetBean.setData(dataBean);
            String json = GsonUtils.toJson(alarmSoundSetBean);
            StringBuilder sb = new StringBuilder("Set Json Data To IPC====>>>> : ");
            sb.append(json);
            Logger.info("LiveAlarmSoundViewModel", sb.toString());
            StringBuilder sb2 = new StringBuilder("setAlarmSoundDataByJson:  ret ==");
            sb2.append(ParamHelper.invokeInt(this.device.device, json, this));
            Logger.info("LiveAlarmSoundViewModel", sb2.toString());
        }
    }

    /**
     * Called with the result string of the JSON set started in sendAlarmSound; it is only logged.
     */
    @Override
    public final void async_set_json_callback(String str) {
        StringBuilder sb = new StringBuilder("Set Json IPC Callback: ");
        sb.append(str);
        Logger.info("LiveAlarmSoundViewModel", sb.toString());
    }
}
