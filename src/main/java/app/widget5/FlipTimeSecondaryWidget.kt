package app.widget5

import android.content.Context

/**
 * Renders like the 4x2 flip clock but reports the "flip-time" type (the medium size of the
 * older flip clock).
 */
class FlipTimeSecondaryWidget(context: Context) : FlipTime4x2Widget(context) {

    override fun getWidgetType() = "flip-time"

    override fun getWidgetFamily() = "medium"

}
