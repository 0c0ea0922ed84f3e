/*
 * Keeps the single in-memory list of device view models in step with the device and channel
 * tables. Loading rebuilds the list from the database and logs each device in. Inserts and updates
 * write the row first and then the list. Removal logs the device out, drops its list entry and
 * row, then its group membership and channel rows. Lookups scan only the list, so they see a
 * device only after a load, insert or update has put it there. The insert paths and the update
 * fallback re-sort the list by database id after adding, and insertion and deletion post EventBus
 * events.
 */
package com.dallatia.smartcam.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.dao.ChannelDao;
import com.dallatia.smartcam.db.dao.DeviceDao;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.db.entity.ParamEntity;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.model.event.IndexedValue;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum DeviceRepository {

    INSTANCE;

    /**
     * Public, and replaced wholesale by loadAllDevices, so a caller holding the old list reference
     * does not see a reload; the other methods change it in place.
     */
    public List<DeviceViewModel> devices = new ArrayList<>();

    /**
     * Logs every current device out before clearing, because clearing first would drop the
     * references needed to release their resources; loadAllDevices then logs the fresh models in.
     */
    public final void reloadAllDevices() {
        Logger.info("DeviceRepository", "reloadAllDevices");
        resetAllDevices();
        devices.clear();
        loadAllDevices();
    }

    /**
     * Builds a new list from every stored device, attaching channel models de-duplicated and
     * sorted by type and logging each device in. Only after the loop does it swap the new list
     * into devices, so devices holds the old list until then. A device with no stored channels
     * gets no channel list assigned here.
     */
    public final void loadAllDevices() {
        DeviceDao deviceDao = DallaTiaDatabaseProvider.getDatabase().deviceDao();
        ChannelDao channelDao = DallaTiaDatabaseProvider.getDatabase().channelDao();
        Logger.info("DeviceRepository", "===>>  loadAllDevices:");
        List<DeviceModel> models = deviceDao.getAll();
        List<DeviceViewModel> deviceVMs = new ArrayList<>();
        for (DeviceModel device : models) {
            DeviceViewModel deviceViewModel = new DeviceViewModel(device);
            deviceVMs.add(deviceViewModel);
            List<ParamEntity> dbChannels = channelDao.getChannels(device.id);
            //去掉冗余的通道参数
            if (CollectionUtils.isNotEmpty(dbChannels)) {
                // Keying by type keeps the last row read for each type, e.g. rows A(type 1),
                // B(type 2), C(type 1) leave B and C in the map.
                Map<Integer, ParamEntity> paramsMap = new HashMap<>();
                for (ParamEntity entity : dbChannels) {
                    paramsMap.put(entity.type, entity);
                }
                // The copy is taken before clearing. Once the survivors are written back,
                // removeAll strips them from the copy, and whatever is left is deleted from the
                // channel table.
                List<ParamEntity> redundancyChannels = new ArrayList<>(dbChannels);
                dbChannels.clear();
                // HashMap iteration order is unspecified, which is why the channel models are
                // sorted by type below, e.g. types 3, 1, 2 become 1, 2, 3.
                for (Map.Entry<Integer, ParamEntity> entity : paramsMap.entrySet()) {
                    dbChannels.add(entity.getValue());
                }
                redundancyChannels.removeAll(dbChannels);
                if (CollectionUtils.isNotEmpty(redundancyChannels)) {
                    for (ParamEntity dto : redundancyChannels) {
                        channelDao.deleteChannel(dto);
                    }
                }

                List<ChannelViewModel> channelViewModels = new ArrayList<>();
                for (ParamEntity entity : dbChannels) {
                    ChannelViewModel channelViewModel = new ChannelViewModel(entity);
                    channelViewModel.setDevice(deviceViewModel);
                    channelViewModels.add(channelViewModel);
                }
                Collections.sort(channelViewModels, new Comparator() {
                    @Override
                    public final int compare(Object o1, Object o2) {
                        ChannelViewModel channel01 = (ChannelViewModel) o1;
                        ChannelViewModel channel02 = (ChannelViewModel) o2;
                        return channel01.channelRecord.type - channel02.channelRecord.type;
                    }
                });
                deviceViewModel.channels = channelViewModels;
            }

            deviceViewModel.login();

        }

        devices = deviceVMs;
    }

    @SuppressLint("CheckResult")
    public final void insertDevice(@NonNull DeviceViewModel rsDevice) {
        Logger.info("DeviceRepository", "insertDevice");
        DeviceDao deviceDao = DallaTiaDatabaseProvider.getDatabase().deviceDao();
        boolean exists = deviceDao.existsByUuid(rsDevice.dbDevice.uuid);
        if (!exists) {
            Logger.info("DeviceRepository", "device not exists, insert into DB");

            deviceDao.insertDevices(new DeviceModel[]{rsDevice.dbDevice});

            // Re-reading by uuid fetches the stored row; if none is found the view model keeps the
            // model it came with.
            DeviceModel dbDevice = deviceDao.findByUuid(rsDevice.dbDevice.uuid);
            if (dbDevice != null) {
                rsDevice.setDevice(dbDevice);
            }

            Logger.info("DeviceRepository", "add device to Memory");
            devices.add(rsDevice);
            Collections.sort(devices, new Comparator() {
                @Override
                public final int compare(Object o1, Object o2) {
                    DeviceViewModel model01 = (DeviceViewModel) o1;
                    DeviceViewModel model02 = (DeviceViewModel) o2;
                    // Ascending by id, e.g. ids 7, 2, 5 sort to 2, 5, 7; the difference of the two
                    // long ids is cast to int.
                    return (int) (model01.dbDevice.id - model02.dbDevice.id);
                }
            });

            rsDevice.login();

            EventBus.getDefault().post(new IndexedValue(3, rsDevice));
            Logger.info("DeviceRepository", "insertDevice success");
            return;
        }
        Logger.info("DeviceRepository", "insertDevice, device exists, return failed");
    }

    @SuppressLint("CheckResult")
    public final void insertOrUpdateDevice(@NonNull DeviceViewModel rsDevice) {
        Logger.info("DeviceRepository", "insertOrUpdateDevice");
        DeviceDao deviceDao = DallaTiaDatabaseProvider.getDatabase().deviceDao();
        boolean exists = deviceDao.existsByUuid(rsDevice.dbDevice.uuid);
        if (!exists) {
            deviceDao.insertDevices(new DeviceModel[]{rsDevice.dbDevice});
            DeviceModel dbDevice = deviceDao.findByUuid(rsDevice.dbDevice.uuid);
            if (dbDevice != null) {
                rsDevice.setDevice(dbDevice);
            }

            devices.add(rsDevice);
            Collections.sort(devices, new Comparator() {
                @Override
                public final int compare(Object o1, Object o2) {
                    DeviceViewModel model01 = (DeviceViewModel) o1;
                    DeviceViewModel model02 = (DeviceViewModel) o2;
                    return (int) (model01.dbDevice.id - model02.dbDevice.id);
                }
            });

            rsDevice.login();

            EventBus.getDefault().post(new IndexedValue(3, rsDevice));
            Logger.info("DeviceRepository", "insertDevice success");
        } else {
            Logger.info("DeviceRepository", "device exists, update it");
            updateDevice(rsDevice);
        }
    }

    /**
     * Posts IndexedValue 4, tagged with the removed row's id, only when a device with this uuid
     * was in memory; an unknown uuid changes nothing and posts nothing.
     */
    public final void deleteDeviceByUuid(String uuid) {
        Logger.info("DeviceRepository", "deleteDeviceByUuid, uuid: %s", uuid);
        DeviceViewModel rsDevice = removeDevice(uuid);
        if (rsDevice != null) {
            Logger.info("DeviceRepository", "deleteDeviceByUuid success");
            IndexedValue event = new IndexedValue(4);
            event.tag = rsDevice.dbDevice.id;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Searches only the in-memory list, so a stored row whose device is not in the list is left
     * alone and null is returned. For a match it logs out, removes the list entry and the row,
     * cleans up groups, and deletes the channel rows by device id.
     */
    public final DeviceViewModel removeDevice(String uuid) {
        DeviceViewModel deleteDevice = null;
        DeviceDao deviceDao = DallaTiaDatabaseProvider.getDatabase().deviceDao();
        for (DeviceViewModel device : devices) {
            if (device.dbDevice.uuid.equals(uuid)) {
                deleteDevice = device;
                break;
            }
        }

        if (deleteDevice != null) {
            deleteDevice.logout(); // 释放资源
            devices.remove(deleteDevice); // 从列表中删除
            Logger.info("DeviceRepository", "delete device from device table");
            deviceDao.deleteDevice(deleteDevice.dbDevice);// 从数据库中删除

            // An NVR or MDVR has its own group keyed by its id, and that group goes with it. An
            // IPC shares the IPC group, and since the row delete above has already run,
            // existsByType counts only the remaining IPCs.
            if (deleteDevice.deviceType == DeviceEnums.DeviceType.NVR
                    || deleteDevice.deviceType == DeviceEnums.DeviceType.MDVR) {
                GroupRepository.INSTANCE.deleteGroup(deleteDevice.dbDevice.id);// 从组别数据库中删除
            } else if (deleteDevice.deviceType == DeviceEnums.DeviceType.IPC) {
                if (!deviceDao.existsByType(DeviceEnums.DeviceType.IPC)) {
                    // 如果数据库中已经没有IPC了
                    Logger.info("DeviceRepository", "delete group from group table");
                    GroupRepository.INSTANCE.deleteGroup(DeviceEnums.IpcGroup.IPCGroup.groupId);// 从组别数据库中删除IPC组
                } else {
                    // 删除组别中的一项IPC
                    Logger.info("DeviceRepository", "delete IPC from group");
                    GroupRepository.INSTANCE.removeDeviceFromIpcGroup(deleteDevice);
                }
            }
            // 删除设备对应的通道
            DallaTiaDatabaseProvider.getDatabase().channelDao().deleteByDevice(deleteDevice.dbDevice.id);
        }
        return deleteDevice;
    }


    /**
     * When the uuid is in memory, this copies uuid, name, address, media port, user and password
     * onto the existing model object. It then writes that object and logs the device out and back
     * in. Every other field of the old model is kept as it was.
     */
    public final void updateDevice(@NonNull DeviceViewModel rsDevice) {
        DeviceDao deviceDao = DallaTiaDatabaseProvider.getDatabase().deviceDao();
        DeviceViewModel oldDevice = findDeviceByUuid(rsDevice.dbDevice.uuid);
        if (oldDevice != null) {
            DeviceModel oldDevModel = oldDevice.dbDevice;
            oldDevModel.uuid = rsDevice.dbDevice.uuid;
            oldDevModel.devName = rsDevice.dbDevice.devName;
            oldDevModel.address = rsDevice.dbDevice.address;
            oldDevModel.mediaPort = rsDevice.dbDevice.mediaPort;
            oldDevModel.user = rsDevice.dbDevice.user;
            oldDevModel.password = rsDevice.dbDevice.password;
            Logger.info("DeviceRepository", "oldDevModel: %s", oldDevModel.toString());
            Logger.info("DeviceRepository", "rsDevice.getModel(): %s", rsDevice.dbDevice.toString());
            deviceDao.updateDevice(oldDevModel);
            oldDevice.logout();
            oldDevice.login();
        } else {
            deviceDao.updateDevice(rsDevice.dbDevice);
            devices.add(rsDevice);
            Collections.sort(devices, new Comparator() {
                @Override
                public final int compare(Object o1, Object o2) {
                    DeviceViewModel device01 = (DeviceViewModel) o1;
                    DeviceViewModel device02 = (DeviceViewModel) o2;
                    return (int) (device01.dbDevice.id - device02.dbDevice.id);
                }
            });

            rsDevice.logout();
            rsDevice.login();

            Logger.warn("DeviceRepository", "ATTENTION, this Device is not in memory, but still to update DB. Maybe something is wrong.");
        }
    }

    /**
     * Writes the device's row back through updateDevice only when its uuid is stored; a null
     * device or unknown uuid does nothing, and no row is removed here.
     */
    public static void deleteDeviceFromDb(DeviceViewModel device) {
        DeviceDao deviceDao = DallaTiaDatabaseProvider.getDatabase().deviceDao();
        if (device != null) {
            // 判断设备是否能在数据库中查询到
            if (deviceDao.existsByUuid(device.dbDevice.uuid)) {
                deviceDao.updateDevice(device.dbDevice);
            }
        }
    }

    /**
     * A null or empty uuid returns null at once; otherwise the first in-memory match, or null.
     */
    public final DeviceViewModel findDeviceByUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        DeviceViewModel result = null;
        for (DeviceViewModel device : devices) {
            if (device.dbDevice.uuid.equals(uuid)) {
                result = device;
                break;
            }
        }
        return result;
    }

    public final DeviceViewModel getDeviceById(long deviceId) {
        DeviceViewModel result = null;
        for (DeviceViewModel device : devices) {
            if (device.dbDevice.id == deviceId) {
                result = device;
                break;
            }
        }
        return result;
    }

    /**
     * Matches against ddnsAddress, not address, and returns the first device that matches.
     */
    public final DeviceViewModel findDeviceByAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            for (DeviceViewModel device : devices) {
                if (address.equals(device.dbDevice.ddnsAddress)) {
                    return device;
                }
            }
        }
        return null;
    }

    @NonNull
    public final List<DeviceViewModel> getDevicesByType(DeviceEnums.DeviceType deviceType) {
        List<DeviceViewModel> deviceViewModels = new ArrayList<>();
        for (DeviceViewModel device : devices) {
            if (device.dbDevice.deviceType == deviceType) {
                deviceViewModels.add(device);
            }
        }
        return deviceViewModels;
    }


    /**
     * Logs every device out but leaves them all in the list.
     */
    public final void resetAllDevices() {
        for (DeviceViewModel device : devices) {
            device.logout();
        }
    }
}
