/*
 * Builds the log line with the 4x2 widget's type. A null row or type prints as "null".
 */
package app.widget8

import app.data.WidgetSetting
import kotlin.jvm.internal.Lambda

class Widget4x2LogMessage(val widgetInfo: WidgetSetting?) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return "Common4x2WidgetProvider widgetClass ${widgetInfo?.type}"
    }
}
