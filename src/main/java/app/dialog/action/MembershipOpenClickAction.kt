/*
 * Handles the open-membership click for an explore item. It reports the click with the item's name
 * and a fixed label, then opens FragHubActivity with WithoutVipFragment's class stored under the
 * fragment_hub key.
 */
package app.dialog.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.analytics.events.trackPurchaseWidgetClick
import app.analytics.findActivity
import app.pageaction.WithoutVipFragment
import androidx.core.os.bundleOf
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

class MembershipOpenClickAction(
    private val context: Context,
    private val itemData: ExploreItemData<ExploreItemDefaultEntry>,
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        // Tracking is skipped when no activity can be found, but the screen is still launched.
        context.findActivity()?.let { activity ->
            activity.trackPurchaseWidgetClick(itemData.name, "开通会员")
        }
        val intent = Intent(context, FragHubActivity::class.java)
        intent.putExtras(bundleOf("fragment_hub" to WithoutVipFragment::class.java))
        // Starting from a non-activity context needs a new task
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
