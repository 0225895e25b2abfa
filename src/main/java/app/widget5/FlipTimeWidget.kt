/*
 * The same 2x2 flip clock, but it reports the type "flip-time".
 */
package app.widget5

import android.content.Context

class FlipTimeWidget(context: Context) : FlipTime2x2Widget(context) {

    override fun getWidgetType() = "flip-time"

    override fun getWidgetFamily() = "small"

}
