package app.bluetooth

import android.Manifest
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.BatteryManager
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import app.alvadex.TimedExtractor
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.SelectorProviders
import io.belvinor.android.box.ui.VideoTrimmerActivity
import io.belvinor.android.box.view.videotrim.VideoTrimmerView
import org.junit.Assert.assertArrayEquals
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.emoji2.text.EmojiCompat
import androidx.startup.InitializationProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.album.AlbumHost
import app.bluetooth.headset.PublishBundleTask
import app.bluetooth.headset.UploadViewModel
import app.common.openWebPage
import app.room.util.WidgetDatabase
import app.task.WebFragment
import app.user.UserManager
import app.user.UserRepository
import app.widget10.SettingsStore
import backend.BluetoothRoutes
import belvinor.android.utils.emoji.BelvinorEmojiCompatInitializer
import bridge.JsBridge
import com.box.picai.R
import emoji.font.FontSource
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.service.DynamicIslandService
import io.belvinor.android.box.service.DynamicProbeService
import io.belvinor.android.box.ui.bluetooth.BluetoothHeadsetActivity
import io.belvinor.android.box.ui.bluetooth.BluetoothMatchingService
import io.belvinor.android.box.ui.bluetooth.DynamicIslandLocationSettingActivity
import io.belvinor.android.box.ui.bluetooth.DynamicIslandTypeSwitchSettingActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.time.Duration

/**
 * The headset settings page's own jobs as a user reaches them: the 4-step guide (job 2), the square
 * (5), fault detection and rebinding (7), the trial banner (8); and the island's content types (13).
 */
@RunWith(RobolectricTestRunner::class)
class HeadsetPageTest {
    private val host = AlbumHost()
    private val app = host.app
    private val adapter: BluetoothAdapter get() = app.getSystemService(BluetoothManager::class.java).adapter
    private val dao get() = WidgetDatabase.getInstance(app).database.bluetoothAnimationDao()
    private val screens = mutableListOf<ActivityController<*>>()
    private val services = mutableListOf<ServiceController<*>>()
    private val keys = listOf("key_bluetooth_current_device", "key_need_show_bluetooth_guide", "key_bluetooth_headset_enable",
        "key_bluetooth_headset_dynamic_island_is_open", "key_dynamic_island_charging_is_open")

    @Before
    fun start() {
        host.start()
        keys.forEach { SettingsStore.kv.remove(it) }
        SettingsStore.put("key_need_show_bluetooth_guide", false)
        SettingsStore.put("key_bluetooth_headset_enable", true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(adapter).setEnabled(true)
    }

    @After
    fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        services.forEach { it.destroy() }
        ShadowSettings.setCanDrawOverlays(false)
        settle(1000)
        keys.forEach { SettingsStore.kv.remove(it) }
        host.stop()
    }

