package app.pageaction

import android.content.Context
import app.core.ServiceLocator
import app.purchase.PurchaseProduct

/** Starts a VIP purchase through the billing service's purchase dialog. */
class PurchaseService private constructor() {

    /** Shows the purchase dialog for [product]; [onDone] runs once the dialog closes. */
    fun purchase(context: Context, product: PurchaseProduct, onDone: () -> Unit) {
        ServiceLocator.getService().refreshProducts(context, product, onDone)
    }

    companion object {
        private val instance = PurchaseService()

        @JvmStatic
        fun getInstance(): PurchaseService = instance
    }
}
