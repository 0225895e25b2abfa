/*
 * Turns purchase periods into localized labels and builds the purchase dialog from its sections.
 * show lays out each section's texts, price line, agreement line and payment button in one
 * vertical list, then shows the dialog. A button tap goes to startPurchase, which runs that
 * section's payment in the activity's lifecycle scope. A successful payment dismisses the dialog,
 * so onClose runs through the dismiss listener.
 */
package app.util

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core.AppHolder
import app.paydialog.PurchaseDialogSection
import app.purchase.Period
import app.purchase.PurchaseProduct
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import kotlinx.coroutines.launch

/** The name of a purchase period as shown next to a price. */
object PeriodFormatter {
    @JvmStatic
    fun format(period: Period): String = AppHolder.context.getString(
        when (period) {
            Period.life -> R.string.text_vip_time_life
            Period.month -> R.string.text_vip_time_monthly
            Period.season -> R.string.text_vip_time_seasonly
            Period.year -> R.string.text_vip_time_yearly
        }
    )
}

/**
 * The purchase dialog: for each section its texts, price and agreement line, and the payment
 * method's button. Tapping the button starts that payment for [product]; a finished purchase
 * closes the dialog, a failed one shows its message. However the dialog closes, [onClose] runs
 * (the caller then re-reads the user).
 */
object PurchaseDialogs {
    @JvmStatic
    fun show(
        context: Context,
        product: PurchaseProduct,
        sections: List<PurchaseDialogSection>,
        onClose: () -> Unit,
    ): AlertDialog {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val padding = BundleUtils.dpToPx(20)
        list.setPadding(padding, padding, padding, padding)
        // The dialog is created before the loop so that each button's click handler can capture it
        // and dismiss it after a successful purchase.
        val dialog = AlertDialog.Builder(context)
            .setView(list)
            .setOnDismissListener { onClose() }
            .create()
        for (section in sections) {
            list.addView(textView(context).apply { text = section.title; textSize = 18f })
            section.subtitle?.let { subtitle -> list.addView(textView(context).apply { text = subtitle }) }
            list.addView(textView(context).apply {
                // Styled content is used when present. Plain content is used only when
                // styledContent is null.
                val styled = section.styledContent
                if (styled != null) setSpanText(styled) else text = section.content
            })
            list.addView(textView(context).apply {
                // A null currency becomes an empty string, so the line starts with a space before
                // the amount.
                text = "${section.currency.orEmpty()} ${section.amount} / ${section.period}"
                textSize = 20f
            })
            list.addView(textView(context).apply { setSpanText(section.protocol) })
            val button = section.payment.createSelectorView(context)
            button.setOnClickListener { startPurchase(context, dialog, section, product) }
            list.addView(button, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        dialog.show()
        return dialog
    }

    private fun startPurchase(context: Context, dialog: AlertDialog, section: PurchaseDialogSection, product: PurchaseProduct) {
        // If no AppCompatActivity is found behind the context, the tap does nothing, because the
        // purchase needs an activity and its lifecycle scope.
        val activity = GeneralUtils.findActivityContext(context) as? AppCompatActivity ?: return
        activity.lifecycleScope.launch {
            // A thrown failure is shown as a toast of its message and leaves the dialog open. Only
            // success dismisses it.
            runCatching { section.payment.purchase(activity, product) }
                .onSuccess { dialog.dismiss() }
                .onFailure { ToastUtils.showShort(it.message) }
        }
    }

    private fun textView(context: Context) = TextView(context).apply {
        // Six dp above and below each row keeps the section lines apart.
        val vertical = BundleUtils.dpToPx(6)
        setPadding(0, vertical, 0, vertical)
    }
}
