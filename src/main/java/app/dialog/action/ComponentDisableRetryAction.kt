/*
 * Retry step for the widget upgrade dialog. It disables the given widget's provider component and
 * then calls WidgetUpgradeDialogView.addWidget again with the next retry count.
 */
package app.dialog.action

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import app.widget6.BaseBoxWidget
import io.belvinor.android.box.ui.dialog.WidgetUpgradeDialogView

class ComponentDisableRetryAction(
    private val context: Context,
    private val item: BaseBoxWidget<*>,
    private val dialogView: WidgetUpgradeDialogView,
    private val retryCount: Int,
) : () -> Unit {
    override operator fun invoke() {
        // Disable the widget's provider, then continue with the next one
        val componentName = ComponentName(context, item.provider.java)
        val pm = context.packageManager
        // DONT_KILL_APP keeps the app process running while the component state changes.
        pm.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP,
        )

        // For example, a call made with retryCount 0 passes 1 here.
        WidgetUpgradeDialogView.addWidget(dialogView, context, retryCount + 1)
    }
}
