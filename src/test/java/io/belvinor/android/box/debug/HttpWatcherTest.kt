/*
 * Checks that an HTTP call made through the client from ApiClientFactory, after the starter has
 * run in a debuggable build, is captured by the watcher. A loopback HttpServer answers one path
 * with 201 and the call runs synchronously. Then DebugQueryActivity, hosting the capture list, is
 * built, and its first row, a notification and the detail screen it opens are checked. waitFor
 * polls because the row and the notification may only appear after queued work has run.
 */
package io.belvinor.android.box.debug

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network2.ApiClientFactory
import app.sydanor.SydaNorStarter
import com.box.picai.R
import com.sun.net.httpserver.HttpServer
import httpwatch.HttpCaptureActivity
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.sdk.watcher.core.notification.DebugQueryActivity
import io.belvinor.android.sdk.watcher.http.ui.HttpCaptureDetailActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The HTTP watcher of a debug build: a call through the app's client is recorded, notified, listed and shown. */
@RunWith(RobolectricTestRunner::class)
class HttpWatcherTest {

    @Test
    fun aRequestThroughTheAppClientIsListedWithItsStatus() {
        val app = RuntimeEnvironment.getApplication()
        AndroidHost.start(app)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.apply {
            flags = flags or ApplicationInfo.FLAG_DEBUGGABLE // a debug build
        }
        SydaNorStarter.start(app)
        // Port 0 lets the system choose a free port, which is read back from server.address; a
        // backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/v1/ping") { ex ->
            val body = "{\"ok\":true}".toByteArray()
            // 201 rather than 200, so the status shown in the row can only have come from this
            // response.
            ex.sendResponseHeaders(201, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val client = ApiClientFactory.createApiClient(app).httpClient
            val url = "http://127.0.0.1:${server.address.port}/v1/ping"
            client.newCall(Request.Builder().url(url).build()).execute().use { assertEquals(201, it.code) }
        } finally {
            // stop(0) closes the server without waiting for open exchanges; the response was
            // already fully read inside use.
            server.stop(0)
        }

        val intent = Intent(app, DebugQueryActivity::class.java).putExtra("frg", HttpCaptureActivity::class.java)
        val screen = Robolectric.buildActivity(DebugQueryActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The RecyclerView is measured and laid out by hand at 1080 x 1920 so that it binds child
        // views; until it is laid out, getChildAt(0) stays null and waitFor keeps retrying.
        val row = waitFor { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.getChildAt(0) }
        assertEquals("GET /v1/ping", row.findViewById<TextView>(android.R.id.text1).text.toString())
        assertTrue(row.findViewById<TextView>(android.R.id.text2).text.startsWith("201 127.0.0.1"))
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(waitFor { shadowOf(notifications).getNotification(233_000) } != null)

        row.performClick()
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(HttpCaptureDetailActivity::class.java.name, detail.component!!.className)
        val shown = Robolectric.buildActivity(HttpCaptureDetailActivity::class.java, detail).setup().get()
        assertEquals("GET /v1/ping", shown.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    /**
     * Idles the main looper, then returns the first non-null result; 100 tries with 50 ms sleeps
     * give about five seconds before AssertionError is thrown.
     */
    private fun <T> waitFor(get: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
