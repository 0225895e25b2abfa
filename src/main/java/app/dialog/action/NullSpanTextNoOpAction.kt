/*
 * Span text callback that leaves the given SpanTextBuilder untouched.
 */
package app.dialog.action

import app.text.SpanTextBuilder

object NullSpanTextNoOpAction : (SpanTextBuilder) -> Unit {
    override fun invoke(p1: SpanTextBuilder) = Unit
}
