/*
 * Reads and writes DeviceModel rows in the DeviceModel table through a Room database. The
 * constructor builds three adapters: insert, delete by primaryKey, and full-row update. Each pairs
 * a fixed SQL string with a bind method that fills positional placeholders from one DeviceModel,
 * and each write method runs one adapter inside its own transaction. The query methods bind their
 * argument, run the SQL through DBUtil.query and map each cursor row back to a DeviceModel: eleven
 * values go to the constructor, then channelCount is assigned. Several fields sit in columns of
 * other names: id in primaryKey, mediaPort in port, user in userName, ddnsAddress in pushID, flags
 * in pushType, status in pushOn and channelCount in sortIndex.
 */
package com.dallatia.smartcam.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dallatia.smartcam.db.converter.EnumConverters;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.data.DeviceEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DeviceDao with blocking calls that return their results directly; it holds no state
 * beyond the database and the three adapters set once in the constructor.
 */
public final class DeviceDaoImpl implements DeviceDao {
    /**
     * Database that every statement and transaction in this class goes through; the three adapters
     * are built on the same instance.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole rows with INSERT OR ABORT; only insertDevices uses it.
     */
    private final EntityInsertionAdapter<DeviceModel> __insertionAdapterOfDeviceModel;

    /**
     * Deletes by primaryKey alone, so only the id of the passed model matters; only deleteDevice
     * uses it.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceModel> __deletionAdapterOfDeviceModel;

    /**
     * Rewrites all twelve columns of the row whose primaryKey equals the model's id; used by
     * updateDevice and updateDevices.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceModel> __updateAdapterOfDeviceModel;

    /**
     * Each adapter pairs a fixed SQL string with a bind method that fills its placeholders from
     * one DeviceModel when the adapter is used.
     */
    public DeviceDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceModel = new EntityInsertionAdapter<DeviceModel>(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is the contract with bind below: position 1 is primaryKey, 8
                // is pushID and 12 is sortIndex. Moving a column here without moving its bind call
                // writes values into the wrong columns. With OR ABORT a constraint conflict
                // throws, and insertDevices then rolls back its whole batch.
                return "INSERT OR ABORT INTO `DeviceModel` (`primaryKey`,`uuid`,`devName`,`address`,`port`,`userName`,`password`,`pushID`,`pushType`,`pushOn`,`deviceType`,`sortIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DeviceModel value) {
                // Each nullable field is tested first because a null must go through bindNull; it
                // is never passed to bindLong or bindString.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                if (value.uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.uuid);
                }
                if (value.devName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.devName);
                }
                if (value.address == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.address);
                }
                // mediaPort, flags and status are primitive ints, so they are bound directly with
                // no null check; mediaPort goes into the port column.
                statement.bindLong(5, value.mediaPort);
                if (value.user == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.user);
                }
                if (value.password == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.password);
                }
                // ddnsAddress is stored in the pushID column, which is the column findByPushId
                // filters on.
                if (value.ddnsAddress == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.ddnsAddress);
                }
                // flags goes to pushType and status to pushOn, each widened from int to long for
                // binding.
                statement.bindLong(9, value.flags);
                statement.bindLong(10, value.status);
                // The enum becomes an Integer through EnumConverters before binding, and a null
                // result is stored as SQL NULL; the read methods reverse this with
                // EnumConverters.toDeviceType.
                final Integer _tmp = EnumConverters.toInteger(value.deviceType);
                if (_tmp == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp);
                }
                // channelCount is a nullable Integer stored in sortIndex; on read it is the one
                // field not passed to the DeviceModel constructor.
                if (value.channelCount == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.channelCount);
                }
            }
        };
        this.__deletionAdapterOfDeviceModel = new EntityDeletionOrUpdateAdapter<DeviceModel>(__db) {
            @Override
            public String createQuery() {
                // Only primaryKey is matched, so a model whose other fields differ from the stored
                // row still deletes it. A null id binds NULL, and because NULL equals nothing in
                // SQL, no row is removed.
                return "DELETE FROM `DeviceModel` WHERE `primaryKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DeviceModel value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
            }
        };
        this.__updateAdapterOfDeviceModel = new EntityDeletionOrUpdateAdapter<DeviceModel>(__db) {
            @Override
            public String createQuery() {
                // Thirteen placeholders: 1 to 12 carry the new values in the insert's order, and
                // 13 is the key of the row to change. Because primaryKey is also set from the
                // model's own id, the key is rewritten to the value it already holds.
                return "UPDATE OR ABORT `DeviceModel` SET `primaryKey` = ?,`uuid` = ?,`devName` = ?,`address` = ?,`port` = ?,`userName` = ?,`password` = ?,`pushID` = ?,`pushType` = ?,`pushOn` = ?,`deviceType` = ?,`sortIndex` = ? WHERE `primaryKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DeviceModel value) {
                // Positions 1 to 12 are bound exactly as in the insert adapter; keep the two in
                // step when a column changes.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                if (value.uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.uuid);
                }
                if (value.devName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.devName);
                }
                if (value.address == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.address);
                }
                // Same column mapping as the insert: 5 is port, 8 pushID, 9 pushType, 10 pushOn
                // and 12 sortIndex.
                statement.bindLong(5, value.mediaPort);
                if (value.user == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.user);
                }
                if (value.password == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.password);
                }
                if (value.ddnsAddress == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.ddnsAddress);
                }
                statement.bindLong(9, value.flags);
                statement.bindLong(10, value.status);
                final Integer _tmp = EnumConverters.toInteger(value.deviceType);
                if (_tmp == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp);
                }
                if (value.channelCount == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.channelCount);
                }
                // Key for the WHERE clause
                if (value.id == null) {
                    // With a null id the clause becomes primaryKey = NULL, which matches no row,
                    // so the update changes nothing and reports nothing.
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.id);
                }
            }
        };
    }

    @Override
    public void insertDevices(final DeviceModel... rows) {
        __db.assertNotSuspendingTransaction();
        // All rows go in under one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the rows already inserted in this call.
        __db.beginTransaction();
        try {
            // Inserts the varargs rows in order; with zero rows the transaction commits with
            // nothing written.
            __insertionAdapterOfDeviceModel.insert(rows);
            __db.setTransactionSuccessful();
        } finally {
            // Runs on every path and commits only if setTransactionSuccessful was reached; it must
            // pair with each beginTransaction exactly once.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDevice(final DeviceModel row) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The deleted-row count returned by handle is dropped, so deleting a row that is
            // absent returns normally.
            __deletionAdapterOfDeviceModel.handle(row);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateDevice(final DeviceModel row) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // As with delete, the affected-row count is ignored, so an update whose id matches
            // nothing is not reported.
            __updateAdapterOfDeviceModel.handle(row);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateDevices(List<DeviceModel> models) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each model is updated by its own id inside one transaction, so a failure partway
            // through also undoes the earlier updates from this list.
            __updateAdapterOfDeviceModel.handleMultiple(models);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<DeviceModel> getAll() {
        final String _sql = "SELECT * FROM DeviceModel";
        // Acquired with zero arguments because the SQL has no placeholders; release in the finally
        // block hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor must be closed and the query released on every path, which the try/finally
        // below does even when mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "devName");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfMediaPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            // pushID is read into ddnsAddress, pushType into flags, pushOn into status and
            // sortIndex into channelCount, mirroring the mapping the adapters use on writes.
            final int _cursorIndexOfDdnsAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pushID");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushOn");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
            // Sized from the cursor's row count so the list does not grow while it fills; an empty
            // table gives an empty list, not null.
            final List<DeviceModel> _result = new ArrayList<DeviceModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DeviceModel _item;
                final Long _tmpId;
                // id is a Long, so a NULL key stays null instead of being read as a number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpDevName;
                _tmpDevName = _cursor.getString(_cursorIndexOfDevName);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final int _tmpMediaPort;
                _tmpMediaPort = _cursor.getInt(_cursorIndexOfMediaPort);
                final String _tmpUser;
                _tmpUser = _cursor.getString(_cursorIndexOfUser);
                final String _tmpPassword;
                _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                final String _tmpDdnsAddress;
                _tmpDdnsAddress = _cursor.getString(_cursorIndexOfDdnsAddress);
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final DeviceEnums.DeviceType _tmpDeviceType;
                final Integer _tmp;
                // deviceType is read as a nullable Integer, and a NULL column reaches toDeviceType
                // as null.
                if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfDeviceType);
                }
                _tmpDeviceType = EnumConverters.toDeviceType(_tmp);
                // The constructor takes eleven values; channelCount is not among them and is set
                // on the new object right after.
                _item = new DeviceModel(_tmpId,_tmpUuid,_tmpDevName,_tmpAddress,_tmpMediaPort,_tmpUser,_tmpPassword,_tmpDdnsAddress,_tmpFlags,_tmpStatus,_tmpDeviceType);
                final Integer _tmpChannelCount;
                if (_cursor.isNull(_cursorIndexOfChannelCount)) {
                    _tmpChannelCount = null;
                } else {
                    _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
                }
                // Assigned after construction, so whatever the constructor leaves in channelCount
                // is replaced by the column's value, null included.
                _item.channelCount = _tmpChannelCount;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both steps run whether
            // the loop finishes or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean existsByUuid(final String uuid) {
        // EXISTS yields one row holding 1 or 0, so the result is read from column index 0 rather
        // than by name.
        final String _sql = "SELECT EXISTS (SELECT * FROM DeviceModel WHERE uuid = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uuid binds NULL, and since uuid = NULL is never true in SQL, existsByUuid(null)
        // returns false even when rows have a NULL uuid.
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            // If the cursor has no row, the result falls back to false.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                // Any nonzero value counts as true: 1 gives true and 0 gives false.
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean existsByType(final DeviceEnums.DeviceType type) {
        final String _sql = "SELECT EXISTS (SELECT * FROM DeviceModel WHERE deviceType = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The enum goes through the same EnumConverters.toInteger used on insert, so the compared
        // integer matches the stored one; a null result binds NULL and then matches no row.
        final Integer _tmp = EnumConverters.toInteger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(0);
                _result = _tmp_1 != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DeviceModel findByUuid(final String uuid) {
        // LIMIT 1 returns a single row even when several share a uuid; with no ORDER BY, which of
        // them comes back is not fixed.
        final String _sql = "SELECT * FROM DeviceModel WHERE uuid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "devName");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfMediaPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfDdnsAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pushID");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushOn");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
            final DeviceModel _result;
            // Mapping is the same as in getAll, but only the first row is read.
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpDevName;
                _tmpDevName = _cursor.getString(_cursorIndexOfDevName);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final int _tmpMediaPort;
                _tmpMediaPort = _cursor.getInt(_cursorIndexOfMediaPort);
                final String _tmpUser;
                _tmpUser = _cursor.getString(_cursorIndexOfUser);
                final String _tmpPassword;
                _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                final String _tmpDdnsAddress;
                _tmpDdnsAddress = _cursor.getString(_cursorIndexOfDdnsAddress);
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final DeviceEnums.DeviceType _tmpDeviceType;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfDeviceType);
                }
                _tmpDeviceType = EnumConverters.toDeviceType(_tmp);
                _result = new DeviceModel(_tmpId,_tmpUuid,_tmpDevName,_tmpAddress,_tmpMediaPort,_tmpUser,_tmpPassword,_tmpDdnsAddress,_tmpFlags,_tmpStatus,_tmpDeviceType);
                final Integer _tmpChannelCount;
                if (_cursor.isNull(_cursorIndexOfChannelCount)) {
                    _tmpChannelCount = null;
                } else {
                    _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
                }
                _result.channelCount = _tmpChannelCount;
            } else {
                // When nothing matches, the method returns null instead of throwing, so callers
                // must check the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DeviceModel findByPushId(final String pushId) {
        // pushID is the column the adapters fill from ddnsAddress, so this finds a device by that
        // field's value. LIMIT 1 with no ORDER BY picks an unspecified row when several match.
        final String _sql = "SELECT * FROM DeviceModel WHERE pushID = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (pushId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pushId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "devName");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfMediaPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            // As in getAll, the matched pushID value comes back in the model's ddnsAddress field.
            final int _cursorIndexOfDdnsAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pushID");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushOn");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
            final DeviceModel _result;
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpDevName;
                _tmpDevName = _cursor.getString(_cursorIndexOfDevName);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final int _tmpMediaPort;
                _tmpMediaPort = _cursor.getInt(_cursorIndexOfMediaPort);
                final String _tmpUser;
                _tmpUser = _cursor.getString(_cursorIndexOfUser);
                final String _tmpPassword;
                _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                final String _tmpDdnsAddress;
                _tmpDdnsAddress = _cursor.getString(_cursorIndexOfDdnsAddress);
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final DeviceEnums.DeviceType _tmpDeviceType;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfDeviceType);
                }
                _tmpDeviceType = EnumConverters.toDeviceType(_tmp);
                _result = new DeviceModel(_tmpId,_tmpUuid,_tmpDevName,_tmpAddress,_tmpMediaPort,_tmpUser,_tmpPassword,_tmpDdnsAddress,_tmpFlags,_tmpStatus,_tmpDeviceType);
                final Integer _tmpChannelCount;
                if (_cursor.isNull(_cursorIndexOfChannelCount)) {
                    _tmpChannelCount = null;
                } else {
                    _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
                }
                _result.channelCount = _tmpChannelCount;
            } else {
                // Null when pushId matches nothing, and also for a null pushId, since pushID =
                // NULL matches no row.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
