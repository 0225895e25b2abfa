package app.settings

import app.text.SpanItem
import com.box.picai.R

/**
 * Style of the bracketed hint after "跳转优化" (JumpOptimizeSpanBuilder): the same 14 size and
 * light brown as the scheme hints on the shortcut settings page.
 */
class SpanStyleBuilder(private val fragment: ShortcutSettingFragment) : (SpanItem) -> Unit {
    override fun invoke(item: SpanItem) {
        item.textSize = 14
        item.color = fragment.rootContext.getColor(R.color.light_brown)
    }
}
