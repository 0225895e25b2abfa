/*
 * On each app-foreground callback, launches a purchase restore on a main-thread scope, and
 * runCatching discards any failure. The service is fetched from ServiceLocator once, when the
 * object initializes.
 */
package app.billing

import app.core.ServiceLocator
import app.lifecycle.ActivityLifecycleListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object BillingManager : ActivityLifecycleListener {
    private val scope = MainScope()

    private val billingService: BillingService = ServiceLocator.getService()

    override fun onAppForeground() {
        scope.launch {
            runCatching {
                billingService.restorePurchases()
            }
        }
    }
}
