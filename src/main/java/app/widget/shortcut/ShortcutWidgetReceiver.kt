/*
 * Broadcast receiver for the shortcut widget: it leaves all handling to the base provider and
 * points it at ShortcutWidget through widgetClass.
 */
package app.widget.shortcut

import android.content.Context
import android.content.Intent
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class ShortcutWidgetReceiver : BaseWidgetProvider2() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        intent.action
    }

    override val widgetClass: KClass<*> = ShortcutWidget::class
}
