/*
 * Returns one fixed log message for the usage permission check.
 */
package app.widget11

internal object UsageCheckLogMessage : () -> String {
    override fun invoke(): String = "MiuiFishWorkMoneyServiceHelper updateUI checkUsagePermission"
}
