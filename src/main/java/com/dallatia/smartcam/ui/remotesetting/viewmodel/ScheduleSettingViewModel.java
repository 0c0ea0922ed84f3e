/*
 * Loads the arming schedules of all of a device's channels for one scheduleType, lets the user
 * view and edit one channel and one type at a time, and sends the whole set back. init keeps data
 * for editing and a deep copy in originalData as the baseline. selectChannel and setSelectedType
 * pick what reset publishes to timeSlots and titleResId. updateTypeData writes edited lists into
 * data and records, in nine type-keyed slots, whether they differ from the baseline. scheduleType
 * must be set before init, and the other calls need init to have delivered.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.util.SparseBooleanArray;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.ui.remotesetting.ScheduleSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;
import com.dallatia.smartcam.ui.remotesetting.model.ScheduleGsonBean;
import com.dallatia.smartcam.util.DeviceSettingUtils;
import com.dallatia.smartcam.serialization.ObjectCloner;

import java.util.ArrayList;
import java.util.List;

/**
 * 部署计划视图模型
 */
public final class ScheduleSettingViewModel extends SettingViewModel<ScheduleGsonBean.DataBean> {
    private static final String TAG = "ScheduleSettingViewModel";
    /**当前选择通道的布防计划*/
    public final ObservableField<List<List<Integer>>> timeSlots = new ObservableField<>();
    /**布防进度条颜色*/
    public final ObservableInt titleResId = new ObservableInt(-1);
    /**当前通道属性*/
    public MutableLiveData<List<String>> channelTypes = new MutableLiveData<>();
    /**当前通道属性选择*/
    private String selectedType;
    /**当前通道*/
    private ScheduleGsonBean.DataBean.ChannelBean selectedChannel;
    /**布防时间计划类型*/
    public ScheduleSettingActivity.ScheduleType scheduleType;


    /**
     * Keys 0 to 8 follow the type mapping in updateTypeData: Normal 0, Motion 1, Human 2, Audio 3,
     * SoundDetection 4, Pir 5, Smart 6, IO 7, FloodLight 8. Slots are kept per type, not per
     * channel, so the same type edited on two channels shares one slot.
     */
    @Override
    protected SparseBooleanArray createStates() {
        SparseBooleanArray states = new SparseBooleanArray();
        states.put(0, false);
        states.put(1, false);
        states.put(2, false);
        states.put(3, false);
        states.put(4, false);
        states.put(5, false);
        states.put(6, false);
        states.put(7, false);
        states.put(8, false);
        return states;
    }

