/*
 * Implements AppDb on top of Room. It creates, drops, validates and clears eighteen tables plus
 * Room's room_master_table, and hands out one lazily built DAO object per accessor.
 * createOpenHelper plugs a RoomOpenHelper delegate into the platform open helper, so table
 * creation, migration checks, schema validation and invalidation-tracker setup all happen when the
 * database file is first opened, not when this object is built. Every table name appears in five
 * places here (createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables), and those lists must stay in step. DAO objects are cached in volatile fields,
 * created under a lock on this instance, and each receives this database in its constructor.
 */
package io.belvinor.android.box.db;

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

import app.widget.db.BirthWidgetDao;
import app.widget.db.BirthWidgetDaoImpl;
import app.widget.db.BluetoothAnimationDao;
import app.widget.db.BluetoothAnimationDaoImpl;
import app.widget.db.CountDownEventDao;
import app.widget.db.CountDownEventDao2;
import app.widget.db.CountDownWidgetDao;
import app.widget.db.CountDownWidgetDao2;
import app.widget.db.DesktopWidgetDao;
import app.widget.db.DesktopWidgetDaoImpl;
import app.widget.db.ExtraDao;
import app.widget.db.FileIdentifierDao;
import app.widget.db.FileIdentifierDaoImpl;
import app.widget.db.PriviLorWidgetDaoImpl;
import app.widget.db.GenshinWidgetDao;
import app.widget.db.GenshinWidgetDaoImpl;
import app.widget.db.AlvaDexDao;
import app.widget.db.AlvaDexDao2;
import app.widget.db.LocalWidgetDao;
import app.widget.db.ModelDao;
import app.widget.db.MyLocalWidgetDao;
import app.widget.db.NormalWidgetDao;
import app.widget.db.NormalWidgetDao2;
import app.widget.db.NucleicAcidDao;
import app.widget.db.NucleicAcidDao2;
import app.widget.db.PhotoWidgetDao;
import app.widget.db.PhotoWidgetDao2;
import app.widget.db.TimeWidgetDao;
import app.widget.db.TimeWidgetDataDaoImpl;
import app.widget.db.WatermarkPhotoDao;
import app.widget.db.WatermarkPhotoDao2;
import app.widget.db.WeatherWidgetDao;
import app.widget.db.WeatherWidgetDao2;
import app.widget.db.WidgetStyleDao;
import app.widget.db.WidgetStyleDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The superclass calls createOpenHelper and createInvalidationTracker while it is being set up.
 * The DAO accessor methods below are the only way other code obtains DAO objects. No connection to
 * the database file exists until the open helper is first asked for a readable or writable
 * database.
 */
public final class AppDb_Impl extends AppDb {
  /**
   * Each cached DAO field stays null until its accessor first runs. The field is volatile so that
   * the unsynchronized null check at the top of each accessor sees an object that another thread
   * has fully constructed. Without volatile, that double-checked locking could return a DAO whose
   * fields are not yet visible to the reading thread.
   */
  public volatile DesktopWidgetDaoImpl desktopWidgetDao;

  /**
   * The field is typed CountDownWidgetDao2, while countDownWidgetDao() returns it as
   * CountDownWidgetDao. The stored object and the returned object are the same instance.
   */
  public volatile CountDownWidgetDao2 countDownWidgetDao;

  public volatile AlvaDexDao2 alvaDexDao;

  public volatile GenshinWidgetDaoImpl genshinWidgetDao;

  public volatile CountDownEventDao2 countDownEventDao;

  /**
   * The field holds a PhotoWidgetDao2, and photoWidgetDao() returns that same object through the
   * PhotoWidgetDao interface type.
   */
  public volatile PhotoWidgetDao2 photoWidgetDao;

  public volatile WidgetStyleDaoImpl widgetStyleDao;

  /**
   * The field is declared as NormalWidgetDao, while normalWidgetDao() returns NormalWidgetDao2.
   * The assignment therefore compiles only because a NormalWidgetDao is assignable to
   * NormalWidgetDao2.
   */
  public volatile NormalWidgetDao normalWidgetDao;

  public volatile BluetoothAnimationDaoImpl bluetoothAnimationDao;

  public volatile BirthWidgetDaoImpl birthWidgetDao;

  /**
   * Despite its name, this field is typed PriviLorWidgetDaoImpl. It is handed out through
   * extraDao() as an ExtraDao.
   */
  public volatile PriviLorWidgetDaoImpl extraDao;

  public volatile WatermarkPhotoDao2 watermarkPhotoDao;

  /**
   * Caches the DAO that serves FileIdentifierDbData-related calls. That table is keyed by text
   * rather than by an autoincrement id.
   */
  public volatile FileIdentifierDaoImpl fileIdentifierDao;

  public volatile NucleicAcidDao2 nucleicAcidDao;

  public volatile WeatherWidgetDao2 weatherWidgetDao;

  public volatile TimeWidgetDataDaoImpl timeWidgetDao;

  /**
   * The field is typed LocalWidgetDao, while the accessor myLocalWidgetDao() returns
   * MyLocalWidgetDao. Keep this pairing in mind when renaming either type.
   */
  public volatile LocalWidgetDao myLocalWidgetDao;

