/*
 * Exercises the VIP, trial and single-purchase flows against a local BackendServer and the billing
 * client bound to InAppBillingService. Setup points ApiBase at the server's port, initializes the
 * app and the API client, and signs in by SMS code. Teardown logs out, closes every opened screen
 * and stops the server. Waiting works in two ways: until alternates idling the main looper with
 * short sleeps, and await subscribes to an Observable and waits for its first value or error.
 * suspended feeds a coroutine into await, and the helpers at the bottom search dialog and toast
 * views recursively by type or text.
 */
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
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.arch.AppLifecycle
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreItemConfig
import io.belvinor.android.box.data.ExploreItemConfigPaymentInfo
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.data.ProductListResponse
import io.belvinor.android.box.data.SuccessResponse
import io.belvinor.android.box.ui.VipActivity
import io.belvinor.android.box.ui.vip.widget.RechargeWaySelectorView
import io.reactivex.Observable
import com.android.vending.billing.InAppBillingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.bumptech.glide.Glide
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * VIP and purchases against the backend stand-in, with the real Play billing client bound to the
 * device's Play Store stand-in (InAppBillingService): it lists the products, holds no purchases but
 * those a test puts there, and takes no payment.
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
        // Port 0 asks for any free port. The returned port goes into the ApiBase property before
        // the init calls that follow.
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        AppSettings.appAgreement.set(true)
        AppInitializer.init(app)
        ApiClientFactory.init(app, ExpiredLoginHandler)
        // Runs main-looper work that falls due within 6 s of initialization.
        idle(Duration.ofSeconds(6))
        // Logs out first, so each test signs in from scratch.
        UserManager.getInstance().logout()
        // Signed in by SMS; the login flag the VIP screens check is the one Google sign-in sets.
        val repo = UserRepository()
        // Only onSuccess emits. If the code request or the login fails, nothing arrives and until
        // stops with "never: answer".
        await(Observable.create<Boolean> { e -> repo.getSmsCode(PHONE) { onSuccess = { e.onNext(true) } } })
        // server.lastCode reads the code the server just issued for PHONE.
        await(Observable.create<Boolean> { e -> repo.loginWithCode(PHONE, server.lastCode(PHONE)) { onSuccess = { e.onNext(true) } } })
        SettingsStore.putStoredValue("key_user_wechat_is_login", true)
    }

    /** The VIP pages opened; they observe the app-wide user LiveData and would answer later tests' sign-ins. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        UserManager.getInstance().logout()
        // Closing each controller takes its activity down, so pages from this test stop observing
        // the user LiveData.
        screens.forEach { it.close() }
        server.stop()
        // Clears the property so a later test cannot pick up this run's port.
        System.clearProperty(ApiBase.PROPERTY)
    }

    private fun idle(by: Duration = Duration.ofMillis(600)) = shadowOf(Looper.getMainLooper()).idleFor(by)

    /**
     * Polls up to 200 times: idle the main looper, check, then sleep 25 ms. That gives roughly 5 s
     * of wall time for background threads to answer before error names the wait.
     */
    private fun until(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        error("never: $what")
    }

    /**
     * Keeps the latest value or error. Any result ends the wait, and getOrThrow rethrows an error,
     * so a failed request fails the test here.
     */
    private fun <T : Any> await(source: Observable<T>): T {
        var result: Result<T>? = null
        source.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        until("answer") { result != null }
        return result!!.getOrThrow()
    }

    /**
     * The page class travels as the "fragment_hub" extra only when one is given. The controller is
     * kept for teardown, and because F is reified the cast is checked, so the wrong fragment type
     * throws.
     */
    private inline fun <reified F> open(activity: Class<out FragHubActivity>, page: Class<*>? = null): F {
        val intent = Intent(app, activity).also { if (page != null) it.putExtra("fragment_hub", page) }
        val hub = Robolectric.buildActivity(activity, intent).setup().also { screens += it }.get()
        idle()
        return hub.fragment as F
    }

    /**
     * Asks the server for the user rather than reading UserManager's local state.
     */
    private fun serverUserIsVip() = await(UserRepository.fetchUser()).isVip

    /**
     * Runs the block on the Main dispatcher, which is the looper that until keeps idling, and
     * waits for its single result.
     */
    private fun <T : Any> suspended(block: suspend () -> T): T = await(rxSingle(Dispatchers.Main) { block() }.toObservable())

    /** Puts a purchase of [playId] into the device's Play Store, as only a test may. */
    private fun storeHolds(type: String, playId: String, token: String, state: Int = 0) = InAppBillingService.recordPurchase(type,
        """{"orderId":"GPA.$token","packageName":"${app.packageName}","productId":"$playId",""" +
            """"purchaseTime":1700000000000,"purchaseState":$state,"purchaseToken":"$token","acknowledged":false}""",
        "signature",
    )

    /**
     * Reads each toast's text from its view: the first TextView found depth-first, or null when
     * the toast has no view.
     */
    private fun toasts(): List<String?> = shadowOf(app).shownToasts.map { t -> t.view?.let { v -> text(v) } }

    /**
     * Depth-first; returns the first non-null text in child order.
     */
    private fun text(view: View): String? = when (view) {
        is android.widget.TextView -> view.text?.toString()
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects every TextView's text in depth-first order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search that also checks the receiver itself; returns the first view of the given
     * type, or null.
     */
    private fun <V : View> View.find(type: Class<V>): V? = when {
        type.isInstance(this) -> type.cast(this)
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /** Pays with Google Play in the open purchase dialog; the store takes no payment. */
    private fun payWithGooglePlayEndsUnpaid() {
        // Counts toasts before the click so the wait can end on the store's new toast. The final
        // checks confirm nothing was validated and the user is still not VIP.
        val toastsBefore = toasts().size
        ShadowDialog.getLatestDialog().window!!.decorView.find(RechargeWaySelectorView::class.java)!!.performClick()
        until("store's answer") { toasts().size > toastsBefore }
        assertEquals("GooglePay response, code=1, message=No payment was made.", toasts().last())
        assertFalse(UserManager.getInstance().isVip())
        assertEquals(0, server.requestCount(validate))
    }

    @Test
    fun theCardsShowTheStoresPricesAndBuyingTheSelectedLifetimeEndsUnpaid() {
        val page = open<WithoutVipFragment>(FragHubActivity::class.java, WithoutVipFragment::class.java)
        // purchaseTypes stays null until the page has joined the server's products with the
        // store's details.
        until("VIP products joined with the store's details") { page.purchaseTypes != null }
        val vip = page.purchaseTypes!!
        // The server's four VIP products, each with the store's price.
        assertEquals(listOf("box_vip_life", "box_vip_monthly", "box_vip_seasonly", "box_vip_yearly"),
            listOf(vip.life, vip.month, vip.season, vip.year).map { it!!.productId })
        // The amounts are listed in the same product order as the line above: life, month, season,
        // year.
        assertEquals(listOf(5999, 299, 799, 2499), listOf(vip.life, vip.month, vip.season, vip.year).map { it!!.amount })
        // The cards show the lifetime, quarterly and yearly plans at the store's prices, lifetime selected.
        val b = page.requireBinding()
        // Only three cards are checked: permanent, type2 and type3. The failure message prints all
        // of a card's texts.
        for ((card, price) in listOf(b.purchaseTypePermanent to "$59.99", b.purchaseType2 to "$7.99", b.purchaseType3 to "$24.99")) {
            assertTrue(texts(card).toString(), price in texts(card))
        }
        b.tvBuy.performClick()
        idle()
        // The purchase dialog shows the lifetime price, which confirms that lifetime was the
        // selected plan.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { "59.99" in it })
        payWithGooglePlayEndsUnpaid()
    }

    @Test
    fun closingThePurchaseDialogRefreshesTheUserAndAVipGoesToTheVipPage() {
        val page = open<WithoutVipFragment>(FragHubActivity::class.java, WithoutVipFragment::class.java)
        until("VIP products") { page.purchaseTypes != null }
        page.requireBinding().tvBuy.performClick()
        idle()
        // meanwhile the server has made the user a VIP (a trial code redeemed elsewhere)
        await(ApiClient.createService("/v1/payment/products/vip/redeem", SuccessResponse::class)
            .apply { addParam(PaymentRoutes.issueRedeemCode(server), "key") }.toObservable())
        // Dismissing the dialog refreshes the user, who is now VIP on the server.
        ShadowDialog.getLatestDialog().dismiss()
        // Each attempt drains the recorded started activities until null and looks for VipActivity
        // among them.
        until("the VIP page") { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == VipActivity::class.java.name } }
        assertTrue(UserManager.getInstance().isVip())
    }

    @Test
    fun aPurchaseTheStoreHoldsIsValidatedOnReturnToTheForegroundAndTheServerDecides() {
        // The foreground triggers below only reach billing if BillingManager is registered as a
        // lifecycle listener.
        assertTrue(BillingManager in AppLifecycle.listeners)
        storeHolds("subs", "box_vip_yearly", "pending-1", state = 4)
        storeHolds("inapp", "box_vip_life", "unknown-1")
        AppLifecycle.onAppForegrounded()
        // The first foreground sends exactly one validation. The store holds two purchases, but
        // the pending one is not sent.
        until("validation") { server.requestCount(validate) == 1 }
        assertTrue(server.requestCount("/v1/payment/products/list") >= 1)
        idle()
        // The pending purchase is not sent; the one Play's servers don't know is refused.
        assertFalse(serverUserIsVip())

        // The server now knows paid-1, and the store holds it too.
        PaymentRoutes.recordPlayPurchase(server, "paid-1", "box_vip_life")
        storeHolds("inapp", "box_vip_life", "paid-1")
        AppLifecycle.onAppForegrounded()
        until("VIP") { UserManager.getInstance().isVip() }
        // 3 = 1 from the first foreground + 2 from the second, where unknown-1 is sent again along
        // with paid-1.
        assertEquals(3, server.requestCount(validate))
        // The validated lifetime purchase is consumed in the store; the refused one stays.
        assertEquals(listOf("unknown-1"), suspended { GooglePay.queryPurchases("inapp") }.map { it.purchaseToken })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 phone
    fun aTrialCodeTheServerIssuedMakesTheUserVipAndAnUnknownOneIsRefused() {
        // The qualifiers give this test a fixed screen size.
        val page = open<VipFragment>(VipActivity::class.java)
        val b = page.requireBinding()
        assertTrue(b.tvOpenVipTips.visibility == View.VISIBLE)

        // Each redeem idles, taps the trial-code text on the page, fills the dialog's field and
        // confirms.
        fun redeem(code: String) {
            idle()
            AndroidHost.tap(AndroidHost.withText(page.requireView(), app.getString(R.string.vip_trial_code))!!)
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            AndroidHost.tap(dialog.findViewById(R.id.editCode))
            dialog.findViewById<EditText>(R.id.editCode).setText(code)
            AndroidHost.tap(dialog.findViewById(R.id.tvConfirm))
        }
        redeem("NOPE42")
        until("refusal") { toasts().contains(app.getString(R.string.toast_vip_trial_fail)) }
        // The server's refusal message is shown as its own toast, next to the app's failure toast.
        assertTrue(toasts().contains("This code is not valid."))
        assertFalse(UserManager.getInstance().isVip())

        // Redeems a code freshly issued by the server.
        redeem(PaymentRoutes.issueRedeemCode(server))
        until("VIP") { UserManager.getInstance().isVip() }
        assertTrue(toasts().contains(app.getString(R.string.toast_vip_trial_success)))
        idle()
        // The status page shows what the server answered: a VIP until the trial ends.
        val expiry = SimpleDateFormat("yyyy-MM-dd").format(UserManager.getInstance().user!!.vipExpiredAt!!)
        // The expiry date must equal today plus 7 days (7 × 86,400,000 ms), both formatted in the
        // same pattern.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + 7 * 86_400_000L)), expiry)
        assertEquals("${app.getString(R.string.vip_expire_time)} $expiry", b.tvTime.text.toString())
        assertEquals(app.getString(R.string.vip_open_success), b.tvTitle.text.toString())
        assertFalse(b.tvOpenVipTips.visibility == View.VISIBLE)
    }

    @Test
    fun aSingleWidgetDialogOffersVipAndTheSinglePurchaseWhichEndsUnpaid() {
        // Fetches the product list from the server directly, to build the item's payment info.
        val products = await(ApiClient.defaultClient.createService(ProductListResponse::class.java, "/v1/payment/products/list").toObservable()).data
        val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Film Music", widgetType = "film-music").apply {
            // The item needs VIP, is unpaid, and offers only the WIDGET_FILM_MUSIC product.
            config = ExploreItemConfig(needVip = true, paymentInfo = ExploreItemConfigPaymentInfo(isPaid = false, products = products.filter { it.productId == "WIDGET_FILM_MUSIC" }))
        }
        // The store's details of the single products load on return to the foreground.
        AppLifecycle.onAppForegrounded()
        // toSkuItem stays null until the store's details for that product have loaded.
        until("store details") { ServiceLocator.getService().toSkuItem(products.first { it.productId == "WIDGET_FILM_MUSIC" }) != null }
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, Intent(app, FragHubActivity::class.java).putExtra("fragment_hub", WithoutVipFragment::class.java)).setup().also { screens += it }.get()
        idle()
        hub.showSinglePurchaseWidgetDialog(item) {}
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.laySinglePurchase).performClick()
        idle()
        val single = ShadowDialog.getLatestDialog()
        // The single-purchase dialog must be a new dialog, not the sheet itself.
        assertTrue(single !== sheet)
        assertTrue(app.getString(R.string.dialog_buy_vip_single_purchase_title) in texts(single.window!!.decorView))
        payWithGooglePlayEndsUnpaid()
        // The sheet's buy-VIP row starts a hub page whose "fragment_hub" extra is
        // WithoutVipFragment.
        sheet.findViewById<View>(R.id.layBuyVip).performClick()
        assertEquals(WithoutVipFragment::class.java, shadowOf(app).nextStartedActivity.getSerializableExtra("fragment_hub"))
    }

    @Test
    fun aProductTrialIsGrantedOncePerUser() {
        val outcomes = mutableListOf<Boolean>()
        for ((i, product) in listOf("WIDGET_FILM_MUSIC_TRIAL", "WIDGET_FILM_MUSIC_TRIAL", "WIDGET_FILM_MUSIC").withIndex()) {
            // Calls run one at a time; each waits for its own answer before the next starts, so
            // outcomes stay in call order.
            TrialHelper.startTrial(product, { outcomes += true }, { outcomes += false })
            until("answer") { outcomes.size == i + 1 }
        }
        // The trial is granted once, refused on the repeat, and refused for the non-trial product
        // id.
        assertEquals(listOf(true, false, false), outcomes)
    }

    private companion object {
        const val PHONE = "13800002018"
    }
}