    private fun settle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun bond(vararg devices: Pair<String, String>): List<BluetoothDevice> =
        devices.map { (address, name) -> adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) } }
            .also { shadowOf(adapter).setBondedDevices(it.toSet()) }

    /** The settings page as the new-device notice opens it ([address]) or as the debug button does. */
    private fun openPage(address: String? = null): ActivityController<BluetoothHeadsetActivity> {
        val intent = Intent(app, BluetoothHeadsetActivity::class.java).apply { address?.let { putExtra("bl_hs_address", it) } }
        return Robolectric.buildActivity(BluetoothHeadsetActivity::class.java, intent).setup().also { screens += it; settle() }
    }

    // ----- Compose screens and their dialogs, read and tapped through their semantics -----

    private fun roots(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.onEach {
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1080, 1920)
        }

    private fun texts(): List<String> = roots().flatMap { nodes(it) }.map { it.second }

    private fun nodes(view: View): List<Pair<SemanticsNode, String>> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(n: SemanticsNode): List<Pair<SemanticsNode, String>> =
        listOf(n to n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString("|")) + n.children.flatMap { all(it) }

    /** Taps the node with a click action whose text is [text]. */
    private fun click(text: String) {
        settle()
        val node = roots().flatMap { nodes(it) }
            .firstOrNull { (n, t) -> t == text && n.config.getOrNull(SemanticsActions.OnClick) != null }
        assertNotNull("$text in ${texts()}", node)
        node!!.first.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun signIn() {
        val phone = "13800004321"
        var sent: Boolean? = null
        UserRepository().getSmsCode(phone) { onSuccess = { sent = true }; onFailure = { _ -> sent = false } }
        host.until("code sent") { sent != null }
        var done: Boolean? = null
        UserRepository().loginWithCode(phone, host.server.lastCode(phone)!!) { onSuccess = { done = true }; onFailure = { _ -> done = false } }
        host.until("signed in") { done == true }
    }

    @Test
    fun theGuideGoesFromBluetoothToTheHeadsetToTheOverlayAndThenStaysClosed() {
        SettingsStore.put("key_need_show_bluetooth_guide", true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE)
        bond("00:11:22:33:44:A1" to "Buds")
        val page = openPage()
        fun step(n: String) = app.getString(R.string::class.java.getField("bluetooth_headset_permission_tips_${n}_subtitle").getInt(null)) in texts()
        assertTrue(texts().toString(), step("first"))

        // step 1 asks the system to switch Bluetooth on; the user accepts
        click(app.getString(R.string.bluetooth_headset_permission_tips_first_btn_text))
        val ask = shadowOf(page.get()).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)
        shadowOf(page.get()).receiveResult(ask.intent, Activity.RESULT_OK, null)
        settle()
        assertTrue(step("second"))

        // step 2 picks the headset from the paired ones
        click(app.getString(R.string.bluetooth_headset_permission_tips_second_btn_text))
        click("Buds")
        assertNotNull(dao.findByAddress("00:11:22:33:44:A1"))
        assertTrue(step("third"))

        // step 3: with the overlay allowed the guide is done (step 4 is for MIUI/vivo only)
        ShadowSettings.setCanDrawOverlays(true)
        click(app.getString(R.string.bluetooth_headset_permission_tips_third_btn_text))
        assertFalse(listOf("first", "second", "third", "fourth").any { step(it) })
        assertEquals(false, SettingsStore.get(true, "key_need_show_bluetooth_guide"))
    }

    @Test
    fun faultDetectionBindsThePopupToTheHeadsetThatConnectsNext() {
        val (old) = bond("00:11:22:33:44:B1" to "Buds")
        val page = openPage(old.address)
        host.until("headset picked") { dao.findByAddress(old.address) != null }
        val image = File(app.filesDir, "fault.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        page.get().supportFragmentManager.fragments.filterIsInstance<BluetoothSettingFragment>().single().viewModel.setImagePath(image.path)

        // the chip opens the dialog, which starts the service watching for the next connection
        click("故障检测")
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), BluetoothMatchingService::class.java.name in started)
        services += Robolectric.buildService(BluetoothMatchingService::class.java).create()

        val (_, new) = bond(old.address to "Buds", "00:11:22:33:44:B2" to "Buds 2")
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, new))
        settle()
        assertTrue(texts().toString(), texts().any { it.contains("Buds 2") })

        click("绑定新耳机")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertNull(dao.findByAddress(old.address))
        val row = dao.findByAddress(new.address)!!
        assertEquals("Buds 2", row.deviceName)
        assertEquals(image.path, row.imagePath)
        assertEquals(BluetoothMatchingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun theTrialBannerStartsTheHeadsetTrialOnlyForASignedInUser() {
        val ended = app.getString(R.string.bluetooth_headset_vip_beta_expired)
        bond("00:11:22:33:44:C1" to "Buds")
        openPage("00:11:22:33:44:C1")
        host.until("banner") { ended in texts() }

        // nobody signed in: the server refuses the trial and the banner stays
        click(ended)
        host.until("trial refused") { host.server.requestCount("/v1/payment/products/trial") == 1 }
        settle()
        assertFalse(texts().any { it.startsWith("Trial time left") })

        signIn()
        click(ended)
        host.until("trial running") { texts().any { it.startsWith("Trial time left: ") && it.endsWith(" >>") } }
        assertFalse(UserManager.getInstance().isVip())
    }

    @Test
    fun theSquaresUseButtonPutsThePopupOnTheOpenSettingsPage() {
        signIn()
        val editor = UploadViewModel()
        editor.setTitle("Dawn")
        editor.selectDynamic(File(app.filesDir, "dawn.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path)
        var published: Boolean? = null
        MainScope().launch { PublishBundleTask(editor, { published = false }, "Nature", { published = true }).invoke() }
        host.until("published") { published != null }
        val code = BluetoothRoutes.codes(host.server).single()

        bond("00:11:22:33:44:D1" to "Buds")
        openPage("00:11:22:33:44:D1")
        host.until("headset picked") { dao.findByAddress("00:11:22:33:44:D1") != null }
        // the page's "Browse" row (shown outside the Google Play channel; this build is that channel) opens the square
        assertFalse(app.getString(R.string.search_window_square) in texts())
        openWebPage(app, "https://h5.vendor.example/app-h5/earphone/square", false, true)
        val square = generateSequence { shadowOf(app).nextStartedActivity }.last()

        // the square page's "use" button, through the app's JS bridge
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, square).setup().also { screens += it }
        settle()
        val bridge = shadowOf((hub.get().fragment as WebFragment).binding.webView).getJavascriptInterface("JikeHybrid") as JsBridge
        bridge.nativeDispatch("""{"type":"rg_bluetooth_popup","payload":{"code":"$code","requireVip":false},"callbackId":"1"}""")
        host.until("applied") { dao.findByAddress("00:11:22:33:44:D1")!!.imagePath.isNotEmpty() }
        assertTrue(hub.get().isFinishing)
    }

    @Test
    @Config(shadows = [TimedExtractor::class])
    fun aPickedVideoIsTrimmedOnTheTrimScreenAndBecomesThePopupsVideo() {
        bond("00:11:22:33:44:D4" to "Buds")
        openPage("00:11:22:33:44:D4")
        host.until("headset picked") { dao.findByAddress("00:11:22:33:44:D4") != null }
        // a 2 s clip of 30 fps: 60 samples of 8 bytes, each holding its index
        val clip = File(app.cacheDir, "popup.mp4").apply { writeBytes(ByteArray(16)) }
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48)
            .apply { setLong(MediaFormat.KEY_DURATION, 2_000_000L); setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.path), format, ByteArray(60 * 8) { (it / 8).toByte() })
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")

        val row = app.getString(R.string.set_bluetooth_window_animation)
        click(texts().first { it.startsWith(row) })
        click(app.getString(R.string.video_window))
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { path = clip.path; realPath = clip.path; mimeType = "video/mp4" }))
        val trim = Robolectric.buildActivity(VideoTrimmerActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens += it }
        settle()
        // the range bar's right edge dragged to its middle (0-1000 ms), then Save
        val trimmer = trim.get().findViewById<VideoTrimmerView>(R.id.trimmer)
        val bar = trimmer.rangeSeekBar!!
        listOf(MotionEvent.ACTION_DOWN to bar.width - 1f, MotionEvent.ACTION_UP to bar.width / 2f)
            .forEach { (action, x) -> bar.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, 1f, 0)) }
        trimmer.findViewById<View>(R.id.finishBtn).performClick()
        host.until("trimmed") { dao.findByAddress("00:11:22:33:44:D4")!!.videoPath.isNotEmpty() }
        assertTrue(trim.get().isFinishing)
        // the samples of 0 to 1000 ms: 31 frames of the 30 fps clip
        val saved = dao.findByAddress("00:11:22:33:44:D4")!!
        assertEquals("window_type_video", saved.windowType)
        assertArrayEquals(ByteArray(31 * 8) { (it / 8).toByte() }, File(saved.videoPath).readBytes())
    }

    @Test
    fun theIslandRowSwitchesTheIslandOnWithItsPositionPageAndOff() {
        ShadowSettings.setCanDrawOverlays(true)
        bond("00:11:22:33:44:D2" to "Buds")
        openPage("00:11:22:33:44:D2")
        host.until("headset picked") { dao.findByAddress("00:11:22:33:44:D2") != null }
        val row = app.getString(R.string.text_music_dynamic_island)
        while (shadowOf(app).nextStartedActivity != null) Unit
        click("$row|${app.getString(R.string.text_closed)}")
        assertTrue(SettingsStore.get(false, "key_bluetooth_headset_dynamic_island_is_open"))
        assertEquals(DynamicIslandLocationSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        click("$row|${app.getString(R.string.text_opened)}")
        assertFalse(SettingsStore.get(true, "key_bluetooth_headset_dynamic_island_is_open"))
        assertTrue("$row|${app.getString(R.string.text_closed)}" in texts())
    }

    @Test
    fun theIslandShowsThePhoneChargingWhileTheChargingTypeIsPicked() {
        SettingsStore.put("key_bluetooth_headset_dynamic_island_is_open", true)
        ShadowSettings.setCanDrawOverlays(true)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "${app.packageName}/x.Service")
        // the island's position page opens the type settings, which start the probe while "life service"
        // is on and its permissions are held
        val position = Robolectric.buildActivity(DynamicIslandLocationSettingActivity::class.java).setup()
        settle(1500)
        while (shadowOf(app).nextStartedService != null) Unit
        click(app.getString(R.string.dynamic_island_type_switch_toolbar_title))
        val types = shadowOf(app).nextStartedActivity
        assertEquals(DynamicIslandTypeSwitchSettingActivity::class.java.name, types.component!!.className)
        position.pause().stop()
        screens += Robolectric.buildActivity(DynamicIslandTypeSwitchSettingActivity::class.java, types).setup()
        screens += position
        settle()
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), DynamicProbeService::class.java.name in started)
        services += Robolectric.buildService(DynamicIslandService::class.java).create()
        services += Robolectric.buildService(DynamicProbeService::class.java).create()

        fun power(plugged: Int) {
            app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, 55).putExtra(BatteryManager.EXTRA_SCALE, 100))
            settle()
        }
        fun island() = roots().singleOrNull { it.id == R.id.tvIslandBattery } as TextView?

        power(BatteryManager.BATTERY_PLUGGED_AC)
        assertEquals("\u26A155%", island()!!.text.toString())
        power(0)
        assertNull(island())

        SettingsStore.putStoredValue("key_dynamic_island_charging_is_open", false)
        power(BatteryManager.BATTERY_PLUGGED_USB)
        assertNull(island())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, null)
    }

    @Test
    fun theAppsStartLoadsTheEmojiFontFromTheFontHostReplacingAStaleCopy() {
        val initializer = BelvinorEmojiCompatInitializer::class.java
        val provider = app.packageManager.getProviderInfo(ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA)
        assertEquals("androidx.startup", provider.metaData.getString(initializer.name))

        val font = File(app.filesDir, "emoji.ttf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        EmojiCompat.reset(null as EmojiCompat?)
        try {
            initializer.getDeclaredConstructor().newInstance().create(app)
            host.until("font loaded") { EmojiCompat.get().loadState != EmojiCompat.LOAD_STATE_LOADING }
            assertEquals(EmojiCompat.LOAD_STATE_SUCCEEDED, EmojiCompat.get().loadState)
            assertEquals(app.getString(R.string.emoji_font_md5), FontSource.md5(font))
        } finally {
            EmojiCompat.reset(null as EmojiCompat?)
            font.delete()
        }
    }
}
