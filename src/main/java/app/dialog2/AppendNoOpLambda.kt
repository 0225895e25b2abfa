package app.dialog2

import app.text.SpanItem

/**
 * No-op span item callback.
 */
object AppendNoOpLambda : (SpanItem) -> Unit {
    /**
     * Leaves the item unstyled; one shared object serves every caller.
     */
    override fun invoke(spanItem: SpanItem) {
    }
}
