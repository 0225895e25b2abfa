/*
 * Runs the car login flow end to end under Robolectric. A car widget is placed, and its background
 * tap gives the intent that opens CarLoginActivity. The test fills in and submits the form, then
 * checks the widget's text views and AppSettings once the local BackendServer has answered. Each
 * test relies on start() pointing ApiBase at a freshly started server and clearing every car field
 * through clearCar(), and on stop() destroying the activity before the server stops. Network
 * answers arrive on other threads, so each assertion that follows network work is preceded by an
 * until() on the same condition.
 */
package app.widget.car

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.config2.AppSettings
import app.config2.CarVipConfig.CarBrand
import app.config2.ShortcutCache
import app.core.ExpiredLoginHandler
import app.data.WidgetSetting
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.room.util.WidgetDatabase
import app.widget10.SettingsStore
import app.widget8.Widget4x2ClassResolver
import backend.BackendServer
import backend.CarVwRoutes
import backend.GameCarRoutes
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The car login screen reached from the car widget, against the VW services stood in by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CarLoginTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * host is the shadow AppWidgetManager: it creates widgets and returns their current inflated
     * views, which every helper below reads.
     */
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, accounts and
     * server clock.
     */
    private val server = BackendServer()
    /**
     * vw registers the account routes on server; tests use it to set the account and vehicle
     * status and to read the login count.
     */
    private val vw = CarVwRoutes.of(server)
    /**
     * Holds the last built login screen so the first test and stop() can destroy it; null until
     * logInFrom runs.
     */
    private var screen: ActivityController<CarLoginActivity>? = null

    /**
     * Resets both the in-memory ShortcutCache and the persisted AppSettings car fields, so a login
     * stored by one test can't satisfy the next; it runs before and after each test.
     */
    private fun clearCar() {
        ShortcutCache.carType = null
        ShortcutCache.lynkcoLoginResponse = null
        ShortcutCache.fawvwLoginData = null
        ShortcutCache.vwClientId = null
        // The brand goes back to LYNKCO, so the SAIC_VW assertion in the first test passes only if
        // the login itself stored that brand.
        AppSettings.carType.set(CarBrand.LYNKCO)
        AppSettings.carDataLynkco.set("")
        AppSettings.carDataFawvwLogin.set("")
        AppSettings.carWidgetData.set("")
        AppSettings.carLoginPhone.set("")
        AppSettings.carLoginPwd.set("")
        AppSettings.carVwClientId.delete()
        // Zeroed timestamps put the last fetch far in the past, so neither the update interval nor
        // the tap interval holds back the first fetch.
        AppSettings.carInfoLastUpdateTime.set(0L)
        AppSettings.carInfoLastUpdateTimeForClick.set(0L)
    }

    @Before
    fun start() {
        AndroidHost.freshWidgets(ctx)
        AndroidHost.start(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        clearCar()
        AppSettings.carTrialAvailable.set(true)
        // The trial stays available, so the flow does not take the trial-expiry path that
        // CarWidgetTest checks.
        AppSettings.carLoginSaved.set(false)
        // start(0) lets the server pick a free port; the resulting URL is set before
        // ApiClientFactory.init so the clients it sets up use this address.
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(ctx, ExpiredLoginHandler)
        // This is the only account the server accepts here; logInFrom's default phone matches it,
        // and the first test's wrong password is checked against it.
        vw.account("13800002222", "s3cret")
    }

    @After
    fun stop() {
        // The ?. chain does nothing when no screen was built; idling the looper then runs posted
        // teardown work before the server goes down.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
        clearCar()
    }

    /**
     * Polls at most 150 rounds. Each round idles the main looper by 100 ms of looper time and
     * sleeps 20 ms of real time so network threads can deliver. It returns as soon as done holds
     * and never fails by itself, so callers assert afterwards.
     */
    private fun until(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** Whether a toast with [text] was shown (the network layer shows the server's message after the code's own). */
    private fun shown(text: String) =
        ShadowToast.showedToast(text) || shadowOf(ctx).shownToasts.any { t -> t.view?.let(::textIn) == text }

    /**
     * Searches depth-first and returns the first non-null TextView text under v, or null when
     * there is none.
     */
    private fun textIn(v: View): String? = when (v) {
        is TextView -> v.text?.toString()
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textIn(v.getChildAt(it)) }
        else -> null
    }

    /**
     * Returns null when the widget's current layout has no view with that id.
     */
    private fun text(id: Int, view: Int) = host.getViewFor(id).findViewById<TextView>(view)?.text?.toString()

    /** The widget's tap opens the car login; the user picks the maker (SAIC-VW unless given), types the account and logs in. */
    private fun logInFrom(id: Int, password: String, maker: Int = R.id.rbCarSaicVw, phone: String = "13800002222"): CarLoginActivity {
        // The background's click listener comes from the widget; the activity it starts is then
        // read back from the shadow application as the next started intent.
        host.getViewFor(id).findViewById<View>(android.R.id.background).performClick()
        val tap = shadowOf(ctx).nextStartedActivity
        assertEquals(CarLoginActivity::class.java.name, tap.component!!.className)
        // Building from the tap's own intent passes its extras to the activity; setup() takes it
        // through create, start, resume and visible.
        screen = Robolectric.buildActivity(CarLoginActivity::class.java, tap).setup()
        val activity = screen!!.get()
        // The maker is picked before the fields are typed, and the button then submits. The result
        // arrives later, so callers wait with until().
        activity.findViewById<View>(maker).performClick()
        activity.findViewById<EditText>(R.id.etCarPhone).setText(phone)
        activity.findViewById<EditText>(R.id.etCarPassword).setText(password)
        activity.findViewById<View>(R.id.btnCarLogin).performClick()
        return activity
    }

    @Test
    fun aSaicVwLoginFromTheWidgetShowsTheServicesVehicleAndAnExpiredLoginAsksToLogInAgain() {
        // The tap listener is attached asynchronously after placement, hence the wait before any
        // tap.
        val id = host.createWidget(CarRefreshReceiver::class.java, R.layout.app_widget_car_info)
        until { host.getViewFor(id).findViewById<View>(android.R.id.background).hasOnClickListeners() }

        // a wrong password: nothing stored, the code's failure toast
        logInFrom(id, "wrong")
        until { shown("登录失败，请重试") }
        assertTrue(shown("登录失败，请重试"))
        // The value is still the one clearCar set, so the failed login stored nothing.
        assertEquals("", AppSettings.carDataFawvwLogin.get())
        // The failed screen is torn down here, because the next logInFrom overwrites screen and
        // stop() would then only destroy the second one.
        screen?.pause()?.stop()?.destroy()

        val activity = logInFrom(id, "s3cret")
        until { text(id, R.id.tvCarMileage) == "510KM" }
        assertEquals("510KM", text(id, R.id.tvCarMileage))
        assertEquals("62%", text(id, R.id.tvFuelLevel))
        assertEquals("8021km", text(id, R.id.tvTotalOdometer))
        assertEquals("已关锁", text(id, R.id.tvLockStatus))
        assertEquals("车门车窗已关闭", text(id, R.id.tvCarRightStatus))
        assertEquals(CarBrand.SAIC_VW, AppSettings.carType.get())
        // isFinishing shows that the login screen closed itself after a successful login.
        assertEquals(true, activity.isFinishing)

        // two days on both tokens have lapsed: the refresh tap's token refresh fails, the code asks to log in again
        server.advanceClock(Duration.ofDays(2))
        // New vehicle values are set so that any fetch that went through would change the mileage;
        // the check below shows it stayed at 510KM.
        vw.vehicleStatus(200, 30, 8100, false, true, true)
        // The refresh action is delivered straight to a new receiver, as the widget's refresh tap
        // would deliver it.
        CarRefreshReceiver().onReceive(ctx,
            Intent(ctx, CarRefreshReceiver::class.java).setAction("io.belvinor.android.box.widget.carrefresh"))
        until { shown("刷新过期，请重新登录汽车组件") }
        assertTrue(shown("刷新过期，请重新登录汽车组件"))
        assertEquals("510KM", text(id, R.id.tvCarMileage))
        // One login in total shows that the failed token refresh did not lead to an automatic
        // password login.
        assertEquals(1, vw.logins())
    }

    @Test
    fun theBoxCarWidgetKeepsTheRefreshedVwTokenAndFetchesWithIt() {
        val id = host.createWidget(CarRefreshReceiver::class.java, R.layout.app_widget_car_info)
        until { host.getViewFor(id).findViewById<View>(android.R.id.background).hasOnClickListeners() }
        logInFrom(id, "s3cret")
        until { text(id, R.id.tvCarMileage) == "510KM" }
        // This second widget uses a different provider, which finds its content through the
        // WidgetSetting row inserted next, keyed by style equal to the widget id.
        val box = host.createWidget(Widget4x2ClassResolver::class.java, R.layout.app_widget_original_4x2)
        WidgetDatabase.getInstance(ctx).database.desktopWidgetDao().insert(WidgetSetting().apply { style = box; type = "car"; name = "medium" })
        // Zeroes lastRefreshTime so the update is not skipped as too recent, then sends
        // APPWIDGET_UPDATE for box straight to its provider.
        fun update() {
            AppSettings.lastRefreshTime.set(0L)
            host.getAppWidgetProviderFor(box).onReceive(ctx,
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(box)))
        }

        // two hours on, the access token has lapsed (not the refresh token): the refused fetch refreshes and stores it
        server.advanceClock(Duration.ofHours(2))
        vw.vehicleStatus(200, 30, 8100, false, true, true)
        // Any change to this stored login JSON means a new token was written.
        val before = AppSettings.carDataFawvwLogin.get()
        update()
        until { AppSettings.carDataFawvwLogin.get() != before }
        assertTrue(AppSettings.carDataFawvwLogin.get() != before)
        // the next fetch goes through with the new token
        update()
        until { text(box, R.id.tvCarMileage) == "200KM" }
        assertEquals("200KM", text(box, R.id.tvCarMileage))
    }

    @Test
    fun aLynkcoLoginFromTheWidgetShowsTheServicesVehicle() {
        val car = GameCarRoutes.of(server)
        car.carAccount("13900001111", "pa55word")
        val id = host.createWidget(CarRefreshReceiver::class.java, R.layout.app_widget_car_info)
        until { host.getViewFor(id).findViewById<View>(android.R.id.background).hasOnClickListeners() }
        // rbCarLynkco replaces the default maker, and the phone and password match the account
        // registered just above.
        val activity = logInFrom(id, "pa55word", R.id.rbCarLynkco, "13900001111")
        until { text(id, R.id.tvCarMileage) == "420KM" }
        assertEquals("420KM", text(id, R.id.tvCarMileage))
        assertEquals("Lynk 03", text(id, R.id.tvCarModel))
        assertEquals(CarBrand.LYNKCO, AppSettings.carType.get())
        // carLogins counts logins on the GameCarRoutes routes, so 1 means only the submitted login
        // reached them.
        assertEquals(1, car.carLogins())
        assertEquals(true, activity.isFinishing)
    }
}
