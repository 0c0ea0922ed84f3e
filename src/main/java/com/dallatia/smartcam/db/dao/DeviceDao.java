/*
 * Declares Room queries over the DeviceModel table. Rows are found by uuid or pushID and tested
 * with existence checks, while writes take DeviceModel entities matched by primary key.
 */
package com.dallatia.smartcam.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.data.DeviceEnums.DeviceType;

import java.util.List;

@Dao
public interface DeviceDao {
    @Insert
    void insertDevices(DeviceModel... devices);

    @Delete
    void deleteDevice(DeviceModel device);

    @Update
    void updateDevice(DeviceModel device);

    @Update
    void updateDevices(List<DeviceModel> devices);

    /**
     * LIMIT 1 keeps a single row even if several share a uuid, and no match returns null.
     */
    @Query("SELECT * FROM DeviceModel WHERE uuid = :uuid LIMIT 1")
    DeviceModel findByUuid(String uuid);

    @Query("SELECT EXISTS (SELECT * FROM DeviceModel WHERE uuid = :deviceUuid)")
    boolean existsByUuid(String deviceUuid);

    /**
     * Binding a DeviceType parameter needs a Room type converter registered on the database to
     * turn it into a column value.
     */
    @Query("SELECT EXISTS (SELECT * FROM DeviceModel WHERE deviceType = :deviceType)")
    boolean existsByType(DeviceType deviceType);

    @Query("SELECT * FROM DeviceModel")
    List<DeviceModel> getAll();

    @Query("SELECT * FROM DeviceModel WHERE pushID = :pushId LIMIT 1")
    DeviceModel findByPushId(String pushId);
}
