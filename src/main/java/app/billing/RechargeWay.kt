/*
 * A payment method: it has a name, builds its own selector view, and suspends while buying a
 * product from an activity.
 */
package app.billing

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.purchase.PurchaseProduct
import io.belvinor.android.box.ui.vip.widget.RechargeWaySelectorView

interface RechargeWay {
    val name: String

    fun createSelectorView(context: Context): RechargeWaySelectorView
    suspend fun purchase(
        activity: AppCompatActivity,
        product: PurchaseProduct
    )
}
