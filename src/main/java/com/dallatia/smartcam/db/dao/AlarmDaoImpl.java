/*
 * Implements AlarmDao with Room. insert writes one AlarmRecord through a prepared INSERT inside
 * its own transaction and returns the row id. getAlarmInfoByAlarmId reads at most one row back
 * into a new AlarmRecord. The column list in createQuery and the positions in bind must stay in
 * the same order, while reads look up columns by name, so the SELECT's column order does not
 * matter.
 */
package com.dallatia.smartcam.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dallatia.smartcam.db.entity.AlarmRecord;

/**
 * Room data access for the AlarmRecord table. detailInfo is not a column.
 */
public final class AlarmDaoImpl implements AlarmDao {
    private final RoomDatabase __db;

    /**
     * Built once per DAO, so the INSERT text and bind mapping are shared by every call to insert.
     */
    private final EntityInsertionAdapter<AlarmRecord> __insertionAdapterOfAlarmRecord;

    public AlarmDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAlarmRecord = new EntityInsertionAdapter<AlarmRecord>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a clash on an existing key raise an exception. The transaction in
                // insert then ends without being marked successful, so it is rolled back.
                return "INSERT OR ABORT INTO `AlarmRecord` (`uniqueId`,`alarmType`,`alarmTime`,`time`,`channelName`,`channelIds`,`channelNo`,`pushType`,`pushId`,`receiveTime`,`timeDiff`,`remark`,`hddType`,`extra`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AlarmRecord value) {
                // nullif turns a uniqueId of 0 into NULL, so AUTOINCREMENT assigns the key.
                statement.bindLong(1, value.uniqueId);
                // Primitive fields are bound directly. Each String column below checks for null
                // first, because bindString does not take null and NULL must be bound explicitly.
                statement.bindLong(2, value.alarmType);
                statement.bindLong(3, value.alarmTime);
                if (value.time == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.time);
                }
                if (value.channelName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.channelName);
                }
                if (value.channelIds == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.channelIds);
                }
                if (value.channelNo == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.channelNo);
                }
                statement.bindLong(8, value.pushType);
                if (value.pushId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.pushId);
                }
                statement.bindLong(10, value.receiveTime);
                if (value.timeDiff == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.timeDiff);
                }
                if (value.remark == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.remark);
                }
                if (value.hddType == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.hddType);
                }
                if (value.extra == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.extra);
                }
                final int _tmp;
                // The boolean is stored as 1 or 0. On reading, any non-zero value becomes true.
                _tmp = value.isRead ? 1 : 0;
                statement.bindLong(15, _tmp);
            }
        };
    }

    @Override
    public long insert(final AlarmRecord record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id SQLite gave the new row.
            long _result = __insertionAdapterOfAlarmRecord.insertAndReturnId(record);
            // This is reached only if the insert did not throw. Without it, endTransaction rolls
            // the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public AlarmRecord getAlarmInfoByAlarmId(final long alarmId) {
        final String _sql = "SELECT * FROM AlarmRecord WHERE uniqueId = ? LIMIT 1";
        // The query object comes from Room's pool and is given back by release in the finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, alarmId);
        __db.assertNotSuspendingTransaction();
        // The false argument leaves the cursor uncopied, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each index lookup throws if its column is missing, so a renamed column fails here
            // instead of silently reading the wrong data.
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
            final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
            final int _cursorIndexOfChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "channelIds");
            final int _cursorIndexOfChannelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNo");
            final int _cursorIndexOfPushType = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
            final int _cursorIndexOfPushId = CursorUtil.getColumnIndexOrThrow(_cursor, "pushId");
            final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
            final int _cursorIndexOfTimeDiff = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDiff");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfHddType = CursorUtil.getColumnIndexOrThrow(_cursor, "hddType");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final AlarmRecord _result;
            // Only the first row is read. An empty result gives null.
            if (_cursor.moveToFirst()) {
                _result = new AlarmRecord();
                _result.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
                // For a NULL value, the numeric getters return 0 and getString returns null, so
                // NULL numbers cannot be told apart from zero here.
                _result.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
                _result.alarmTime = _cursor.getLong(_cursorIndexOfAlarmTime);
                _result.time = _cursor.getString(_cursorIndexOfTime);
                _result.channelName = _cursor.getString(_cursorIndexOfChannelName);
                _result.channelIds = _cursor.getString(_cursorIndexOfChannelIds);
                _result.channelNo = _cursor.getString(_cursorIndexOfChannelNo);
                _result.pushType = _cursor.getInt(_cursorIndexOfPushType);
                _result.pushId = _cursor.getString(_cursorIndexOfPushId);
                _result.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                _result.timeDiff = _cursor.getString(_cursorIndexOfTimeDiff);
                _result.remark = _cursor.getString(_cursorIndexOfRemark);
                _result.hddType = _cursor.getString(_cursorIndexOfHddType);
                _result.extra = _cursor.getString(_cursorIndexOfExtra);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                _result.isRead = _tmp != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement happen even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
