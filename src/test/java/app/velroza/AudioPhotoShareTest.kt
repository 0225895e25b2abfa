/*
 * Drives the audio-photo widget's setting screen and its desktop widget end to end under
 * Robolectric, against a local BackendServer whose address goes into the ApiBase system property
 * before the API client is set up. Tests that need an account sign in through the server's SMS
 * code. Each test opens the setting screen through the same explore action a user would, then taps
 * views and waits with until, which spins the main looper until a condition holds. Sharer and
 * importer exchange only the key shown in the share dialog, so every import goes through the
 * server. Teardown closes each opened screen and clears the shared audio player state.
 */
package app.velroza

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaFormat
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.core.ExpiredLoginHandler
import app.explore.handler.ExploreWidgetManager
import app.data.PhotoWidgetData
import app.data.WidgetSetting
import app.data.WidgetStyleData
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.user.UserManager
import app.user.UserRepository
import app.room.util.WidgetDatabase
import app.widget10.AppHelper
import app.widget10.AudioWidgetState
import app.widget5.PartialUpdateHost
import app.widget8.Widget2x2ClassResolver
import app.widget10.SettingsStore
import backend.BackendServer
import com.box.picai.R
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreClassify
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The audio-photo widget and its screens: play, share and import (through the backend stand-in and its upload form), contribute. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PartialUpdateHost::class])
class AudioPhotoShareTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * One server per test instance; the port returned by start(0) becomes the API base URL, and
     * stop shuts it down after each test.
     */
    private val server = BackendServer()
    /**
     * The explore item that every screen here is opened from: openScreen passes it to
     * openWidgetAction and builds whatever activity that starts, and the contribute test stores
     * rows with the same type and family.
     */
    private val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Audio photo", widgetType = "audio-photo", widgetFamily = "small")

    @Before
    fun start() {
        AndroidHost.start(ctx)
        AndroidHost.freshWidgets(ctx)
        // Set before ApiClientFactory.init on the next line, so the client it sets up uses this
        // test's server address.
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(ctx, ExpiredLoginHandler)
        // Every test starts signed out, and signIn logs in only where a test needs an account.
        UserManager.getInstance().logout()
        // Six seconds of looper time let delayed main-thread work queued by start and init run
        // before the test body begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Granted up front so the pickers do not stop at a runtime permission request.
        shadowOf(ctx).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        // the system's storage permissions, granted (the app describes each one it asks for)
        for (name in listOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            shadowOf(ctx.packageManager).addPermissionInfo(android.content.pm.PermissionInfo().apply { this.name = name; packageName = "android" })
        }
    }

    /**
     * Every activity controller a test builds, recorded so that stop can tear them down even when
     * an assertion fails midway.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        // runCatching keeps one screen that fails to close from leaving the rest open.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        // The player is held on AudioWidgetState rather than by a test, so it is released and
        // cleared here; otherwise one test's playback and current path would carry into the next.
        AudioWidgetState.mediaPlayer?.release()
        AudioWidgetState.mediaPlayer = null
        AudioWidgetState.currentPath = ""
        // Clears the flag that the play-button test sets.
        SettingsStore.putStoredValue("key_audio_photo_widget_new_update_tips_google_play", false)
        // Runs the callbacks posted by the destroyed screens while the server is still up.
        shadowOf(Looper.getMainLooper()).idle()
        UserManager.getInstance().logout()
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    /**
     * Waits by polling: each of up to 400 rounds drains the main looper and then checks done.
     * Between rounds it sleeps 25 ms so that network threads get real time, which gives about 10
     * seconds of wall time before the test fails with what.
     */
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
        // Two steps that must run in order. The code is requested first, and only once the request
        // has succeeded does the server hold a code for server.lastCode to return; if none was
        // recorded, the !! fails.
        val repo = UserRepository()
        var sent = false
        repo.getSmsCode(phone) { onSuccess = { sent = true } }
        until("code sent") { sent }
        var signedIn = false
        repo.loginWithCode(phone, server.lastCode(phone)!!) { onSuccess = { signedIn = true } }
        until("signed in") { signedIn }
        SettingsStore.putStoredValue("key_user_wechat_is_login", true)
    }

    /**
     * openWidgetAction only starts an intent, which Robolectric records without launching. The
     * test takes that intent and builds the activity itself. single() fails unless exactly one
     * VelroZaSettingFragment is attached.
     */
    private fun openScreen(): VelroZaSettingFragment {
        AppHelper.openWidgetAction(ctx, item)
        val screen = Robolectric.buildActivity(VelroZaWidgetSettingActivity::class.java, shadowOf(ctx).nextStartedActivity).setup().also { opened += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen.supportFragmentManager.fragments.filterIsInstance<VelroZaSettingFragment>().single()
    }

    /** The next dialog after [after] that holds [view] (a progress dialog may show first). */
    private fun nextDialog(after: android.app.Dialog?, view: Int): android.app.Dialog {
        // The identity check against after skips the previous dialog while it is still the latest
        // one. Requiring the view also skips a progress dialog that lacks it.
        until("a dialog") { ShadowDialog.getLatestDialog().let { it != null && it !== after && it.isShowing && it.findViewById<View>(view) != null } }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun anAudioPhotoSharedByOneUserIsImportedByAnotherWithTheSameTitleAndAudio() {
        // A 64×64 magenta PNG that serves as the cover photo on the sharing side.
        val photo = File(ctx.cacheDir, "cover.png").apply {
            val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The pattern i*31 mod 251 makes neighbouring bytes differ (byte 10 is 310 mod 251 = 59),
        // so a truncated or reordered upload fails the final comparison.
        val audioBytes = ByteArray(48_000) { (it * 31 % 251).toByte() }
        val audio = File(ctx.cacheDir, "voice.m4a").apply { writeBytes(audioBytes) }

        signIn("13800002001")
        val sharer = openScreen()
        // what the pickers and the title/subtitle inputs hand to the screen
        sharer.bindSelectedAudio(sharer.requireBinding(), "Our song", "Summer 2023", audio.path, photo.path)
        // Taken before the tap, so nextDialog waits for a dialog that is newer than anything
        // already shown.
        val before = ShadowDialog.getLatestDialog()
        AndroidHost.tap(sharer.requireBinding().layShare)
        val shareDialog = nextDialog(before, R.id.tvContent)
        val key = shareDialog.findViewById<TextView>(R.id.tvContent).text.toString()
        // The key itself is the failure message, so an empty key shows up as a blank message.
        assertTrue(key, key.isNotEmpty())
        shareDialog.dismiss()

        // A second account does the importing, so the audio and titles can only reach it through
        // the server.
        UserManager.getInstance().logout()
        signIn("13800002002")
        val importer = openScreen()
        AndroidHost.tap(importer.requireBinding().layImport)
        // Passing shareDialog skips the dismissed share dialog while it is still ShadowDialog's
        // latest.
        val importDialog = nextDialog(shareDialog, R.id.editCode)
        importDialog.findViewById<EditText>(R.id.editCode).setText(key)
        AndroidHost.tap(importDialog.findViewById<TextView>(R.id.tvConfirm))
        // audioPath is set only once the import has finished, so it serves as the completion
        // signal.
        until("imported") { importer.audioPath.isNotEmpty() }
        assertEquals("Our song", importer.requireBinding().tvAudioWidgetTitle.text.toString())
        assertEquals("Summer 2023", importer.requireBinding().tvSubtitle.text.toString())
        // Byte-for-byte equality shows that the imported file is the uploaded audio and not a
        // re-encoding of it.
        assertArrayEquals(audioBytes, File(importer.audioPath).readBytes())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 phone: Save must be reachable
    fun theTitleAndSubtitleTypedInTheirDialogsAreSavedWithTheWidget() {
        // Replaces the explore catalogue with a single category that holds item before the screen
        // opens.
        ExploreWidgetManager.getInstance().classifies = listOf(ExploreClassify("Photos", mutableListOf(item)))
        val screen = openScreen()
        val b = screen.requireBinding()
        // what the photo and audio pickers hand to the screen
        screen.filePaths.add(png("rain.png").path)
        screen.audioPath = File(ctx.cacheDir, "rain.m4a").apply { writeBytes(ByteArray(2_000) { 5 }) }.path
        for ((field, typed) in listOf(b.tvAudioWidgetTitle to "Rain walk", b.tvSubtitle to "Autumn 2024")) {
            AndroidHost.tap(field)
            // The cast fails if tapping the field shows any dialog other than an AlertDialog.
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            // The EditText is reached by layout position: the first child of the first child of
            // the dialog's custom frame. A change to that nesting breaks this lookup.
            dialog.findViewById<android.widget.FrameLayout>(androidx.appcompat.R.id.custom)!!.let { (it.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as EditText }.setText(typed)
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the click guard's interval
        }
        AndroidHost.tap(b.tvConfirm) // the Save label, inside its button
        // Id 1 assumes that this save writes the first row of the table in this test.
        val saved = WidgetDatabase.getInstance(ctx).database.photoWidgetDao().getById(1)!!
        assertEquals(listOf("Rain walk", "Autumn 2024"), listOf(saved.velroZaTitle, saved.velroZaSubtitle))
    }

    @Test
    fun sharingRefusesAnAudioOver3MbAndAPhotoOver5MbAndSharesNothing() {
        // The bytes repeat i mod 7; only the file size matters for the refusal checks.
        fun file(name: String, size: Int) = File(ctx.cacheDir, name).apply { writeBytes(ByteArray(size) { (it % 7).toByte() }) }
        // Returns the first text found depth-first, because these toasts carry their text inside a
        // custom view.
        fun text(v: View): String? = (v as? TextView)?.text?.toString()
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }
        fun toasts() = shadowOf(ctx).shownToasts.mapNotNull { t -> t.view?.let(::text) }
        val smallPhoto = File(ctx.cacheDir, "small.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        signIn("13800002003")
        val screen = openScreen()
        val b = screen.requireBinding()
        // Each case goes one byte over a single limit while the other file stays small. The first
        // case is a 3×1024×1024+1-byte audio with an 8×8 photo; the second is a 1024-byte audio
        // with a 5×1024×1024+1-byte photo.
        for ((audio, photo, refusal) in listOf(
            Triple(file("long.m4a", 3 * 1024 * 1024 + 1), smallPhoto, R.string.text_audio_file_too_large),
            Triple(file("short.m4a", 1024), file("big.png", 5 * 1024 * 1024 + 1), R.string.text_photo_file_too_large),
        )) {
            screen.bindSelectedAudio(b, "Title", "Subtitle", audio.path, photo.path)
            AndroidHost.tap(b.layShare)
            // The expected toast is the share-failure text, then a full-width comma, then the
            // specific refusal text.
            val message = ctx.getString(R.string.text_share_fail) + "，" + ctx.getString(refusal)
            until("refusal") { message in toasts() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the click guard's interval
        }
        // Zero share requests shows that both refusals happen on the device before any upload
        // starts.
        assertEquals(0, server.requestCount("/v1/widgets/audio-photo/share"))
    }

    /** Taps the list row that shows [text]. */
    private fun tapRow(root: View, text: String) =
        generateSequence(AndroidHost.withText(root, text)!!) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()

    private fun png(name: String) = File(ctx.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun theWidgetsPlayButtonPlaysItsAudioAndShowsPauseUntilTheAudioEnds() {
        // The file's content is never read as audio; the shadow player reports the media info
        // registered for this path.
        val audio = File(ctx.cacheDir, "song.m4a").apply { writeBytes(ByteArray(64)) }
        // MediaInfo(2_000, 0) is a 2000 ms duration with no preparation delay, which the wait on
        // the next idle relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.path), ShadowMediaPlayer.MediaInfo(2_000, 0))
        SettingsStore.putStoredValue("key_audio_photo_widget_new_update_tips_google_play", true) // as the setting screen leaves it
        val db = WidgetDatabase.getInstance(ctx).database
        // The returned row id becomes sortOrder in the widget setting, while style holds the app
        // widget id; together they link the desktop widget to this data row.
        val row = db.velroZaDao().insert(PhotoWidgetData(type = "audio-photo", family = "small", audioPath = audio.path, velroZaTitle = "Our song")).toInt()
        val host = shadowOf(AppWidgetManager.getInstance(ctx))
        val id = host.createWidget(Widget2x2ClassResolver::class.java, R.layout.app_widget_original_2x2)
        db.desktopWidgetDao().insert(WidgetSetting().apply { style = id; type = "audio-photo"; name = "small"; sortOrder = row })
        // The shadow manager does not broadcast updates itself, so the provider receives
        // ACTION_APPWIDGET_UPDATE for this one id directly.
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        until("the widget drawn") { host.getViewFor(id).findViewById<View>(R.id.tvBottomClick) != null }
        // The resource id that the play ImageView's current drawable was created from, which tells
        // the play icon apart from the pause icon.
        fun icon() = shadowOf(host.getViewFor(id).findViewById<ImageView>(R.id.ivPlay).drawable).createdFromResId

        host.getViewFor(id).findViewById<View>(R.id.tvBottomClick).performClick()
        until("pause shown") { icon() == R.drawable.ic_audio_photo_widget_pause }
        // Playback is on the shared AudioWidgetState player, which stop later releases.
        val player = AudioWidgetState.mediaPlayer!!
        assertTrue(player.isPlaying)
        assertEquals(DataSource.toDataSource(audio.path), shadowOf(player).dataSource)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the two seconds of audio end
        until("play shown again") { icon() == R.drawable.ic_audio_photo_widget_play }
    }

    @Test
    fun aVideoPickedForTheAudioIsSharedAsItsAudioTrackInM4a() {
        // The audio track's samples, in a pattern (i*7 mod 253) unlike the 50,000-byte video
        // track, so the result shows which track was written.
        val track = ByteArray(30_000) { (it * 7 % 253).toByte() }
        // Its content is never parsed; the shadow extractor serves the tracks registered below for
        // this path.
        val video = File(ctx.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(90_000) { 1 }) }
        signIn("13800002005")
        val screen = openScreen()
        AndroidHost.tap(screen.requireBinding().tvUploadAudio)
        val videoOption = ctx.getString(R.string.audio_photo_setting_select_video)
        // The tap first shows a choice between video and audio, and the test waits until the video
        // option's text is present in the latest dialog.
        until("the video or audio choice") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { AndroidHost.withText(it, videoOption) } != null }
        val sheet = ShadowDialog.getLatestDialog()
        tapRow(sheet.window!!.decorView, videoOption)
        shadowOf(Looper.getMainLooper()).idle()
        // Calls the selector's result listener directly, as if the gallery had returned this
        // video.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { path = video.path; realPath = video.path; mimeType = "video/mp4" }))
        // what the picked video holds: a picture track and a sound track
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(screen.audioPath), MediaFormat.createVideoFormat("video/avc", 320, 240), ByteArray(50_000))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(screen.audioPath), MediaFormat.createAudioFormat("audio/mp4a-latm", 44_100, 2), track)
        screen.bindSelectedAudio(screen.requireBinding(), "Clip", "From a video", screen.audioPath, png("still.png").path)

        AndroidHost.tap(screen.requireBinding().layShare)
        // Passing sheet skips the still-latest choice sheet, and waiting for R.id.tvContent skips
        // a progress dialog.
        val shareDialog = nextDialog(sheet, R.id.tvContent)
        val key = shareDialog.findViewById<TextView>(R.id.tvContent).text.toString()
        shareDialog.dismiss()
        AndroidHost.tap(screen.requireBinding().layImport)
        val importDialog = nextDialog(shareDialog, R.id.editCode)
        importDialog.findViewById<EditText>(R.id.editCode).setText(key)
        // Cleared so the following wait can only pass once the import writes a new path.
        screen.audioPath = ""
        AndroidHost.tap(importDialog.findViewById<TextView>(R.id.tvConfirm))
        until("imported") { screen.audioPath.isNotEmpty() }
        assertTrue(screen.audioPath, screen.audioPath.endsWith(".m4a"))
        // The imported file holds exactly the audio track's samples; nothing from the video track
        // is included.
        assertArrayEquals(track, File(screen.audioPath).readBytes())
    }

    @Test
    fun aSavedAudioPhotoIsContributedUnderTheChosenCategory() {
        val audio = File(ctx.cacheDir, "hello.m4a").apply { writeBytes(ByteArray(2_000) { 3 }) }
        val db = WidgetDatabase.getInstance(ctx).database
        // A saved audio photo with a cover, audio, title and subtitle, which the contribute page
        // should list.
        val row = db.velroZaDao().insert(PhotoWidgetData(type = "audio-photo", family = "small", imagePaths = listOf(png("cover2.png").path),
            audioPath = audio.path, velroZaTitle = "Hello", velroZaSubtitle = "A greeting")).toInt()
        // The local-widget entry gets the data row's id in textSize and the same type and family
        // as the item.
        db.myLocalWidgetDao().insert(WidgetStyleData().apply { textSize = row; type = "audio-photo"; family = "small" })
        signIn("13800002006")
        // as the voice store's "contribute" opens it (VelroZaWidgetHandler)
        val open = Intent(ctx, FragHubActivity::class.java).putExtras(bundleOf("fragment_hub" to VelroZaFragment::class.java,
            "widget_type" to "audio-photo", "widget_family" to "small"))
        // FragHubActivity shows the fragment class passed under fragment_hub; the widget type and
        // family extras tell VelroZaFragment which saved items to list.
        val activity = Robolectric.buildActivity(FragHubActivity::class.java, open).setup().also { opened += it }.get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<VelroZaFragment>().single()
        val list = page.requireBinding().recyclerView
        // The list fills asynchronously, so the test waits for exactly one row, the one inserted
        // above.
        until("the saved item listed") { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.checkbox).performClick()
        page.requireBinding().tvConfirm.performClick()
        // null as after accepts any dialog that contains the agreement checkbox.
        val dialog = nextDialog(null, R.id.checkboxAgreement)
        val types = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // The categories come from the server, so the test waits until the Family row is listed
        // before tapping it.
        until("categories listed") { AndroidHost.withText(types, "Family") != null }
        tapRow(types, "Family")
        // Ticked directly, because confirming without the agreement is not what this test drives.
        dialog.findViewById<CheckBox>(R.id.checkboxAgreement).isChecked = true
        AndroidHost.tap(dialog.findViewById<View>(R.id.tvConfirm))
        // The page finishes after a successful publish, which is what the test waits for before
        // counting requests.
        until("published") { activity.isFinishing }
        assertEquals(1, server.requestCount("/v1/widgets/audio-photo/publish"))
    }
}
