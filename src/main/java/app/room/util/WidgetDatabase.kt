/*
 * Wraps the app's one Room database, widget_box.db, which is built with the chain of migrations
 * from version 1 to version 18. It also offers helpers that insert a widget row along with its
 * linked style rows. Callers reach it through getInstance, which builds a shared instance lazily
 * under a lock and opens the writable database at once, so pending migrations run inside that
 * call. Each insert helper first inserts the main row and then uses the returned row id to fill
 * linked rows in other tables. Each helper returns that id, or 0 when a DAO call yields null.
 * findPath and saveUploadMessage share an md5-keyed table, so the same file content maps to the
 * same stored message.
 */
package app.room.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.ColorInt
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.data.CountDownWidgetDbData
import app.data.GenshinWidgetData2
import app.data.NormalWidgetData
import app.data.TimeWidgetData
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.data.WidgetSetting
import app.data.WidgetStyleData
import app.widget10.AppHelper
import app.widget10.resolveWidgetClass
import app.widget10.Md5Utils
import app.widget10.SettingsStore
import app.widget10.WidgetStyles
import androidx.sqlite.db.SupportSQLiteDatabase
import io.belvinor.android.box.data.CountDownEvent
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.db.AppDb
import java.io.File

/**
 * The shared instance lives in a companion field, and lint's static field leak warning for that
 * field is suppressed.
 */
@SuppressLint("StaticFieldLeak")
class WidgetDatabase(context: Context) {
    /**
     * This name is read only during init, so changing it afterwards does not affect the database
     * that has already been built.
     */
    private var dbName = "widget_box.db"
    val database: AppDb

    /** The same Room handle under the names some callers use. */
    val db: AppDb get() = database
    val appDb: AppDb get() = database
    val widgetDatabase: AppDb get() = database

