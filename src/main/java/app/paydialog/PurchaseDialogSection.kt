package app.paydialog

import app.billing.RechargeWay
import app.text.SpanTextBuilder

/**
 * One way to pay in the purchase dialog: the payment method, the texts above the price (title,
 * optional subtitle, content and its optional styled form), the price and its period, and the
 * agreement line under it.
 */
class PurchaseDialogSection(
    val payment: RechargeWay,
    val title: String,
    val subtitle: String?,
    val content: String,
    val styledContent: (SpanTextBuilder.() -> Unit)?,
    val currency: String?,
    val amount: String,
    val period: String,
    val protocol: SpanTextBuilder.() -> Unit,
)
