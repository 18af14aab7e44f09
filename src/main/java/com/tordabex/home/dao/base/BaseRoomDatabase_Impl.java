/*
 * Builds the open helper Room uses to create, validate and open the PrivateNote table, and lazily
 * provides the one PrivateNoteDao_Impl bound to this database. On first creation it makes the
 * PrivateNote table and room_master_table with an identity hash. On each open it stores the
 * database handle, starts the invalidation tracker and notifies registered callbacks. Schema
 * validation compares the PrivateNote table on disk against the four expected columns.
 */
package com.tordabex.home.dao.base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tordabex.home.dao.PrivateNoteDao;
import com.tordabex.home.dao.PrivateNoteDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class BaseRoomDatabase_Impl extends BaseRoomDatabase {
  /**
   * volatile so that a DAO published by one thread inside the synchronized block is fully visible
   * to threads taking the unlocked fast path.
   */
  private volatile PrivateNoteDao _privateNoteDao;

  @Override
  public PrivateNoteDao getPrivateNoteDao() {
    // Double-checked: the unlocked read serves later calls, and the second check under the lock
    // keeps two racing threads from each creating a DAO.
    if (_privateNoteDao != null) {
      return _privateNoteDao;
    } else {
      synchronized(this) {
        if(_privateNoteDao == null) {
          _privateNoteDao = new PrivateNoteDao_Impl(this);
        }
        return _privateNoteDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only PrivateNote is observed; with no shadow tables or views, both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PrivateNote");
  }

  @Override
  public void clearAllTables() {
    // Blocking work, so this throws if run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PrivateNote`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending changes into the main
      // file. VACUUM cannot run inside a transaction, so the file is shrunk only when no outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. Of the two hash strings passed after the
    // delegate, the first is the one written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title and content may be NULL and time
        // may not, matching the entity's int, String and long fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PrivateNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc2559c2063938ca0dec2410d96a760f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the table is dropped, every registered callback is told of the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `PrivateNote`");
        if (BaseRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BaseRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) BaseRoomDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (BaseRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BaseRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) BaseRoomDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first, because the tracker is initialised with it and the callbacks
        // then see the open database.
        BaseRoomDatabase_Impl.this.mDatabase = _db;
        BaseRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (BaseRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BaseRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) BaseRoomDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPrivateNote = new HashMap<String, TableInfo.Column>(4);
        // Each column gives its name, type, not-null flag and primary-key position, which is 1 for
        // id and 0 for the others.
        _columnsPrivateNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPrivateNote.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPrivateNote.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsPrivateNote.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivateNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivateNote = new TableInfo("PrivateNote", _columnsPrivateNote, _foreignKeysPrivateNote, _indicesPrivateNote);
        final TableInfo _existingPrivateNote = TableInfo.read(_db, "PrivateNote");
        // Any difference, such as a missing column or a changed NOT NULL flag, returns a failed
        // result that carries both the expected and the found table descriptions.
        if (! _infoPrivateNote.equals(_existingPrivateNote)) {
          return new RoomOpenHelper.ValidationResult(false, "PrivateNote(com.tordabex.home.dao.PrivateNote).\n"
                  + " Expected:\n" + _infoPrivateNote + "\n"
                  + " Found:\n" + _existingPrivateNote);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dc2559c2063938ca0dec2410d96a760f", "e90b74937ea46aaec23c27b7ba82d499");
    // The helper is made by the configured factory, using the database name from the builder and
    // the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the type converters it requires, which is an empty list here.
    _typeConvertersMap.put(PrivateNoteDao.class, PrivateNoteDao_Impl.getDependencies());
    return _typeConvertersMap;
  }
}
