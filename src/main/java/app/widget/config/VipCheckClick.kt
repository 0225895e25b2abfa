/*
 * Shows the notification-service dialog when the notification listener is off for the host
 * context, and otherwise the click does nothing.
 */
package app.widget.config

import android.view.View
import app.dialog2.showNotificationServiceDialog
import app.widget10.isNotificationListenerEnabled

class VipCheckClick(private val host: WidgetSettingFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!isNotificationListenerEnabled(host.rootContext)) {
            host.rootContext.showNotificationServiceDialog()
        }
    }
}
