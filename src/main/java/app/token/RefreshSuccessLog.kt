/*
 * Log message supplier for a successful token refresh call.
 */
package app.token

object RefreshSuccessLog : () -> String {
    override fun invoke(): String = "token refresh success"
}
