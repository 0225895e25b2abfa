/*
 * Drives the headset pop-up through its real services under Robolectric. setUp makes the view
 * model's choices, checks whether a start of BluetoothHeadsetService was requested, and then
 * creates the three services itself. Tests send system and app broadcasts and inspect the views
 * added to the shadow WindowManager. The pop-up card is found by its title view and the island by
 * its id. The main looper must be idled after each broadcast for receivers and delayed work to
 * run. State carries over through SettingsStore keys, ShortcutCache.headsetBattery and
 * DrawnText.texts, so headset() and undo() reset these and destroy the services.
 */
package app.bluetooth

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import app.bluetooth.headset.BluetoothHeadsetViewModel
import app.bluetooth.ui.DismissDelayConfirm
import app.bluetooth2.BluetoothBatteryState
import app.config2.ShortcutCache
import app.countdown.DrawnText
import app.room.util.WidgetDatabase
import app.widget10.SettingsStore
import app.widget5.DeviceWidgetHost
import app.widget8.Widget2x2ClassResolver
import app.service2.BoxLifecycleService
import com.box.picai.R
import io.belvinor.android.box.service.DynamicIslandService
import io.belvinor.android.box.ui.bluetooth.BluetoothHeadsetService
import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.time.Duration

/**
 * The headset pop-up as a user sets it up: the settings page's view model picks a paired headset
 * and its media, switching the pop-up on starts BluetoothHeadsetService, and the system's ACL and
 * battery broadcasts (Robolectric's Bluetooth shadows stand in for the headset) reach the pop-up
 * window, the island dot and the Bluetooth battery widget.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DrawnText::class])
class HeadsetPopupTest {
    /**
     * DeviceWidgetHost provides the context, widget placement and its own settle, used by the
     * widget test.
     */
    private val w = DeviceWidgetHost()
    private val ctx = w.ctx
    private val address = "00:11:22:33:44:55"
    /**
     * Every controller built in setUp is kept so that undo can destroy it.
     */
    private val services = mutableListOf<ServiceController<*>>()
    private lateinit var device: BluetoothDevice
    private lateinit var vm: BluetoothHeadsetViewModel

    @Before
    fun headset() {
        // The stored keys are reset: pop-up off, no device chosen, island closed, not connected
        // and battery level -1.
        w.reset()
        SettingsStore.put("key_bluetooth_headset_enable", false)
        SettingsStore.put("key_bluetooth_current_device", "")
        SettingsStore.put("key_bluetooth_headset_dynamic_island_is_open", false)
        SettingsStore.put("key_is_bluetooth_device_connected", false)
        SettingsStore.put("key_bluetooth_battery_level", -1)
        // Granting BLUETOOTH_CONNECT and overlay drawing lets the code under test read the device
        // and add windows.
        shadowOf(ctx).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        ShadowSettings.setCanDrawOverlays(true)
        val adapter = ctx.getSystemService(BluetoothManager::class.java).adapter
        device = adapter.getRemoteDevice(address)
        shadowOf(device).setName("Buds Pro")
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        // The device is both marked bonded and listed among the adapter's bonded devices.
        shadowOf(adapter).setBondedDevices(setOf(device))
        vm = BluetoothHeadsetViewModel()
        // Only text drawn after this point is collected for the test.
        DrawnText.texts.clear()
    }

    @After
    fun undo() {
        // Destroying the services keeps one test's services from outliving it into the next.
        services.forEach { it.destroy() }
        ShadowSettings.setCanDrawOverlays(false)
        // This cache is cleared here because headset() does not reset it, and the island test sets
        // it.
        ShortcutCache.headsetBattery = null
        // Compose's frame still pending at the reset between tests would stall later screens
        settle(1)
    }

    /**
     * idleFor advances the main looper's clock, running posted tasks and any delayed ones that
     * fall due within that time; the default is two seconds.
     */
    private fun settle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The list is re-read from the shadow WindowManager on each access, so it reflects views added
     * or removed since the last read.
     */
    private val windows: List<View>
        get() = Shadow.extract<ShadowWindowManagerImpl>(ctx.getSystemService(WindowManager::class.java)).views

    /**
     * singleOrNull gives null both when no window matches and when more than one does.
     */
    private fun popup() = windows.singleOrNull { it.findViewById<View>(R.id.tvPopupTitle) != null }
    private fun island() = windows.singleOrNull { it.id == R.id.tvIslandBattery } as TextView?
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The page's choices: this headset with [image] as its pop-up, then the switch. */
    private fun setUp(image: String, enable: Boolean = true) {
        vm.selectDevice(Bluetooth(address, "Buds Pro"))
        vm.setImagePath(File(ctx.filesDir, image).apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path)
        vm.setEnable(enable)
        // what the system does with the app's startService calls
        val started = generateSequence { shadowOf(ctx).nextStartedService }.map { it.component!!.className }.toList()
        assertEquals(enable, BluetoothHeadsetService::class.java.name in started)
        // The shadow only records startService calls, so the services are created here to make
        // their code run.
        for (s in listOf(BluetoothHeadsetService::class.java, BoxLifecycleService::class.java, DynamicIslandService::class.java)) {
            services += Robolectric.buildService(s).create()
        }
    }

    private fun connect() {
        ctx.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        settle()
    }

    private fun headsetBattery(left: Int, right: Int) {
        ctx.sendBroadcast(Intent("io.belvinor.android.box.ACTION_BLUETOOTH_HEADSET_BATTERY_CHANGED")
            .putExtra("bl_hs_battery_left", left).putExtra("bl_hs_battery_right", right).setPackage(ctx.packageName))
        // settle(0) runs only tasks that are already due, without advancing the clock.
        settle(0)
    }

    @Test
    fun connectingTheHeadsetShowsItsPopupWithItsMediaAndTheIsland() {
        setUp("pop.png")
        // The island flag is set after setUp and before connect, and the services pick it up at
        // connect time.
        SettingsStore.put("key_bluetooth_headset_dynamic_island_is_open", true)
        connect()
        val card = popup()!!
        assertEquals("Buds Pro", card.text(R.id.tvPopupTitle))
        val image = card.findViewById<ImageView>(R.id.ivPopupImage)
        assertTrue(image.visibility == View.VISIBLE && image.drawable != null)
        assertEquals(View.GONE, card.findViewById<View>(R.id.tvPopupVipTip).visibility)
        // no battery read yet (enhanced mode off)
        assertEquals(ctx.getString(R.string.battery_status_unknown), card.text(R.id.tvPopupBattery))
        assertEquals("", island()!!.text.toString())

        headsetBattery(80, 60)
        assertEquals("L 80% · R 60%", card.text(R.id.tvPopupBattery))
        // The island shows the average of both earbuds: (80 + 60) / 2 = 70.
        assertEquals("70%", island()!!.text.toString())

        // the stored dismiss delay (10 s) closes the card; the island stays until dismissed
        settle(10)
        // Ten seconds on the looper clock reach the 10 s dismiss delay, so the card is gone.
        assertNull(popup())
        ctx.sendBroadcast(Intent("io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_DISMISS").setPackage(ctx.packageName))
        settle(0)
        assertNull(island())
    }

    @Test
    fun theIslandShowsNoLevelWhileOneEarbudIsUnknown() {
        setUp("pop.png")
        SettingsStore.put("key_bluetooth_headset_dynamic_island_is_open", true)
        // the last battery broadcast knew only the right earbud
        ShortcutCache.headsetBattery = BluetoothBatteryState(battery = -1, batteryLeft = -1, batteryRight = 60, address = address)
        connect()
        assertEquals("", island()!!.text.toString())
    }

    @Test
    fun aNewHeadsetGetsTheDefaultGifPopupAndEachKeepsItsOwnTheme() {
        vm.selectDevice(Bluetooth(address, "Buds Pro"))
        vm.setWindowTheme("gif_window_theme_2")
        // The second headset has no row of its own yet, so it gets the default theme and the gif
        // type.
        vm.selectDevice(Bluetooth("66:77:88:99:AA:BB", "Other Buds"))
        assertEquals(listOf("gif_window_theme_default", "window_type_gif"), vm.headsetUiState.value.let { listOf(it.theme, it.windowType) })
        // Going back to the first headset restores the theme set for it, so themes are kept per
        // device.
        vm.selectDevice(Bluetooth(address, "Buds Pro"))
        assertEquals("gif_window_theme_2", vm.headsetUiState.value.theme)
    }

    @Test
    fun withThePopupOffOrTheIslandOffNothingShows() {
        setUp("pop.png", enable = false)
        // Switching the pop-up off requested a stop of the headset service.
        assertEquals(BluetoothHeadsetService::class.java.name, shadowOf(ctx).nextStoppedService.component!!.className)
        connect()
        assertTrue(windows.isEmpty())
        // The default passed is true, so reading false shows connect left the flag as headset()
        // stored it.
        assertEquals(false, SettingsStore.get(true, "key_is_bluetooth_device_connected"))

        // popup on, island off: the card only
        vm.setEnable(true)
        connect()
        assertNotNull(popup())
        assertNull(island())
    }

    @Test
    fun thePopupTakesTheChosenThemesOwnColour() {
        setUp("pop.png")
        vm.setWindowTheme("gif_window_theme_3")
        connect()
        // The card's background is a ColorDrawable whose colour must equal the colour resource for
        // theme 3.
        assertEquals(ctx.getColor(R.color.color_2A3368), (popup()!!.background as ColorDrawable).color)
    }

    @Test
    fun aGifPopupIsAMemberFeatureSoANonMemberGetsThePlainCard() {
        // The file is named .gif although its contents are PNG data, and with no signed-in member
        // the card shows the tip instead of the image.
        setUp("pop.gif")
        connect()
        val card = popup()!!
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.tvPopupVipTip).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.ivPopupImage).visibility)
    }

    @Test
    fun aBatteryBroadcastOf80ShowsOnTheBluetoothWidget() {
        setUp("pop.png")
        val id = w.place(Widget2x2ClassResolver::class.java, "bluetooth", "small", layout = R.layout.app_widget_bluetooth)
        connect()
        // Text drawn while connecting is cleared, so only drawing after the battery broadcast
        // counts.
        DrawnText.texts.clear()
        // This is the system's battery-level action, not the app's own earbud broadcast.
        ctx.sendBroadcast(Intent("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra("android.bluetooth.device.extra.BATTERY_LEVEL", 80))
        w.settle()
        // On failure the message lists every text that was drawn.
        assertTrue(DrawnText.texts.toString(), "80%" in DrawnText.texts)
        assertNotNull(w.host.getViewFor(id))
    }

    @Test
    fun theIslandSitsWhereTheLocationSettingsPutIt() {
        setUp("pop.png")
        // Position is taken from stored values, while width arrives with the refresh broadcast.
        SettingsStore.putStoredValue("key_bluetooth_headset_dynamic_island_x_value", -30)
        SettingsStore.putStoredValue("key_bluetooth_headset_dynamic_island_y_value", 12)
        // the location screen's refresh shows the dot even with the island off; a slider sends its value along
        ctx.sendBroadcast(Intent("io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_REFRESH")
            .putExtra("key_bluetooth_headset_dynamic_island_dot_width", 90).setPackage(ctx.packageName))
        settle(0)
        val params = island()!!.layoutParams as WindowManager.LayoutParams
        // The window params carry x -30 and y 12 from the store and width 90 from the broadcast.
        assertEquals(listOf(-30, 12, 90), listOf(params.x, params.y, params.width))
    }

    @Test
    fun theAdvancedPagesDismissDelayTakesWholeSecondsOfAtLeastOne() {
        val confirmed = mutableListOf<Int>()
        for (typed in listOf("0", "15", "", "-3", "1.5", "99999999999")) {
            // Each typed value goes through the confirm step: "0" yields 1 and "15" yields 15,
            // while the empty, negative, fractional and too-large-for-Int inputs never reach the
            // callback.
            DismissDelayConfirm(mutableStateOf(typed), { confirmed += it }, ctx).invoke()
        }
        assertEquals(listOf(1, 15), confirmed)
    }
}
