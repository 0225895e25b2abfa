/*
 * Runtime exception whose message holds a BillingResult's response code and debug message, without
 * a cause.
 */
package app.billing

import com.android.billingclient.api.BillingResult

class BillingResponseException(result: BillingResult) : RuntimeException(
    "GooglePay response, code=${result.responseCode}, message=${result.debugMessage}", null
)
