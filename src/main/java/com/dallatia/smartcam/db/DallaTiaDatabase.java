/*
 * Declares a Room database at schema version 1 with enum and placeholder type converters, and four
 * abstract DAO accessors that the DallaTiaDatabase_Impl subclass fills in. It also offers a
 * migration object from version 1 to 2 that can be handed to the database builder.
 */
package com.dallatia.smartcam.db;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dallatia.smartcam.db.converter.ConverterPlaceholder;
import com.dallatia.smartcam.db.converter.EnumConverters;
import com.dallatia.smartcam.db.dao.AlarmDao;
import com.dallatia.smartcam.db.dao.ChannelDao;
import com.dallatia.smartcam.db.dao.DeviceDao;
import com.dallatia.smartcam.db.dao.DeviceGroupDao;
import com.dallatia.smartcam.db.entity.AlarmRecord;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.db.entity.EventEntity;
import com.dallatia.smartcam.db.entity.ParamEntity;

/**
 * Room builds its schema and identity hash from the entity list and version. Raising the version
 * needs either a matching Migration such as migration1To2 or destructive fallback on the builder.
 */
@Database(entities = {ParamEntity.class, EventEntity.class, DeviceModel.class, AlarmRecord.class}, version = 1)
@TypeConverters(value = {EnumConverters.class, ConverterPlaceholder.class})
public abstract class DallaTiaDatabase extends RoomDatabase {

    public static final Migration migration1To2 = new Migration(1, 2){
        @Override
        public final void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };

    // Each accessor is implemented in DallaTiaDatabase_Impl, which creates the DAO on first call
    // and returns that same instance afterwards.
    public abstract ChannelDao channelDao();

    public abstract DeviceGroupDao deviceGroupDao();

    public abstract DeviceDao deviceDao();

    public abstract AlarmDao alarmDao();
}
