/*
 * Tests the car-status widgets when a login is already stored. start() registers the account and
 * writes its login answer into AppSettings.carDataLynkco, so placing a widget fetches the vehicle
 * without going through the login screen. The tests then drive the widget through update
 * broadcasts and refresh taps, and check the server's request, refresh and login counts along with
 * the toasts. Timing rules are tested by rewriting the stored last-update timestamps instead of
 * waiting. Token expiry is tested by advancing the server's clock.
 */
package app.widget.car

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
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
import backend.GameCarRoutes
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.Toasts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant

/** The car-status widgets against the car service stood in by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CarWidgetTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    /**
     * A new server per test instance, so counts and clock advances never carry over between tests.
     */
    private val server = BackendServer()
    private val car = GameCarRoutes.of(server)
    /**
     * Passed to server.requestCount to tell whether the widget asked the service for the vehicle.
     */
    private val vehiclePath = "/device_platform/user/vehicle"

    @Before
    fun start() {
        AndroidHost.freshWidgets(ctx)
        AndroidHost.start(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        // Both the in-memory cache and the stored values are reset so each test starts from the
        // same login state; zeroed timestamps let the first fetch through.
        ShortcutCache.carType = null
        ShortcutCache.lynkcoLoginResponse = null
        AppSettings.carType.set(CarBrand.LYNKCO)
        AppSettings.carWidgetData.set("")
        AppSettings.carInfoLastUpdateTime.set(0L)
        AppSettings.carInfoLastUpdateTimeForClick.set(0L)
        AppSettings.carTrialAvailable.set(true)
        AppSettings.carAutoRelogin.set(false)
        // start(0) picks a free port, and the property is set before ApiClientFactory.init so
        // clients use it.
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(ctx, ExpiredLoginHandler)
        // the car login: the account the car service accepts, its phone and password and the login answer kept
        car.carAccount("13900001111", "pa55word")
        AppSettings.carLoginPhone.set("13900001111")
        AppSettings.carLoginPwd.set("pa55word")
        AppSettings.carDataLynkco.set(car.carLoginJson())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    /**
     * The same polling as in the other tests, but tries can be lowered; a 20-round wait is used
     * where the condition is expected never to hold.
     */
    private fun until(tries: Int = 150, done: () -> Boolean) {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Reads the widget's current inflated view, so it returns null when the layout lacks that id.
     */
    private fun text(id: Int, view: Int) = host.getViewFor(id).findViewById<TextView>(view)?.text?.toString()

    /** The "last refresh" tap: the broadcast its PendingIntent carries. */
    // Robolectric delivers an explicit broadcast only through a matching filter: the provider gets it as the launcher's tap would
    private fun tapRefresh() = CarRefreshReceiver().onReceive(ctx,
        Intent(ctx, CarRefreshReceiver::class.java).setAction("io.belvinor.android.box.widget.carrefresh"))

    @Test
    fun aLoggedInCarShowsTheServicesVehicleOnBothCarWidgets() {
        val id = host.createWidget(CarRefreshReceiver::class.java, R.layout.app_widget_car_info)
        // Placing the widget triggers the first fetch with the stored login, with no tap needed.
        until { text(id, R.id.tvCarMileage) == "420KM" }
        assertEquals("420KM", text(id, R.id.tvCarMileage))
        assertEquals("35L", text(id, R.id.tvFuelLevel))
        assertEquals("12345km", text(id, R.id.tvTotalOdometer))
        assertEquals("已关锁", text(id, R.id.tvLockStatus))
        assertEquals("车门车窗已关闭", text(id, R.id.tvCarRightStatus))
        assertEquals("Lynk 03", text(id, R.id.tvCarModel))

        // the box 4x2 variant reads the same stored data without asking the service again
        val box = host.createWidget(Widget4x2ClassResolver::class.java, R.layout.app_widget_original_4x2)
        // The row is inserted before the update so the 4x2 provider finds the car content for box.
        WidgetDatabase.getInstance(ctx).database.desktopWidgetDao()
            .insert(WidgetSetting().apply { style = box; type = "car"; name = "medium" })
        host.getAppWidgetProviderFor(box).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(box)))
        until { text(box, R.id.tvCarMileage) == "420KM" }
        assertEquals("420KM", text(box, R.id.tvCarMileage))
        // One request in total proves the second widget drew from stored data.
        assertEquals(1, server.requestCount(vehiclePath))
    }

    @Test
    fun anExpiredTokenIsRefreshedAndReloggedThenTheRefreshTapFetchesAgainAtMostEveryTenSeconds() {
        val id = host.createWidget(CarRefreshReceiver::class.java, R.layout.app_widget_car_info)
        until { text(id, R.id.tvCarMileage) == "420KM" }

        // two hours on, the token is refused: a refresh, then a password login, store a new token
        server.advanceClock(Duration.ofHours(3))
        // New status values make a successful fetch visible as 300KM, not-locked and window-open
        // text.
        car.carStatus(300, 20, 12400f, false, true, false)
        val before = AppSettings.carDataLynkco.get()
        tapRefresh()
        // Waits on both conditions because the token refresh and the password login happen one
        // after the other before the store.
        until { car.carLogins() == 1 && AppSettings.carDataLynkco.get() != before }
        assertEquals(1, car.carRefreshes())
        assertTrue(AppSettings.carDataLynkco.get() != before)

        // a second tap within 10 s is refused with the wait left
        tapRefresh()
        until { Toasts.latestText()?.startsWith("刷新频繁") == true }
        // The actual toast is passed as the message, so a failure shows what was shown instead.
        assertTrue(Toasts.latestText(), Toasts.latestText()!!.startsWith("刷新频繁"))

        // ten seconds on, the tap fetches with the new token
        AppSettings.carInfoLastUpdateTimeForClick.set(System.currentTimeMillis() - 11_000)
        tapRefresh()
        until { text(id, R.id.tvCarMileage) == "300KM" }
        assertEquals("300KM", text(id, R.id.tvCarMileage))
        assertEquals("未关锁", text(id, R.id.tvLockStatus))
        assertEquals("车窗未关闭", text(id, R.id.tvCarRightStatus))

        // the password changed on the service: the relogin fails and its error is shown
        car.carAccount("13900001111", "changed")
        server.advanceClock(Duration.ofHours(3))
        AppSettings.carInfoLastUpdateTimeForClick.set(System.currentTimeMillis() - 11_000)
        tapRefresh()
        until { car.carRefreshes() == 2 && Toasts.latestText() == "Wrong phone number or password." }
        assertEquals("Wrong phone number or password.", Toasts.latestText())
        assertEquals(1, car.carLogins())
    }

    @Test
    fun anUpdateWithinTenMinutesOfTheLastFetchKeepsTheStoredDataAndALaterOneFetchesAgain() {
        val id = host.createWidget(CarRefreshReceiver::class.java, R.layout.app_widget_car_info)
        until { text(id, R.id.tvCarMileage) == "420KM" }
        // A custom update action that CarRefreshReceiver handles; the same intent is sent at both
        // timestamps.
        val update = Intent("io.belvinor.android.box.widget.UPDATE")
        car.carStatus(380, 30, 12400f, true, true, true)

        // nine minutes on: the update redraws the stored vehicle without asking the service
        AppSettings.carInfoLastUpdateTime.set(System.currentTimeMillis() - Duration.ofMinutes(9).toMillis())
        CarRefreshReceiver().onReceive(ctx, update)
        // Expected never to hold: the short wait only gives a wrong fetch time to happen before
        // the count is asserted.
        until(20) { server.requestCount(vehiclePath) > 1 }
        assertEquals(1, server.requestCount(vehiclePath))
        assertEquals("420KM", text(id, R.id.tvCarMileage))

        // eleven minutes on: the update fetches the vehicle again
        AppSettings.carInfoLastUpdateTime.set(System.currentTimeMillis() - Duration.ofMinutes(11).toMillis())
        CarRefreshReceiver().onReceive(ctx, update)
        until { text(id, R.id.tvCarMileage) == "380KM" }
        assertEquals("380KM", text(id, R.id.tvCarMileage))
        assertEquals(2, server.requestCount(vehiclePath))
    }

    @Test
    fun anExpiredTrialShowsTheExpiryToastTurnsTheTrialOffAndFetchesNothing() {
        // The trial end is set three days before now, so the trial has already lapsed when the
        // widget is placed.
        car.carTrial(Instant.now().minus(Duration.ofDays(3)))
        host.createWidget(CarRefreshReceiver::class.java, R.layout.app_widget_car_info)
        until { !AppSettings.carTrialAvailable.get() }
        assertFalse(AppSettings.carTrialAvailable.get())
        assertEquals("体验权限到期，内测组件仅限会员使用", Toasts.latestText())
        // No vehicle request shows the trial check stopped the flow before any fetch.
        assertEquals(0, server.requestCount(vehiclePath))
    }
}
