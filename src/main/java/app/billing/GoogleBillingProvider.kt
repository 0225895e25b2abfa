/*
 * Connects Google Play Billing to the app's backend. Product lists come from server endpoints,
 * their store details come from GooglePay, and both are cached in a ProductCatalog that dialogs,
 * purchases and PurchaseProduct conversions read from. Purchase events from
 * GooglePay.purchaseEvents, and purchases found during a restore, pass through handlePurchases.
 * That method validates each purchase with the backend, consumes non-subscription items and
 * reports every outcome to the GooglePurchaseDispatcher. Store details must be cached by
 * loadVipInfo or queryAvailableProducts before purchaseProduct, toSkuItem or getCachedProducts can
 * find a product.
 */
package app.billing

import android.app.Activity
import android.content.Context
import app.http.ApiClient
import app.log.LogCategory
import app.paydialog.PurchaseDialogSection
import app.purchase.Period
import app.purchase.PurchaseProduct
import app.purchase.VipSubscriptions
import app.text.SpanTextBuilder
import app.util.GeneralUtils
import app.util.Loggers
import app.util.PeriodFormatter
import app.util.PurchaseDialogs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.box.picai.R
import io.belvinor.android.box.data.ProductData
import io.belvinor.android.box.data.ProductListResponse
import io.belvinor.android.box.data.SuccessResponse
import io.belvinor.android.box.data.User
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import util.coroutine.awaitEmitter
import kotlin.system.measureTimeMillis

class GoogleBillingProvider : BillingService {

    val logger =
        Loggers.create(LogCategory.PAYMENT, "GoogleBillingProvider")

    /**
     * Holds server ProductData keyed by product id and store SkuDetails keyed by sku; filled by
     * loadVipInfo and queryAvailableProducts.
     */
    val productCache: ProductCatalog

    val purchaseValidator: GooglePurchaseDispatcher

    /**
     * Shares the cache and the dispatcher, so purchases it starts can look up details and receive
     * the results dispatched below.
     */
    val purchaseLauncher: GoogleBillingPayment

