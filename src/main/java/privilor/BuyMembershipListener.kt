/*
 * Click handler that logs a purchase-widget click, then opens FragHubActivity hosting
 * WithoutVipFragment from the fragment's root context.
 */
package privilor

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.analytics.events.trackPurchaseWidgetClick
import app.pageaction.WithoutVipFragment
import io.belvinor.android.box.base.FragHubActivity

class BuyMembershipListener(private val fragment: PriviLorFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // An empty name is sent when the fragment has no widget item, so tracking still happens.
        fragment.trackPurchaseWidgetClick(fragment.priviLorItem?.name ?: "", "开通会员")
        val clz = WithoutVipFragment::class.java
        val context = fragment.rootContext
        val intent = Intent(context, FragHubActivity::class.java)
        intent.putExtras(bundleOf("fragment_hub" to clz))
        context.startActivity(intent)
    }
}
