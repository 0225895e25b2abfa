/*
 * Tests sharing a headset pop-up end to end under Robolectric: a signed-in user publishes an image
 * with PublishBundleTask, the server lists the share code this produces, and that code is then
 * imported for a paired headset. AlbumHost supplies the app, the server and the until loop. Each
 * asynchronous call sets a nullable flag from its callbacks, and host.until waits on that flag.
 * Results are checked as rows of the Bluetooth animation DAO, looked up by headset address. start
 * clears the chosen device, and stop tears down the page and logs out before the host stops.
 */
package app.bluetooth

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import android.graphics.Bitmap
import app.album.AlbumHost
import app.bluetooth.headset.BluetoothHeadsetViewModel
import app.bluetooth.headset.PublishBundleTask
import app.bluetooth.headset.UploadViewModel
import app.room.util.WidgetDatabase
import app.user.UserManager
import app.user.UserRepository
import app.widget10.SettingsStore
import backend.BluetoothRoutes
import bluetooth.event.BluetoothPopupUseEvent
import io.belvinor.android.box.ui.bluetooth.BluetoothHeadsetActivity
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Sharing a headset pop-up through the square: publish (job 4) and import by code (job 3), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HeadsetPopupShareTest {
    private val host = AlbumHost()
    private val app = host.app
    private val address = "00:11:22:33:44:66"
    /**
     * Only the first test opens the page, so this stays null in the other test and stop uses safe
     * calls.
     */
    private var page: ActivityController<BluetoothHeadsetActivity>? = null
    /**
     * The getter asks WidgetDatabase for its instance on every read instead of caching a DAO.
     */
    private val dao get() = WidgetDatabase.getInstance(app).database.bluetoothAnimationDao()

    @Before
    fun start() {
        host.start()
        // Clears any stored current device, so an earlier test's choice cannot decide which
        // headset the page picks.
        SettingsStore.put("key_bluetooth_current_device", "")
    }

    @After
    fun stop() {
        // the page leaves the app-wide EventBus as it closes
        page?.pause()?.stop()?.destroy()
        // Compose's frame still pending at the reset between tests would stall later screens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Logging out here means each test starts signed out, which the publish-without-user check
        // depends on.
        UserManager.getInstance().logout()
        host.stop()
    }

    private fun signIn() {
        val phone = "13800005678"
        var sent: Boolean? = null
        // The login step further down reads the code the server recorded for this phone, so this
        // request must have finished first.
        UserRepository().getSmsCode(phone) { onSuccess = { sent = true }; onFailure = { _ -> sent = false } }
        host.until("code sent") { sent != null }
        var done: Boolean? = null
        // lastCode is the code the server recorded for the earlier request, and it feeds straight
        // into the login.
        UserRepository().loginWithCode(phone, host.server.lastCode(phone)!!) { onSuccess = { done = true }; onFailure = { _ -> done = false } }
        host.until("signed in") { done != null }
        assertEquals(true, done)
    }

    /** Publishes [image] from the editor's state as the signed-in user; true on success. */
    private fun publish(image: File): Boolean {
        val editor = UploadViewModel()
        editor.setTitle("Sunset")
        editor.selectDynamic(image.path)
        // The theme is set by copying uiState rather than through a setter, and the import test
        // later expects this value back on the row.
        editor.uiState = editor.uiState.copy(theme = "gif_window_theme_2")
        var ok: Boolean? = null
        // The task takes the failure callback first, then a category, then the success callback,
        // and ok stays null until one of them runs.
        MainScope().launch { PublishBundleTask(editor, { ok = false }, "Nature", { ok = true }).invoke() }
        host.until("published") { ok != null }
        return ok!!
    }

    private fun import(vm: BluetoothHeadsetViewModel, code: String): Boolean {
        var ok: Boolean? = null
        // The success callback comes before the failure callback here, the reverse of
        // PublishBundleTask's order.
        vm.importByCode(code, "code", { ok = true }, { ok = false })
        host.until("imported") { ok != null }
        return ok!!
    }

    @Test
    fun aPublishedPopupImportedByItsCodeOnTheSettingsPageBecomesTheHeadsetsPopup() {
        // A real 6x6 PNG is written so the imported file can be compared byte for byte with what
        // was published.
        val image = File(app.filesDir, "sunset.png").apply {
            outputStream().use { Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        signIn()
        assertTrue(publish(image))
        // single() also fails the test unless exactly one code was published.
        val code = BluetoothRoutes.codes(host.server).single()

        // the settings page opened for a paired headset (as the new-device notice opens it) picks it: one row for its address
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName("Buds")
        shadowOf(adapter).setBondedDevices(setOf(device))
        // setup() drives the activity through create, start and resume, and the extra names the
        // headset to pick.
        page = Robolectric.buildActivity(BluetoothHeadsetActivity::class.java,
            Intent(app, BluetoothHeadsetActivity::class.java).putExtra("bl_hs_address", address)).setup()
        host.until("headset picked") { dao.findByAddress(address) != null }
        assertEquals("Buds", dao.findByAddress(address)!!.deviceName)

        // the square's "use" button posts the code to the page
        EventBus.getDefault().post(BluetoothPopupUseEvent(code))
        // A non-empty imagePath is the sign that the import has written its media for this row.
        host.until("applied") { dao.findByAddress(address)!!.imagePath.isNotEmpty() }
        val row = dao.findByAddress(address)!!
        assertEquals("window_type_gif", row.windowType)
        assertEquals("", row.videoPath)
        assertEquals("gif_window_theme_2", row.theme)
        // The row points to its own file, whose bytes must match the published image.
        assertArrayEquals(image.readBytes(), File(row.imagePath).readBytes())
        // One row in total shows the import updated the picked headset's row rather than adding
        // another.
        assertEquals(1, dao.getAll().size)
    }

    @Test
    fun publishingNeedsASignInAndImportingAnUnknownCodeFails() {
        // Three raw bytes, not a valid image, are enough because publishing fails before any
        // upload.
        val image = File(app.filesDir, "x.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // the upload token is refused without a user, so nothing reaches the square
        assertEquals(false, publish(image))
        assertTrue(BluetoothRoutes.codes(host.server).isEmpty())

        val vm = BluetoothHeadsetViewModel()
        vm.selectDevice(Bluetooth(address, "Buds"))
        // before may be null; the equality below holds either way, showing a failed import leaves
        // the row as it was.
        val before = dao.findByAddress(address)
        assertEquals(false, import(vm, "NOPE"))
        assertEquals(before, dao.findByAddress(address))
    }
}
