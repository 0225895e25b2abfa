/*
 * Opens the upload-log SQLite database at schema version 7 and hands out its DAO. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates or drops the upload_log table and checks its
 * shape against the entity on open. The same delegate forwards create, open and
 * destructive-migration events to the registered callbacks. The invalidation tracker watches
 * upload_log, and onOpen starts it once the database is available. logDao builds one
 * UploadLogDao_Impl per database instance on first use, and clearAllTables empties the table and
 * compacts the file.
 */
package io.belvinor.android.log.upload;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.log.upload.UploadLogDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of the upload-log database (one table, upload_log), written in the form
 * Room's compiler gives, since the build runs no annotation processor. Room loads it by name.
 */
public final class UploadLogDatabase_Impl extends UploadLogDatabase {
  private volatile UploadLogDao _uploadLogDao;

  @NonNull
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The first hash is the one createAllTables writes into room_master_table, and RoomOpenHelper
    // compares the stored value with it when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // These columns must match the ones onValidateSchema expects, or a file created here would
        // fail validation on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `tag` TEXT NOT NULL, `level` TEXT NOT NULL, `content` TEXT, `error` TEXT, `extras` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '629184294cf8dc0f203a64121bde1ece')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Runs on destructive migration: the table is dropped first, then each callback hears
        // onDestructiveMigration with the emptied database.
        _db.execSQL("DROP TABLE IF EXISTS `upload_log`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before the callbacks run, so both see the
        // opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      /** The upload_log table in the file must match the entity exactly. */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Each Column gives name, type, NOT NULL flag and primary-key position; id is at position
        // 1, all others at 0, and none has a default. For example, a file whose content column
        // were NOT NULL would not equal this description.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(7);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("upload_log", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "upload_log");
        // On a mismatch the message lists the expected and the found table, and RoomOpenHelper
        // treats a false result as a failed open.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_log(app.log.upload.UploadLog).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "629184294cf8dc0f203a64121bde1ece", "c6b2b1273e26824b6738262921cb818f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @NonNull
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "upload_log");
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built, and it does so before the file is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `upload_log`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed. VACUUM runs only when no outer
      // transaction is still open, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is listed with an empty converter list, so no type converter has to be supplied.
    _typeConvertersMap.put(UploadLogDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public UploadLogDao logDao() {
    // Creation is double-checked: the volatile read skips the lock once the DAO is set, and the
    // check inside synchronized keeps two first callers from building two DAOs.
    if (_uploadLogDao != null) {
      return _uploadLogDao;
    }
    synchronized (this) {
      if (_uploadLogDao == null) {
        _uploadLogDao = new UploadLogDao_Impl(this);
      }
      return _uploadLogDao;
    }
  }
}