    @Override
    public void init() {

        ScheduleGsonBean scheduleGsonBean = new ScheduleGsonBean();
        ScheduleGsonBean.DataBean requestData = new ScheduleGsonBean.DataBean();
        // scheduleType.name() is sent as the request's schedule type, so a null scheduleType
        // throws here.
        requestData.setScheduleType(scheduleType.name());
        scheduleGsonBean.setMsgType("getScheduleInfo");
        scheduleGsonBean.setPageData(requestData);
        RemoteSettingQuery.getInstance().queryRemoteDataByJson(device,scheduleGsonBean, ScheduleGsonBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .subscribe(new Observer<BaseGsonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseGsonBean objectGsonBean) {
                        data = (ScheduleGsonBean.DataBean) objectGsonBean.getPageData();
                        // The deep copy keeps the baseline apart from data, whose lists
                        // updateTypeData replaces as the user edits.
                        originalData = (ScheduleGsonBean.DataBean) ObjectCloner.deepCopy(data);
                        List<ChannelViewModel> channelViewModels = new ArrayList<>();
                        // Channels the device cannot resolve by number are left out of
                        // channelList. Its positions can therefore differ from those in
                        // data.getChannels(), which currentIndex and selectChannel use.
                        for (ScheduleGsonBean.DataBean.ChannelBean channelBean : data.getChannels()) {
                            ChannelViewModel channelViewModel = device.findChannelByNo(channelBean.getChannelNo());
                            if (channelViewModel != null) {
                                channelViewModels.add(channelViewModel);
                            }
                        }
                        channelList.setValue(channelViewModels);
                        // The channel at currentIndex and its first type become the initial
                        // selection. A channel with an empty type list would make get(0) throw.
                        selectedChannel = data.getChannels().get(currentIndex);
                        channelTypes.setValue(data.getChannels().get(currentIndex).getType());
                        selectedType = channelTypes.getValue().get(0);
                        ensureChannelState(currentIndex);
                        loading.setValue(false);
                        success.setValue(true);
                        // reset runs last because it reads selectedChannel and selectedType, both
                        // set just above.
                        reset();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG ,e.getCause() + e.getMessage());
                        loading.setValue(false);
                        success.setValue(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showLoading(Disposable disposable){
        loading.setValue(true);
    }

    /**
     * 选择通道
     * @param position 选择的通道索引
     */
    public void selectChannel(int position) {
        // Ignores a repeat of the current index and any index outside data.getChannels().
        if (position == currentIndex
                || !(position < data.getChannels().size() && position >= 0)) {
            return;
        }
        selectedChannel = data.getChannels().get(position);
        if (selectedChannel == null) return;
        currentIndex = position;
        ensureChannelState(currentIndex);
        // Switching channel falls back to the new channel's first type. setSelectedType then
        // refreshes timeSlots through reset.
        String pairs = selectedChannel.getType().get(0);
        setSelectedType(pairs);
    }


    /**
     * 设置当前布防时间要修改的item
     *
     * @param  selectedType item type
     */
    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
        reset();
    }

    /**
     * 更新当前类型的周布防计划
     * @param timeList 要更新的数据
     */
    public final void updateTypeData(List<List<Integer>> timeList) {
        // The baseline comes from originalData for the same channel and type. Sizes are taken from
        // it, so timeList needs at least as many days and as many entries per day; extra entries
        // are not compared. Baseline Monday [0, 0, 1] against new Monday [0, 1, 1] gives isChanged
        // true, while an unchanged list gives false and clears the slot.
        List<List<Integer>> oldList = getTypeList(originalData.getChannels().get(currentIndex).getTypeData(), selectedType);
        boolean isChanged = false;
        for (int i = 0; i < oldList.size(); i++) {
            List<Integer> oldDaysList = oldList.get(i);
            List<Integer> newDaysList = timeList.get(i);
            for (int j = 0; j < oldDaysList.size(); j++) {
                if (!oldDaysList.get(j).equals(newDaysList.get(j))) {
                    isChanged = true;
                    break;
                }
            }
        }
        // The new list is stored into the selected channel's data even when it is unchanged. A
        // type name outside the switch stores nothing and leaves key at -1.
        int key = -1;
        switch (selectedType) {
            case "Motion":
                selectedChannel.getTypeData().setMotion(timeList);
                key = 1;
                break;
            case "Human":
                selectedChannel.getTypeData().setHuman(timeList);
                key = 2;
                break;
            case "Audio":
                selectedChannel.getTypeData().setAudio(timeList);
                key = 3;
                break;
            case "SoundDetection":
                selectedChannel.getTypeData().setSoundDetection(timeList);
                key = 4;
                break;
            case "Pir":
                selectedChannel.getTypeData().setPir(timeList);
                key = 5;
                break;
            case "Smart":
                selectedChannel.getTypeData().setSmart(timeList);
                key = 6;
                break;
            case "IO":
                selectedChannel.getTypeData().setIO(timeList);
                key = 7;
                break;
            case "Normal":
                selectedChannel.getTypeData().setNormal(timeList);
                key = 0;
                break;
            case "FloodLight":
                selectedChannel.getTypeData().setFloodLight(timeList);
                key = 8;
                break;
            default:
                break;
        }

        Logger.d(TAG, "key=" + key + "is changed"+ isChanged);
        setChannelEnabled(key, isChanged);
    }

    @Override
    protected void reset() {
        // Needs selectedChannel, so it only works after init's onNext. titleResId takes the bar
        // color that DeviceSettingUtils gives for the type.
        List<List<Integer>> pairs = getTypeList(selectedChannel.getTypeData(), selectedType);
        titleResId.set(DeviceSettingUtils.getTimeBarColor(selectedType));
        timeSlots.set(pairs);
    }

    /**
     * Maps a type name to the matching getter of the bean; an unknown name returns a new empty
     * list.
     */
    private static List<List<Integer>> getTypeList(ScheduleGsonBean.DataBean.ChannelBean.TypeDataBean typeDataBean, String selectedType) {
        List<List<Integer>> pairs = new ArrayList<>();
        switch (selectedType) {
            case "Motion":
                pairs = typeDataBean.getMotion();
                break;
            case "Human":
                pairs = typeDataBean.getHuman();
                break;
            case "Audio":
                pairs = typeDataBean.getAudio();
                break;
            case "SoundDetection":
                pairs = typeDataBean.getSoundDetection();
                break;
            case "Pir":
                pairs = typeDataBean.getPir();
                break;
            case "Smart":
                pairs = typeDataBean.getSmart();
                break;
            case "IO":
                pairs = typeDataBean.getIO();
                break;
            case "Normal":
                pairs = typeDataBean.getNormal();
                break;
            case "FloodLight":
                pairs = typeDataBean.getFloodLight();
                break;
            default:
                break;
        }
        return pairs;
    }

    @Override
    public void saveSettings(boolean saveAndExit) {
        // Sends data for every channel, not just the selected one, with msgType setScheduleInfo.
        loading.setValue(true);
        ScheduleGsonBean scheduleGsonBean = new ScheduleGsonBean();
        data.setScheduleType(scheduleType.name());
        scheduleGsonBean.setPageData(data);
        scheduleGsonBean.setMsgType("setScheduleInfo");
        RemoteSettingQuery.getInstance().setRemoteDataByJson(device,2000,scheduleGsonBean, ScheduleGsonBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceEnums.ResultCode>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DeviceEnums.ResultCode resultCode) {
                        // Any emitted result code counts as saved. When staying on the screen, the
                        // sent data becomes the new baseline and the slots are cleared, so later
                        // edits are compared with what was saved. With saveAndExit only saving is
                        // raised.
                        loading.setValue(false);
                        if (saveAndExit) {
                            saving.setValue(true);
                        } else {
                            status.setValue(0);
                            originalData = (ScheduleGsonBean.DataBean) ObjectCloner.deepCopy(data);
                            resetStates();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure data keeps the edits and the slots stay set, so another save
                        // resends them; status is set to -1.
                        loading.setValue(false);
                        status.setValue(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
