/*
 * Ties the countdown day widget class to this provider. On enabling, it starts the widget service
 * after the base provider's own handling.
 */
package app.widget.countdown

import android.content.Context
import app.widget6.BaseWidgetProvider2
import app.widget6.WidgetHelper
import kotlin.reflect.KClass

/**
 * 倒计时组件接收器
 */
class CountDownWidgetReceiver : BaseWidgetProvider2() {

    override val widgetClass: KClass<*> = CountDownDayWidget::class

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // onEnabled fires when the first instance is placed.
        WidgetHelper.startService(context)
    }
}
