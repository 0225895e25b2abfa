/*
 * Handles a click on the buy button: when UserManager.isWechatLogin() is false the login screen
 * opens; otherwise a purchase of the page's selected product starts with a PurchaseRequester for
 * this page, and the click is tracked with the button's label.
 */
package app.pageaction

import android.view.View
import app.analytics.events.trackPurchaseClick
import io.belvinor.android.box.databinding.FragmentWithoutVipBinding
import app.user.UserManager
import app.widget10.AppHelper
import kotlin.jvm.internal.Lambda

class SubmitClickHandler(
    private val binding: FragmentWithoutVipBinding,
    private val page: WithoutVipFragment,
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        if (!UserManager.isWechatLogin()) {
            AppHelper.openLogin(page.rootContext, null)
            return
        }

        // A purchase only starts once the product list and a selection are loaded; the click is tracked either way.
        val purchaseTypes = page.purchaseTypes
        // Copying both page properties into locals lets them be smart-cast to non-null below.
        val selectedPurchase = page.selectedPurchase
        // purchaseTypes is only checked for null, not passed on.
        if (purchaseTypes != null && selectedPurchase != null) {
            PurchaseService.getInstance().purchase(
                page.rootContext,
                selectedPurchase,
                PurchaseRequester(page)
            )
        }
        // Skipped for users sent to login, since that branch returns early.
        page.trackPurchaseClick(binding.tvBuy.text.toString())
    }
}
