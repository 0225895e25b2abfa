/*
 * Drives the app's SMS login, user loading and token refresh through the client that
 * ApiClientFactory builds, against a BackendServer started on a loopback port before each test.
 * start() points ApiBase's system property at that port, starts AndroidHost and initializes the
 * factory with ExpiredLoginHandler. stop() closes any screen a test opened, stops the server and
 * clears the property. Every test logs in through smsLogin first. await and awaitCallbacks turn Rx
 * streams and callback pairs into a plain result by pumping the Robolectric main looper. Advancing
 * the server's clock makes the stored tokens too old.
 */
package app.http

import android.content.Intent
import android.os.Looper
import app.core.ExpiredLoginHandler
import app.core.UserUpdateConsumer
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.settings.SettingsFragment
import app.user.UserManager
import app.user.UserRepository
import auth2.LoginFragment
import backend.BackendServer
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.arch.AppLifecycle
import io.belvinor.android.box.base.FragHubActivity
import io.reactivex.Observable
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app's network layer as ApiClientFactory builds it, against the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server; the
     * value start(0) returns becomes the port in the base URL.
     */
    private val server = BackendServer()
    private val phone = "13800001234"
    /**
     * The auth state is read again on each access, so it shows the state left by the latest login
     * or refresh. The !! fails the test if the client holds no auth state.
     */
    private val tokens get() = ApiClient.clientConfig.authState!!

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AndroidHost.start(app)
        // Set ahead of ApiClientFactory.init. stop() clears it, so no later test sees this port.
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(app, ExpiredLoginHandler)
        // A refresh is reused by other 401s for 5 s; let an earlier test's window pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
    }

    /** The settings tab opened below; its header observes the app-wide user LiveData. */
    private var screen: ActivityController<FragHubActivity>? = null

    @After
    fun stop() {
        // Only the failed-refresh test sets screen; in the other tests it is null and nothing is
        // closed.
        screen?.close()
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    /** Runs [source] to its first value or error, letting the main thread deliver it. */
    private fun <T : Any> await(source: Observable<T>): Result<T> {
        // Either callback fills result. The poll below returns as soon as it finds result set, so
        // the caller gets the first value or error it sees.
        var result: Result<T>? = null
        source.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        // This allows 400 polls with a 25 ms sleep after each, about 10 s of waiting, before the
        // test fails with "no answer". Each idle() runs work posted to the main looper, such as
        // results delivered there.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            result?.let { return it }
            Thread.sleep(25)
        }
        error("no answer")
    }

    /**
     * Adapts UserRepository's callback style to await. send receives a block that sets onSuccess
     * to emit true and onFailure to emit false on the call's RequestCallbacks, so the result is
     * true only on success. getOrThrow rethrows an error raised by the Observable itself.
     */
    private fun awaitCallbacks(send: (UserRepository.RequestCallbacks.() -> Unit) -> Unit): Boolean =
        await(Observable.create<Boolean> { e ->
            send { onSuccess = { e.onNext(true) }; onFailure = { e.onNext(false) } }
        }).getOrThrow()

    /**
     * This helper requires both calls to succeed. It logs in with the code the server last issued
     * for phone and returns the id that UserManager then holds.
     */
    private fun smsLogin(): String {
        val repo = UserRepository()
        assertTrue(awaitCallbacks { repo.getSmsCode(phone, it) })
        assertTrue(awaitCallbacks { repo.loginWithCode(phone, server.lastCode(phone), it) })
        return UserManager.getInstance().user!!.id
    }

    @Test
    fun smsLoginCreatesTheUserAndStoresTheTokens() {
        val repo = UserRepository()
        assertTrue(awaitCallbacks { repo.getSmsCode(phone, it) })
        // Appending "1" makes the code differ from the one issued, so this login must be refused.
        // The correct code must still work in smsLogin afterwards.
        assertTrue(!awaitCallbacks { repo.loginWithCode(phone, server.lastCode(phone) + "1", it) })

        val id = smsLogin()
        assertTrue(id.isNotEmpty())
        assertTrue(UserManager.getInstance().user!!.isBindPhone)
        // The "" default turns a missing key into a failed isNotEmpty check rather than a null.
        assertTrue(tokens.prefs.getString("x-jike-access-token", "")!!.isNotEmpty())
        assertTrue(tokens.prefs.getString("x-jike-refresh-token", "")!!.isNotEmpty())
    }

    @Test
    fun usersMeLoadsTheUser() {
        val id = smsLogin()
        // With the user cleared, the checks below pass only if fetchUser's result reaches
        // UserManager through the UserUpdateConsumer in the chain.
        UserManager.getInstance().updateUser(null)
        await(UserRepository.fetchUser().doOnNext(UserUpdateConsumer(0))).getOrThrow()
        assertEquals(id, UserManager.getInstance().user!!.id)
        assertEquals(server.nicknameOf(phone), UserManager.getInstance().user!!.nickname)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnceAndTheRequestRetried() {
        val id = smsLogin()
        // This value is taken from the in-memory cache before the expiry and compared later with
        // the persisted value after the refresh.
        val before = tokens.cache["x-jike-access-token"]
        // Three hours on the server clock expires the access token while the refresh still
        // succeeds. The refresh count of 1 below shows this.
        server.advanceClock(Duration.ofHours(3))
        assertEquals(id, await(UserRepository.fetchUser()).getOrThrow().id)
        // Exactly one refresh is expected. start() waits out the 5 s reuse window, so no refresh
        // from an earlier test is shared.
        assertEquals(1, server.refreshCount())
        assertNotEquals(before, tokens.prefs.getString("x-jike-access-token", ""))
    }

    @Test
    fun aFailedRefreshClearsTheUserAndOpensLogin() {
        smsLogin()
        val intent = Intent(RuntimeEnvironment.getApplication(), FragHubActivity::class.java)
            .putExtra("fragment_hub", SettingsFragment::class.java)
        // The controller is stored in the field so that stop() closes the activity even if an
        // assertion fails.
        val screen = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().also { this.screen = it }.get()
        AppLifecycle.isBackgrounded = false
        // Thirty-one days on the server clock. The request below must fail, leave no user and
        // start the login screen, while refreshCount() stays 0.
        server.advanceClock(Duration.ofDays(31))

        assertTrue(await(UserRepository.fetchUser()).isFailure)
        // Runs the main-thread work queued after the failure before the user and the started
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, server.refreshCount())
        assertNull(UserManager.getInstance().user)
        // The login page is expected as an activity started from the open settings screen,
        // carrying LoginFragment under the "fragment_hub" extra.
        val login = shadowOf(screen).nextStartedActivity
        assertEquals(LoginFragment::class.java, login.getSerializableExtra("fragment_hub"))
    }
}
