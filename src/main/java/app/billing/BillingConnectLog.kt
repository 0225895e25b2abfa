/*
 * Log message supplier for an attempt to connect to the billing service.
 */
package app.billing

object BillingConnectLog : () -> String {
    override fun invoke() = "Try connect to billing service ..."
}
