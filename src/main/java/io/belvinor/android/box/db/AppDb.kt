/*
 * Declares the Room database for the widget app. Eighteen entity classes make up the schema, two
 * converter classes handle non-primitive columns, and seventeen abstract getters hand out the
 * DAOs. Room generates the implementation of the abstract class and of every abstract getter. The
 * plain functions below them are extra names that delegate to those getters, so several names
 * reach one DAO and the same tables.
 */
package io.belvinor.android.box.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import data.converters.Converters
import data.converters.StringListConverter
import app.widget.db.BirthWidgetDao
import app.widget.db.BluetoothAnimationDao
import app.widget.db.CountDownEventDao
import app.widget.db.CountDownWidgetDao
import app.widget.db.DesktopWidgetDao
import app.widget.db.ExtraDao
import app.widget.db.FileIdentifierDao
import app.widget.db.GenshinWidgetDao
import app.widget.db.AlvaDexDao
import app.widget.db.MyLocalWidgetDao
import app.widget.db.NormalWidgetDao2
import app.widget.db.NucleicAcidDao
import app.widget.db.PhotoWidgetDao
import app.widget.db.TimeWidgetDao
import app.widget.db.WatermarkPhotoDao
import app.widget.db.WeatherWidgetDao
import app.widget.db.WidgetStyleDao
import app.data.BirthWidgetDbData
import app.data.BluetoothAnimationDbData
import app.data.CountDownEventDbData
import app.data.CountDownWidgetDbData
import app.data.FileIdentifierData
import app.data.PriviLorWidgetData
import app.data.GenshinWidgetData2
import app.data.AlvaDexData
import app.data.NormalWidgetData
import app.data.NucleicAcidData
import app.data.PhotoWidgetData
import app.data.PlaceholderData
import app.data.TimeWidgetData
import app.data.WatermarkPhotoData
import app.data.WatermarkSetting
import app.data.WeatherWidgetData
import app.data.WidgetSetting
import app.data.WidgetStyleData

/**
 * The entity list and the version go together: Room checks the stored schema against these classes
 * when the database opens. Adding, removing or changing an entity therefore needs the version
 * raised past 18 and a matching migration. exportSchema writes each version's schema as JSON at
 * build time, which migration tests can compare against.
 */
@Database(
    entities = [
        WidgetStyleData::class,
        WidgetSetting::class,
        PhotoWidgetData::class,
        NormalWidgetData::class,
        WeatherWidgetData::class,
        TimeWidgetData::class,
        GenshinWidgetData2::class,
        CountDownWidgetDbData::class,
        CountDownEventDbData::class,
        PriviLorWidgetData::class,
        NucleicAcidData::class,
        WatermarkSetting::class,
        WatermarkPhotoData::class,
        FileIdentifierData::class,
        BirthWidgetDbData::class,
        AlvaDexData::class,
        BluetoothAnimationDbData::class,
        PlaceholderData::class,
    ],
    version = 18,
    exportSchema = true
)
/**
 * Declared on the database, both converter classes apply to every entity and DAO here. A column
 * type that neither converter handles fails at compile time.
 */
@TypeConverters(StringListConverter::class, Converters::class)
abstract class AppDb : RoomDatabase() {
    /**
     * Also reached through styleDao, widgetSettingDao and watermarkSettingDao, which all return
     * this same DAO whatever their names suggest.
     */
    abstract fun widgetStyleDao(): WidgetStyleDao

    /**
     * widgetDao, appWidgetDao and widgetEntryDao all delegate here, so a change to this DAO
     * affects all three call paths.
     */
    abstract fun desktopWidgetDao(): DesktopWidgetDao

    /**
     * photoDao and velroZaDao delegate here too.
     */
    abstract fun photoWidgetDao(): PhotoWidgetDao

    abstract fun normalWidgetDao(): NormalWidgetDao2

    abstract fun weatherWidgetDao(): WeatherWidgetDao

    abstract fun timeWidgetDao(): TimeWidgetDao

    abstract fun genshinWidgetDao(): GenshinWidgetDao

    abstract fun countDownWidgetDao(): CountDownWidgetDao

    abstract fun countDownEventDao(): CountDownEventDao

    abstract fun nucleicAcidDao(): NucleicAcidDao

    abstract fun myLocalWidgetDao(): MyLocalWidgetDao

    abstract fun watermarkPhotoDao(): WatermarkPhotoDao

    abstract fun fileIdentifierDao(): FileIdentifierDao

    abstract fun extraDao(): ExtraDao

    abstract fun birthWidgetDao(): BirthWidgetDao

    abstract fun alvaDexDao(): AlvaDexDao

    /**
     * headsetAnimationDao and bluetoothSettingDao both return this DAO.
     */
    abstract fun bluetoothAnimationDao(): BluetoothAnimationDao

    // Accessor names the widget code uses for the DAOs above (same DAO, same table).

    /** DesktopWidget rows (one per placed widget). */
    fun widgetDao(): DesktopWidgetDao = desktopWidgetDao()

    /** DesktopWidget rows looked up by app widget id. */
    fun appWidgetDao(): DesktopWidgetDao = desktopWidgetDao()

    /** DesktopWidget rows looked up by widget id. */
    fun widgetEntryDao(): DesktopWidgetDao = desktopWidgetDao()

    /** Widget style rows (WidgetStyleDBData). */
    fun styleDao(): WidgetStyleDao = widgetStyleDao()

    /** Widget style rows (WidgetStyleDBData). */
    fun widgetSettingDao(): WidgetStyleDao = widgetStyleDao()

    /** Widget style rows (WidgetStyleDBData). */
    fun watermarkSettingDao(): WidgetStyleDao = widgetStyleDao()

    /** Photo widget rows. */
    fun photoDao(): PhotoWidgetDao = photoWidgetDao()

    /** Bluetooth headset animation rows, by device address. */
    fun headsetAnimationDao(): BluetoothAnimationDao = bluetoothAnimationDao()

    /** Bluetooth headset animation rows, by device address. */
    fun bluetoothSettingDao(): BluetoothAnimationDao = bluetoothAnimationDao()

    /** Photo widget rows of the audio-photo (VelroZa) widgets. */
    fun velroZaDao(): PhotoWidgetDao = photoWidgetDao()
}
