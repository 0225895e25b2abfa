/*
 * Runs DownloadService against a loopback HttpServer and collects the EventBus events it posts in
 * a blocking queue. Each test then waits with poll for the first ApkReadyEvent or
 * DownloadFailEvent; poll returns null on timeout, so the cast then fails the test. A successful
 * download must write exactly the served bytes to the given file, a 404 must end in error code 7,
 * and a missing URL must end in code 6.
 */
package io.belvinor.android.box.debug

import android.content.Intent
import com.sun.net.httpserver.HttpServer
import event.ApkReadyEvent
import event.DownloadFailEvent
import io.belvinor.android.update.download.DownloadService
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The update download: DownloadService fetches the APK and reports through AppBus. */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {

    /**
     * Subscribes to both outcomes; the posting thread may not be the test thread, so a
     * LinkedBlockingQueue carries the events across threads.
     */
    class Events {
        val seen = LinkedBlockingQueue<Any>()
        @Subscribe fun onReady(event: ApkReadyEvent) { seen += event }
        @Subscribe fun onFail(event: DownloadFailEvent) { seen += event }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test instance for each test, so each test registers its own subscriber
     * here; the After method unregisters it so it does not linger into the next test.
     */
    private val events = Events().also { EventBus.getDefault().register(it) }

    @After
    fun unregister() = EventBus.getDefault().unregister(events)

    /**
     * A null URL is still put as an extra, so the key is present but holds no string.
     */
    private fun start(file: File, url: String?) =
        Robolectric.buildService(DownloadService::class.java,
            Intent(app, DownloadService::class.java).putExtra("extra_apk_file", file).putExtra("extra_download_url", url)
        ).create().startCommand(0, 1)

    @Test
    fun downloadEndsInApkReadyWithTheServedBytes() {
        // A fixed seed gives the same 300,000 bytes on every run.
        val apk = Random(20).nextBytes(300_000)
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/app.apk") { ex ->
            ex.sendResponseHeaders(200, apk.size.toLong())
            ex.responseBody.use { it.write(apk) }
        }
        server.start()
        try {
            val file = File(app.cacheDir, "update.apk")
            start(file, "http://127.0.0.1:${server.address.port}/app.apk")
            val ready = events.seen.poll(10, TimeUnit.SECONDS) as ApkReadyEvent
            assertEquals(file, ready.file)
            assertArrayEquals(apk, file.readBytes())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun anErrorStatusWithABodyFailsInsteadOfSavingTheBody() {
        // a server with nothing to serve answers every path with its 404 page
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.start()
        try {
            start(File(app.cacheDir, "missing.apk"), "http://127.0.0.1:${server.address.port}/missing.apk")
            assertEquals(7, (events.seen.poll(10, TimeUnit.SECONDS) as DownloadFailEvent).error.code)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun noUrlFailsWithoutDownloading() {
        start(File(app.cacheDir, "none.apk"), null)
        assertEquals(6, (events.seen.poll(1, TimeUnit.SECONDS) as DownloadFailEvent).error.code)
    }
}
