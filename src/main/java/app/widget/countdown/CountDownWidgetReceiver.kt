package app.widget.countdown

import android.content.Context
import app.widget6.BaseBoxWidget
import app.widget.base.BaseWidgetProvider
import app.widget6.WidgetHelper
import kotlin.reflect.KClass

/**
 * 倒计时组件接收器
 */
class CountDownWidgetReceiver : BaseWidgetProvider() {

    /**
     * Every widget of this receiver is rendered through CountDownDayWidget.
     */
    override fun getWidgetClass(): KClass<out BaseBoxWidget> = CountDownDayWidget::class

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // onEnabled fires when the first instance is placed. context may be null, so the service
        // then does not start.
        context?.let { WidgetHelper.startService(it) }
    }
}