  /**
   * Builds the open helper that Room uses for every connection. The RoomOpenHelper callback
   * receives the delegate below, and the platform helper invokes that callback on create, upgrade
   * and open. Because of this, nothing in the delegate runs until a readable or writable database
   * is first requested.
   */
  @NonNull
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 18 passed to Delegate is the schema version. The first hash string passed after the
    // delegate is the identity hash, and it must equal the value that createAllTables writes into
    // room_master_table. RoomOpenHelper also accepts the second string when it checks the stored
    // identity on open. A stored hash matching neither string makes the open fail with an
    // exception.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      // RoomOpenHelper calls this on a brand-new file, and also after dropAllTables during a
      // destructive migration. IF NOT EXISTS keeps each statement from failing when a table is
      // already present, but it also leaves an existing table's columns unchanged. A stale table
      // is therefore caught only later, by onValidateSchema.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // widgetDataId and widgetStyleId are plain INTEGER columns, not declared foreign keys.
        // SQLite therefore does not check that the referenced rows exist, and deleting a
        // referenced row leaves these values dangling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyLocalWidget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `widgetDataId` INTEGER NOT NULL, `widgetStyleId` INTEGER NOT NULL)");
        // AUTOINCREMENT makes SQLite keep a counter in sqlite_sequence. Ids are then never reused,
        // even after the highest row is deleted. For example, deleting row 7 of 7 still makes the
        // next insert get id 8.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DesktopWidget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appWidgetId` INTEGER NOT NULL, `type` TEXT NOT NULL, `family` TEXT NOT NULL, `widgetDataId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PhotoWidgetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `imagePaths` TEXT NOT NULL, `audioPath` TEXT NOT NULL, `velroZaSubtitle` TEXT NOT NULL, `velroZaTitle` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NormalWidgetDBData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL)");
        // WeatherWidgetData is the widest table here, with thirteen columns. Its flag columns
        // isCentigrade and isDarkTheme are stored as INTEGER, because SQLite has no separate
        // boolean type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WeatherWidgetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `updateTimeInMillis` INTEGER NOT NULL, `data` TEXT NOT NULL, `yesterdayWeatherCode` INTEGER NOT NULL, `yesterdayWeatherDay` INTEGER NOT NULL, `todayWeatherCode` INTEGER NOT NULL, `todayWeatherDay` INTEGER NOT NULL, `isCentigrade` INTEGER NOT NULL, `isDarkTheme` INTEGER NOT NULL, `pattern` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TimeWidgetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `style` INTEGER NOT NULL, `textColor` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GenshinWidgetDbData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `cookie` TEXT NOT NULL, `dailyNote` TEXT NOT NULL, `fromInternational` INTEGER NOT NULL, `tipText` TEXT NOT NULL, `uid` TEXT NOT NULL, `region` TEXT NOT NULL, `lastRecord` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CountDownWidgetDbData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT NOT NULL, `theme` INTEGER NOT NULL, `fontColor` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CountDownEventDbData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventName` TEXT NOT NULL, `eventDate` TEXT NOT NULL, `repeatMode` TEXT NOT NULL, `countMode` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PriviLorWidgetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `pattern` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NucleicAcidDBData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `timeToReport` INTEGER NOT NULL, `interval` INTEGER NOT NULL)");
        // fontColor is the one column here without NOT NULL. The matching Column entry in
        // onValidateSchema uses notNull false. If a migration gave this column a NOT NULL
        // constraint, validation would report a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WidgetStyleDBData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widgetDataId` INTEGER NOT NULL, `widgetType` TEXT NOT NULL, `background` INTEGER NOT NULL, `fontColor` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WatermarkPhotoDBData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `imagePath` TEXT NOT NULL, `iconImagePath` TEXT NOT NULL)");
        // The primary key is the md5 text column, with no autoincrement id. A second row with the
        // same md5 breaks the key, and the DAO's conflict strategy then decides whether that
        // insert fails or replaces the row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileIdentifierDbData` (`md5` TEXT NOT NULL, `uploadMsg` TEXT NOT NULL, PRIMARY KEY(`md5`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BirthWidgetDbData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `selectedStyle` INTEGER NOT NULL, `selectedTheme` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlvaDexData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `imagePaths` TEXT NOT NULL)");
        // Rows are keyed by address text, so there can be at most one row per address. As with
        // FileIdentifierDbData, the table has no sqlite_sequence entry.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BluetoothAnimationDbData` (`address` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `videoPath` TEXT NOT NULL, `customDeviceName` TEXT NOT NULL, `isEnhancedModeEnable` INTEGER NOT NULL, `windowType` TEXT NOT NULL, `imagePath` TEXT NOT NULL, `audioPath` TEXT NOT NULL, `musicApp` TEXT NOT NULL, `theme` TEXT NOT NULL, `dismissDelay` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        // smallIcon and largeIcon are nullable BLOB columns, so a row may be stored without either
        // icon. The date column is an INTEGER that may not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationDBData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notifyId` TEXT NOT NULL, `packageName` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `smallIcon` BLOB, `largeIcon` BLOB, `date` INTEGER NOT NULL)");
        // room_master_table holds the identity hash that RoomOpenHelper reads on every open to
        // confirm that the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one hash row. Recreating the tables
        // therefore overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a7cefa7e160edd0cede7a4051f4dca0')");
      }

      // RoomOpenHelper uses this only for a destructive fallback, when no migration path exists
      // and the builder allowed destruction. All user data in these tables is lost. The callbacks
      // are notified only after every drop has run.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MyLocalWidget`");
        _db.execSQL("DROP TABLE IF EXISTS `DesktopWidget`");
        _db.execSQL("DROP TABLE IF EXISTS `PhotoWidgetData`");
        _db.execSQL("DROP TABLE IF EXISTS `NormalWidgetDBData`");
        _db.execSQL("DROP TABLE IF EXISTS `WeatherWidgetData`");
        _db.execSQL("DROP TABLE IF EXISTS `TimeWidgetData`");
        _db.execSQL("DROP TABLE IF EXISTS `GenshinWidgetDbData`");
        _db.execSQL("DROP TABLE IF EXISTS `CountDownWidgetDbData`");
        _db.execSQL("DROP TABLE IF EXISTS `CountDownEventDbData`");
        _db.execSQL("DROP TABLE IF EXISTS `PriviLorWidgetData`");
        _db.execSQL("DROP TABLE IF EXISTS `NucleicAcidDBData`");
        _db.execSQL("DROP TABLE IF EXISTS `WidgetStyleDBData`");
        _db.execSQL("DROP TABLE IF EXISTS `WatermarkPhotoDBData`");
        _db.execSQL("DROP TABLE IF EXISTS `FileIdentifierDbData`");
        _db.execSQL("DROP TABLE IF EXISTS `BirthWidgetDbData`");
        _db.execSQL("DROP TABLE IF EXISTS `AlvaDexData`");
        _db.execSQL("DROP TABLE IF EXISTS `BluetoothAnimationDbData`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationDBData`");
        // mCallbacks holds the callbacks registered on the builder. The null check covers the case
        // where the list was never set.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a fresh file. It only forwards to the registered callbacks,
      // so any seed data has to come from those callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after RoomOpenHelper has checked the identity hash.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // mDatabase is stored before the tracker and the callbacks run. That way, the superclass
        // already holds the open connection when those steps use it.
        mDatabase = _db;
        // Sets up the invalidation tracker's bookkeeping on this connection. Without it, writes to
        // the tables would not notify observers such as observable queries.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. It removes Room's FTS content-sync triggers so that
      // migration statements can alter tables without those triggers firing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because no FTS shadow tables are declared for this schema, so no triggers need
      // restoring after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // Called after migrations run, and when tables are created in a file that was not empty. The
      // tables are checked in the order they are created, and the first mismatch returns a false
      // result with an Expected/Found message. RoomOpenHelper turns that result into an exception,
      // so one wrong table blocks the whole database from opening.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // The map's capacity matches the table's column count, here 5, but it is only a sizing
        // hint. The map keys are the column names that TableInfo compares.
        final HashMap<String, TableInfo.Column> _columnsMyLocalWidget = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, declared type, NOT NULL flag, primary-key position,
        // default value and origin. A position of 1 marks the first and only key column, and 0
        // marks a non-key column. The null default means the table is expected to have no DEFAULT
        // clause.
        _columnsMyLocalWidget.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLocalWidget.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLocalWidget.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLocalWidget.put("widgetDataId", new TableInfo.Column("widgetDataId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLocalWidget.put("widgetStyleId", new TableInfo.Column("widgetStyleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the live table must also have none. Adding an
        // index to MyLocalWidget in a migration without adding it here would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyLocalWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyLocalWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyLocalWidget = new TableInfo("MyLocalWidget", _columnsMyLocalWidget, _foreignKeysMyLocalWidget, _indicesMyLocalWidget);
        // TableInfo.read queries SQLite's table metadata for the live table. A table that does not
        // exist reads back with no columns, so it fails the comparison below rather than throwing.
        final TableInfo _existingMyLocalWidget = TableInfo.read(_db, "MyLocalWidget");
        // The comparison checks the table name, each column's name, type affinity, NOT NULL flag
        // and primary-key position, plus the foreign keys. For example, an INTEGER widgetStyleId
        // created without NOT NULL makes the two values unequal.
        if (! _infoMyLocalWidget.equals(_existingMyLocalWidget)) {
          // The message names the table and the entity class, then prints both descriptions, so
          // whoever maintains a migration can compare column by column what was expected and what
          // was found.
          return new RoomOpenHelper.ValidationResult(false, "MyLocalWidget(io.belvinor.android.box.db.entity.MyLocalWidget).\n"
                  + " Expected:\n" + _infoMyLocalWidget + "\n"
                  + " Found:\n" + _existingMyLocalWidget);
        }
        // DesktopWidget is checked only after MyLocalWidget has passed. A fault in both tables
        // therefore reports only MyLocalWidget.
        final HashMap<String, TableInfo.Column> _columnsDesktopWidget = new HashMap<String, TableInfo.Column>(5);
        _columnsDesktopWidget.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDesktopWidget.put("appWidgetId", new TableInfo.Column("appWidgetId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDesktopWidget.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDesktopWidget.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDesktopWidget.put("widgetDataId", new TableInfo.Column("widgetDataId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDesktopWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDesktopWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDesktopWidget = new TableInfo("DesktopWidget", _columnsDesktopWidget, _foreignKeysDesktopWidget, _indicesDesktopWidget);
        final TableInfo _existingDesktopWidget = TableInfo.read(_db, "DesktopWidget");
        if (! _infoDesktopWidget.equals(_existingDesktopWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "DesktopWidget(io.belvinor.android.box.db.entity.DesktopWidget).\n"
                  + " Expected:\n" + _infoDesktopWidget + "\n"
                  + " Found:\n" + _existingDesktopWidget);
        }
        // PhotoWidgetData expects eight columns, all of them NOT NULL. Every text column,
        // including velroZaSubtitle and velroZaTitle, must be NOT NULL in the live table.
        final HashMap<String, TableInfo.Column> _columnsPhotoWidgetData = new HashMap<String, TableInfo.Column>(8);
        _columnsPhotoWidgetData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoWidgetData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoWidgetData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoWidgetData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoWidgetData.put("imagePaths", new TableInfo.Column("imagePaths", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoWidgetData.put("audioPath", new TableInfo.Column("audioPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoWidgetData.put("velroZaSubtitle", new TableInfo.Column("velroZaSubtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoWidgetData.put("velroZaTitle", new TableInfo.Column("velroZaTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoWidgetData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhotoWidgetData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhotoWidgetData = new TableInfo("PhotoWidgetData", _columnsPhotoWidgetData, _foreignKeysPhotoWidgetData, _indicesPhotoWidgetData);
        final TableInfo _existingPhotoWidgetData = TableInfo.read(_db, "PhotoWidgetData");
        if (! _infoPhotoWidgetData.equals(_existingPhotoWidgetData)) {
          return new RoomOpenHelper.ValidationResult(false, "PhotoWidgetData(io.belvinor.android.box.db.entity.PhotoWidgetData).\n"
                  + " Expected:\n" + _infoPhotoWidgetData + "\n"
                  + " Found:\n" + _existingPhotoWidgetData);
        }
        final HashMap<String, TableInfo.Column> _columnsNormalWidgetDBData = new HashMap<String, TableInfo.Column>(4);
        _columnsNormalWidgetDBData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormalWidgetDBData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormalWidgetDBData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormalWidgetDBData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNormalWidgetDBData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNormalWidgetDBData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNormalWidgetDBData = new TableInfo("NormalWidgetDBData", _columnsNormalWidgetDBData, _foreignKeysNormalWidgetDBData, _indicesNormalWidgetDBData);
        final TableInfo _existingNormalWidgetDBData = TableInfo.read(_db, "NormalWidgetDBData");
        if (! _infoNormalWidgetDBData.equals(_existingNormalWidgetDBData)) {
          return new RoomOpenHelper.ValidationResult(false, "NormalWidgetDBData(io.belvinor.android.box.db.entity.NormalWidgetDBData).\n"
                  + " Expected:\n" + _infoNormalWidgetDBData + "\n"
                  + " Found:\n" + _existingNormalWidgetDBData);
        }
        // The thirteen expected columns match the CREATE statement for WeatherWidgetData one for
        // one. Adding a field to one side and not the other makes this block fail after the next
        // migration.
        final HashMap<String, TableInfo.Column> _columnsWeatherWidgetData = new HashMap<String, TableInfo.Column>(13);
        _columnsWeatherWidgetData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("updateTimeInMillis", new TableInfo.Column("updateTimeInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("yesterdayWeatherCode", new TableInfo.Column("yesterdayWeatherCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("yesterdayWeatherDay", new TableInfo.Column("yesterdayWeatherDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("todayWeatherCode", new TableInfo.Column("todayWeatherCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("todayWeatherDay", new TableInfo.Column("todayWeatherDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("isCentigrade", new TableInfo.Column("isCentigrade", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("isDarkTheme", new TableInfo.Column("isDarkTheme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherWidgetData.put("pattern", new TableInfo.Column("pattern", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeatherWidgetData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeatherWidgetData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeatherWidgetData = new TableInfo("WeatherWidgetData", _columnsWeatherWidgetData, _foreignKeysWeatherWidgetData, _indicesWeatherWidgetData);
        final TableInfo _existingWeatherWidgetData = TableInfo.read(_db, "WeatherWidgetData");
        if (! _infoWeatherWidgetData.equals(_existingWeatherWidgetData)) {
          return new RoomOpenHelper.ValidationResult(false, "WeatherWidgetData(io.belvinor.android.box.db.entity.WeatherWidgetData).\n"
                  + " Expected:\n" + _infoWeatherWidgetData + "\n"
                  + " Found:\n" + _existingWeatherWidgetData);
        }
        final HashMap<String, TableInfo.Column> _columnsTimeWidgetData = new HashMap<String, TableInfo.Column>(6);
        _columnsTimeWidgetData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeWidgetData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeWidgetData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeWidgetData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeWidgetData.put("style", new TableInfo.Column("style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeWidgetData.put("textColor", new TableInfo.Column("textColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeWidgetData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeWidgetData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeWidgetData = new TableInfo("TimeWidgetData", _columnsTimeWidgetData, _foreignKeysTimeWidgetData, _indicesTimeWidgetData);
        final TableInfo _existingTimeWidgetData = TableInfo.read(_db, "TimeWidgetData");
        if (! _infoTimeWidgetData.equals(_existingTimeWidgetData)) {
          return new RoomOpenHelper.ValidationResult(false, "TimeWidgetData(io.belvinor.android.box.db.entity.TimeWidgetData).\n"
                  + " Expected:\n" + _infoTimeWidgetData + "\n"
                  + " Found:\n" + _existingTimeWidgetData);
        }
        // All eleven GenshinWidgetDbData columns are expected to be NOT NULL. Only
        // fromInternational is INTEGER, and the others apart from id are TEXT.
        final HashMap<String, TableInfo.Column> _columnsGenshinWidgetDbData = new HashMap<String, TableInfo.Column>(11);
        _columnsGenshinWidgetDbData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenshinWidgetDbData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenshinWidgetDbData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenshinWidgetDbData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenshinWidgetDbData.put("cookie", new TableInfo.Column("cookie", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenshinWidgetDbData.put("dailyNote", new TableInfo.Column("dailyNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenshinWidgetDbData.put("fromInternational", new TableInfo.Column("fromInternational", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenshinWidgetDbData.put("tipText", new TableInfo.Column("tipText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenshinWidgetDbData.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenshinWidgetDbData.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenshinWidgetDbData.put("lastRecord", new TableInfo.Column("lastRecord", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenshinWidgetDbData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenshinWidgetDbData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenshinWidgetDbData = new TableInfo("GenshinWidgetDbData", _columnsGenshinWidgetDbData, _foreignKeysGenshinWidgetDbData, _indicesGenshinWidgetDbData);
        final TableInfo _existingGenshinWidgetDbData = TableInfo.read(_db, "GenshinWidgetDbData");
        if (! _infoGenshinWidgetDbData.equals(_existingGenshinWidgetDbData)) {
          return new RoomOpenHelper.ValidationResult(false, "GenshinWidgetDbData(io.belvinor.android.box.db.entity.GenshinWidgetDbData).\n"
                  + " Expected:\n" + _infoGenshinWidgetDbData + "\n"
                  + " Found:\n" + _existingGenshinWidgetDbData);
        }
        final HashMap<String, TableInfo.Column> _columnsCountDownWidgetDbData = new HashMap<String, TableInfo.Column>(7);
        _columnsCountDownWidgetDbData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountDownWidgetDbData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountDownWidgetDbData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountDownWidgetDbData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountDownWidgetDbData.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountDownWidgetDbData.put("theme", new TableInfo.Column("theme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountDownWidgetDbData.put("fontColor", new TableInfo.Column("fontColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountDownWidgetDbData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountDownWidgetDbData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountDownWidgetDbData = new TableInfo("CountDownWidgetDbData", _columnsCountDownWidgetDbData, _foreignKeysCountDownWidgetDbData, _indicesCountDownWidgetDbData);
        final TableInfo _existingCountDownWidgetDbData = TableInfo.read(_db, "CountDownWidgetDbData");
        if (! _infoCountDownWidgetDbData.equals(_existingCountDownWidgetDbData)) {
          return new RoomOpenHelper.ValidationResult(false, "CountDownWidgetDbData(io.belvinor.android.box.db.entity.CountDownWidgetDbData).\n"
                  + " Expected:\n" + _infoCountDownWidgetDbData + "\n"
                  + " Found:\n" + _existingCountDownWidgetDbData);
        }
        final HashMap<String, TableInfo.Column> _columnsCountDownEventDbData = new HashMap<String, TableInfo.Column>(5);
        _columnsCountDownEventDbData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountDownEventDbData.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountDownEventDbData.put("eventDate", new TableInfo.Column("eventDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountDownEventDbData.put("repeatMode", new TableInfo.Column("repeatMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountDownEventDbData.put("countMode", new TableInfo.Column("countMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountDownEventDbData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountDownEventDbData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountDownEventDbData = new TableInfo("CountDownEventDbData", _columnsCountDownEventDbData, _foreignKeysCountDownEventDbData, _indicesCountDownEventDbData);
        final TableInfo _existingCountDownEventDbData = TableInfo.read(_db, "CountDownEventDbData");
        if (! _infoCountDownEventDbData.equals(_existingCountDownEventDbData)) {
          return new RoomOpenHelper.ValidationResult(false, "CountDownEventDbData(io.belvinor.android.box.db.entity.CountDownEventDbData).\n"
                  + " Expected:\n" + _infoCountDownEventDbData + "\n"
                  + " Found:\n" + _existingCountDownEventDbData);
        }
        final HashMap<String, TableInfo.Column> _columnsPriviLorWidgetData = new HashMap<String, TableInfo.Column>(5);
        _columnsPriviLorWidgetData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriviLorWidgetData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriviLorWidgetData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriviLorWidgetData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriviLorWidgetData.put("pattern", new TableInfo.Column("pattern", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPriviLorWidgetData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPriviLorWidgetData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPriviLorWidgetData = new TableInfo("PriviLorWidgetData", _columnsPriviLorWidgetData, _foreignKeysPriviLorWidgetData, _indicesPriviLorWidgetData);
        final TableInfo _existingPriviLorWidgetData = TableInfo.read(_db, "PriviLorWidgetData");
        if (! _infoPriviLorWidgetData.equals(_existingPriviLorWidgetData)) {
          return new RoomOpenHelper.ValidationResult(false, "PriviLorWidgetData(io.belvinor.android.box.db.entity.PriviLorWidgetData).\n"
                  + " Expected:\n" + _infoPriviLorWidgetData + "\n"
                  + " Found:\n" + _existingPriviLorWidgetData);
        }
        final HashMap<String, TableInfo.Column> _columnsNucleicAcidDBData = new HashMap<String, TableInfo.Column>(7);
        _columnsNucleicAcidDBData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNucleicAcidDBData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNucleicAcidDBData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNucleicAcidDBData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNucleicAcidDBData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNucleicAcidDBData.put("timeToReport", new TableInfo.Column("timeToReport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNucleicAcidDBData.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNucleicAcidDBData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNucleicAcidDBData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNucleicAcidDBData = new TableInfo("NucleicAcidDBData", _columnsNucleicAcidDBData, _foreignKeysNucleicAcidDBData, _indicesNucleicAcidDBData);
        final TableInfo _existingNucleicAcidDBData = TableInfo.read(_db, "NucleicAcidDBData");
        if (! _infoNucleicAcidDBData.equals(_existingNucleicAcidDBData)) {
          return new RoomOpenHelper.ValidationResult(false, "NucleicAcidDBData(io.belvinor.android.box.db.entity.NucleicAcidDBData).\n"
                  + " Expected:\n" + _infoNucleicAcidDBData + "\n"
                  + " Found:\n" + _existingNucleicAcidDBData);
        }
        // WidgetStyleDBData is checked the same way as the other tables. The one special case is
        // its nullable fontColor column, handled below.
        final HashMap<String, TableInfo.Column> _columnsWidgetStyleDBData = new HashMap<String, TableInfo.Column>(5);
        _columnsWidgetStyleDBData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetStyleDBData.put("widgetDataId", new TableInfo.Column("widgetDataId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetStyleDBData.put("widgetType", new TableInfo.Column("widgetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetStyleDBData.put("background", new TableInfo.Column("background", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here, matching the CREATE statement, which leaves fontColor without NOT
        // NULL. This column is the only nullable entry among the widget tables.
        _columnsWidgetStyleDBData.put("fontColor", new TableInfo.Column("fontColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetStyleDBData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetStyleDBData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetStyleDBData = new TableInfo("WidgetStyleDBData", _columnsWidgetStyleDBData, _foreignKeysWidgetStyleDBData, _indicesWidgetStyleDBData);
        final TableInfo _existingWidgetStyleDBData = TableInfo.read(_db, "WidgetStyleDBData");
        if (! _infoWidgetStyleDBData.equals(_existingWidgetStyleDBData)) {
          return new RoomOpenHelper.ValidationResult(false, "WidgetStyleDBData(io.belvinor.android.box.db.entity.WidgetStyleDBData).\n"
                  + " Expected:\n" + _infoWidgetStyleDBData + "\n"
                  + " Found:\n" + _existingWidgetStyleDBData);
        }
        final HashMap<String, TableInfo.Column> _columnsWatermarkPhotoDBData = new HashMap<String, TableInfo.Column>(6);
        _columnsWatermarkPhotoDBData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkPhotoDBData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkPhotoDBData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkPhotoDBData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkPhotoDBData.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkPhotoDBData.put("iconImagePath", new TableInfo.Column("iconImagePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatermarkPhotoDBData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatermarkPhotoDBData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatermarkPhotoDBData = new TableInfo("WatermarkPhotoDBData", _columnsWatermarkPhotoDBData, _foreignKeysWatermarkPhotoDBData, _indicesWatermarkPhotoDBData);
        final TableInfo _existingWatermarkPhotoDBData = TableInfo.read(_db, "WatermarkPhotoDBData");
        if (! _infoWatermarkPhotoDBData.equals(_existingWatermarkPhotoDBData)) {
          return new RoomOpenHelper.ValidationResult(false, "WatermarkPhotoDBData(io.belvinor.android.box.db.entity.WatermarkPhotoDBData).\n"
                  + " Expected:\n" + _infoWatermarkPhotoDBData + "\n"
                  + " Found:\n" + _existingWatermarkPhotoDBData);
        }
        // FileIdentifierDbData has only two columns. md5 is the key column, so this table has no
        // id entry.
        final HashMap<String, TableInfo.Column> _columnsFileIdentifierDbData = new HashMap<String, TableInfo.Column>(2);
        // Key position 1 on md5 mirrors PRIMARY KEY(`md5`) in the CREATE statement. A live table
        // keyed on anything else fails validation.
        _columnsFileIdentifierDbData.put("md5", new TableInfo.Column("md5", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileIdentifierDbData.put("uploadMsg", new TableInfo.Column("uploadMsg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileIdentifierDbData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileIdentifierDbData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileIdentifierDbData = new TableInfo("FileIdentifierDbData", _columnsFileIdentifierDbData, _foreignKeysFileIdentifierDbData, _indicesFileIdentifierDbData);
        final TableInfo _existingFileIdentifierDbData = TableInfo.read(_db, "FileIdentifierDbData");
        if (! _infoFileIdentifierDbData.equals(_existingFileIdentifierDbData)) {
          return new RoomOpenHelper.ValidationResult(false, "FileIdentifierDbData(io.belvinor.android.box.db.entity.FileIdentifierDbData).\n"
                  + " Expected:\n" + _infoFileIdentifierDbData + "\n"
                  + " Found:\n" + _existingFileIdentifierDbData);
        }
        final HashMap<String, TableInfo.Column> _columnsBirthWidgetDbData = new HashMap<String, TableInfo.Column>(6);
        _columnsBirthWidgetDbData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthWidgetDbData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthWidgetDbData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthWidgetDbData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthWidgetDbData.put("selectedStyle", new TableInfo.Column("selectedStyle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthWidgetDbData.put("selectedTheme", new TableInfo.Column("selectedTheme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBirthWidgetDbData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBirthWidgetDbData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBirthWidgetDbData = new TableInfo("BirthWidgetDbData", _columnsBirthWidgetDbData, _foreignKeysBirthWidgetDbData, _indicesBirthWidgetDbData);
        final TableInfo _existingBirthWidgetDbData = TableInfo.read(_db, "BirthWidgetDbData");
        if (! _infoBirthWidgetDbData.equals(_existingBirthWidgetDbData)) {
          return new RoomOpenHelper.ValidationResult(false, "BirthWidgetDbData(io.belvinor.android.box.db.entity.BirthWidgetDbData).\n"
                  + " Expected:\n" + _infoBirthWidgetDbData + "\n"
                  + " Found:\n" + _existingBirthWidgetDbData);
        }
        final HashMap<String, TableInfo.Column> _columnsAlvaDexData = new HashMap<String, TableInfo.Column>(5);
        _columnsAlvaDexData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlvaDexData.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlvaDexData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlvaDexData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlvaDexData.put("imagePaths", new TableInfo.Column("imagePaths", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlvaDexData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlvaDexData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlvaDexData = new TableInfo("AlvaDexData", _columnsAlvaDexData, _foreignKeysAlvaDexData, _indicesAlvaDexData);
        final TableInfo _existingAlvaDexData = TableInfo.read(_db, "AlvaDexData");
        if (! _infoAlvaDexData.equals(_existingAlvaDexData)) {
          return new RoomOpenHelper.ValidationResult(false, "AlvaDexData(io.belvinor.android.box.db.entity.AlvaDexData).\n"
                  + " Expected:\n" + _infoAlvaDexData + "\n"
                  + " Found:\n" + _existingAlvaDexData);
        }
        final HashMap<String, TableInfo.Column> _columnsBluetoothAnimationDbData = new HashMap<String, TableInfo.Column>(11);
        // address carries key position 1, matching PRIMARY KEY(`address`) for
        // BluetoothAnimationDbData.
        _columnsBluetoothAnimationDbData.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothAnimationDbData.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothAnimationDbData.put("videoPath", new TableInfo.Column("videoPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothAnimationDbData.put("customDeviceName", new TableInfo.Column("customDeviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothAnimationDbData.put("isEnhancedModeEnable", new TableInfo.Column("isEnhancedModeEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothAnimationDbData.put("windowType", new TableInfo.Column("windowType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothAnimationDbData.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothAnimationDbData.put("audioPath", new TableInfo.Column("audioPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothAnimationDbData.put("musicApp", new TableInfo.Column("musicApp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothAnimationDbData.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothAnimationDbData.put("dismissDelay", new TableInfo.Column("dismissDelay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBluetoothAnimationDbData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBluetoothAnimationDbData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBluetoothAnimationDbData = new TableInfo("BluetoothAnimationDbData", _columnsBluetoothAnimationDbData, _foreignKeysBluetoothAnimationDbData, _indicesBluetoothAnimationDbData);
        final TableInfo _existingBluetoothAnimationDbData = TableInfo.read(_db, "BluetoothAnimationDbData");
        if (! _infoBluetoothAnimationDbData.equals(_existingBluetoothAnimationDbData)) {
          return new RoomOpenHelper.ValidationResult(false, "BluetoothAnimationDbData(io.belvinor.android.box.db.entity.BluetoothAnimationDbData).\n"
                  + " Expected:\n" + _infoBluetoothAnimationDbData + "\n"
                  + " Found:\n" + _existingBluetoothAnimationDbData);
        }
        // NotificationDBData is validated last, so it is checked only when the other seventeen
        // tables all match.
        final HashMap<String, TableInfo.Column> _columnsNotificationDBData = new HashMap<String, TableInfo.Column>(8);
        _columnsNotificationDBData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationDBData.put("notifyId", new TableInfo.Column("notifyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationDBData.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationDBData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationDBData.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both icon columns are expected as nullable BLOB. An icon column declared NOT NULL or as
        // another type fails the check.
        _columnsNotificationDBData.put("smallIcon", new TableInfo.Column("smallIcon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationDBData.put("largeIcon", new TableInfo.Column("largeIcon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationDBData.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationDBData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationDBData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationDBData = new TableInfo("NotificationDBData", _columnsNotificationDBData, _foreignKeysNotificationDBData, _indicesNotificationDBData);
        final TableInfo _existingNotificationDBData = TableInfo.read(_db, "NotificationDBData");
        if (! _infoNotificationDBData.equals(_existingNotificationDBData)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationDBData(io.belvinor.android.box.db.entity.NotificationDBData).\n"
                  + " Expected:\n" + _infoNotificationDBData + "\n"
                  + " Found:\n" + _existingNotificationDBData);
        }
        // This is reached only if all eighteen tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2a7cefa7e160edd0cede7a4051f4dca0", "8b896d3f448b94a0d4af205a44fb0be7");
    // configuration.name becomes the database file name. The helper factory treats a null name as
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite open-helper implementation wraps the
    // callback. This call only builds the helper and does not open a connection.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Tells the superclass which tables to watch for changes. Queries observed through Room are
   * re-run when one of these tables is written.
   */
  @NonNull
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // The map is empty because no FTS shadow tables are declared, so a change to one table never
    // has to be reported under another table's name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // The map is empty because no database views are declared, so no view-to-table mapping is
    // needed.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The eighteen names must match the created tables exactly. A table left out here still works,
    // but writes to it would not refresh observers. room_master_table is deliberately not watched.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MyLocalWidget","DesktopWidget","PhotoWidgetData","NormalWidgetDBData","WeatherWidgetData","TimeWidgetData","GenshinWidgetDbData","CountDownWidgetDbData","CountDownEventDbData","PriviLorWidgetData","NucleicAcidDBData","WidgetStyleDBData","WatermarkPhotoDBData","FileIdentifierDbData","BirthWidgetDbData","AlvaDexData","BluetoothAnimationDbData","NotificationDBData");
  }

  /**
   * Deletes every row in every table while keeping the schema. A failing DELETE rolls back the
   * deletes that already ran, but the finally block still checkpoints and may vacuum.
   */
  @Override
  public final void clearAllTables() {
    // Fails when called on the main thread unless main-thread queries were allowed on the builder,
    // because the deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    // Getting the writable database may open the file for the first time. That would run the
    // delegate callbacks above before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the superclass transaction rather than the connection's own. This lets Room's
      // invalidation bookkeeping see the deletes as one change.
      super.beginTransaction();
      // There are no foreign keys, so the delete order does not matter for constraints. All
      // eighteen deletes commit or roll back together.
      _db.execSQL("DELETE FROM `MyLocalWidget`");
      _db.execSQL("DELETE FROM `DesktopWidget`");
      _db.execSQL("DELETE FROM `PhotoWidgetData`");
      _db.execSQL("DELETE FROM `NormalWidgetDBData`");
      _db.execSQL("DELETE FROM `WeatherWidgetData`");
      _db.execSQL("DELETE FROM `TimeWidgetData`");
      _db.execSQL("DELETE FROM `GenshinWidgetDbData`");
      _db.execSQL("DELETE FROM `CountDownWidgetDbData`");
      _db.execSQL("DELETE FROM `CountDownEventDbData`");
      _db.execSQL("DELETE FROM `PriviLorWidgetData`");
      _db.execSQL("DELETE FROM `NucleicAcidDBData`");
      _db.execSQL("DELETE FROM `WidgetStyleDBData`");
      _db.execSQL("DELETE FROM `WatermarkPhotoDBData`");
      _db.execSQL("DELETE FROM `FileIdentifierDbData`");
      _db.execSQL("DELETE FROM `BirthWidgetDbData`");
      _db.execSQL("DELETE FROM `AlvaDexData`");
      _db.execSQL("DELETE FROM `BluetoothAnimationDbData`");
      _db.execSQL("DELETE FROM `NotificationDBData`");
      // Without this call, endTransaction would roll back every delete.
      super.setTransactionSuccessful();
    } finally {
      // If the caller is already inside an outer transaction, this ends only the nested level, and
      // the outer transaction is still open afterwards.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log back into the main file. This lets the VACUUM
      // below shrink the file itself. The returned cursor is closed at once because its rows are
      // not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to run VACUUM inside a transaction, so when an outer transaction is still
      // open the file is left at its current size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * No automatic migrations are declared. Moving between schema versions relies on migrations
   * passed to the builder or on the destructive fallback.
   */
  @NonNull
  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList with no arguments gives an empty fixed-size list, so callers cannot add
    // migrations to it.
    return Arrays.asList();
  }

  /**
   * The set is empty because no automatic migration needs a specification object supplied to the
   * builder.
   */
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO type to the type converters it needs supplied at build time. Every list is
   * empty, so the builder requires no converter instances for any of these DAOs. A DAO that later
   * relies on such a converter must list it here.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The keys are the DAO types used by the accessors, along with NormalWidgetDao2 and ModelDao.
    // The map's order is irrelevant because HashMap does not keep insertion order.
    _typeConvertersMap.put(MyLocalWidgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DesktopWidgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PhotoWidgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NormalWidgetDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WeatherWidgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TimeWidgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GenshinWidgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CountDownWidgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CountDownEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ExtraDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NucleicAcidDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WidgetStyleDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WatermarkPhotoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FileIdentifierDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BirthWidgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AlvaDexDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BluetoothAnimationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ModelDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Uses double-checked locking. For example, if two threads call this at once while the field is
   * null, both skip the fast path. The first thread to take the lock creates the DAO, and the
   * second then finds it set and returns that same object.
   */
  @Override
  public final MyLocalWidgetDao myLocalWidgetDao() {
    if (myLocalWidgetDao != null) {
      return myLocalWidgetDao;
    } else {
      // All accessors lock on this same instance. Creating one DAO therefore briefly blocks
      // creating any other, but once created, a DAO is returned without taking the lock.
      synchronized(this) {
        // This second check inside the lock is what keeps two racing threads from each creating
        // their own DAO.
        if(myLocalWidgetDao == null) {
          // A LocalWidgetDao is created here and returned under the MyLocalWidgetDao type.
          myLocalWidgetDao = new LocalWidgetDao(this);
        }
        return myLocalWidgetDao;
      }
    }
  }

  /**
   * Follows the same lazy, single-instance pattern as myLocalWidgetDao(). The DesktopWidgetDaoImpl
   * receives this database for its queries.
   */
  @Override
  public final DesktopWidgetDao desktopWidgetDao() {
    if (desktopWidgetDao != null) {
      return desktopWidgetDao;
    } else {
      synchronized(this) {
        if(desktopWidgetDao == null) {
          desktopWidgetDao = new DesktopWidgetDaoImpl(this);
        }
        return desktopWidgetDao;
      }
    }
  }

  /**
   * Creates a PhotoWidgetDao2 at most once and returns it as PhotoWidgetDao. Later calls return
   * the cached object without locking.
   */
  @Override
  public final PhotoWidgetDao photoWidgetDao() {
    if (photoWidgetDao != null) {
      return photoWidgetDao;
    } else {
      synchronized(this) {
        if(photoWidgetDao == null) {
          photoWidgetDao = new PhotoWidgetDao2(this);
        }
        return photoWidgetDao;
      }
    }
  }

  /**
   * This is the only accessor whose return type, NormalWidgetDao2, differs from the class it
   * instantiates, NormalWidgetDao. The cached field uses the instantiated type.
   */
  @Override
  public final NormalWidgetDao2 normalWidgetDao() {
    if (normalWidgetDao != null) {
      return normalWidgetDao;
    } else {
      synchronized(this) {
        if(normalWidgetDao == null) {
          normalWidgetDao = new NormalWidgetDao(this);
        }
        return normalWidgetDao;
      }
    }
  }

  /**
   * Creates WeatherWidgetDao2 lazily under the shared lock and returns it as WeatherWidgetDao.
   */
  @Override
  public final WeatherWidgetDao weatherWidgetDao() {
    if (weatherWidgetDao != null) {
      return weatherWidgetDao;
    } else {
      synchronized(this) {
        if(weatherWidgetDao == null) {
          weatherWidgetDao = new WeatherWidgetDao2(this);
        }
        return weatherWidgetDao;
      }
    }
  }

  /**
   * Creates TimeWidgetDataDaoImpl lazily and hands it out as TimeWidgetDao.
   */
  @Override
  public final TimeWidgetDao timeWidgetDao() {
    if (timeWidgetDao != null) {
      return timeWidgetDao;
    } else {
      synchronized(this) {
        if(timeWidgetDao == null) {
          timeWidgetDao = new TimeWidgetDataDaoImpl(this);
        }
        return timeWidgetDao;
      }
    }
  }

  /**
   * Creates GenshinWidgetDaoImpl at most once, using the same double-checked pattern.
   */
  @Override
  public final GenshinWidgetDao genshinWidgetDao() {
    if (genshinWidgetDao != null) {
      return genshinWidgetDao;
    } else {
      synchronized(this) {
        if(genshinWidgetDao == null) {
          genshinWidgetDao = new GenshinWidgetDaoImpl(this);
        }
        return genshinWidgetDao;
      }
    }
  }

  /**
   * Creates CountDownWidgetDao2 lazily and returns it as CountDownWidgetDao.
   */
  @Override
  public final CountDownWidgetDao countDownWidgetDao() {
    if (countDownWidgetDao != null) {
      return countDownWidgetDao;
    } else {
      synchronized(this) {
        if(countDownWidgetDao == null) {
          countDownWidgetDao = new CountDownWidgetDao2(this);
        }
        return countDownWidgetDao;
      }
    }
  }

  /**
   * Creates CountDownEventDao2 lazily and returns it as CountDownEventDao, which serves the
   * CountDownEventDbData table.
   */
  @Override
  public final CountDownEventDao countDownEventDao() {
    if (countDownEventDao != null) {
      return countDownEventDao;
    } else {
      synchronized(this) {
        if(countDownEventDao == null) {
          countDownEventDao = new CountDownEventDao2(this);
        }
        return countDownEventDao;
      }
    }
  }

  /**
   * The declared return type is ExtraDao, while the field and the object created here are
   * PriviLorWidgetDaoImpl. Callers therefore see only ExtraDao's methods.
   */
  @Override
  public final ExtraDao extraDao() {
    // The instance stored in extraDao and returned here is a PriviLorWidgetDaoImpl, created at
    // most once.
    if (extraDao != null) {
      return extraDao;
    } else {
      synchronized(this) {
        if(extraDao == null) {
          extraDao = new PriviLorWidgetDaoImpl(this);
        }
        return extraDao;
      }
    }
  }

  /**
   * Creates NucleicAcidDao2 lazily and returns it as NucleicAcidDao.
   */
  @Override
  public final NucleicAcidDao nucleicAcidDao() {
    if (nucleicAcidDao != null) {
      return nucleicAcidDao;
    } else {
      synchronized(this) {
        if(nucleicAcidDao == null) {
          nucleicAcidDao = new NucleicAcidDao2(this);
        }
        return nucleicAcidDao;
      }
    }
  }

  /**
   * Creates WidgetStyleDaoImpl at most once under the lock on this instance.
   */
  @Override
  public final WidgetStyleDao widgetStyleDao() {
    if (widgetStyleDao != null) {
      return widgetStyleDao;
    } else {
      synchronized(this) {
        if(widgetStyleDao == null) {
          widgetStyleDao = new WidgetStyleDaoImpl(this);
        }
        return widgetStyleDao;
      }
    }
  }

  /**
   * Creates WatermarkPhotoDao2 lazily and returns it as WatermarkPhotoDao.
   */
  @Override
  public final WatermarkPhotoDao watermarkPhotoDao() {
    if (watermarkPhotoDao != null) {
      return watermarkPhotoDao;
    } else {
      synchronized(this) {
        if(watermarkPhotoDao == null) {
          watermarkPhotoDao = new WatermarkPhotoDao2(this);
        }
        return watermarkPhotoDao;
      }
    }
  }

  /**
   * Creates FileIdentifierDaoImpl lazily. That DAO works with the md5-keyed table.
   */
  @Override
  public final FileIdentifierDao fileIdentifierDao() {
    if (fileIdentifierDao != null) {
      return fileIdentifierDao;
    } else {
      synchronized(this) {
        if(fileIdentifierDao == null) {
          fileIdentifierDao = new FileIdentifierDaoImpl(this);
        }
        return fileIdentifierDao;
      }
    }
  }

  /**
   * Creates BirthWidgetDaoImpl at most once and returns the cached object on later calls.
   */
  @Override
  public final BirthWidgetDao birthWidgetDao() {
    if (birthWidgetDao != null) {
      return birthWidgetDao;
    } else {
      synchronized(this) {
        if(birthWidgetDao == null) {
          birthWidgetDao = new BirthWidgetDaoImpl(this);
        }
        return birthWidgetDao;
      }
    }
  }

  /**
   * Creates BluetoothAnimationDaoImpl lazily. Its table is keyed by address rather than by id.
   */
  @Override
  public final BluetoothAnimationDao bluetoothAnimationDao() {
    if (bluetoothAnimationDao != null) {
      return bluetoothAnimationDao;
    } else {
      synchronized(this) {
        if(bluetoothAnimationDao == null) {
          bluetoothAnimationDao = new BluetoothAnimationDaoImpl(this);
        }
        return bluetoothAnimationDao;
      }
    }
  }

  /**
   * The last accessor creates AlvaDexDao2 at most once and returns it as AlvaDexDao. Like the
   * others, it shares this database's connection and lock.
   */
  @Override
  public final AlvaDexDao alvaDexDao() {
    if (alvaDexDao != null) {
      return alvaDexDao;
    } else {
      synchronized(this) {
        if(alvaDexDao == null) {
          alvaDexDao = new AlvaDexDao2(this);
        }
        return alvaDexDao;
      }
    }
  }
}
