/*
 * Writes app-log lines through Logger, waits until they appear in the upload-log Room database,
 * then taps the upload button on the debug screen and reads what the local BackendServer received.
 * Setup resets shared singletons left by earlier tests and runs ProcessInitializer until
 * LogReporter has an uploader. One STS token request is expected, and the tag, level and device id
 * of one line are checked.
 */
package io.belvinor.android.box.debug

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.room.Room
import app.analytics.Analytics
import app.debug.DebugFragment
import app.identity2.IdentityHolder
import app.init.ProcessInitializer
import app.log.LogReporter
import app.log.Logger
import app.log.upload.UploadLogTree
import app.network.ApiBase
import app.util.IdentityPreferences
import backend.BackendServer
import backend.LogRoutes
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.log.upload.UploadLogDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Log upload: app-log lines kept in the upload-log database go to the log service (the stand-in) when the debug screen asks. */
@RunWith(RobolectricTestRunner::class)
class LogUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()

    @Before
    fun start() {
        AndroidHost.start(app)
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        // The start chain (AppInitializer, once per JVM) sets these; an earlier test left them on its own application.
        IdentityPreferences.sp = app.getSharedPreferences("identity", Context.MODE_PRIVATE)
        // Clearing the uploader first means the wait below only ends once ProcessInitializer has
        // installed a new one; an old one left behind cannot end it.
        LogReporter.instance.uploader = null
        // Removes UploadLogTree plugins left by earlier runs, so only the one added by this run's
        // init remains in Analytics.plugins.
        Analytics.plugins.removeAll { it is UploadLogTree }
        ProcessInitializer.init(app)
        until { LogReporter.instance.uploader != null }
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    /**
     * Idles the main looper and polls every 50 ms; the default of 10 seconds is 200 tries, and
     * running out throws IllegalStateException.
     */
    private fun until(seconds: Int = 10, check: () -> Boolean) {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        error("timed out")
    }

    /**
     * Opens the same database file name to read the lines back; allowMainThreadQueries stops Room
     * from rejecting queries made on the test's looper thread.
     */
    private val stored by lazy {
        Room.databaseBuilder(app, UploadLogDatabase::class.java, "upload_log.db").allowMainThreadQueries().build().logDao()
    }

    /** Writes 30 lines (a full batch, stored at once) and waits until they are in the database. */
    private fun writeLines(prefix: String) {
        repeat(30) { i -> Logger.log { "$prefix $i" } }
        until { stored.selectSince(0).count { it.content!!.startsWith("$prefix ") } == 30 }
    }

    /**
     * Matching on the prefix keeps lines logged by other code from being counted.
     */
    private fun sent(prefix: String) = LogRoutes.logs(server).filter { it["content"]!!.startsWith("$prefix ") }

    @Test
    fun uploadSendsTheStoredLines() {
        writeLines("first")
        val screen = Robolectric.buildActivity(
            FragHubActivity::class.java,
            Intent(app, FragHubActivity::class.java).putExtra("fragment_hub", DebugFragment::class.java)
        ).setup().get()
        AndroidHost.tap(screen.findViewById<View>(R.id.btnUploadLog))
        until(15) { sent("first").size == 30 }
        assertEquals(1, server.requestCount("/1.0/getSTSToken"))
        val line = sent("first").first { it["content"] == "first 0" }
        assertEquals("DEFAULT", line["tag"])
        assertEquals("I", line["level"])
        assertEquals(IdentityHolder.currentIdentity().uuid, line["deviceId"])
    }
}
