/*
 * Runs the island service and the app's notification listener together under Robolectric. Each
 * test switches content types on or off in SettingsStore, posts a notification through the
 * listener the way the system would, and then reads the island's text out of the shadow window
 * manager. Setup clears every key in keys, turns the headset island on and grants the overlay
 * permission before the island service is created. Teardown destroys the service, withdraws the
 * permission and clears the keys again, so no test inherits another's settings.
 */
package app.bluetooth

import android.app.Notification
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.WindowManager
import android.widget.TextView
import app.service2.MusicNotificationListener
import app.widget10.SettingsStore
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.service.DynamicIslandService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNotificationListenerService
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The island's music and notification types (job 13): the app's notification listener hands what a
 * music or chat app posts to the running island while the island and that type are switched on.
 */
@RunWith(RobolectricTestRunner::class)
class IslandContentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are all the settings the tests here write. Setup and teardown both remove them, so no
     * stored value carries over from one test to the next.
     */
    private val keys = listOf("key_bluetooth_headset_dynamic_island_is_open", "key_dynamic_island_music_is_open",
        "key_dynamic_island_notification_is_open", "key_dynamic_island_notification_is_all_open",
        "key_dynamic_island_cancel_notification_is_open", "key_notification_music_name", "key_notification_music_singer",
        "key_notification_music_image_path", "key_notification_music_package")
    private lateinit var island: ServiceController<DynamicIslandService>
    private lateinit var listener: MusicNotificationListener

    @Before
    fun start() {
        AndroidHost.start(app)
        keys.forEach { SettingsStore.kv.remove(it) }
        // The island's master switch and the overlay permission are both in place before the
        // service is created, so the service starts with them already set.
        SettingsStore.put("key_bluetooth_headset_dynamic_island_is_open", true)
        ShadowSettings.setCanDrawOverlays(true)
        island = Robolectric.buildService(DynamicIslandService::class.java).create()
        listener = Robolectric.buildService(MusicNotificationListener::class.java).create().get()
    }

    @After
    fun stop() {
        island.destroy()
        ShadowSettings.setCanDrawOverlays(false)
        keys.forEach { SettingsStore.kv.remove(it) }
        // Idling after the destroy runs any work the service posted to the main looper while it
        // shut down, before the next test's setup begins.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The system hands [pkg]'s notification to the app's listener. */
    private fun post(pkg: String, title: String, id: Int = 1): StatusBarNotification {
        val notification = Notification.Builder(app, "n").setSmallIcon(R.drawable.ill_temple_up)
            .setContentTitle(title).setContentText("text").build()
        // The package name fills both package slots. The key the shade test compares is built from
        // these values, so the two posts in that test, from different packages with ids 1 and 2,
        // get distinct keys.
        val sbn = StatusBarNotification(pkg, pkg, id, null, 0, 0, notification, Process.myUserHandle(), null, 0L)
        // The notification is registered as active before it is handed to onNotificationPosted.
        // That makes it appear in the listener's activeNotifications, so removing it from the
        // shade can be observed afterwards.
        Shadow.extract<ShadowNotificationListenerService>(listener).addActiveNotification(sbn)
        listener.onNotificationPosted(sbn)
        // Runs the main-looper work the listener posted, so the island's view is updated before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return sbn
    }

    /**
     * Returns null when the window manager holds no view with the tvIslandBattery id, which is how
     * the tests tell that the island showed nothing. singleOrNull also yields null if two such
     * views were added.
     */
    private fun islandText(): String? =
        (Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
            .singleOrNull { it.id == R.id.tvIslandBattery } as TextView?)?.text?.toString()

    @Test
    fun thePlayingSongsTitleShowsOnTheIslandOnlyWhileTheMusicTypeIsOn() {
        // With the music type off, a song's notification must leave the island without any text
        // view.
        SettingsStore.putStoredValue("key_dynamic_island_music_is_open", false)
        post("com.spotify.music", "Night Train")
        assertNull(islandText())

        // The same post after the type is switched on must put the title into that view.
        SettingsStore.putStoredValue("key_dynamic_island_music_is_open", true)
        post("com.spotify.music", "Night Train")
        assertEquals("Night Train", islandText())
    }

    @Test
    fun underMessagesOnlyAChatMessageShowsAndLeavesTheShadeWhileAShopsNotificationDoesNot() {
        // With this switch on, a message the island takes is expected to leave the shade, while
        // the shop's notification stays.
        SettingsStore.putStoredValue("key_dynamic_island_cancel_notification_is_open", true)
        post("com.example.shop", "Sale ends today")
        assertNull(islandText())

        // A chat app's package, unlike the shop's, is expected to reach the island.
        val message = post("com.tencent.mm", "Ada", id = 2)
        assertEquals("Ada", islandText())
        val shade = listener.activeNotifications.map { it.key }
        // The shade must still hold exactly one entry, and it must not be the message. On failure,
        // the assertion message lists the keys that remained.
        assertTrue(shade.toString(), message.key !in shade && shade.size == 1)
    }
}
