/*
 * Runs the game-note widgets end to end. A widget is placed with no cookie stored, and its tap
 * opens the login activity. That activity starts a FragHubActivity whose WebFragment's web view
 * exposes the JsBridge, and the test calls the bridge with the cookie message the page would send.
 * The widget then fetches the note from the local server and draws it. DrawnText, installed as a
 * shadow, records each drawn string in texts, which tests read through drawn; texts is cleared in
 * start() and again just before each login, so checks see only drawing after login.
 */
package app.widget.genshin

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import app.config2.AppSettings
import app.core.ExpiredLoginHandler
import app.countdown.DrawnText
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.room.util.WidgetDatabase
import app.task.WebFragment
import app.time.AppInfo
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import backend.BackendServer
import backend.GameCarRoutes
import bridge.JsBridge
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.ui.GenshinLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The game-note widgets: login through the web page's bridge, then the note fetched from the stand-in and drawn. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DrawnText::class])
class GenshinWidgetTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    private val server = BackendServer()
    private val game = GameCarRoutes.of(server)
    /**
     * A getter, so each read goes through WidgetDatabase.getInstance again.
     */
    private val db get() = WidgetDatabase.getInstance(ctx).database
    /**
     * A copy of texts, taken at each read, so later drawing does not change a list already being
     * checked.
     */
    private val drawn get() = DrawnText.texts.toList()

    @Before
    fun start() {
        AndroidHost.freshWidgets(ctx)
        AndroidHost.start(ctx)
        AppSettings.appAgreement.set(true)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        // The cookie is cleared so the widget starts logged out and its tap leads to the login
        // page.
        SettingsStore.put("key_widget_genshin_cookie", "")
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(ctx, ExpiredLoginHandler)
        // The cookie and uid the server accepts; logInFrom hands back the same cookie.
        game.gameAccount("ltoken=t0k3n; ltuid=42", "100000001")
        DrawnText.texts.clear()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    /** Runs the main looper until [done] holds (the network answers on its own threads). */
    private fun until(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Waits for both the widget's database row and a first drawing, so the widget has finished its
     * first update before it is tapped.
     */
    private fun place(provider: Class<out android.appwidget.AppWidgetProvider>, layout: Int): Int {
        val id = host.createWidget(provider, layout)
        until { db.desktopWidgetDao().findByAppWidgetId(id) != null && drawn.isNotEmpty() }
        return id
    }

    /** The widget's tap, then the login page handing the cookie back through the bridge. */
    private fun logInFrom(id: Int, serverType: String) {
        host.getViewFor(id).findViewById<View>(android.R.id.background).performClick()
        val tap = shadowOf(ctx).nextStartedActivity
        assertEquals(GenshinLoginActivity::class.java.name, tap.component!!.className)
        Robolectric.buildActivity(GenshinLoginActivity::class.java, tap).setup()
        // The login activity starts the hub itself, so the hub is built from the second started
        // intent.
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, shadowOf(ctx).nextStartedActivity).setup().get()
        // Idling lets the fragment and its web view attach before the bridge is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf((hub.fragment as WebFragment).binding.webView)
        // The bridge is fetched under the name it was registered with on the web view.
        val bridge = web.getJavascriptInterface("JikeHybrid") as JsBridge
        DrawnText.texts.clear()
        // Only serverType varies between tests; "cn" and "os" lead to the two different note paths
        // counted below.
        bridge.nativeDispatch("""{"type":"rg_genshin_cookie","payload":{"cookie":"ltoken=t0k3n; ltuid=42","serverType":"$serverType","uid":"100000001","region":"cn_gf01"},"callbackId":"1"}""")
    }

    @Test
    fun resinWidgetAsksForLoginThenShowsTheFetchedResinAndRecoveryTime() {
        // Sets current 100, max 160 and 19200 s until full; the widget is expected to draw
        // "100/160" and formatDuration of 19200 × 1000 = 19_200_000 ms.
        game.gameNote(100, 160, 19200)
        // no cookie yet: the tap opens the login page
        val id = place(GenshinResinWidgetDescriptor::class.java, R.layout.app_widget_genshin_resin)
        logInFrom(id, "cn")
        until { drawn.contains("100/160") }
        assertTrue(drawn.toString(), drawn.contains("100/160"))
        assertTrue(drawn.toString(), drawn.contains(AppInfo.formatDuration(19_200_000L)))
        // Exactly one request on the "cn" path.
        assertEquals(1, server.requestCount("/game_record/app/genshin/api/dailyNote"))
    }

    @Test
    fun noteWidgetDrawsEachCounterAndARejectedCookieBringsBackTheLoginTip() {
        game.gameNote(40, 160, 45000)
        val id = place(GenshinNoteWidgetDescriptor::class.java, R.layout.app_widget_genshin_note)
        logInFrom(id, "os")
        until { drawn.any { it.contains("40/160") } }
        val text = drawn.joinToString("|")
        // resin, discounts, commissions, realm currency, expeditions; the international path was asked
        for (counter in listOf("40/160", "2/3", "3/4", "1200/2400", "2/5")) assertTrue(text, text.contains(counter))
        // The "os" login asks the path without the "/app" segment that the "cn" test counts.
        assertEquals(1, server.requestCount("/game_record/genshin/api/dailyNote"))

        // the account signs out elsewhere: the next refresh stores and draws the login tip again
        game.gameAccount("another", "100000001")
        DrawnText.texts.clear()
        // Refreshes the game widgets directly rather than waiting for a scheduled update.
        BoxWidgetManager.updateGenshinWidgets()
        until { drawn.contains(ctx.getString(R.string.genshin_widget_login_tip)) }
        assertTrue(drawn.toString(), drawn.contains(ctx.getString(R.string.genshin_widget_login_tip)))
    }
}
