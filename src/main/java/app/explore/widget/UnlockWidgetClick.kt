/*
 * Click handler for a locked widget. When the config allows single purchase, it shows the
 * single-purchase dialog with an empty callback. Otherwise it records a purchase click against the
 * hosting activity and passes an Intent for FragHubActivity, with WithoutVipFragment under
 * fragment_hub, to h_2.a.
 */
package app.explore.widget

import android.content.Context
import android.content.Intent
import android.view.View
import app.analytics.Tracker
import app.analytics.events.trackPurchaseWidgetClick
import app.dialog2.PermissionDialogs
import app.pageaction.WithoutVipFragment
import androidx.core.os.bundleOf
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

class UnlockWidgetClick(private val context: Context, private val data: ExploreItemData<ExploreItemDefaultEntry>) :
    (View) -> Unit {

    override fun invoke(view: View) {
        // A null config gives null here, so it takes the else path.
        if (data.config?.canSinglePurchase() == true) {
            PermissionDialogs.showSinglePurchaseWidgetDialog(context, data) {}
        } else {
            val page = Tracker.findActivity(context)
            // Tracking is skipped when no activity is found for the context, but the intent is
            // still built.
            if (page != null) {
                page.trackPurchaseWidgetClick(data.name, "\u5f00\u901a\u4f1a\u5458")
            }
            val intent = Intent(context, FragHubActivity::class.java)
            androidx.constraintlayout.compose.h_2.a(
                intent,
                bundleOf("fragment_hub" to WithoutVipFragment::class.java),
                context,
                intent,
                intent,
            )
        }
    }
}
