/*
 * Room type converters between DeviceType and its integer code. A null in either direction falls
 * back to IPC, so neither the stored code nor the read type is ever null.
 */
package com.dallatia.smartcam.db.converter;

import androidx.room.TypeConverter;

import com.dallatia.smartcam.model.data.DeviceEnums.DeviceType;

public final class EnumConverters {

    @TypeConverter
    public static DeviceType toDeviceType(Integer typeCode) {
        return typeCode == null ? DeviceType.IPC : DeviceType.fromCode(typeCode);
    }

    @TypeConverter
    public static Integer toInteger(DeviceType type) {
        return type == null ? DeviceType.IPC.typeCode : type.typeCode;
    }
}
