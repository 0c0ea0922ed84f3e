/*
 * Room table row for one camera. It holds connection details (address, media port, user, password,
 * DDNS address), status and flags, a channel count and a device type enum. The no-arg constructor,
 * which Room ignores, gives a new camera the defaults below. Room itself builds rows through the
 * full constructor.
 */
package com.dallatia.smartcam.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dallatia.smartcam.model.data.DeviceEnums;

@Entity
public final class DeviceModel {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String uuid;
    /**
     * These initializers run for both constructors. The full constructor then overwrites each
     * field it takes, which leaves channelCount at -1 unless it is set afterwards.
     */
    public String devName = "New Camera";
    public String address = "";
    public int mediaPort = 9000;
    public String user = "admin";
    public String password = "";
    public String ddnsAddress = "";
    public int flags = -1;
    public int status;
    public Integer channelCount = -1;

    public DeviceEnums.DeviceType deviceType;

    @Ignore
    public DeviceModel() {
    }

    public DeviceModel(Long id, String uuid, String devName, String address, int mediaPort, String user, String password, String ddnsAddress, int flags, int status, DeviceEnums.DeviceType deviceType) {
        this.uuid = uuid;
        this.id = id;
        this.devName = devName;
        this.address = address;
        this.mediaPort = mediaPort;
        this.user = user;
        this.password = password;
        this.ddnsAddress = ddnsAddress;
        this.flags = flags;
        this.status = status;
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // Only the id (printed as primaryKey), uuid, name, address and type are shown. User,
        // password, ports, flags and status are left out.
        return "DeviceModel{" +
                "primaryKey=" + id +
                ", uuid='" + uuid + '\'' +
                ", devName='" + devName + '\'' +
                ", address='" + address + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }

}
