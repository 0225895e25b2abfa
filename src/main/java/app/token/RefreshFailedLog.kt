/*
 * Log message supplier for a failed token refresh call.
 */
package app.token

object RefreshFailedLog : () -> String {
    override fun invoke(): String = "token refresh failed"
}
