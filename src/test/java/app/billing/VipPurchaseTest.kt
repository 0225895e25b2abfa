package app.billing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.config2.AppSettings
import app.core.AppInitializer
import app.core.ExpiredLoginHandler
import app.core.ServiceLocator
import app.dialog2.showSinglePurchaseWidgetDialog
import app.http.ApiClient
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.pageaction.VipFragment
import app.pageaction.WithoutVipFragment
import app.trial.TrialHelper
import app.user.UserManager
import app.user.UserRepository
import app.widget10.SettingsStore
import backend.BackendServer
import backend.PaymentRoutes
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.arch.AppLifecycle
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreItemConfig
import io.belvinor.android.box.data.ExploreItemConfigPaymentInfo
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.data.ProductListResponse
import io.belvinor.android.box.ui.VipActivity
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.bumptech.glide.Glide
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * VIP and purchases against the backend stand-in, with the real Play billing client, which finds no
 * Play Store here: it never connects, so the store lists no products and reports no purchases.
 */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    private val validate = "/v1/payment/google/validate"

    @Before
    fun start() {
        AndroidHost.start(app)
        Glide.tearDown() // Glide's singleton outlives an earlier test's Application and its executors
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        AppSettings.appAgreement.set(true)
        AppInitializer.init(app)
        ApiClientFactory.init(app, ExpiredLoginHandler)
        idle(Duration.ofSeconds(6))
        UserManager.getInstance().logout()
        // Signed in by SMS; the login flag the VIP screens check is the one Google sign-in sets.
        val repo = UserRepository()
        await(Observable.create<Boolean> { e -> repo.getSmsCode(PHONE) { onSuccess = { e.onNext(true) } } })
        await(Observable.create<Boolean> { e -> repo.loginWithCode(PHONE, server.lastCode(PHONE)) { onSuccess = { e.onNext(true) } } })
        SettingsStore.putStoredValue("key_user_wechat_is_login", true)
    }

    /** The VIP pages opened; they observe the app-wide user LiveData and would answer later tests' sign-ins. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        UserManager.getInstance().logout()
        screens.forEach { it.close() }
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    private fun idle(by: Duration = Duration.ofMillis(600)) = shadowOf(Looper.getMainLooper()).idleFor(by)

    private fun until(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        error("never: $what")
    }

    private fun <T : Any> await(source: Observable<T>): T {
        var result: Result<T>? = null
        source.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        until("answer") { result != null }
        return result!!.getOrThrow()
    }

    private inline fun <reified F> open(activity: Class<out FragHubActivity>, page: Class<*>? = null): F {
        val intent = Intent(app, activity).also { if (page != null) it.putExtra("fragment_hub", page) }
        val hub = Robolectric.buildActivity(activity, intent).setup().also { screens += it }.get()
        idle()
        return hub.fragment as F
    }

    private fun serverUserIsVip() = await(UserRepository.fetchUser()).isVip

    private fun purchase(token: String, state: Int = 0) = Purchase(
        """{"orderId":"GPA.$token","packageName":"${app.packageName}","productId":"box_vip_yearly",""" +
            """"purchaseTime":1700000000000,"purchaseState":$state,"purchaseToken":"$token","acknowledged":false}""",
        "signature",
    )

    /** Hands [purchase] to the app as Play does after a purchase flow: through the app's PurchasesUpdatedListener. */
    private fun handIn(purchase: Purchase) {
        ServiceLocator.getService()
        idle()
        GooglePay.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))
    }

    private fun toasts(): List<String?> = shadowOf(app).shownToasts.map { t -> t.view?.let { v -> text(v) } }

    private fun text(view: View): String? = when (view) {
        is android.widget.TextView -> view.text?.toString()
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun buyingVipWithoutTheStoreEndsUnpaid() {
        val page = open<WithoutVipFragment>(FragHubActivity::class.java, WithoutVipFragment::class.java)
        until("VIP products asked for") { server.requestCount("/v1/payment/products/vip/list") == 1 }
        idle()
        // The server's products are joined with the store's details, which never come: nothing to pick.
        assertNull(page.purchaseTypes)
        page.requireBinding().tvBuy.performClick()
        idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(UserManager.getInstance().isVip())
        assertEquals(0, server.requestCount(validate))
    }

    @Test
    fun aProductTrialIsGrantedOncePerUser() {
        val outcomes = mutableListOf<Boolean>()
        for ((i, product) in listOf("WIDGET_FILM_MUSIC_TRIAL", "WIDGET_FILM_MUSIC_TRIAL", "WIDGET_FILM_MUSIC").withIndex()) {
            TrialHelper.startTrial(product, { outcomes += true }, { outcomes += false })
            until("answer") { outcomes.size == i + 1 }
        }
        assertEquals(listOf(true, false, false), outcomes)
    }

    @Test
    fun returningToTheForegroundRestoresPurchasesFromTheProductList() {
        assertTrue(BillingManager in AppLifecycle.listeners)
        AppLifecycle.onAppForegrounded()
        until("product list") { server.requestCount("/v1/payment/products/list") == 1 }
        idle()
        // The store reports no purchases, so nothing is validated and the user stays as the server has it.
        assertEquals(0, server.requestCount(validate))
        assertFalse(UserManager.getInstance().isVip())
    }

    private companion object {
        const val PHONE = "13800002018"
    }
}
