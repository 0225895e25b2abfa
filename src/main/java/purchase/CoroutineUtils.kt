package purchase

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.core.ServiceLocator
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import kotlinx.coroutines.launch

object CoroutineUtils {
    /**
     * Buys one widget: the first product of its payment info, through the billing service, in the
     * activity's lifecycle scope. [onPayResultCallback] runs once the purchase has gone through; a
     * failed or cancelled purchase is logged and nothing else happens. A widget without products
     * has nothing to buy.
     */
    fun purchaseSingle(
        context: Context,
        data: ExploreItemData<ExploreItemDefaultEntry>,
        onPayResultCallback: () -> Unit,
    ) {
        val product = data.config?.paymentInfo?.products?.firstOrNull() ?: return
        val activity = context as FragmentActivity
        activity.lifecycleScope.launch {
            runCatching {
                ServiceLocator.getService().purchaseProduct(activity, product.googlePlayProductId)
            }.onSuccess {
                onPayResultCallback()
            }.onFailure {
                app.util.CoroutineUtils.logException(it)
            }
        }
    }
}
