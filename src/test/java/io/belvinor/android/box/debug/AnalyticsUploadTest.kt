package io.belvinor.android.box.debug

import android.os.Looper
import android.util.Base64
import app.analytics.Tracker
import app.config2.AppSettings
import app.core.AppInitializer
import app.core.ExpiredLoginHandler
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.widget6.BoxWidgetManager
import backend.BackendServer
import backend.LogRoutes
import com.ralrero.picai.proto.Event
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.belvinor.android.box.AndroidHost
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

/** Analytics: tracked events go to the Sensors intake in batches; a widget process's use check also posts /v1/track. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()

    @Before
    fun start() {
        AndroidHost.start(app)
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        AppSettings.appAgreement.set(true)
        // Sets up the Sensors tracker (once per JVM); the API client is set up afresh for this application.
        AppInitializer.init(app)
        ApiClientFactory.init(app, ExpiredLoginHandler)
    }

    @After
    fun stop() {
        ShadowApplication.setProcessName(app.packageName)
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    private fun until(seconds: Int, check: () -> Boolean) {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        error("timed out")
    }

    @Test
    fun trackedEventsArePostedInBatches() {
        val names = (1..100).map { "debug_batch_$it" }
        names.forEach { Tracker.trackEvent(it) {} }
        // A full batch (100) goes at once; events queued before this test may push some of ours into the next, 15 s later.
        until(25) { LogRoutes.events(server).map { it["event"].asString }.containsAll(names) }
        val record = LogRoutes.events(server).first { it["event"].asString == "debug_batch_7" }
        val properties = record.getAsJsonObject("properties")
        val event = Event.parseFrom(Base64.decode(properties["proto_bin_data"].asString, Base64.NO_WRAP))
        assertEquals("debug_batch_7", event.eventInfo.event)
        assertEquals(app.packageName, properties["package_name"].asString)
        assertTrue(properties.has("\$uuid"))
        assertEquals(SensorsDataAPI.sharedInstance().distinctId, record["distinct_id"].asString)
        assertTrue(server.requestCount("/sa") < names.size / 10)
    }

}
