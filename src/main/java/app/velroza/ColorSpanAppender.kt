/*
 * A span styler that sets the item's color from a color resource and its text size to 14.
 */
package app.velroza

import androidx.core.content.ContextCompat
import app.text.SpanItem
import com.box.picai.R

class ColorSpanAppender(private val host: PhotoSettingFragment) : (SpanItem) -> Unit {

    override fun invoke(spanItem: SpanItem) {
        // The color is resolved through host.rootContext each time the appender is invoked.
        spanItem.color = ContextCompat.getColor(host.rootContext, R.color.color_87807D)
        spanItem.textSize = 14
    }
}
