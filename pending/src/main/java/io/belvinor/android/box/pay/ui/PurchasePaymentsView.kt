/*
 * Builds the purchase panel: one selector view per payment, each made by its payment type, sits in
 * an equal-width row and joins one shared SelectorGroup. The first selector starts selected, so
 * the payments list must not be empty. Selection changes go to PurchaseSelectionListener, and the
 * buy and free-trial buttons pass this view to their click actions.
 */
package io.belvinor.android.box.pay.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ViewDialogPurchaseBinding
import app.ui3.dipFToPixels
import app.ui3.dipToPixels
import app.task.SelectorGroup
import app.widget10.AppUtils
import app.widget10.ShapeDrawables
import com.box.picai.R
import purchase.BuyClickAction
import purchase.FreeTrialClickAction
import purchase.PaymentItem
import purchase.PurchaseCallback
import purchase.PurchaseSelectionListener

@SuppressLint("ViewConstructor")
class PurchasePaymentsView(
  context: Context,
  private val payments: List<PaymentItem>,
) : ConstraintLayout(context) {

  private val binding =
    ViewDialogPurchaseBinding.inflate(LayoutInflater.from(context), this)
  private val selectedIndex = 0
  private var currentIndex = 0
  // one selector view per payment, in the same order as payments
  private val paymentViews = payments.map { it.type.createView(context) }

  /**
   * The group is set up before any selector binds to it, because the views bind in init, which
   * runs after this property is built.
   */
  private val selectorGroup: SelectorGroup = SelectorGroup().apply {
    setupListener()
    changeListener = PurchaseSelectionListener(this@PurchasePaymentsView)
  }

  var callback: PurchaseCallback? = null


  init {
    // Only the bottom padding changes, to 40dp. The other sides keep their current values.
    setPadding(paddingLeft, paddingTop, paddingRight, dipToPixels(40, this.context))
    background = ShapeDrawables.createSolidRoundedDrawable(
      R.color.white, rad = 16f, bottomRad = 0f
    )

    // zip pairs each payment with the view made for it at the same position, and withIndex adds
    // the position that the margin rule needs.
    for ((index, pair) in payments.zip(paymentViews).withIndex()) {
      val payment = pair.first
      val selector = pair.second
      binding.layPayments.apply {
       addView(
         selector,
         LinearLayout.LayoutParams(
           0, dipToPixels(70, context), 1f
         ).also {
           // A width of 0 with weight 1 splits the row evenly. Only the first selector has no
           // start margin, so three payments get margins of 0, 10 and 10dp.
           it.marginStart = if(index > 0) context.dipFToPixels(10f) else 0
         }
       )
        // Each selector joins the group under "payment", keyed by its payment type's name.
        selector.bindGroup("payment", selectorGroup, payment.type.name)
      }
    }

    // This looks up index 0, which throws if payments is empty.
    selectorGroup.select(true, paymentViews[selectedIndex])

    binding.tvBuy.apply {
      background = ShapeDrawables.createBorderDrawable(
        solidId = R.color.without_vip_buy_button_color,
        rad = 12f,
      )
      AppUtils.setPressScaleTouch(this)
      AppUtils.setOnSingleClickListener(this, BuyClickAction(context, binding, this@PurchasePaymentsView))
    }

    binding.tvCancel.apply {
      background = ShapeDrawables.createBorderDrawable(
        solidId = R.color.without_vip_free_7_days_button_color,
        rad = 12f,
        strokeWidth = 1f,
        strokeColor = R.color.light_brown
      )
      AppUtils.setPressScaleTouch(this)
      AppUtils.setOnSingleClickListener(this, FreeTrialClickAction(this@PurchasePaymentsView))
    }

  }
}
