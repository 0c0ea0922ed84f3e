/*
 * Builds the flat row list for the device tree from every group in GroupRepository, then emits it
 * once and completes, each time an Observable created from it is subscribed. Devices in the group
 * whose entity time equals the IPC group id become single EventIPCDeviceItemViewModel rows, placed
 * ahead of all other rows in repository order. Every other device becomes an expandable
 * EventDeviceItemViewModel whose children are its channels, sorted by channel record type. Null
 * groups, empty groups, null devices and null channels produce no rows.
 */
package com.dallatia.smartcam.ui.event;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.smartcam.model.GroupRepository;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceGroup;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.event.entity.EventChannelItemViewModel;
import com.dallatia.smartcam.ui.event.entity.EventDeviceItemViewModel;
import com.dallatia.smartcam.ui.event.entity.EventIPCDeviceItemViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class DeviceTreeSubscriber implements ObservableOnSubscribe<List<MultiItemEntity>> {
    final EventViewModel model;

    DeviceTreeSubscriber(EventViewModel model) {
        this.model = model;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<MultiItemEntity>> emitter) {
        // 构建RecyclerView的实体ViewModel列表
        List<MultiItemEntity> eventRcyModels = new ArrayList<>();

        GroupRepository repository = GroupRepository.INSTANCE;
        // index marks where the next IPC row goes. It starts at 0 and grows only for IPC rows, so
        // IPC rows form a prefix in encounter order while other rows are appended. For example,
        // non-IPC device A followed by IPC devices B and C gives [B, C, A].
        int index = 0;
        for (int i = 0, groupCount = repository.groups.size(); i < groupCount; i++) {
            DeviceGroup deviceGroup = repository.groups.get(i);
            // Null groups and those without devices are skipped; entity must be non-null for the
            // others.
            if (deviceGroup == null || com.blankj.utilcode.util.CollectionUtils.isEmpty(deviceGroup.devices)) {
                continue;
            }

            // The group is identified by its entity's time value, which is compared against the
            // IPC group id below.
            long groupId = deviceGroup.entity.time;
            for (DeviceViewModel deviceViewModel : deviceGroup.devices) {
                if (deviceViewModel == null) {
                    continue;
                }

                List<ChannelViewModel> channels = deviceViewModel.channels;
                // An IPC row is built from the device's first channel only; with no channels it
                // receives null.
                if (DeviceEnums.IpcGroup.IPCGroup.groupId == groupId) {
                    EventIPCDeviceItemViewModel itemViewModel = new EventIPCDeviceItemViewModel(
                            com.blankj.utilcode.util.CollectionUtils.isNotEmpty(channels) ? channels.get(0) : null);
                    eventRcyModels.add(index, itemViewModel);

                    ++index;
                } else {
                    EventDeviceItemViewModel entity = new EventDeviceItemViewModel(deviceViewModel);

                    // 给相同网络设备下的通道排序
                    List<ChannelViewModel> sortedChannels = new ArrayList<>(channels);
                    // Channels sort ascending by record type, with null channels after all others,
                    // because a null compared with a non-null returns 1 for the null side. For
                    // example, types 2, null, 0 sort to 0, 2, null.
                    Collections.sort(sortedChannels, new Comparator<ChannelViewModel>() {
                        @Override
                        public int compare(ChannelViewModel o1, ChannelViewModel o2) {
                            if (o1 == null || o2 == null) {
                                return o1 == null ? (o2 == null ? 0 : 1) : -1;
                            }
                            return o1.channelRecord.type - o2.channelRecord.type;
                        }
                    });

                    for (int j = 0, channelCount = sortedChannels.size(); j < channelCount; j++) {
                        ChannelViewModel channelViewModel = sortedChannels.get(j);
                        if (channelViewModel == null) {
                            continue;
                        }

                        channelViewModel.isLongPowerSupplyAvailable();
                        entity.addSubItem(new EventChannelItemViewModel(channelViewModel));
                    }

                    eventRcyModels.add(entity);
                }
            }
        }

        // The whole tree goes out as a single list; a repository with no usable groups yields an
        // empty list rather than no emission.
        emitter.onNext(eventRcyModels);
        emitter.onComplete();
    }
}
