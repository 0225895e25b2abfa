/*
 * Checks the system-info widgets against shadowed device services. Before each test it sets
 * battery level, SIM operator, Wi-Fi, Bluetooth and GPS state, and puts the chip and model names
 * in SettingsStore. DeviceWidgetHost places widgets, reads their views and taps them, and the
 * class-level Config installs the PartialUpdateHost shadow for every test. Widgets render the
 * state they read when placed. Once WidgetService is created, the Wi-Fi, Bluetooth, SIM and
 * location broadcasts must redraw every placed variant, shared or dedicated.
 */
package app.widget.systeminfo

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.ProgressBar
import app.widget10.SettingsStore
import app.widget11.WidgetService
import app.widget5.DeviceWidgetHost
import app.widget5.PartialUpdateHost
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.main.AgreementActivity
import kclass.ClientRef
import kclass.NetRef
import kclass.NetworkRef
import kclass.ServerRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The system-info widgets read the device state and follow its broadcasts. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateHost::class])
class SystemInfoWidgetTest {
    private val w = DeviceWidgetHost()
    private val ctx = w.ctx

    @Before
    fun device() {
        // The host is reset first, so the device values below apply to a clean host.
        w.reset()
        w.battery(45)
        // The widget turns this operator code into a string resource, so the assertions compare
        // against that resource rather than literal text.
        shadowOf(ctx.getSystemService(TelephonyManager::class.java)).setSimOperator("46000")
        shadowOf(ctx.getSystemService(WifiManager::class.java)).setWifiState(WifiManager.WIFI_STATE_ENABLED)
        shadowOf(ctx.getSystemService(BluetoothManager::class.java).adapter).setEnabled(false)
        shadowOf(ctx.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        SettingsStore.put("key_phone_cpu_info", "麒麟9000")
        SettingsStore.put("key_phone_model_info", "Mate 40")
    }

    /**
     * The light variant is placed through the shared 4x2 provider at medium size.
     */
    private fun placeLight() = w.place(Widget4x2ClassResolver::class.java, "systemInfo-light", "medium", layout = R.layout.app_widget_original_4x2)

    @Test
    fun showsTheDeviceStateAndOpensEachSettingsScreen() {
        val id = placeLight()
        // The battery level appears both as percentage text and as the progress bar's value.
        assertEquals("45%", w.text(id, R.id.tvBattery))
        assertEquals(45, w.view<ProgressBar>(id, R.id.progressBattery).progress)
        assertEquals(ctx.getString(R.string.widget_sysinfo_netork_operator_cmcc), w.text(id, R.id.tvNetworkOperatorName))
        // The chip name is not shown as stored; the widget shows the family name for this locale.
        // The model name passes through unchanged.
        assertEquals(listOf("Kirin9000", "Mate 40"), listOf(w.text(id, R.id.tvCPUInfo), w.text(id, R.id.tvPhoneInfo)))
        assertTrue(w.text(id, R.id.tvSystemMemory).endsWith("GB"))
        assertTrue(w.text(id, R.id.tvBootTime).isNotEmpty())
        // Each state has an enabled and a disabled icon. Checking both ensures exactly one icon of
        // each pair is visible.
        assertTrue(w.visible(id, R.id.ivWifiEnabled) && !w.visible(id, R.id.ivWifiDisabled))
        assertTrue(w.visible(id, R.id.ivBluetoothDisabled) && !w.visible(id, R.id.ivBluetoothEnabled))
        assertTrue(w.visible(id, R.id.ivLocationEnabled))

        // Each control area opens its matching system settings screen, checked only by the
        // intent's action.
        for ((icon, action) in listOf(R.id.layWifiController to Settings.ACTION_WIFI_SETTINGS,
            R.id.layBluetoothController to Settings.ACTION_BLUETOOTH_SETTINGS,
            R.id.layLocationController to Settings.ACTION_LOCATION_SOURCE_SETTINGS,
            R.id.layMemory to Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
            R.id.layNetworkController to Settings.ACTION_DATA_ROAMING_SETTINGS,
            R.id.layBattery to Intent.ACTION_POWER_USAGE_SUMMARY)) {
            assertEquals(action, w.tap(id, icon).action)
        }
        val home = w.tap(id, android.R.id.background)
        assertEquals(AgreementActivity::class.java.name, home.component!!.className)
        assertEquals("home_main_tab_system_info", home.getStringExtra("home_main_tab_type"))
    }

    @Test
    fun receiverFollowsBatteryWifiBluetoothSimAndLocation() {
        val shared = placeLight()
        val dark = w.place(Widget4x2ClassResolver::class.java, "systemInfo-dark", "medium", layout = R.layout.app_widget_original_4x2)
        val miui = listOf(ClientRef::class.java, ServerRef::class.java, NetRef::class.java, NetworkRef::class.java).map { w.placeDedicated(it) }
        // Before any change, the dark and dedicated variants show the 45% set in setup.
        for (id in miui + dark) assertEquals("45%", w.text(id, R.id.tvBattery))
        // The service is created before the changes and destroyed in finally, even when an
        // assertion fails.
        val service = Robolectric.buildService(WidgetService::class.java).create().get()
        try {
            // The new values are set on the shadows first. The SIM and location broadcasts carry
            // no extras, so the widgets have to read these values back from the services.
            w.battery(80)
            shadowOf(ctx.getSystemService(TelephonyManager::class.java)).setSimOperator("46001")
            shadowOf(ctx.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
            // The Wi-Fi and Bluetooth broadcasts carry their new state in extras.
            for (event in listOf(
                Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED),
                Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON),
                Intent("android.intent.action.SIM_STATE_CHANGED"),
                Intent(LocationManager.PROVIDERS_CHANGED_ACTION))) {
                ctx.sendBroadcast(event)
            }
            w.settle()
            // All six widgets, shared and dedicated, must show every change.
            for (id in miui + shared + dark) {
                assertEquals("80%", w.text(id, R.id.tvBattery))
                assertEquals(ctx.getString(R.string.widget_sysinfo_netork_operator_cucc), w.text(id, R.id.tvNetworkOperatorName))
                assertTrue(w.visible(id, R.id.ivWifiDisabled) && !w.visible(id, R.id.ivWifiEnabled))
                assertTrue(w.visible(id, R.id.ivBluetoothEnabled) && !w.visible(id, R.id.ivBluetoothDisabled))
                assertTrue(w.visible(id, R.id.ivLocationDisabled))
            }
        } finally {
            service.onDestroy()
        }
    }

