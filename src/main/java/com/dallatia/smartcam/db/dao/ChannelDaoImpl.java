/*
 * Implements ChannelDao over a RoomDatabase, mapping each ParamEntity field to a ChannelModel
 * column: id to primaryKey, time to deviceKey, name to channelName, type to channelNO, state to
 * streamType and level to sortIndex. The constructor builds the adapters and shared statements
 * once, and each write method then wraps its statement in a transaction. Each read method acquires
 * a pooled RoomSQLiteQuery, reads the cursor, and releases both in a finally block. Every method
 * first asserts it is not inside a suspending transaction, because these calls block.
 */
package com.dallatia.smartcam.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dallatia.smartcam.db.entity.ParamEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase __db;

  // Built once and reused by insertChannels, it binds all six columns in table order.
  private final EntityInsertionAdapter<ParamEntity> __insertionAdapterOfParamEntity;

  private final EntityDeletionOrUpdateAdapter<ParamEntity> __deletionAdapterOfParamEntity;

  private final EntityDeletionOrUpdateAdapter<ParamEntity> __updateAdapterOfParamEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChannelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParamEntity = new EntityInsertionAdapter<ParamEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a duplicate primaryKey throws, so the surrounding transaction in
        // insertChannels rolls back every entity in the batch.
        return "INSERT OR ABORT INTO `ChannelModel` (`primaryKey`,`deviceKey`,`channelName`,`channelNO`,`streamType`,`sortIndex`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParamEntity value) {
        // The nullable fields id, name and level bind NULL when null. time, type and state are
        // primitives and always bind a number.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        stmt.bindLong(2, value.time);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.type);
        stmt.bindLong(5, value.state);
        if (value.level == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.level);
        }
      }
    };
    this.__deletionAdapterOfParamEntity = new EntityDeletionOrUpdateAdapter<ParamEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by primaryKey. An entity with a null id binds NULL, and because "=
        // NULL" is never true in SQL, nothing is deleted.
        return "DELETE FROM `ChannelModel` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParamEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfParamEntity = new EntityDeletionOrUpdateAdapter<ParamEntity>(__db) {
      @Override
      public String createQuery() {
        // primaryKey appears twice, once in SET and once in WHERE, so bind fills slot 7 with the
        // same id and the row is updated in place.
        return "UPDATE OR ABORT `ChannelModel` SET `primaryKey` = ?,`deviceKey` = ?,`channelName` = ?,`channelNO` = ?,`streamType` = ?,`sortIndex` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParamEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        stmt.bindLong(2, value.time);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.type);
        stmt.bindLong(5, value.state);
        if (value.level == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.level);
        }
        // Slot 7 is the WHERE key, so a null id matches no row and the update changes nothing
        // without any error.
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.id);
        }
      }
    };
    // Shared statements are compiled once and handed out by acquire, so every acquire must be
    // paired with release in a finally block, as deleteByDevice and deleteAll do.
    this.__preparedStmtOfDeleteByDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channelmodel WHERE deviceKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channelmodel";
        return _query;
      }
    };
  }

  @Override
  public void insertChannels(ParamEntity... channels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each entity in array order. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already inserted.
      __insertionAdapterOfParamEntity.insert(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChannel(ParamEntity channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfParamEntity.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChannel(ParamEntity channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfParamEntity.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChannels(List<ParamEntity> channels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per list element inside this one transaction, so a
      // failure on any element rolls back all of them.
      __updateAdapterOfParamEntity.handleMultiple(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByDevice(long deviceKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDevice.acquire();
    int _argIndex = 1;
    // The statement is released after endTransaction, in the finally block, so it goes back to the
    // pool even when the delete throws.
    _stmt.bindLong(_argIndex, deviceKey);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDevice.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Long findLatestKey(long deviceKey) {
    final String _sql = "SELECT primaryKey FROM ChannelModel WHERE deviceKey = ? order by primaryKey desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceKey);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // An empty result, meaning the device has no channels, yields null rather than an exception,
      // so callers must null-check the returned Long.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean existsChannelNo(int channelNo) {
    final String _sql = "SELECT EXISTS (SELECT * FROM ChannelModel WHERE channelNO = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelNo);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // SELECT EXISTS returns a single row holding 0 or 1, and any non-zero value counts as true.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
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
  public List<ParamEntity> getChannels(long deviceKey) {
    final String _sql = "SELECT * FROM channelmodel WHERE deviceKey = ? ORDER BY sortIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceKey);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, so a column missing from the result
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceKey");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNO");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
      // getCount presizes the list. Rows arrive ordered by sortIndex, and SQLite sorts NULL
      // sortIndex values before any number.
      final List<ParamEntity> _result = new ArrayList<ParamEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ParamEntity _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpName;
        // getString returns null for a NULL channelName, so name can come back null without an
        // isNull check.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final Integer _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        }
        _item = new ParamEntity(_tmpId,_tmpTime,_tmpName,_tmpType,_tmpState,_tmpLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteNotIn(long[] ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is rebuilt on each call because the placeholder count follows ids.length. For
    // example, ids {3, 7} gives "DELETE FROM channelmodel WHERE deviceKey NOT IN(?,?)", bound with
    // 3 then 7.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM channelmodel WHERE deviceKey NOT IN(");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // compileStatement creates a fresh, unshared statement, which is why the finally block has no
    // release call.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
