/*
 * Span styler that sets a span item's colour to the box_orange resource, resolved through the
 * fragment's context.
 */
package app.debug

import android.content.Context
import androidx.core.content.ContextCompat
import app.text.SpanItem
import com.box.picai.R

class SetBoxOrangeColor(val activity: DebugFragment) : (SpanItem) -> Unit {
    override fun invoke(it: SpanItem) {
        // requireContext throws when the fragment is detached.
        val context: Context = activity.requireContext()
        it.color = ContextCompat.getColor(context, R.color.box_orange)
    }
}
