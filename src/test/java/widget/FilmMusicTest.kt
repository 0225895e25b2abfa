/*
 * Robolectric tests drive a placed 4x2 film-music app widget through its states: no
 * notification-listener access, a posted music notification reaching the widget, the play and next
 * buttons reaching an active media session, a member-only catalogue item holding back the music
 * for a signed-out user, and the settings screen loading from a local BackendServer. fresh()
 * resets widgets, stored now-playing values and the API base before each test, and stop() undoes
 * the server and user state afterwards. Most tests start with place(), which creates the widget,
 * stores its database row and sends an update. All waiting goes through until(), because the work
 * crosses threads.
 */
package widget

import android.app.Notification
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.config2.ShortcutCache
import app.core.ExpiredLoginHandler
import app.data.WidgetSetting
import app.explore.handler.ActionConsumer
import app.explore.handler.ExploreWidgetManager
import app.network.ApiBase
import app.pageaction.WithoutVipFragment
import app.network2.ApiClientFactory
import app.room.util.WidgetDatabase
import app.service2.MusicNotificationListener
import app.user.UserManager
import app.widget10.SettingsStore
import app.widget11.WidgetService
import app.widget5.PartialUpdateHost
import app.widget8.Widget4x2ClassResolver
import backend.BackendServer
import com.box.picai.R
import com.bumptech.glide.Glide
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreClassify
import io.belvinor.android.box.data.ExploreItemConfig
import io.belvinor.android.box.data.ExploreItemConfigPaymentInfo
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.data.ProductData
import io.belvinor.android.box.data.User
import io.belvinor.android.box.ui.PriviLorSettingActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowDialog
import privilor.PriviLorFragment

