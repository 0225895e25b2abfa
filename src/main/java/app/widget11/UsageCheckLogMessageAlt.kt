/*
 * Returns the same fixed text as UsageCheckLogMessage does.
 */
package app.widget11

internal object UsageCheckLogMessageAlt : () -> String {
    override fun invoke(): String = "MiuiFishWorkMoneyServiceHelper updateUI checkUsagePermission"
}
