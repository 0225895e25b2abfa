/*
 * Styles the clickable agreement span: brown, bold, and opening the privacy policy through
 * ViewLinkClickAction when tapped.
 */
package io.belvinor.android.box.main

import android.content.Context
import app.text.SpanItem
import app.ui3.colorOf
import com.box.picai.R

class AgreementSpanStyle(private val context: Context) : (@ParameterName(name = "item") SpanItem) -> Unit {

    override fun invoke(item: SpanItem) {
        item.color = colorOf(R.color.box_brown, context)
        item.bold = true
        item.clickListener = ViewLinkClickAction
    }
}
