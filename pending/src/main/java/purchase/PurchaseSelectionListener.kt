/*
 * Keeps a payments panel in step with the user's choice of payment method. When the selector group
 * reports a change, the listener looks up that payment by name in the panel's list. It then fills
 * the panel's shared title, subtitle and hint and wires its button, tips and footer from that
 * entry. It also shows or hides the chosen selector view's discount tip and stores the chosen
 * index on the panel.
 */
package purchase

import androidx.core.view.isGone
import app.task.SelectorGroup
import app.ui.takeIfVisible
import app.util.onClick
import app.widget10.ShapeDrawables
import com.box.picai.R
import io.belvinor.android.box.pay.ui.PurchasePaymentsView
import io.belvinor.android.box.ui.vip.widget.RechargeWaySelectorView

class PurchaseSelectionListener(private val paymentsView: PurchasePaymentsView) :
    SelectorGroup.ChangeListener {

    override fun onSelectChanged(name: String, selected: Boolean) {
        // The name is matched against each entry's payment name, and the first match wins. That
        // index is also used to pick the matching child in paymentViews, so the two lists must
        // stay in the same order.
        val index = paymentsView.payments.indexOfFirst { info -> info.payment.name == name }
        val binding = paymentsView.binding
        val info = paymentsView.payments[index]

        binding.title.text = info.title
        takeIfVisible(binding.subtitle, SubtitleClick(info))?.text = info.subtitle
        binding.hint.text = info.hint

        val selectorView = paymentsView.paymentViews[index] as RechargeWaySelectorView
        val isPreferential = info.isPreferential
        selectorView.binding.tvPreferentialTips.isGone = !isPreferential

        binding.selectButton.background = ShapeDrawables.createBorderDrawable(
            R.color.transparent, 10f, 2f, R.color.vip_purchase_selected_stroke_color
        )
        binding.selectButton.onClick(PaymentSelectAction(info))
        takeIfVisible(binding.tips, PaymentTipsAction(info))?.onClick(info.onTipsClick!!)
        takeIfVisible(binding.footer, PaymentFooterAction(info))?.onClick(info.onFooterClick!!)
        // Stored last, once every view already shows the new payment.
        paymentsView.currentIndex = index
    }
}
