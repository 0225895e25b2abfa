package app.album

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import app.config2.AppSettings
import app.core.AppInitializer
import app.core.ExpiredLoginHandler
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.user.UserLiveData
import app.user.UserManager
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import backend.BackendServer
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app against the backend stand-in, with nobody signed in, for the album and login tests. */
class AlbumHost {
    val app = RuntimeEnvironment.getApplication()
    val server = BackendServer()

    private var agreed: Boolean? = null

    /** What the album widget keeps between runs; a test starts and leaves without it. */
    private val widgetKeys = listOf("key_widget_shared_album_data", "key_widget_shared_album_data_last_request",
        "key_widget_shared_album_data_last_request_no_lock")

    fun start() {
        AndroidHost.start(app)
        // Pages fetch their data only once the user has accepted the agreement and the app has initialised.
        agreed = AppSettings.appAgreement.takeIf { SettingsStore.kv.containsKey("key_app_agreement") }?.get()
        AppSettings.appAgreement.set(true)
        AppInitializer.init(app)
        widgetKeys.forEach { SettingsStore.kv.remove(it) }
        // A fresh user LiveData: screens an earlier test left open still observe the old one (and load into its torn-down Glide).
        UserLiveData::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AndroidHost.freshWidgets(app)
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(app, ExpiredLoginHandler)
        UserManager.getInstance().logout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
    }

    fun stop() {
        BoxWidgetManager.widgets.clear()
        UserManager.getInstance().logout()
        widgetKeys.forEach { SettingsStore.kv.remove(it) }
        agreed?.let { AppSettings.appAgreement.set(it) } ?: AppSettings.appAgreement.delete()
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    /** Lets the main thread run until [done] holds (network answers arrive on it). */
    fun until(what: String, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("never: $what")
    }

    /** Starts the fragment hub on [page] (or the activity an [intent] names) and returns the page. */
    fun <F : Fragment> open(page: Class<F>, intent: Intent = hubIntent(page)): F {
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return hub.supportFragmentManager.fragments.filterIsInstance(page).single()
    }

    fun hubIntent(page: Class<*>) = Intent(app, FragHubActivity::class.java).putExtra("fragment_hub", page)

    /** The hub page the app started last, or null. */
    fun nextHubPage(): Class<*>? = shadowOf(app).nextStartedActivity?.getSerializableExtra("fragment_hub") as Class<*>?

    /** Signs [phone] in on the album login page with the code the server sent ([wrong] spoils it). */
    fun smsLogin(phone: String, wrong: Boolean = false): AlbumLoginFragment {
        val page = open(AlbumLoginFragment::class.java)
        val b = page.requireBinding()
        b.etPhone.setText(phone)
        val sent = server.requestCount("/v1/auth/sms/sendVerifyCode")
        AndroidHost.tap(b.btnVerifyCode)
        until("code sent") { server.requestCount("/v1/auth/sms/sendVerifyCode") > sent && server.lastCode(phone) != null }
        b.etPwd.setText(server.lastCode(phone) + if (wrong) "9" else "")
        AndroidHost.tap(b.tvConfirm)
        return page
    }
}
