package app.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import app.text.ClickListenerSpan
import app.text.SpanTextBuilder

/**
 * Sets the text the [block] appends, segment by segment in append order, each with its own style:
 * size in dp, colour, bold, underline and a click listener. When a segment is clickable the view
 * gets LinkMovementMethod, without which ClickableSpans never receive the tap.
 */
fun TextView.setSpanText(block: SpanTextBuilder.() -> Unit) {
    val builder = SpanTextBuilder().apply(block)
    val text = SpannableStringBuilder()
    var clickable = false
    for (item in builder.spans) {
        val segment = SpannableString(item.text)
        item.textSize?.let { item.applySpan(segment, AbsoluteSizeSpan(it, true)) }
        item.color?.let { item.applySpan(segment, ForegroundColorSpan(it)) }
        if (item.bold) item.applySpan(segment, StyleSpan(Typeface.BOLD))
        if (item.underline) item.applySpan(segment, UnderlineSpan())
        item.clickListener?.let {
            item.applySpan(segment, ClickListenerSpan(it))
            clickable = true
        }
        text.append(segment)
    }
    setText(text)
    if (clickable) movementMethod = LinkMovementMethod.getInstance()
}