/** The film-music widget fed by the notification listener, its media keys and its settings screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateHost::class])
class FilmMusicTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    /**
     * A new in-memory backend for each test instance, started in fresh and stopped in stop, so no
     * accounts or request counts carry over between tests.
     */
    private val server = BackendServer()

    @Before
    fun fresh() {
        AndroidHost.freshWidgets(ctx)
        AndroidHost.start(ctx)
        Glide.tearDown()
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        // Clears the four stored now-playing fields to empty strings, so a notification posted in
        // an earlier test cannot show up in the widget's first render.
        for (key in listOf("name", "singer", "image_path", "package")) SettingsStore.put("key_notification_music_$key", "")
        ShortcutCache.nowPlayingTitle = ""
        // start(0) lets the system choose a free loopback port and returns it; the property is
        // written before ApiClientFactory.init runs on the next line.
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(ctx, ExpiredLoginHandler)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
        // The UserManager singleton outlives the test instance, so its user is reset here.
        UserManager.getInstance().user = null
    }

    /**
     * Polls up to 200 rounds. Each round advances the main looper by 100 ms of virtual time,
     * checks done, and then sleeps 20 ms of real time so background threads can progress. If done
     * never holds, it returns quietly after about 20 s of virtual time (4 s real), and the
     * caller's assertion reports the failure.
     */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Writes the secure setting that lists enabled listeners: the flattened
     * MusicNotificationListener component when granted, otherwise an empty string.
     */
    private fun listenerAccess(granted: Boolean) = Settings.Secure.putString(ctx.contentResolver, "enabled_notification_listeners",
        if (granted) ComponentName(ctx, MusicNotificationListener::class.java).flattenToString() else "")

    private fun place(): Int {
        // The widget id doubles as the WidgetSetting's style. The row is inserted before the
        // update broadcast is delivered, then the helper waits for the first rendered title.
        val id = host.createWidget(Widget4x2ClassResolver::class.java, R.layout.app_widget_original_4x2)
        WidgetDatabase.getInstance(ctx).database.desktopWidgetDao()
            .insert(WidgetSetting().apply { style = id; type = "film-music"; name = "medium" })
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        until { text(id, R.id.tvTitle) != null }
        return id
    }

    /**
     * Null when the view is missing from the rendered layout or has no text.
     */
    private fun text(id: Int, view: Int) = host.getViewFor(id).findViewById<TextView>(view)?.text?.toString()

    /** A music app posts its now-playing notification; the system hands it to the app's listener. */
    private fun post(title: String, artist: String) {
        // Builds a notification with the title as its content title, the artist as its content
        // text and a blank 64×64 large icon. It then hands the notification straight to
        // onNotificationPosted on a newly created listener service, as if a music app had posted
        // it.
        val notification = Notification.Builder(ctx, "music").setSmallIcon(R.drawable.ill_temple_up)
            .setContentTitle(title).setContentText(artist)
            .setLargeIcon(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)).build()
        Robolectric.buildService(MusicNotificationListener::class.java).create().get().onNotificationPosted(
            StatusBarNotification("com.spotify.music", "com.spotify.music", 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis()))
    }

    @Test
    fun withoutListenerAccessTheWidgetShowsItsHintAndOpensTheSettings() {
        listenerAccess(false)
        val id = place()
        // Without access, the title shows the permission hint, and a tap on the widget background
        // must start PriviLorSettingActivity.
        assertEquals(ctx.getString(R.string.widget_film_music_widget_permission), text(id, R.id.tvTitle))
        host.getViewFor(id).findViewById<View>(android.R.id.background).performClick()
        assertEquals(PriviLorSettingActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component!!.className)
    }

    @Test
    fun postedMusicNotificationShowsTitleAndArtistOnThePlacedWidget() {
        listenerAccess(true)
        val id = place()
        // With access but nothing posted yet, the title shows the empty-state string.
        assertEquals(ctx.getString(R.string.widget_film_music_widget_empty), text(id, R.id.tvTitle))
        // the widget service listens for the music broadcast while a film-music widget is placed
        Robolectric.buildService(WidgetService::class.java).create().startCommand(0, 1)
        post("Night Train", "Mara Lin")
        // The update reaches the widget asynchronously, so the test waits for the subtitle to show
        // the artist before checking the title.
        until { text(id, R.id.tvSubtitle) == "Mara Lin" }
        assertEquals("Night Train", text(id, R.id.tvTitle))
    }

    @Test
    @Config(shadows = [MediaKeyRecorder::class])
    fun playOnThePlacedWidgetReachesTheActiveMediaSession() {
        listenerAccess(true)
        val id = place()
        // a music app's active session, seen through the listener's access
        val session = MediaSession(ctx, "player")
        val player = session.controller
        // The controller is given the same package that post() uses, so it matches the music app
        // that would post the notification.
        shadowOf(player).setPackageName("com.spotify.music")
        // keys lives in a companion object shared by every test, so it is cleared before this one
        // records.
        MediaKeyRecorder.keys.clear()
        val keys = MediaKeyRecorder.keys
        val sessions = shadowOf(ctx.getSystemService(MediaSessionManager::class.java))
        // Registering the controller with the shadow MediaSessionManager makes it the active
        // session the widget's buttons should reach.
        sessions.addController(player)
        try {
            host.getViewFor(id).findViewById<View>(R.id.ivPlay).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Play must send one full press, ACTION_DOWN then ACTION_UP of KEYCODE_MEDIA_PLAY, and
            // nothing else.
            assertEquals(listOf(KeyEvent.ACTION_DOWN to KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.ACTION_UP to KeyEvent.KEYCODE_MEDIA_PLAY), keys)
            host.getViewFor(id).findViewById<View>(R.id.ivNext).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.last().second)
        } finally {
            // Runs even when an assertion fails, so the shadow manager holds no controller and the
            // session is released.
            sessions.clearControllers()
            session.release()
        }
    }

    @Test
    fun musicIsNotShownWhileTheMemberWidgetNeedsASignIn() {
        // A film-music catalogue item marked needVip, published under one classify. Together with
        // the signed-out flag below, the music broadcast is expected to leave nowPlayingTitle as
        // the empty string that fresh stored.
        val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Film Music", widgetType = "film-music", widgetFamily = "medium",
            config = ExploreItemConfig(needVip = true))
        ExploreWidgetManager.getInstance().classifies = listOf(ExploreClassify("Premium", mutableListOf(item)))
        SettingsStore.put("key_user_wechat_is_login", false)
        val receiver = app.widget11.MusicNotificationReceiver()
        ctx.registerReceiver(receiver, android.content.IntentFilter("io.belvinor.android.box.NOTIFICATION_MUSIC_ACTION"))
        post("Night Train", "Mara Lin")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", ShortcutCache.nowPlayingTitle)
        ctx.unregisterReceiver(receiver)
    }

    /**
     * Takes the request count for the film-music get endpoint, launches the settings activity, and
     * waits until a new request is counted. It then runs five rounds of a 50 ms sleep and a looper
     * idle so the answer can be applied, and returns the activity's one PriviLorFragment.
     */
    private fun openSettings(): PriviLorFragment {
        val asked = server.requestCount("/v1/widgets/film-music/get")
        val screen = Robolectric.buildActivity(PriviLorSettingActivity::class.java).setup().get()
        // single() fails if the activity holds no PriviLorFragment or more than one.
        val page = screen.supportFragmentManager.fragments.filterIsInstance<PriviLorFragment>().single()
        until { server.requestCount("/v1/widgets/film-music/get") > asked }
        repeat(5) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        return page
    }

    @Test
    fun settingsLoadTheWidgetAskForAccessAndShowThePurchaseRowsToNonMembers() {
        // Signed in but without listener access, so opening the page should raise the access
        // prompt.
        SettingsStore.put("key_user_wechat_is_login", true)
        listenerAccess(false)
        val page = openSettings()
        assertNotNull(ShadowDialog.getLatestDialog()) // the notification-access prompt
        assertEquals(View.GONE, page.requireBinding().bottomFrame.visibility) // no one-time product offered
        // the purchase row, named on the page, opens the VIP page
        val label = AndroidHost.withText(page.requireView(), ctx.getString(R.string.text_buy_vip_normal))!!
        // Climbs from the label through its parents to the first clickable ancestor, because the
        // row, not its text, takes the click.
        generateSequence(label) { it.parent as? View }.first { it.isClickable }.performClick()
        assertEquals(WithoutVipFragment::class.java, shadowOf(ctx).nextStartedActivity.getSerializableExtra("fragment_hub"))
    }
}

/** The music app's end of its media session: the keys its controller is handed (the session's binder is the system's). */
@Implements(android.media.session.MediaController::class)
class MediaKeyRecorder : ShadowMediaController() {
    @Implementation
    protected fun dispatchMediaButtonEvent(keyEvent: KeyEvent): Boolean = keys.add(keyEvent.action to keyEvent.keyCode)

    companion object {
        // Records the action and key code of each dispatched key in order, shared by all instances
        // and tests.
        val keys = mutableListOf<Pair<Int, Int>>()
    }
}
