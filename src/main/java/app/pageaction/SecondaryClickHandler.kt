/*
 * Handles a click on the trial button: when UserManager.isWechatLogin() is false the login screen
 * opens; otherwise a trial dialog is shown with RequestChainAction as its action, and the click is
 * tracked.
 */
package app.pageaction

import android.view.View
import app.analytics.events.trackPurchaseClick
import io.belvinor.android.box.databinding.FragmentWithoutVipBinding
import app.dialog2.PermissionDialogs
import app.user.UserManager
import app.widget10.AppHelper
import kotlin.jvm.internal.Lambda

class SecondaryClickHandler(
    val binding: FragmentWithoutVipBinding,
    private val page: WithoutVipFragment,
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        if (!UserManager.isWechatLogin()) {
            AppHelper.openLogin(page.rootContext, null)
            return
        }

        // Nothing is fetched here; RequestChainAction runs only if the dialog invokes it.
        PermissionDialogs.showTrialVipDialog(
            page.rootContext,
            RequestChainAction(page)
        )
        // Reached only by logged-in users, because the login branch returns first.
        page.trackPurchaseClick(binding.tvTrial.text.toString())
    }
}