    /**
     * Room chooses migrations by their start and end versions, so the order they are passed in
     * does not matter. A gap in the chain, however, leaves Room with no path from an older
     * version.
     */
    init {
        val migration1 = TimeWidgetMigration()
        val migration2 = PriviLorMigration()
        val migration3 = GenshinInternationalMigration()
        val migration4 = GenshinBackupMigration()
        // The step from version 5 to 6 is defined inline and, unlike the others, it reads app
        // settings. It extends CountDownWidgetDbData and moves stored countdown events into the
        // new CountDownEventDbData table.
        val migration5 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `CountDownWidgetDbData` ADD COLUMN data TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `CountDownWidgetDbData` ADD COLUMN theme INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `CountDownWidgetDbData` ADD COLUMN fontColor INTEGER NOT NULL DEFAULT 4287070333")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `CountDownEventDbData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`eventName` TEXT NOT NULL , `eventDate` TEXT NOT NULL  , `repeatMode` TEXT NOT NULL DEFAULT '', `countMode` TEXT NOT NULL DEFAULT 'mode_negative')"
                )
                // Events saved in settings before this version are the source data for the new
                // table.
                var events: ArrayList<CountDownEvent>? = SettingsStore.getCountDownEvents()
                // An empty list is folded into null, so that no saved events and an empty list
                // take the same branch below.
                events = if (events.isNullOrEmpty()) null else events
                if (events == null) {
                    // When there are no saved events, two preset events are inserted instead.
                    database.execSQL("INSERT INTO `CountDownEventDbData` (eventName,eventDate,repeatMode) VALUES ('距离周末','2022-02-19','每周重复');")
                    database.execSQL("INSERT INTO `CountDownEventDbData` (eventName,eventDate,repeatMode) VALUES ('今年剩余','2023-01-01','每年重复');")
                }
                // This loop runs only when events is non-null and non-empty. Each event's values
                // are spliced directly into the SQL text.
                events?.forEach {
                    val eventName = it.eventName
                    // Doubling single quotes keeps a name such as it's from closing the SQL string
                    // literal early.
                    val eventNameSql = eventName.replace("'", "''")
                    val eventDateSql = it.eventDate
                    val repeatModeSql = it.repeatMode
                    val sql = "INSERT INTO `CountDownEventDbData` (eventName,eventDate,repeatMode) VALUES ('${eventNameSql}','${eventDateSql}','${repeatModeSql}');"
                    database.execSQL(sql)
                }
                // This preset row is added in every case, after the saved or default events. It is
                // the only row with countMode mode_positive, and the others take the mode_negative
                // default.
                database.execSQL("INSERT INTO `CountDownEventDbData` (eventName,eventDate,countMode) VALUES ('在一起已经','2021-08-12','mode_positive');")
            }
        }
        val migration6 = NucleicAcidMigration()
        val migration7 = GenshinLastRecordMigration()
        val migration8 = WidgetStyleMigration()
        val migration9 = WatermarkPhotoMigration()
        val migration10 = PhotoAudioMigration()
        val migration11 = FileIdentifierMigration()
        val migration12 = BirthWidgetMigration()
        val migration13 = AlvaDexMigration()
        val migration14 = BluetoothDeviceMigration()
        val migration15 = BluetoothDismissDelayMigration()
        val migration16 = NotificationMigration()
        val migration17 = BluetoothBackupMigration()

        // allowMainThreadQueries lets the helpers below run on whatever thread calls them.
        // Multi-instance invalidation shares table-change notices with other instances of this
        // database, and the journal mode is set to TRUNCATE.
        database = Room.databaseBuilder(context, AppDb::class.java, dbName).allowMainThreadQueries()
            .enableMultiInstanceInvalidation()
            .addMigrations(
                migration1, migration2, migration3, migration4, migration5,
                migration6, migration7, migration8, migration9, migration10,
                migration11, migration12, migration13, migration14, migration15,
                migration16, migration17
            )
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
            .build()
    }

    /**
     * Looks up the upload message stored under the md5 of the file's content, or returns null when
     * nothing is stored under that hash.
     */
    fun findPath(file: File): String? {
        val findByMd5 = database?.fileIdentifierDao()?.findByMd5(Md5Utils.md5OfFile(file))
        return findByMd5?.uploadMsg
    }

    /**
     * Inserts a countdown widget row with the given values, theme and font color, then inserts a
     * WidgetStyleData row whose textSize holds the new row id. For example, a new id of 7 gives
     * textSize 7 and a return value of 7. It returns 0 only when the insert yields null.
     */
    fun addCountDownWidget(
        widgetData: ExploreItemData<ExploreItemDefaultEntry>, data: IntArray, theme: Int, fontColor: Int
    ): Int {
        return database?.countDownWidgetDao()?.insert(CountDownWidgetDbData().apply {
            name = widgetData.name
            type = widgetData.widgetType
            family = widgetData.widgetFamily
            values = data.toMutableList()
            this.theme = theme
            this.fontColor = fontColor
        })?.toInt()?.apply {
            database?.myLocalWidgetDao()?.insert(WidgetStyleData().also {
                it.textSize = this
                it.family = widgetData.widgetFamily
                it.type = widgetData.widgetType
            })
        } ?: 0
    }

    /**
     * Writes a WidgetSetting row only when the resolved widget class needs a login check or when
     * isNotWidget is true, and otherwise does nothing. After the write, the class, if one was
     * resolved, is asked to update with the new style.
     */
    fun saveWidgetStyle(style: Int, widgetType: String, widgetFamily: String, sortOrder: Int, isNotWidget: Boolean) {
        val widgetClass = resolveWidgetClass(widgetType, widgetFamily, false)
        if ((widgetClass != null && widgetClass.needsLoginCheck()) || isNotWidget) {
            database?.desktopWidgetDao()?.insert(WidgetSetting().apply {
                this.style = style
                this.name = widgetFamily
                type = widgetType
                this.sortOrder = sortOrder
            })
            if (widgetClass != null) {
                widgetClass.requestUpdateForWidget(style, false)
            }
        }
    }

    /**
     * Inserts a GenshinWidgetData2 row, then a WatermarkSetting row linked to it by widgetDataId,
     * and then a WidgetStyleData row. In that last row, textSize holds the widget id and textColor
     * holds the WatermarkSetting id, or 0 if that insert yields null. It returns the widget id, or
     * 0.
     */
    fun addWidgetWithBackground(
        widgetData: ExploreItemData<ExploreItemDefaultEntry>, background: WatermarkTheme, @ColorInt fontColor: Int?
    ): Int {
        return database?.genshinWidgetDao()?.insert(GenshinWidgetData2().apply {
            name = widgetData.name
            type = widgetData.widgetType
            family = widgetData.widgetFamily
        })?.toInt()?.apply {
            val insert = database?.widgetStyleDao()?.insert(WatermarkSetting().also {
                it.widgetDataId = this
                it.theme = background
                it.widgetType = widgetData.widgetType
                // The fontColor argument, which may be null, is stored in sizeLevel.
                it.sizeLevel = fontColor
            })
            database?.myLocalWidgetDao()?.insert(WidgetStyleData().also {
                it.textSize = this
                it.family = widgetData.widgetFamily
                it.type = widgetData.widgetType
                it.textColor = insert?.toInt() ?: 0
            })

        } ?: 0
    }

    /**
     * Returns the id of an existing NormalWidgetData that matches on type and family. Otherwise it
     * inserts fresh linked rows the same way addWidgetWithBackground does, but into the normal
     * widget table, so a type in templeWidgetStyles gets a new row on every call.
     */
    fun getOrInsertWidget(widgetData: ExploreItemData<ExploreItemDefaultEntry>, background: WatermarkTheme, @ColorInt fontColor: Int?): Int {
        val existedWidget =
            database?.normalWidgetDao()?.findByTypeAndFamily(widgetData.widgetType, widgetData.widgetFamily)
        // Reuse the existing widget unless its type is a template or it has no style record yet
        if (existedWidget != null && !WidgetStyles.templeWidgetStyles.contains(widgetData.widgetType)) {
            val existedStyle =
                database?.myLocalWidgetDao()?.findByTypeAndFamily(widgetData.widgetType, widgetData.widgetFamily)
            // When a widget row is found without its style row, it is not reused: a second widget
            // row is inserted and the first one is left in place.
            if (existedStyle != null) {
                return existedWidget.id
            }
        }
        return database?.normalWidgetDao()?.insert(NormalWidgetData().apply {
            name = widgetData.name
            type = widgetData.widgetType
            family = widgetData.widgetFamily
        })?.toInt()?.apply {
            val insert = database?.widgetStyleDao()?.insert(WatermarkSetting().also {
                it.widgetDataId = this
                it.theme = background
                it.widgetType = widgetData.widgetType
                it.sizeLevel = fontColor
            })
            database?.myLocalWidgetDao()?.insert(WidgetStyleData().also {
                it.textSize = this
                it.family = widgetData.widgetFamily
                it.type = widgetData.widgetType
                it.textColor = insert?.toInt() ?: 0
            })

        } ?: 0
    }

    /**
     * Inserts a TimeWidgetData row with the given style and text color, then inserts a
     * WidgetStyleData row carrying the new id in textSize. It returns that id, or 0 when the
     * insert yields null.
     */
    fun insertWidgetWithIntValues(widgetData: ExploreItemData<ExploreItemDefaultEntry>, style: Int, textColor: Int): Int {
        return database?.timeWidgetDao()?.insert(TimeWidgetData().apply {
            name = widgetData.name
            type = widgetData.widgetType
            family = widgetData.widgetFamily
            this.style = style
            this.textColor = textColor
        })?.toInt()?.apply {
            database?.myLocalWidgetDao()?.insert(WidgetStyleData().also {
                it.textSize = this
                it.type = widgetData.widgetType
                it.family = widgetData.widgetFamily
            })
        } ?: 0
    }

    /**
     * Stores uploadMsg under the md5 of the file's content, which is the key that findPath looks
     * up later.
     */
    fun saveUploadMessage(file: File, uploadMsg: String) {
        database?.fileIdentifierDao()?.insert(Md5Utils.md5OfFile(file), uploadMsg)
    }


    companion object {

        /**
         * Holds null until the first getInstance call, and again after resetInstance.
         */
        private var instance: WidgetDatabase? = null

        /**
         * Uses double-checked creation: the outer test skips the lock once the instance exists,
         * and the inner test stops two threads that both passed the outer test from each building
         * one. On the first build, it touches writableDatabase when the database is not yet open,
         * which opens the file and runs any pending migrations before returning.
         */
        fun getInstance(context: Context): WidgetDatabase {
            if (instance == null) synchronized(WidgetDatabase::class.java) {
                if (instance == null) {
                    instance = WidgetDatabase(context)
                    val database = instance?.database
                    if (database?.isOpen != true) {
                        instance?.database?.openHelper?.writableDatabase
                    }
                }
            }
            return instance!!
        }

        /** Drops the shared wrapper, so the next getInstance builds a new one. */
        fun resetInstance() {
            // This only clears the reference. The Room database held by the old wrapper is not
            // closed here.
            instance = null
        }
    }
}