    @Test
    fun cpuIconFollowsTheChipFamily() {
        // the back end names the chip in Chinese; other locales see the English family name
        val icons = mapOf("麒麟9000" to R.drawable.ic_cpu_kirin, "天玑9200" to R.drawable.ic_cpu_mt,
            "猎户座2100" to R.drawable.ic_cpu_exynos, "骁龙8" to R.drawable.ic_cpu_snapdragon)
        // Each chip gets a freshly placed widget, so its icon is drawn from that chip's stored
        // name. The bitmaps are compared pixel for pixel with sameAs, and the chip name serves as
        // the failure message.
        for ((chip, icon) in icons) {
            SettingsStore.put("key_phone_cpu_info", chip)
            val id = placeLight()
            val drawn = (w.view<android.widget.ImageView>(id, R.id.ivCpu).drawable as BitmapDrawable).bitmap
            assertTrue(chip, drawn.sameAs((ctx.getDrawable(icon) as BitmapDrawable).bitmap))
        }
        assertEquals("Kirin9000", w.text(w.dao.findWidget("systemInfo-light", "medium")!!.style, R.id.tvCPUInfo))
    }

    @Test
    fun miuiTipsReplaceTheSettingsShortcuts() {
        // With the tips flag on, the layCenterWithoutPer area is shown in place of layCenter.
        SettingsStore.put("key_miui_background_tips_dialog_need_show", true)
        val id = placeLight()
        assertTrue(w.visible(id, R.id.layCenterWithoutPer))
        assertFalse(w.visible(id, R.id.layCenter))
    }
}
