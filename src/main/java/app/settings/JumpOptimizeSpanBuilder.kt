/*
 * Fills a span text builder with the jump optimization label, then a hint styled through the
 * fragment-bound span style.
 */
package app.settings

import app.text.SpanTextBuilder

class JumpOptimizeSpanBuilder(private val fragment: ShortcutSettingFragment) : (SpanTextBuilder) -> Unit {
    override fun invoke(spanTextBuilder: SpanTextBuilder) {
        spanTextBuilder.appendText("跳转优化", null)
        spanTextBuilder.appendText("（若跳转失败，请开启）", SpanStyleBuilder(fragment))
    }
}
