/*
 * Collects text segments in append order, each set up by an optional style block.
 */
package app.text

import java.util.ArrayList

class SpanTextBuilder {
    val spans = ArrayList<SpanItem>()

    /**
     * A null block leaves the item with its default style, and the same text may be appended more
     * than once.
     */
    fun appendText(text: String, block: (SpanItem.() -> Unit)?) {
        spans.add(SpanItem(text).apply {
            block?.invoke(this)
        })
    }
}