    init {
        // The dispatcher and the event collector share this scope; it is not kept in a field, so
        // nothing in this class cancels the collection.
        val scope = MainScope()
        productCache = ProductCatalog()
        purchaseValidator = GooglePurchaseDispatcher(scope)
        purchaseLauncher = GoogleBillingPayment(productCache, purchaseValidator)
        scope.launch {
            // Each event pairs a billing result with a nullable purchase list. On OK a null list
            // becomes empty and nothing is dispatched, USER_CANCELED becomes a cancellation
            // failure, and any other code wraps the billing result in a failure.
            GooglePay.purchaseEvents.collect { be ->
                when (be.first.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        handlePurchases(be.second ?: emptyList())
                    }
                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        purchaseValidator.dispatchPurchaseResult(
                            Result.failure(PurchaseCancelledException())
                        )
                    }
                    else -> {
                        purchaseValidator.dispatchPurchaseResult(
                            Result.failure(BillingResponseException(be.first))
                        )
                    }
                }
            }
        }
    }

    override fun launchPurchase(
        context: Context,
        product: PurchaseProduct,
        content: String,
        onCancel: () -> Unit
    ) {
        val bpTitle = context.getString(R.string.dialog_buy_vip_single_purchase_title)
        val bpSubtitle = context.getString(R.string.dialog_buy_single_subtitle_content)
        val bpContent = content + context.getString(R.string.text_widget)

        // Builds a single dialog section whose tip text has three parts, with only the middle part
        // orange-styled and the caller's content prefixed to the last part.
        PurchaseDialogSection(purchaseLauncher, bpTitle, bpSubtitle, bpContent,
            {
                appendText(context.getString(R.string.dialog_buy_vip_single_purchase_tips_1), null)
                appendText(context.getString(R.string.dialog_buy_vip_single_purchase_tips_2),
                    OrangeTextStyle(context))
                appendText(content + context.getString(R.string.dialog_buy_vip_single_purchase_tips_3), null)
            }, product.currency,
            product.formatAmount(),
            PeriodFormatter.format(product.period),
            ProtocolSectionBuilder(context)).let {
            PurchaseDialogs.show(context, product, listOf(it), onCancel)
        }
    }

    override suspend fun purchaseProduct(activity: Activity, productId: String) {
        // Fails when the id is not in the store-details cache, for example if neither loadVipInfo
        // nor queryAvailableProducts has run yet.
        val productDetails = productCache.skuDetailsById[productId] ?: throw IllegalArgumentException("product not found: $productId")
        purchaseLauncher.purchase(activity, productDetails)
    }

    override fun getCachedProducts(): ArrayList<PurchaseProduct> {
        // Every cached detail is converted with Period.life, whatever its store type.
        return productCache.skuDetailsById.values.toList().map {
            GeneralUtils.toPurchaseProduct(it, Period.life)
        } as ArrayList<PurchaseProduct>
    }

    override fun refreshProducts(context: Context, product: PurchaseProduct, onCancel: () -> Unit) {
        val bpContent: SpanTextBuilder.() -> Unit = {
            appendText(context.getString(R.string.dialog_buy_vip_protocol_1), null)
            appendText(context.getString(R.string.dialog_buy_vip_protocol_2),
                BrownLinkStyle(context))
            appendText("。", null)
        }
        val bpTitle = context.getString(R.string.dialog_vip_buy_title)
        val bpSubtitle = context.getString(R.string.dialog_vip_buy_service)

        // Lifetime products get the protocol section builder; every other period gets the inline
        // protocol text with a brown link.
        PurchaseDialogSection(purchaseLauncher, bpTitle, null, bpSubtitle, null,
            product.currency, product.formatAmount(),
            PeriodFormatter.format(product.period),
            if (product.period == Period.life) ProtocolSectionBuilder(context) else bpContent).
            let { PurchaseDialogs.show(context, product, listOf(it), onCancel) }
    }

    override suspend fun loadVipInfo(): VipSubscriptions {
        val data = ApiClient.defaultClient.createService(ProductListResponse::class.java,
            "/v1/payment/products/vip/list").toObservable().awaitEmitter().data
        productCache.putProducts(data)

        // The subscription list keeps one slot per VIP_SUBSCRIPTION_IDS entry, with null where
        // lookup failed, and the life entry is appended as the fourth element.
        val subscription = querySkuDetails()
        val life = fetchLifeVip()

        val skuList = subscription + life
        // Only non-null details go into the cache; the nulls stay in skuList so the positions
        // still line up with the periods.
        productCache.putSkuDetails(skuList.filterNotNull().toList())

        // Positions pair by order: 0 month, 1 season, 2 year, 3 life. For example, [m, null, y, L]
        // maps to [month product, null, year product, life product].
        val periods = skuList.zip(listOf(
            Period.month,
            Period.season,
            Period.year,
            Period.life,
        )).map { (details, period) ->
            details?.let { GeneralUtils.toPurchaseProduct(it, period) }
        }
        // The VipSubscriptions constructor takes life first, then month, season and year.
        return VipSubscriptions(periods[3], periods[0], periods[1], periods[2])
    }

    override fun toSkuItem(data: ProductData): PurchaseProduct? {
        // Only products whose store details are cached can be shown.
        val skuDetails = productCache.skuDetailsById[data.googlePlayProductId] ?: return null
        return GeneralUtils.toPurchaseProduct(skuDetails, Period.life)
    }

    override suspend fun restorePurchases() {
        // Each step has its own try, so a failed product query still lets existing purchases be
        // restored. Errors are only logged and never rethrown.
        try {
            val spent = measureTimeMillis { queryAvailableProducts() }
            logger.info { "Query available products spent $spent ms" }
        } catch (e: Throwable) {
            logger.error(e) { "Query available products failed" }
        }
        try {
            queryPurchasedProducts()
        } catch (e: Throwable) {
            logger.error(e) { "Query purchased products failed" }
        }
    }

    suspend fun queryAvailableProducts() {
        val data = ApiClient.defaultClient.createService(ProductListResponse::class.java,
            "/v1/payment/products/list").toObservable().awaitEmitter().data
        productCache.putProducts(data)
        // 查询一次性购买商品（买断）
        val inapp = GooglePay.queryProducts("inapp", data.filter {
            it.paymentType == "ONCE" }.map { it.googlePlayProductId }.filter { !it.isBlank() }.toList())
        // 查询订阅商品
        val subs = GooglePay.queryProducts("subs", data.filter {
            it.paymentType == "SUBSCRIPTION" }.map { it.googlePlayProductId }.filter { !it.isBlank() })
        val products = subs + inapp
        logger.info { "Found ${products.size} products." }
        if (products.isNotEmpty()) {
            logger.info { "Available products: ${products.joinToString(transform = SkuMapper::invoke)}" }
        }
        // The cache is updated only after both queries succeed; if either throws, nothing is
        // stored.
        productCache.putSkuDetails(products)
    }

    suspend fun queryPurchasedProducts() {
        // Google 1次性商品购买记录获取
        val purchaseRecordInApp = GooglePay.queryPurchases("inapp")
        // Google 买断以外商品购买记录获取
        val purchaseRecordSubs = GooglePay.queryPurchases("subs")
        val purchases = purchaseRecordSubs + purchaseRecordInApp
        logger.info { "Found ${purchases.size} purchases." }
        handlePurchases(purchases)
    }

    /**
     * Each purchase is validated on its own, so one failure is dispatched as a failure without
     * stopping the rest.
     */
    suspend fun handlePurchases(purchases: List<Purchase>) {
        var isAnyPurchaseSuccess = false
        for (purchase in purchases) {
            try {
                validatePurchase(purchase)
                logger.info { "Validate success: $purchase" }
                purchaseValidator.dispatchPurchaseResult(Result.success(purchase))
                isAnyPurchaseSuccess = true
            } catch (error: Throwable) {
                logger.error(error) { "Validate failure: $purchase" }
                purchaseValidator.dispatchPurchaseResult(Result.failure(error))
            }
        }
        // The profile refresh runs once per batch, and only if at least one purchase validated. It
        // is subscribed fire-and-forget and not awaited.
        if (isAnyPurchaseSuccess) {
            logger.info { "Refresh profile ..." }
            // 重新刷新用户个人信息
            ApiClient.defaultClient.createService(User::class.java, "/v1/users/me").
            toObservable().doOnNext(ProfileRefreshAction(0)).
            subscribe()
        }
    }

    suspend fun validatePurchase(purchase: Purchase) {
        logger.info { "Validating: $purchase" }
        // Only the first sku is used; a purchase with none gets an empty id.
        val productId = purchase.skus.firstOrNull() ?: ""
        // Any state other than PURCHASED, such as pending, stops here before the backend is
        // contacted.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) throw PurchasePendingException()
        // Only unacknowledged purchases are sent to the backend. Acknowledged ones go straight to
        // the consume decision.
        if (!purchase.isAcknowledged) {
            try {
                ApiClient.defaultClient.createPostService(SuccessResponse::class.java,
                    "/v1/payment/google/validate").apply { addParam(purchase.purchaseToken, "token") }
                    .apply { addParam(productId, "productId") }.toObservable().awaitEmitter()
            } catch (e: Throwable) {
                // The backend error is wrapped together with the purchase, so handlePurchases
                // dispatches this exception instead of the raw error.
                throw BackendValidateException(purchase, e)
            }
        }
        // Only purchases whose cached details have type subs skip consumption. Anything else
        // reaches consume, including a product missing from the cache.
        if (productCache.skuDetailsById[productId]?.type == "subs") {
            return
        }
        // 消耗商品，主要针对Vip 单笔购买的商品
        // 对于订阅商品则不需要消耗，由Google Play 管理订阅商品
        GooglePay.consume(purchase)
    }

    suspend fun querySkuDetails(): List<SkuDetails?> {
        // Maps each VIP id to its server product and then to its Play id, keeping nulls so the
        // result order matches VIP_SUBSCRIPTION_IDS.
        val ids = ProductCatalog.VIP_SUBSCRIPTION_IDS
            .map { productCache.productsById[it] }
            .map { it?.googlePlayProductId }
        // A failed store query yields an empty map, which makes every slot null instead of
        // throwing.
        val skuDetailsById = runCatching {
            GooglePay.queryProducts("subs", ids.filterNotNull()).associateBy { it.sku }
        }.getOrDefault(emptyMap())
        return ids.map { id -> skuDetailsById[id] }
    }

    suspend fun fetchLifeVip(): SkuDetails? {
        // life vip（买断）
        return runCatching {
            // Exits the runCatching block with null when no VIP_LIFE product was loaded, so no
            // store query is made.
            val id = productCache.productsById["VIP_LIFE"]?.googlePlayProductId
                ?: return@runCatching null
            // Any exception from the query is also turned into null by getOrNull.
            GooglePay.queryProduct(id)
        }.getOrNull()
    }
}
