/*
 * Implements the note DAO on a RoomDatabase, preparing one adapter or shared statement per write
 * operation in the constructor and reusing it on every call. Each write runs inside a database
 * transaction that commits only if the statement finishes without throwing, and any shared
 * statement is released in a finally block. Each read builds a pooled query, maps the id, title,
 * content and time columns of each cursor row onto a new PrivateNote, then closes the cursor and
 * releases the query. Every method calls assertNotSuspendingTransaction before touching the
 * database.
 */
package com.tordabex.home.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PrivateNoteDao_Impl implements PrivateNoteDao {
  /**
   * Every adapter and statement below is built on this database, and all transaction calls go
   * through it.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PrivateNote> insertionAdapter;

  /**
   * Deletes by primary key only, so the other fields of the passed note are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<PrivateNote> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<PrivateNote> updateAdapter;

  /**
   * Compiled once and reused; the acquire and release pairs in deleteAll and deleteByTitle hand
   * these statements out and take them back.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByTitleStatement;

  public PrivateNoteDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PrivateNote>(database) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id. A
        // note with id 5 is stored as 5, and if row 5 already exists, OR ABORT fails the insert
        // with a constraint error.
        return "INSERT OR ABORT INTO `PrivateNote` (`id`,`title`,`content`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PrivateNote value) {
        statement.bindLong(1, value.getId());
        // Title and content are nullable columns, so a null field is bound with bindNull instead
        // of bindString.
        if (value.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getContent());
        }
        statement.bindLong(4, value.getTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PrivateNote>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `PrivateNote` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PrivateNote value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PrivateNote>(database) {
      @Override
      protected String createQuery() {
        // Rewrites every column of the row whose id matches; if no row has that id, nothing
        // changes and no error is raised.
        return "UPDATE OR ABORT `PrivateNote` SET `id` = ?,`title` = ?,`content` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PrivateNote value) {
        statement.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getContent());
        }
        statement.bindLong(4, value.getTime());
        // The fifth parameter fills the WHERE clause, so the id bound at position 1 sets the key
        // to the value it already has.
        statement.bindLong(5, value.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        final String query = "DELETE FROM privatenote";
        return query;
      }
    };
    this.deleteByTitleStatement = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        final String query = "DELETE FROM privatenote WHERE title = ?";
        return query;
      }
    };
  }

  /**
   * The entity's fields are only int, String and long, so no type converters are needed and the
   * list is empty; BaseRoomDatabase_Impl registers this list under PrivateNoteDao.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public List<PrivateNote> getAll() {
    final String sql = "SELECT * FROM privatenote ORDER BY id DESC";
    // The query has no placeholders, hence zero arguments; it is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
      // Sized from the row count, so an empty table yields an empty list and never null.
      final List<PrivateNote> _result = new ArrayList<PrivateNote>(cursor.getCount());
      // Rows arrive newest id first because of ORDER BY id DESC, and the list keeps that order.
      while(cursor.moveToNext()) {
        final PrivateNote _item;
        _item = new PrivateNote();
        final int _tmpId;
        _tmpId = cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        // Title and content are tested with isNull first, so a NULL column becomes a null field on
        // the note.
        if (cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpContent;
        if (cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpTime;
        _tmpTime = cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByTitle(String filePath) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByTitleStatement.acquire();
    // A null title is bound as NULL, and since title = NULL is never true in SQL, such a call
    // deletes nothing.
    if (filePath == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, filePath);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back; either way the statement is released so the next call can reuse it.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByTitleStatement.release(_stmt);
    }
  }

  @Override
  public void delete(PrivateNote privateNote) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds the note's id and runs the delete, so a note whose id matches no row removes
      // nothing.
      deletionAdapter.handle(privateNote);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(PrivateNote privateNote) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(privateNote);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(PrivateNote privateNote) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A failed insert, such as a duplicate id under OR ABORT, throws before
      // setTransactionSuccessful, so endTransaction rolls it back and the exception reaches the
      // caller.
      insertionAdapter.insert(privateNote);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public PrivateNote findByTime(long time) {
    final String sql = "SELECT * FROM privatenote WHERE time = ?";
    // One argument, bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
      final PrivateNote _result;
      // Only the first matching row is mapped. If several notes share the same time, one note is
      // still returned, and which one is not fixed because the query has no ORDER BY. No match
      // returns null.
      if(cursor.moveToFirst()) {
        _result = new PrivateNote();
        final int _tmpId;
        _tmpId = cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        if (cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpContent;
        if (cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final long _tmpTime;
        _tmpTime = cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public PrivateNote findById(int id) {
    final String sql = "SELECT * FROM privatenote WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding.
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
      final PrivateNote _result;
      // id is the primary key, so at most one row matches; a missing id returns null.
      if(cursor.moveToFirst()) {
        _result = new PrivateNote();
        final int _tmpId;
        _tmpId = cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        if (cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpContent;
        if (cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final long _tmpTime;
        _tmpTime = cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Removes every row; DELETE does not reset the AUTOINCREMENT counter, so later ids keep
      // rising past the old ones.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }
}
