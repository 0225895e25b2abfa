/*
 * Writes rows through the app's Room database, closes it, and reads them back from a newly opened
 * instance on the same file. Each check therefore passes only if the row reached widget_box.db.
 * Every instance opened is kept in a list and closed after the test, even when an assertion fails.
 * The migration test first rewrites the file by hand into a version-17 shape, then lets Room open
 * it.
 */
package io.belvinor.android.box.db

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.BluetoothAnimationDbData
import app.data.CountDownEventDbData
import app.data.CountDownWidgetDbData
import app.data.WidgetSetting
import app.room.util.BluetoothDeviceMigration
import app.room.util.BluetoothDismissDelayMigration
import app.room.util.WidgetDatabase
import io.belvinor.android.box.AndroidHost
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** widget_box.db through Room's runtime and the kept AppDb_Impl, opened by WidgetDatabase as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class AppDbTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Holds each AppDb opened here, so closeAll can close it again.
     */
    private val opened = mutableListOf<AppDb>()

    /**
     * Must run before the first open, so the service bind made by the database finds a service.
     */
    @Before
    fun host() = AndroidHost.start(context)

    /**
     * Builds a new WidgetDatabase each time instead of the shared instance, so a reopen really
     * reads the file.
     */
    private fun open(): AppDb = WidgetDatabase(context).database.also { opened += it }

    @After
    fun closeAll() = opened.forEach { it.close() }

    @Test
    fun desktopWidgetRowSurvivesReopen() {
        open().apply {
            // style holds the app widget id; findByAppWidgetId below matches on it, here 42.
            desktopWidgetDao().insert(WidgetSetting().apply {
                style = 42
                name = "small"
                type = "flip-clock"
                sortOrder = 7
            })
            close()
        }
        // A second instance reads the row that the closed first instance wrote.
        val row = open().desktopWidgetDao().findByAppWidgetId(42)!!
        assertEquals(listOf(42, "small", "flip-clock", 7), listOf(row.style, row.name, row.type, row.sortOrder))
    }

    @Test
    fun countDownWidgetKeepsItsEventListAcrossReopen() {
        val widgetId = open().run {
            // insert returns the new row id as a Long; the widget keeps its event ids as Ints in
            // values.
            val weekend = countDownEventDao().insert(CountDownEventDbData("Weekend", "2022-02-19", "weekly", "mode_negative"))
            val together = countDownEventDao().insert(CountDownEventDbData("Together", "2021-08-12", "", "mode_positive"))
            // values lists Together before Weekend, the reverse of the order they were inserted.
            val id = countDownWidgetDao().insert(
                CountDownWidgetDbData(family = "medium", type = "countdown", name = "Countdown",
                    values = mutableListOf(together.toInt(), weekend.toInt()), theme = 2, fontColor = -16777216)
            ).toInt()
            close()
            id
        }
        val db = open()
        val widget = db.countDownWidgetDao().findById(widgetId)
        assertEquals(listOf(2, -16777216), listOf(widget.theme, widget.fontColor))
        val events = db.countDownEventDao().findByIds(widget.values.toIntArray())
        // The expected order is Together, then Weekend, as in values.
        assertEquals(listOf("Together" to "mode_positive", "Weekend" to "mode_negative"),
            events.map { it.eventName to it.countMode })
    }

    @Test
    fun bluetoothAnimationRowSurvivesReopen() {
        // The check below relies on the class's equals comparing the fields passed here.
        val row = BluetoothAnimationDbData("00:11:22:33:44:55", "Buds", "/v/pop.mp4", "My buds", true,
            "popup", "/i/cover.png", "/a/ding.mp3", "music", "dark", 6)
        open().apply { bluetoothAnimationDao().insert(row); close() }
        assertEquals(row, open().bluetoothAnimationDao().findByAddress("00:11:22:33:44:55"))
    }

    @Test
    fun migrationFrom17To18KeepsBluetoothRows() {
        // A version-17 file: today's tables, with BluetoothAnimationDbData as migrations 14→15 and 15→16 left it
        open().apply { openHelper.writableDatabase; close() }
        // A plain SQLite helper on the same file. Its callbacks do nothing, so opening it runs no
        // Room code and makes no schema change.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("widget_box.db")
                .callback(object : SupportSQLiteOpenHelper.Callback(18) {
                    override fun onCreate(db: SupportSQLiteDatabase) {}
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )
        helper.writableDatabase.apply {
            // The table is dropped and then rebuilt by the two migrations alone, giving it the
            // shape those migrations leave rather than today's.
            execSQL("DROP TABLE `BluetoothAnimationDbData`")
            BluetoothDeviceMigration().migrate(this)
            BluetoothDismissDelayMigration().migrate(this)
            // The insert gives no dismissDelay value, so the row holds whatever the rebuilt table
            // supplies for that column.
            execSQL(
                "INSERT INTO `BluetoothAnimationDbData` (address,deviceName,videoPath,customDeviceName,isEnhancedModeEnable," +
                        "windowType,imagePath,audioPath,enable,musicApp,theme) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                arrayOf<Any>("AA:BB", "Headset", "/v.mp4", "", 1, "island", "/i.png", "", 1, "none", "light")
            )
            // Stamping version 17 makes the next Room open run its 17→18 migration on this file.
            version = 17
        }
        // Closed before Room opens the same file.
        helper.close()

        val row = open().bluetoothAnimationDao().findByAddress("AA:BB")!!
        // This test never wrote dismissDelay 10, so the value comes from the migrated table. The
        // other fields must come through unchanged, with the stored 1 read back as true.
        assertEquals(listOf("Headset", true, "island", 10), listOf(row.deviceName, row.isEnhancedModeEnable, row.windowType, row.dismissDelay))
    }
}
