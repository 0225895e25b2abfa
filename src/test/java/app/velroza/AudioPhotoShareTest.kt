package app.velroza

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core.ExpiredLoginHandler
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.user.UserManager
import app.user.UserRepository
import app.widget10.AppHelper
import app.widget10.SettingsStore
import backend.BackendServer
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.VelroZaWidgetSettingActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The audio-photo screen's share and import, through the backend stand-in and its upload form. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioPhotoShareTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    private val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Audio photo", widgetType = "audio-photo", widgetFamily = "small")

    @Before
    fun start() {
        AndroidHost.start(ctx)
        AndroidHost.freshWidgets(ctx)
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(ctx, ExpiredLoginHandler)
        UserManager.getInstance().logout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        shadowOf(ctx).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        // the system's storage permissions, granted (the app describes each one it asks for)
        for (name in listOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            shadowOf(ctx.packageManager).addPermissionInfo(android.content.pm.PermissionInfo().apply { this.name = name; packageName = "android" })
        }
    }

    @After
    fun stop() {
        UserManager.getInstance().logout()
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    private fun until(what: String, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("never: $what")
    }

    /** Signs [phone] in by SMS code; the screen's share and import also want the WeChat sign-in flag. */
    private fun signIn(phone: String) {
        val repo = UserRepository()
        var sent = false
        repo.getSmsCode(phone) { onSuccess = { sent = true } }
        until("code sent") { sent }
        var signedIn = false
        repo.loginWithCode(phone, server.lastCode(phone)!!) { onSuccess = { signedIn = true } }
        until("signed in") { signedIn }
        SettingsStore.putStoredValue("key_user_wechat_is_login", true)
    }

    private fun openScreen(): VelroZaSettingFragment {
        AppHelper.openWidgetAction(ctx, item)
        val screen = Robolectric.buildActivity(VelroZaWidgetSettingActivity::class.java, shadowOf(ctx).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen.supportFragmentManager.fragments.filterIsInstance<VelroZaSettingFragment>().single()
    }

    /** The dialog shown last, once it is a new one. */
    /** The next dialog after [after] that holds [view] (a progress dialog may show first). */
    private fun nextDialog(after: android.app.Dialog?, view: Int): android.app.Dialog {
        until("a dialog") { ShadowDialog.getLatestDialog().let { it != null && it !== after && it.isShowing && it.findViewById<View>(view) != null } }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun anAudioPhotoSharedByOneUserIsImportedByAnotherWithTheSameTitleAndAudio() {
        val photo = File(ctx.cacheDir, "cover.png").apply {
            val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val audioBytes = ByteArray(48_000) { (it * 31 % 251).toByte() }
        val audio = File(ctx.cacheDir, "voice.m4a").apply { writeBytes(audioBytes) }

        signIn("13800002001")
        val sharer = openScreen()
        // what the pickers and the title/subtitle inputs hand to the screen
        sharer.bindSelectedAudio(sharer.requireBinding(), "Our song", "Summer 2023", audio.path, photo.path)
        val before = ShadowDialog.getLatestDialog()
        sharer.requireBinding().layShare.performClick()
        val shareDialog = nextDialog(before, R.id.tvContent)
        val key = shareDialog.findViewById<TextView>(R.id.tvContent).text.toString()
        assertTrue(key, key.isNotEmpty())
        shareDialog.dismiss()

        UserManager.getInstance().logout()
        signIn("13800002002")
        val importer = openScreen()
        importer.requireBinding().layImport.performClick()
        val importDialog = nextDialog(shareDialog, R.id.editCode)
        importDialog.findViewById<EditText>(R.id.editCode).setText(key)
        importDialog.findViewById<TextView>(R.id.tvConfirm).performClick()
        until("imported") { importer.audioPath.isNotEmpty() }
        assertEquals("Our song", importer.requireBinding().tvAudioWidgetTitle.text.toString())
        assertEquals("Summer 2023", importer.requireBinding().tvSubtitle.text.toString())
        assertArrayEquals(audioBytes, File(importer.audioPath).readBytes())
    }

    @Test
    fun sharingRefusesAnAudioOver3MbAndAPhotoOver5MbAndSharesNothing() {
        fun file(name: String, size: Int) = File(ctx.cacheDir, name).apply { writeBytes(ByteArray(size) { (it % 7).toByte() }) }
        fun text(v: View): String? = (v as? TextView)?.text?.toString()
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }
        fun toasts() = shadowOf(ctx).shownToasts.mapNotNull { t -> t.view?.let(::text) }
        val smallPhoto = File(ctx.cacheDir, "small.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        signIn("13800002003")
        val screen = openScreen()
        val b = screen.requireBinding()
        for ((audio, photo, refusal) in listOf(
            Triple(file("long.m4a", 3 * 1024 * 1024 + 1), smallPhoto, R.string.text_audio_file_too_large),
            Triple(file("short.m4a", 1024), file("big.png", 5 * 1024 * 1024 + 1), R.string.text_photo_file_too_large),
        )) {
            screen.bindSelectedAudio(b, "Title", "Subtitle", audio.path, photo.path)
            b.layShare.performClick()
            val message = ctx.getString(R.string.text_share_fail) + "，" + ctx.getString(refusal)
            until("refusal") { message in toasts() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the click guard's interval
        }
        assertEquals(0, server.requestCount("/v1/widgets/audio-photo/share"))
    }
}
