/*
 * Holds the in-memory groups that devices are listed under, mirrored in the group table. There is
 * one shared IPC group keyed by the IPC group id, and one group for each NVR or MDVR keyed by that
 * device's id. The key is kept in the entity's time field and the sort order in its code field.
 * loadAllGroups reads DeviceRepository.INSTANCE.devices, so devices must be loaded first.
 * DeviceRepository calls deleteGroup and removeDeviceFromIpcGroup when it removes a device.
 */
package com.dallatia.smartcam.model;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.entity.EventEntity;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceGroup;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public enum GroupRepository {

    INSTANCE;

    public List<DeviceGroup> groups = new ArrayList<>();

    /**
     * Compares by uuid, not identity, so another view model for the same device counts as present;
     * an empty group gives false.
     */
    private static boolean containsDevice(DeviceGroup rsGroup, DeviceViewModel rsDevice) {
        boolean result = false;
        List<DeviceViewModel> devices = rsGroup.devices;
        Iterator<DeviceViewModel> iterator = devices.iterator();

        DeviceViewModel availableDevice;
        do {
            if (!iterator.hasNext()) {
                return result;
            }

            availableDevice = iterator.next();
        } while (!availableDevice.dbDevice.uuid.equals(rsDevice.dbDevice.uuid));

        result = true;
        return true;
    }

    /**
     * A null device, or one that is neither IPC, NVR nor MDVR, is ignored. New groups take code =
     * current group count, e.g. with 3 groups the new one gets code 3.
     */
    public final void insertDeviceToGroup(DeviceViewModel rsDevice) {
        Logger.info("GroupRepository", "insertDeviceToGroup");
        if (rsDevice != null) {
            if (rsDevice.deviceType == DeviceEnums.DeviceType.IPC) {
                Logger.info("GroupRepository", "rsDevice is a IPC");
                DeviceGroup rsGroup = getGroupByDeviceKey(DeviceEnums.IpcGroup.IPCGroup.groupId);
                if (rsGroup != null) {
                    Logger.info("GroupRepository", "IPCGroup exists");
                    if (!containsDevice(rsGroup, rsDevice)) {
                        Logger.info("GroupRepository", "rsDevice not exist in IPCGroup, add it");
                        rsGroup.devices.add(rsDevice);
                    }
                } else {
                    Logger.info("GroupRepository", "IPCGroup not exists, create a IPCGroup");
                    EventEntity dbGroup = new EventEntity();
                    dbGroup.time = DeviceEnums.IpcGroup.IPCGroup.groupId;
                    dbGroup.content = "HomeCameraList";
                    dbGroup.code = groups.size();
                    DeviceGroup IPCGroup = new DeviceGroup(dbGroup);
                    IPCGroup.devices.add(rsDevice);
                    insertGroup(IPCGroup);
                }
            } else if (rsDevice.deviceType == DeviceEnums.DeviceType.NVR || rsDevice.deviceType == DeviceEnums.DeviceType.MDVR) {
                EventEntity dbGroup = new EventEntity();
                dbGroup.time = rsDevice.dbDevice.id;
                dbGroup.content = rsDevice.dbDevice.devName;
                dbGroup.code = groups.size();
                DeviceGroup NVRGroup = new DeviceGroup(dbGroup);
                NVRGroup.devices.add(rsDevice);
                insertGroup(NVRGroup);
            }
        }
    }

    /**
     * Rebuilds groups from the stored rows, in sortIndex order, and puts each loaded device in its
     * group: IPC devices in the IPC group, an NVR/MDVR in the group keyed by its id. A device whose
     * group is not stored yet gets one through insertDeviceToGroup.
     */
    public final void loadAllGroups() {
        groups.clear();
        for (EventEntity entity : DallaTiaDatabaseProvider.getDatabase().deviceGroupDao().getAllGroups()) {
            groups.add(new DeviceGroup(entity));
        }
        for (DeviceViewModel device : DeviceRepository.INSTANCE.devices) {
            // IPC devices always go through insertDeviceToGroup, which adds them to the IPC group
            // unless their uuid is already there, or creates that group; other devices join the
            // group keyed by their id.
            DeviceGroup group = device.deviceType == DeviceEnums.DeviceType.IPC ? null : getGroupByDeviceKey(device.dbDevice.id);
            if (group != null) {
                group.devices.add(device);
            } else {
                insertDeviceToGroup(device);
            }
        }
    }

    public final void insertGroup(DeviceGroup group) {
        Logger.info("GroupRepository", "insertGroup");
        DallaTiaDatabaseProvider.getDatabase().deviceGroupDao().insertGroups(new EventEntity[]{group.entity});
        // The row is looked up by its key after the insert, to copy the database id onto the
        // in-memory entity.
        group.entity.id = DallaTiaDatabaseProvider.getDatabase().deviceGroupDao().getByDeviceKey(group.entity.time).id;
        groups.add(group);
        Collections.sort(groups, new Comparator() {
            @Override
            public final int compare(Object o1, Object o2) {
                DeviceGroup g01 = (DeviceGroup) o1;
                DeviceGroup g02 = (DeviceGroup) o2;
                // Ascending by code, e.g. codes 2, 0, 1 give 0, 1, 2.
                return g01.entity.code - g02.entity.code;
            }
        });
    }

    private DeviceGroup getGroupByDeviceKey(long orCreateIPCGroup) {
        Logger.info("GroupRepository", "getGroupByDeviceKey: " + orCreateIPCGroup + "  mGroups.size(): " + groups.size());
        DeviceGroup deviceGroup = null;
        for (DeviceGroup rsGroup : groups) {
            Logger.info("GroupRepository", "rsGroup.getDeviceKey(): " + rsGroup.entity.time);
            if (rsGroup.entity.time == orCreateIPCGroup) {
                deviceGroup = rsGroup;
                break;
            }
        }
        return deviceGroup;
    }

    public static void saveGroups(List<DeviceGroup> deviceGroups) {
        if (deviceGroups != null) {
            List<EventEntity> dbGroups = new ArrayList<>();
            for (DeviceGroup rsGroup : deviceGroups) {
                dbGroups.add(rsGroup.entity);
            }
            DallaTiaDatabaseProvider.getDatabase().deviceGroupDao().updateGroups(dbGroups);
        }
    }

    /**
     * Takes the group key (entity.time), not the row id, and an unknown key does nothing; the
     * second log line re-reads the whole table to report its size.
     */
    public final void deleteGroup(long groupId) {
        DeviceGroup deleteGroup = null;
        for (DeviceGroup group : groups) {
            if (group.entity.time == groupId) {
                deleteGroup = group;
                break;
            }
        }

        if (deleteGroup != null) {
            groups.remove(deleteGroup); // 从列表中删除
            DallaTiaDatabaseProvider.getDatabase().deviceGroupDao().deleteGroup(deleteGroup.entity);
            Logger.info("GroupRepository", "delete group mGroups.size(): " + groups.size());
            Logger.info("GroupRepository", "delete group deviceGroupDao().getAll().size(): " + DallaTiaDatabaseProvider.getDatabase().deviceGroupDao().getAllGroups().size());
        }
    }

    /**
     * Removes the device, using equals, from the first IPC-keyed group only; the table is not
     * touched.
     */
    public final void removeDeviceFromIpcGroup(DeviceViewModel device) {
        for (DeviceGroup group : groups) {
            if (group.entity.time == DeviceEnums.IpcGroup.IPCGroup.groupId) {
                group.devices.remove(device);
                break;
            }
        }
    }

}
