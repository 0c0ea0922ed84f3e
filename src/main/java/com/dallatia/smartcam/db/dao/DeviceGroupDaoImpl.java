/*
 * Implements DeviceGroupDao over the DeviceGroupModel table, using EventEntity as the row type.
 * Writes go through Room adapters or compiled statements, each inside its own transaction that
 * commits only if no exception is thrown. All reads share query, which maps each row to a new
 * EventEntity by column name. bindKey and bindColumns keep the positional binds in one place:
 * insert uses positions 1 to 4, delete binds the key at 1, and update reuses 1 to 4 and binds the
 * key again at 5.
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

import com.dallatia.smartcam.db.entity.EventEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Field-to-column mapping: id to primaryKey, time to deviceKey, content to displayName, code to
 * sortIndex. Keep every query and bind below in this order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceGroupDaoImpl implements DeviceGroupDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused by insertGroups, deleteGroup and updateGroups respectively.
  private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

  private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;

  private final EntityDeletionOrUpdateAdapter<EventEntity> __updateAdapterOfEventEntity;

  // A single DELETE statement that acquire and release hand out for reuse.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroups;

  public DeviceGroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key clash throw, which rolls back the whole batch in insertGroups.
        return "INSERT OR ABORT INTO `DeviceGroupModel` (`primaryKey`,`deviceKey`,`displayName`,`sortIndex`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DeviceGroupModel` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        bindKey(stmt, 1, value);
      }
    };
    this.__updateAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // The key bound at position 5 is the entity's current id, so primaryKey is rewritten with
        // the value it already has.
        return "UPDATE OR ABORT `DeviceGroupModel` SET `primaryKey` = ?,`deviceKey` = ?,`displayName` = ?,`sortIndex` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        bindColumns(stmt, value);
        bindKey(stmt, 5, value);
      }
    };
    this.__preparedStmtOfDeleteAllGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DeviceGroupModel";
      }
    };
  }

  private static void bindKey(SupportSQLiteStatement stmt, int index, EventEntity value) {
    // A null id binds SQL NULL. In the delete and update WHERE clauses, primaryKey = NULL matches
    // no row.
    if (value.id == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value.id);
    }
  }

  private static void bindColumns(SupportSQLiteStatement stmt, EventEntity value) {
    bindKey(stmt, 1, value);
    stmt.bindLong(2, value.time);
    if (value.content == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.content);
    }
    if (value.code == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, value.code);
    }
  }

  @Override
  public void insertGroups(EventEntity... groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every given group in one transaction, so a failure on any of them rolls back all.
      __insertionAdapterOfEventEntity.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllGroups() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so other
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroups.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGroups.release(_stmt);
    }
  }

  @Override
  public void deleteGroup(EventEntity group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose primaryKey equals the group's id.
      __deletionAdapterOfEventEntity.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EventEntity> getAllGroups() {
    // Rows come in ascending sortIndex order; SQLite puts NULL sortIndex values first.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM DeviceGroupModel ORDER BY sortIndex", 0));
  }

  @Override
  public List<EventEntity> getAllGroupsUnsorted() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM DeviceGroupModel", 0));
  }

  @Override
  public void updateGroups(List<EventEntity> deviceGroups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each entity by its key inside one transaction, so a failing entity rolls back
      // every update.
      __updateAdapterOfEventEntity.handleMultiple(deviceGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByKeys(long[] ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Keeps only the rows whose deviceKey is in ids. For ids {3, 5}, this builds NOT IN(?,?) and
    // deletes rows with deviceKey 1 or 7.
    _stringBuilder.append("DELETE FROM DeviceGroupModel WHERE deviceKey NOT IN(");
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    // Binds from position 1 in array order, matching the placeholders that appendPlaceholders
    // wrote.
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

  @Override
  public void deleteOrphans() {
    __db.assertNotSuspendingTransaction();
    // Keeps the row with the smallest primaryKey for each deviceKey. For rows (1, key 9), (4, key
    // 9) and (2, key 7), only row 4 is deleted.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM DeviceGroupModel WHERE primaryKey NOT IN(SELECT MIN(primaryKey) FROM DeviceGroupModel GROUP BY deviceKey)");
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EventEntity getByDeviceKey(long deviceKey) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DeviceGroupModel WHERE deviceKey = ? LIMIT 1", 1);
    _statement.bindLong(1, deviceKey);
    List<EventEntity> _result = query(_statement);
    // Returns null when no row has this deviceKey.
    return _result.isEmpty() ? null : _result.get(0);
  }

  private List<EventEntity> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceKey");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
      // Uses the cursor's row count to size the list up front.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // primaryKey and sortIndex are read as boxed values, so a NULL stays null. deviceKey uses
        // getLong, which gives 0 for NULL.
        final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
        final Integer _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getInt(_cursorIndexOfCode);
        _result.add(new EventEntity(_tmpId, _cursor.getLong(_cursorIndexOfTime), _cursor.getString(_cursorIndexOfContent), _tmpCode));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
