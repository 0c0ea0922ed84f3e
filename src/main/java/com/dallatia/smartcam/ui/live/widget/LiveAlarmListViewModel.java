/*
 * Mirrors the device's alarm audio data, read from channel 0 of a DeviceViewModel, into a list of
 * AlarmItemViewModel rows, and exposes playing and can-add flags for binding. setDataSource
 * applies the current value and subscribes to later changes. Each change runs updateFromData,
 * which builds the rows once and afterwards diffs the new list against the stored one by position,
 * reporting changes, inserts and removals to the attached AlarmListListener. Row events are either
 * relayed upward as change or delete requests on this model's own single-shot event stream, or
 * turned into a device command through sendAudioCommand, which wraps the call in loading events.
 */
package com.dallatia.smartcam.ui.live.widget;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.base.lifecyclecomponent.SingleLiveEvent;
import com.dallatia.smartcam.functions.AlarmAudio;
import com.dallatia.smartcam.model.bean.AlarmAudioInfoBean;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import java.util.ArrayList;
import java.util.List;

public final class LiveAlarmListViewModel {
    public final ObservableBoolean canAddAudio = new ObservableBoolean(true);
    public final ObservableBoolean isPlaying = new ObservableBoolean(false);
    /**
     * Set by LiveAlarmListView before data arrives; every report to it is null-checked, so the
     * model also runs without a listener.
     */
    LiveAlarmListView.AlarmListListener listListener;
    private DeviceViewModel dataSource;
    ChannelViewModel dataModel;
    /**
     * Null until the first data arrives, which is how updateFromData tells the initial build from
     * a later diff; after that it is kept in step with itemModels index by index.
     */
    private List<AlarmAudioInfoBean.AudioListInfo> audioList = null;

    List<AlarmItemViewModel> itemModels = new ArrayList<>();

    public final void setDataSource(DeviceViewModel deviceViewModel) {
        // Must run before dataSource and dataModel are replaced, because it removes the callback
        // from the old dataModel.
        unregisterDataCallback();
        this.dataSource = deviceViewModel;
        if (dataSource == null) {
            unregisterDataCallback();
            return;
        }

        // Only channel 0 is read; its current value is applied at once, and the callback
        // registered next picks up later changes.
        dataModel = dataSource.findChannelByNo(0);
        updateFromData(dataModel.alarmAudio.get());
        registerDataCallback();
    }

    private SingleLiveEvent<LifecycleEvent> eventLiveData;

    public final MutableLiveData<LifecycleEvent> getEvents() {
        if (this.eventLiveData == null) {
            this.eventLiveData = new SingleLiveEvent<>();
        }
        return this.eventLiveData;
    }

