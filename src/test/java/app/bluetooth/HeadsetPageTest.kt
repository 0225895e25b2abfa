/*
 * Covers the headset settings screens. AlbumHost supplies the app and its server, the Bluetooth
 * adapter shadow stands in for hardware, and bluetoothAnimationDao rows are keyed by device
 * address. Setup clears a fixed list of SettingsStore keys, turns the guide off and the headset
 * feature on, grants Bluetooth connect and enables the adapter. Teardown closes the opened
 * activities and services, resets the overlay permission, idles, clears the keys again and stops
 * the host. Compose content is read from the window manager's root views: each is measured at 1080
 * by 1920, and its semantics tree is flattened to node and text pairs. click runs the OnClick
 * action of the first node whose joined text matches.
 */
package app.bluetooth

import android.Manifest
import android.widget.EditText
import app.explore.handler.ExploreWidgetRepository
import app.bluetooth.ui.publishWindow
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.Toasts
import io.belvinor.android.box.ui.bluetooth.BluetoothUploadActivity
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.SystemClock
import androidx.compose.ui.text.AnnotatedString
import app.bluetooth.headset.BluetoothAdvancedSettingViewModel
import app.json.JsonHelper
import com.github.iielse.switchbutton.SwitchView
import io.belvinor.android.box.data.MusicApp
import io.belvinor.android.box.ui.bluetooth.BluetoothAdvancedSettingActivity
import android.appwidget.AppWidgetManager
import android.widget.ImageView
import app.widget5.DeviceWidgetHost
import app.widget8.Widget2x2ClassResolver
import io.belvinor.android.box.main.AgreementActivity
import io.belvinor.android.box.ui.bluetooth.BluetoothWidgetActivity
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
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
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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
 * The headset settings page's own jobs as a user reaches them: the 4-step guide (job 2), the share
 * editor (4), the square (5), the advanced settings (6), fault detection and rebinding (7), the trial
 * banner (8), the widget's style picker (10); and the island's position page opening its types (12, 13).
 */
@RunWith(RobolectricTestRunner::class)
class HeadsetPageTest {
    private val host = AlbumHost()
    private val app = host.app
    /**
     * A getter, so every use fetches the adapter from the system service again.
     */
    private val adapter: BluetoothAdapter get() = app.getSystemService(BluetoothManager::class.java).adapter
    private val dao get() = WidgetDatabase.getInstance(app).database.bluetoothAnimationDao()
    private val screens = mutableListOf<ActivityController<*>>()
    private val services = mutableListOf<ServiceController<*>>()
    /**
     * These keys are removed both before and after each test, so values written by one test cannot
     * reach the next.
     */
    private val keys = listOf("key_bluetooth_current_device", "key_need_show_bluetooth_guide", "key_bluetooth_headset_enable",
        "key_bluetooth_headset_dynamic_island_is_open",
        "key_bluetooth_widget_style", "key_is_bluetooth_device_connected", "key_bluetooth_battery_level",
        BluetoothAdvancedSettingViewModel.KEY_OUTSIDE_VOICE)

