/*
 * Runtime exception carrying the failing purchase in its message and the cause.
 */
package app.billing

import com.android.billingclient.api.Purchase

class BackendValidateException(purchase: Purchase, e: Throwable)
    : RuntimeException("Backend validate failure: $purchase", e)