    private Observable.OnPropertyChangedCallback dataChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(Observable sender, int propertyId) {
            // Reads the field again instead of using sender, so it applies whatever value is
            // current when the callback runs.
            updateFromData(dataModel.alarmAudio.get());
        }
    };

    private void registerDataCallback() {
        if (dataModel != null) {
            dataModel.alarmAudio.addOnPropertyChangedCallback(dataChangedCallback);
        }
    }

    private void unregisterDataCallback() {
        if (dataModel != null) {
            dataModel.alarmAudio.removeOnPropertyChangedCallback(dataChangedCallback);
        }
    }

    final void updateFromData(AlarmAudioInfoBean.DataBean data) {
        if (data == null) {
            Logger.d("LiveAlarmListViewModel", "get data null");
            return;
        }
        // A play flag of 1 means playing; any other value means not playing.
        isPlaying.set(data.getIsPlayAudio() == 1);

        // Values other than 0 and 1 leave canAddAudio as it was.
        switch (data.getIsListFull()) {
            case 0:
                canAddAudio.set(true);
                break;
            case 1:
                canAddAudio.set(false);
                break;
        }

        List<AlarmAudioInfoBean.AudioListInfo> infoList = data.getListInfo();

        // First data: build all items at once
        if (audioList == null) {
            // The incoming list itself becomes audioList, so later diffs read and edit this list.
            audioList = infoList;
            for (AlarmAudioInfoBean.AudioListInfo audioInfo : infoList) {
                AlarmItemViewModel viewModel = createItemModel(audioInfo);
                itemModels.add(viewModel);
            }
            if (listListener != null) {
                listListener.onDataSetChanged();
            }

            return;
        }

        // Later data: update changed items, then remove or append the difference
        int dataSize = infoList.size();
        int itemSize = audioList.size();
        // Same length: only entries that differ by equals are rebound and reported as changed; for
        // example, old [A,B,C] and new [A,X,C] rebinds index 1 only.
        if (itemSize == dataSize) {
            for (int index = 0; index < itemSize; index++) {
                AlarmAudioInfoBean.AudioListInfo newInfo = infoList.get(index);
                if (!audioList.get(index).equals(newInfo)) {
                    bindItem(itemModels.get(index), audioList.get(index), newInfo);
                    if (listListener != null) {
                        listListener.onItemChanged(index);
                    }
                }
            }
        } else if (itemSize > dataSize) {
            // Shorter data: itemSize is fixed before the loop, so the loop visits every old index.
            // The first dataSize entries are compared as above, and each later pass removes the
            // entry at dataSize so the tail slides down. With 5 old and 3 new entries, passes 3
            // and 4 both remove index 3, leaving 3 rows and reporting onItemRemoved(3) twice.
            for (int index = 0; index < itemSize; index++) {
                if (index < dataSize) {
                    AlarmAudioInfoBean.AudioListInfo newInfo = infoList.get(index);
                    if (!audioList.get(index).equals(newInfo)) {
                        bindItem(itemModels.get(index), audioList.get(index), newInfo);
                        if (listListener != null) {
                            listListener.onItemChanged(index);
                        }
                    }
                } else {
                    // Stops removing once the stored list is down to dataSize entries.
                    if (dataSize < audioList.size()) {
                        audioList.remove(dataSize);
                        AlarmItemViewModel viewModel = itemModels.remove(dataSize);
                        viewModel.getEvents().removeObserver(eventObserver);
                        if (listListener != null) {
                            listListener.onItemRemoved(dataSize);
                        }
                    }
                }
            }
        } else {
            // Longer data: existing indices are compared as above, and each extra entry gets a new
            // row appended to both lists and reported as an insert at its index.
            for (int index = 0; index < dataSize; index++) {
                AlarmAudioInfoBean.AudioListInfo newInfo = infoList.get(index);
                if (index < itemSize) {
                    if (!audioList.get(index).equals(newInfo)) {
                        bindItem(itemModels.get(index), audioList.get(index), newInfo);
                        if (listListener != null) {
                            listListener.onItemChanged(index);
                        }
                    }
                } else {
                    AlarmItemViewModel viewModel = createItemModel(newInfo);
                    audioList.add(newInfo);
                    itemModels.add(viewModel);
                    if (listListener != null) {
                        listListener.onItemInserted(index);
                    }
                }
            }
        }
    }

    /**
     * Reuses the existing row, which takes the new values; the new name, attribute, buse and id
     * are also copied onto oldInfo so the next diff compares against them. Attribute 0 hides the
     * row's actions, which also makes its long press post nothing; buse 1 marks the row selected.
     */
    private static void bindItem(AlarmItemViewModel itemModel, AlarmAudioInfoBean.AudioListInfo oldInfo, AlarmAudioInfoBean.AudioListInfo newInfo) {
        itemModel.setLabel(newInfo.getName());
        itemModel.audioInfo = newInfo;
        if (newInfo.getAttribute() == 0) {
            itemModel.setActionVisible(false);
        } else {
            itemModel.setActionVisible(true);
        }
        itemModel.setSelected(newInfo.getBuse() == 1);

        oldInfo.setName(newInfo.getName());
        oldInfo.setAttribute(newInfo.getAttribute());
        oldInfo.setBuse(newInfo.getBuse());
        oldInfo.setId(newInfo.getId());
    }

    private AlarmItemViewModel createItemModel(AlarmAudioInfoBean.AudioListInfo audioInfo) {
        AlarmItemViewModel viewModel = new AlarmItemViewModel();
        // Each row's events are observed forever, so updateFromData removes the observer by hand
        // when it drops a row.
        viewModel.getEvents().observeForever(eventObserver);
        viewModel.setLabel(audioInfo.getName());
        viewModel.audioInfo = audioInfo;
        if (audioInfo.getAttribute() == 0) {
            viewModel.setActionVisible(false);
        } else {
            viewModel.setActionVisible(true);
        }
        viewModel.setSelected(audioInfo.getBuse() == 1);
        return viewModel;
    }

    private Observer<LifecycleEvent> eventObserver = new Observer<LifecycleEvent>() {
        @Override
        public final void onChanged(LifecycleEvent lifecycleEvent) {
            String name = lifecycleEvent.name;
            AlarmItemViewModel alarmItemViewModel;
            AlarmAudioInfoBean.AudioListInfo alarmAudioInfo;
            // Dispatches on the name's hash first and then confirms with equals, so only the three
            // exact names act and any other name does nothing.
            switch (name.hashCode()) {
                case -1889973584:
                    if (name.equals("editEvent")) {
                        alarmItemViewModel = (AlarmItemViewModel) lifecycleEvent.payload;
                        alarmAudioInfo = alarmItemViewModel.audioInfo;
                        // Edit and delete are not carried out here; they are relayed to the screen
                        // with the row's AudioListInfo as payload.
                        getEvents().setValue(new LifecycleEvent("changeAudioEvent", alarmAudioInfo));
                    }
                    break;
                case -1145778257:
                    if (name.equals("deleteEvent")) {
                        alarmItemViewModel = (AlarmItemViewModel) lifecycleEvent.payload;
                        alarmAudioInfo = alarmItemViewModel.audioInfo;
                        getEvents().setValue(new LifecycleEvent("deleteAudioEvent", alarmAudioInfo));
                    }
                    break;
                case 1391604568:
                    if (name.equals("setEvent")) {
                        alarmItemViewModel = (AlarmItemViewModel) lifecycleEvent.payload;
                        alarmAudioInfo = alarmItemViewModel.audioInfo;
                        // Selecting a row sends its id to the device at once, with buse value 2.
                        sendAudioCommand(alarmAudioInfo.getId(), 2);
                    }
                default:
                    break;
            }
        }
    };

    public final void sendAudioCommand(int id, int buse) {

        // Without a device nothing is sent and no loading event is posted.
        if (dataSource == null) {
            return;
        }

        getEvents().setValue(new LifecycleEvent("showLoadingEvent"));

        // The call runs on an io thread and its result is observed on the main thread, where
        // LiveData.setValue may be called.
        AlarmAudio.setLullabyAudio(dataSource, id, buse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        getEvents().setValue(new LifecycleEvent("dismissLoadingEvent"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        // Failure is only logged; the loading indicator is dismissed on both
                        // success and failure.
                        Logger.d("LiveAlarmListViewModel", "set lullaby audio failed: " + throwable);
                        getEvents().setValue(new LifecycleEvent("dismissLoadingEvent"));
                    }
                });

    }

}