    @Before
    fun start() {
        host.start()
        keys.forEach { SettingsStore.kv.remove(it) }
        // Guide off and headset on by default; the guide test turns the guide back on itself.
        SettingsStore.put("key_need_show_bluetooth_guide", false)
        SettingsStore.put("key_bluetooth_headset_enable", true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(adapter).setEnabled(true)
    }

    @After
    fun stop() {
        // Runs each opened activity through pause, stop and destroy.
        screens.forEach { it.pause().stop().destroy() }
        services.forEach { it.destroy() }
        ShadowSettings.setCanDrawOverlays(false)
        // Idles 1 s so work posted during teardown runs before the keys are cleared and the host
        // stops.
        settle(1000)
        keys.forEach { SettingsStore.kv.remove(it) }
        host.stop()
    }

    private fun settle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each (address, name) pair becomes a named remote device. The returned list replaces the
     * whole bonded set, so a later call must repeat any device that should stay bonded.
     */
    private fun bond(vararg devices: Pair<String, String>): List<BluetoothDevice> =
        devices.map { (address, name) -> adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) } }
            .also { shadowOf(adapter).setBondedDevices(it.toSet()) }

    /** The settings page as the new-device notice opens it ([address]) or as the debug button does. */
    private fun openPage(address: String? = null): ActivityController<BluetoothHeadsetActivity> {
        // The address extra is added only when one is given; without it the page opens as if from
        // the debug button.
        val intent = Intent(app, BluetoothHeadsetActivity::class.java).apply { address?.let { putExtra("bl_hs_address", it) } }
        return Robolectric.buildActivity(BluetoothHeadsetActivity::class.java, intent).setup().also { screens += it; settle() }
    }

    // ----- Compose screens and their dialogs, read and tapped through their semantics -----

    private fun roots(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.onEach {
            // Exact measure and layout give every Compose root a size, so its semantics nodes have
            // bounds and can be read.
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1080, 1920)
        }

    /**
     * Texts of every semantics node across all roots, in tree order.
     */
    private fun texts(): List<String> = roots().flatMap { nodes(it) }.map { it.second }

    /**
     * Only Compose roots yield nodes; plain view groups are searched for them, and platform text
     * views add nothing here.
     */
    private fun nodes(view: View): List<Pair<SemanticsNode, String>> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A node's Text values are joined with "|". A row with title "A" and value "B" reads "A|B",
     * and a node with no text reads "". Both forms are matched elsewhere.
     */
    private fun all(n: SemanticsNode): List<Pair<SemanticsNode, String>> =
        listOf(n to n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString("|")) + n.children.flatMap { all(it) }

    /** Taps the node with a click action whose text is [text]. */
    private fun click(text: String) {
        // Settles before searching, so texts from the previous action are already drawn.
        settle()
        val node = roots().flatMap { nodes(it) }
            .firstOrNull { (n, t) -> t == text && n.config.getOrNull(SemanticsActions.OnClick) != null }
        // On failure the message lists every text on screen.
        assertNotNull("$text in ${texts()}", node)
        // Invokes the node's click action directly rather than dispatching touches.
        node!!.first.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun signIn() {
        val phone = "13800004321"
        // The null flag lets the wait end on either answer. The login wait, by contrast, needs
        // success, so a failed login runs until the timeout.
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
        // Builds the resource field name from n by reflection. The step counts as shown when its
        // subtitle is among the texts.
        fun step(n: String) = app.getString(R.string::class.java.getField("bluetooth_headset_permission_tips_${n}_subtitle").getInt(null)) in texts()
        assertTrue(texts().toString(), step("first"))

        // step 1 asks the system to switch Bluetooth on; the user accepts
        click(app.getString(R.string.bluetooth_headset_permission_tips_first_btn_text))
        // Step 1 must ask for ACTION_REQUEST_ENABLE; the test answers with RESULT_OK.
        val ask = shadowOf(page.get()).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)
        shadowOf(page.get()).receiveResult(ask.intent, Activity.RESULT_OK, null)
        settle()
        assertTrue(step("second"))

        // step 2 picks the headset from the paired ones
        click(app.getString(R.string.bluetooth_headset_permission_tips_second_btn_text))
        // Picking the paired device creates its dao row and moves the guide on to step 3.
        click("Buds")
        assertNotNull(dao.findByAddress("00:11:22:33:44:A1"))
        assertTrue(step("third"))

        // step 3: with the overlay allowed the guide is done (step 4 is for MIUI/vivo only)
        ShadowSettings.setCanDrawOverlays(true)
        click(app.getString(R.string.bluetooth_headset_permission_tips_third_btn_text))
        assertFalse(listOf("first", "second", "third", "fourth").any { step(it) })
        // The default true would be returned if the key were missing, so false proves it was
        // written.
        assertEquals(false, SettingsStore.get(true, "key_need_show_bluetooth_guide"))
    }

    @Test
    fun faultDetectionBindsThePopupToTheHeadsetThatConnectsNext() {
        // Keeps the first bonded device as the current headset.
        val (old) = bond("00:11:22:33:44:B1" to "Buds")
        val page = openPage(old.address)
        host.until("headset picked") { dao.findByAddress(old.address) != null }
        val image = File(app.filesDir, "fault.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Sets the popup image on the page's view model directly; the rebinding must carry it to
        // the new row.
        page.get().supportFragmentManager.fragments.filterIsInstance<BluetoothSettingFragment>().single().viewModel.setImagePath(image.path)

        // the chip opens the dialog, which starts the service watching for the next connection
        click("故障检测")
        // Drains every recorded started service into a list and checks for the matching service
        // among them.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), BluetoothMatchingService::class.java.name in started)
        // The start is only recorded, so the service is built and created here to receive the
        // broadcast.
        services += Robolectric.buildService(BluetoothMatchingService::class.java).create()

        // Rebonds the old device together with a new one and keeps the new one.
        val (_, new) = bond(old.address to "Buds", "00:11:22:33:44:B2" to "Buds 2")
        // A connection broadcast for the new device lets the dialog offer it.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, new))
        settle()
        assertTrue(texts().toString(), texts().any { it.contains("Buds 2") })

        click("绑定新耳机")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The confirmation's positive button has been pressed; settling applies the rebinding.
        settle()
        assertNull(dao.findByAddress(old.address))
        val row = dao.findByAddress(new.address)!!
        assertEquals("Buds 2", row.deviceName)
        assertEquals(image.path, row.imagePath)
        // The rebinding moves the row from the old address to the new one, keeps the image path
        // and stops the matching service.
        assertEquals(BluetoothMatchingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun theTrialBannerStartsTheHeadsetTrialOnlyForASignedInUser() {
        val ended = app.getString(R.string.bluetooth_headset_vip_beta_expired)
        // The catalogue is loaded before the page opens; the trial result is later read from its
        // headset item.
        AndroidHost.loadCatalogue(app)
        bond("00:11:22:33:44:C1" to "Buds")
        openPage("00:11:22:33:44:C1")
        host.until("banner") { ended in texts() }

        // nobody signed in: the server refuses the trial and the banner stays
        click(ended)
        // Unsigned, the first click still sends one trial request, which the server refuses.
        host.until("trial refused") { host.server.requestCount("/v1/payment/products/trial") == 1 }
        settle()
        assertFalse(texts().any { it.startsWith("Trial time left") })

        signIn()
        click(ended)
        // After sign-in, the banner turns into a countdown that starts with "Trial time left: "
        // and ends with " >>".
        host.until("trial running") { texts().any { it.startsWith("Trial time left: ") && it.endsWith(" >>") } }
        // A running trial does not make the user VIP.
        assertFalse(UserManager.getInstance().isVip())
        // the trial config lands on the loaded catalogue's headset item, which the popup reads
        val payment = ExploreWidgetRepository.instance.getItemData("bluetooth", "small")!!.config!!.paymentInfo!!
        // The catalogue item is marked both paid and trialing.
        assertTrue(payment.isPaid == true && payment.isTrialing == true)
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
        // The first callback marks failure and the last marks success. The wait below ends on
        // either, and single() then requires exactly one published code.
        MainScope().launch { PublishBundleTask(editor, { published = false }, "Nature", { published = true }).invoke() }
        host.until("published") { published != null }
        val code = BluetoothRoutes.codes(host.server).single()

        bond("00:11:22:33:44:D1" to "Buds")
        openPage("00:11:22:33:44:D1")
        host.until("headset picked") { dao.findByAddress("00:11:22:33:44:D1") != null }
        // the page's "Browse" row (shown outside the Google Play channel; this build is that channel) opens the square
        assertFalse(app.getString(R.string.search_window_square) in texts())
        openWebPage(app, "https://h5.vendor.example/app-h5/earphone/square", false, true)
        // The last recorded started activity is the square page's hub.
        val square = generateSequence { shadowOf(app).nextStartedActivity }.last()

        // the square page's "use" button, through the app's JS bridge
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, square).setup().also { screens += it }
        settle()
        // Fetches the bridge the web view registered under "JikeHybrid".
        val bridge = shadowOf((hub.get().fragment as WebFragment).binding.webView).getJavascriptInterface("JikeHybrid") as JsBridge
        // Dispatches the square's use message with the published code and requireVip false.
        bridge.nativeDispatch("""{"type":"rg_bluetooth_popup","payload":{"code":"$code","requireVip":false},"callbackId":"1"}""")
        host.until("applied") { dao.findByAddress("00:11:22:33:44:D1")!!.imagePath.isNotEmpty() }
        // Applying the popup fills the dao row's image path and finishes the hub.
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
        // 64 by 48 AVC with a 2,000,000 µs (2 s) duration; the 8-byte max input size is one
        // sample.
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48)
            .apply { setLong(MediaFormat.KEY_DURATION, 2_000_000L); setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8) }
        // 60 samples × 8 bytes = 480 bytes. Byte k holds k / 8, so every byte of sample i is i.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.path), format, ByteArray(60 * 8) { (it / 8).toByte() })
        // The retriever reports the same 2000 ms duration.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")

        val row = app.getString(R.string.set_bluetooth_window_animation)
        // The row's text begins with its title, followed by "|" and its current value.
        click(texts().first { it.startsWith(row) })
        click(app.getString(R.string.video_window))
        // Feeds the picker's result straight to its listener: one local video at the clip's path.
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
        // Saving fills the row's video path and finishes the trim screen.
        host.until("trimmed") { dao.findByAddress("00:11:22:33:44:D4")!!.videoPath.isNotEmpty() }
        assertTrue(trim.get().isFinishing)
        // the samples of 0 to 1000 ms: 31 frames of the 30 fps clip
        val saved = dao.findByAddress("00:11:22:33:44:D4")!!
        assertEquals("window_type_video", saved.windowType)
        // Samples fall every 33.3 ms, so 0 to 1000 ms with both ends included is indices 0 to 30:
        // 31 samples, 248 bytes.
        assertArrayEquals(ByteArray(31 * 8) { (it / 8).toByte() }, File(saved.videoPath).readBytes())
    }

    @Test
    fun theIslandRowSwitchesTheIslandOnWithItsPositionPageAndOff() {
        ShadowSettings.setCanDrawOverlays(true)
        bond("00:11:22:33:44:D2" to "Buds")
        openPage("00:11:22:33:44:D2")
        host.until("headset picked") { dao.findByAddress("00:11:22:33:44:D2") != null }
        val row = app.getString(R.string.text_music_dynamic_island)
        // Drains the recorded activities so the next check sees only the one this click starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // While off, the row reads "title|closed"; turning it on also opens the position page.
        click("$row|${app.getString(R.string.text_closed)}")
        assertTrue(SettingsStore.get(false, "key_bluetooth_headset_dynamic_island_is_open"))
        assertEquals(DynamicIslandLocationSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        click("$row|${app.getString(R.string.text_opened)}")
        // Tapping the row again, now reading "title|opened", turns the island off.
        assertFalse(SettingsStore.get(true, "key_bluetooth_headset_dynamic_island_is_open"))
        assertTrue("$row|${app.getString(R.string.text_closed)}" in texts())
    }

    @Test
    fun theIslandsPositionPageOpensTheTypeSettings() {
        SettingsStore.put("key_bluetooth_headset_dynamic_island_is_open", true)
        ShadowSettings.setCanDrawOverlays(true)
        screens += Robolectric.buildActivity(DynamicIslandLocationSettingActivity::class.java).setup()
        // Idles 1.5 s before looking for the type-settings entry.
        settle(1500)
        click(app.getString(R.string.dynamic_island_type_switch_toolbar_title))
        assertEquals(DynamicIslandTypeSwitchSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The views of [type] on [screen] (platform views inside its Compose content). */
    private fun <T : View> views(screen: ActivityController<*>, type: Class<T>): List<T> {
        // Collects every view in the decor tree, parents before children, then keeps those of the
        // given type.
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        return all(screen.get().window.decorView).filterIsInstance(type)
    }

    @Test
    fun theAdvancedPageStoresItsRowsAndTheSettingsPageTakesThemBack() {
        bond("00:11:22:33:44:E2" to "Buds")
        val page = openPage("00:11:22:33:44:E2")
        host.until("headset picked") { dao.findByAddress("00:11:22:33:44:E2") != null }
        // a music app to open on connect
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC), ResolveInfo().apply {
            nonLocalizedLabel = "Tunes"
            // A music app resolved for ACTION_MAIN with CATEGORY_APP_MUSIC, so the open-app list
            // has "Tunes" to pick.
            activityInfo = ActivityInfo().apply { packageName = "com.example.tunes"; name = "Player"; applicationInfo = ApplicationInfo().apply { packageName = "com.example.tunes" } }
        })
        click(app.getString(R.string.head_set_advanced_setting))
        // The advanced page is started for a result, and it is built from that same intent.
        val ask = shadowOf(page.get()).nextStartedActivityForResult
        val advanced = Robolectric.buildActivity(BluetoothAdvancedSettingActivity::class.java, ask.intent).setup().also { screens += it; settle() }

        // speakers on (the first switch), the app, then a 15 s pop-up through the duration dialog
        views(advanced, SwitchView::class.java).first().performClick()
        settle()
        // The first switch writes KEY_OUTSIDE_VOICE as true.
        assertTrue(SettingsStore.get(false, BluetoothAdvancedSettingViewModel.KEY_OUTSIDE_VOICE))
        // The open-app row reads "title|" while no app has been chosen.
        click("${app.getString(R.string.bluetooth_advanced_setting_open_app)}|")
        click("Tunes")
        // The duration row shows 10 seconds before the change.
        click("${app.getString(R.string.bluetooth_advanced_setting_duration)}|10${app.getString(R.string.unit_second)}")
        // The first node with a SetText action is the duration dialog's field; it is given "15".
        roots().flatMap { nodes(it) }.first { it.first.config.getOrNull(SemanticsActions.SetText) != null }
            .first.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("15"))
        click(app.getString(R.string.dialog_confirm_text))
        val row = dao.findByAddress("00:11:22:33:44:E2")!!
        // The stored music app is JSON, read back here by its package name.
        assertEquals("com.example.tunes", JsonHelper.fromJson(row.musicApp, MusicApp::class.java)!!.packageName)
        assertEquals(15, row.dismissDelay)
        assertTrue("${app.getString(R.string.bluetooth_advanced_setting_open_app)}|Tunes" in texts())

        // the page always answers OK; the settings page then reads the stored delay back
        shadowOf(page.get()).receiveResult(ask.intent, shadowOf(advanced.get()).resultCode, null)
        val vm = page.get().supportFragmentManager.fragments.filterIsInstance<BluetoothSettingFragment>().single().viewModel
        // The settings page's state shows the delay stored by the advanced page.
        assertEquals(15, vm.headsetUiState.value.dismissDelay)
    }

    @Test
    fun theAirPodsSwitchTurnsBluetoothOnAndStoresEnhancedModeOnceTheScanFindsTheHeadset() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE)
        // The connected flag is set before the advanced page is built.
        SettingsStore.put("key_is_bluetooth_device_connected", true)
        bond("00:11:22:33:44:E3" to "AirPods Pro")
        openPage("00:11:22:33:44:E3")
        host.until("headset picked") { dao.findByAddress("00:11:22:33:44:E3") != null }
        // Built without an intent, so it works on the current headset chosen above.
        val advanced = Robolectric.buildActivity(BluetoothAdvancedSettingActivity::class.java).setup().also { screens += it; settle() }

        // the AirPods switch (the second) first asks the system to switch Bluetooth on; the user accepts
        views(advanced, SwitchView::class.java)[1].performClick()
        // Settles so the page's request to enable Bluetooth is recorded.
        settle()
        val ask = shadowOf(advanced.get()).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)
        shadowOf(advanced.get()).receiveResult(ask.intent, Activity.RESULT_OK, null)
        settle()
        // the dialog's texts are one node: title, then subtitle
        assertTrue(texts().toString(), texts().any { it.startsWith(app.getString(R.string.bluetooth_enhanced_mode_dialog_title_scan) + "|") })
        // Enabling Bluetooth alone does not turn on enhanced mode; it waits for the scan.
        assertFalse(dao.findByAddress("00:11:22:33:44:E3")!!.isEnhancedModeEnable)

        // the scan hears an AirPods Pro advert (Apple's 27-byte manufacturer data: 07 19, model 0E20)
        val advert = byteArrayOf(30, 0xFF.toByte(), 0x4C, 0, 0x07, 0x19, 0x01, 0x0E, 0x20) + ByteArray(22)
        // The scan started after Bluetooth came on has exactly one callback, which receives a
        // result for the bonded address at −50 dBm.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
            ScanResult(adapter.getRemoteDevice("00:11:22:33:44:E3"), ScanRecord.parseFromBytes(advert), -50, SystemClock.elapsedRealtimeNanos()))
        settle()
        // The matching advert turns on enhanced mode for that row, and the dialog switches to its
        // plain title.
        assertTrue(dao.findByAddress("00:11:22:33:44:E3")!!.isEnhancedModeEnable)
        assertTrue(texts().toString(), texts().any { it.startsWith(app.getString(R.string.bluetooth_enhanced_mode_dialog_title) + "|") })
    }

    @Test
    fun shareMineOpensTheEditorOnTheHeadsetsPopupWhoseSubmitPublishesItOnceTitled() {
        signIn()
        bond("00:11:22:33:44:E4" to "Buds")
        val page = openPage("00:11:22:33:44:E4")
        host.until("headset picked") { dao.findByAddress("00:11:22:33:44:E4") != null }
        val gif = File(app.filesDir, "dawn.gif").apply { writeBytes("GIF89a".toByteArray() + ByteArray(16)) }
        val vm = page.get().supportFragmentManager.fragments.filterIsInstance<BluetoothSettingFragment>().single().viewModel
        // The GIF is set as the headset's popup image, so the editor opens on it.
        vm.setImagePath(gif.path)
        // "Share mine" (the square row, shown outside the Google Play channel) opens the editor for the picked headset
        publishWindow(page.get(), vm.headsetUiState.value)
        val editor = Robolectric.buildActivity(BluetoothUploadActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens += it; settle() }
        // The editor shows the popup's file path as text.
        assertTrue(texts().toString(), gif.path in texts())

        // without a title Submit only asks for one, and its loading dialog closes again
        val submit = app.getString(R.string.bluetooth_upload_submit)
        click(submit)
        // Submitting without a title only shows this toast.
        assertEquals("请输入你的弹窗标题", Toasts.latestText())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Nothing was published.
        assertTrue(BluetoothRoutes.codes(host.server).isEmpty())

        // The first EditText on the editor is the title field.
        views(editor, EditText::class.java).first().setText("Dawn")
        click(submit)
        // A titled submit publishes one code and then closes the editor.
        host.until("published") { BluetoothRoutes.codes(host.server).size == 1 }
        host.until("editor closed") { editor.get().isFinishing }
    }

    @Test
    fun theWidgetRowsStylePickerPinsTheWidgetWithItsStyleThenUpdatesIt() {
        // Lets the shadow manager accept the pin request made by Save.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        bond("00:11:22:33:44:E1" to "Buds")
        openPage("00:11:22:33:44:E1")
        // Each visit drains the recorded activities, taps the add-widget row (its value is empty),
        // and builds the picker from the activity that tap started.
        fun picker(): ActivityController<BluetoothWidgetActivity> {
            while (shadowOf(app).nextStartedActivity != null) Unit
            click("${app.getString(R.string.bluetooth_headset_add_widget)}|")
            return Robolectric.buildActivity(BluetoothWidgetActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens += it; settle() }
        }
        // the second style (the thumbnails are the last clickable nodes without text), then Save pins the widget
        fun style(screen: ActivityController<*>, index: Int) = nodes(screen.get().window.decorView)
            .filter { (n, t) -> t.isEmpty() && n.config.getOrNull(SemanticsActions.OnClick) != null }
            .let { it[it.size - 2 + index] }.first.config[SemanticsActions.OnClick].action!!.invoke()
        // style(screen, 0) taps the second-to-last textless clickable node and style(screen, 1)
        // taps the last.
        val first = picker()
        style(first, 1)
        click(app.getString(R.string.common_widget_setting_save))
        settle(3500) // the add launcher looks for the placed widget after 3 s
        // Save stores style index 1.
        assertEquals(1, SettingsStore.get<Int>(0, "key_bluetooth_widget_style"))
        assertTrue(first.get().isFinishing)
        // Pinning starts AgreementActivity.
        assertEquals(AgreementActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val pinned = AppWidgetManager.getInstance(first.get()).getAppWidgetIds(ComponentName(app, Widget2x2ClassResolver::class.java)).single()
        // The pinned widget's desktop row has type "bluetooth".
        assertEquals("bluetooth", WidgetDatabase.getInstance(app).database.desktopWidgetDao().findByAppWidgetId(pinned)!!.type)
        // Destroyed here and removed from screens so that teardown does not take it down a second
        // time.
        screens -= first.apply { pause().stop().destroy() }

        // Robolectric keeps a widget host per context: the pinned widget is placed again on the app's
        val widgets = DeviceWidgetHost(app)
        // Places the widget again on a host tied to the app context, with the bluetooth layout, so
        // its views can be read.
        val id = widgets.place(Widget2x2ClassResolver::class.java, "bluetooth", "small", layout = R.layout.app_widget_bluetooth)
        fun drawn() = widgets.host.getViewFor(id).findViewById<ImageView>(R.id.ivDetail).drawable
        // Keeps the drawable object so the redraw can be checked by identity.
        val before = drawn()!!
        // a second visit updates it: the first style, then Update redraws the placed widget
        val second = picker()
        style(second, 0)
        click(app.getString(R.string.common_widget_setting_update))
        widgets.settle()
        // Update stores style 0; the default of 1 would show if nothing were written.
        assertEquals(0, SettingsStore.get<Int>(1, "key_bluetooth_widget_style"))
        assertTrue(second.get().isFinishing)
        // A new drawable object means the placed widget was redrawn.
        assertTrue(drawn() !== before)
    }

    @Test
    fun theAppsStartLoadsTheEmojiFontFromTheFontHostReplacingAStaleCopy() {
        val initializer = BelvinorEmojiCompatInitializer::class.java
        val provider = app.packageManager.getProviderInfo(ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA)
        // The provider's metadata must map the initializer to "androidx.startup", or the
        // initializer would not run at app start.
        assertEquals("androidx.startup", provider.metaData.getString(initializer.name))

        // A wrong copy of the font is written at the path the loader checks.
        val font = File(app.filesDir, "emoji.ttf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Resets EmojiCompat so create starts a fresh load. The finally block resets it again and
        // deletes the file.
        EmojiCompat.reset(null as EmojiCompat?)
        try {
            // Builds the initializer through its no-argument constructor and runs create as app
            // startup would.
            initializer.getDeclaredConstructor().newInstance().create(app)
            host.until("font loaded") { EmojiCompat.get().loadState != EmojiCompat.LOAD_STATE_LOADING }
            assertEquals(EmojiCompat.LOAD_STATE_SUCCEEDED, EmojiCompat.get().loadState)
            // After loading, the file on disk has the checksum from the emoji_font_md5 resource,
            // so the wrong copy was replaced.
            assertEquals(app.getString(R.string.emoji_font_md5), FontSource.md5(font))
        } finally {
            EmojiCompat.reset(null as EmojiCompat?)
            font.delete()
        }
    }
}
