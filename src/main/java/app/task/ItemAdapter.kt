/*
 * A list adapter that shows each string item as one padded, centered TextView row with a ripple
 * background. It builds rows in code rather than inflating them, and binding only sets the row's
 * text.
 */
package app.task

import adapter.QuickAdapter
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui3.dipToPixels
import app.widget10.LayoutDefaults
import app.widget10.createRipple
import com.box.picai.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemAdapter(data: MutableList<String>) :
    QuickAdapter<String, BaseViewHolder>(data) {

    /**
     * The as? cast leaves the row unchanged if its view is not a TextView.
     */
    override fun bindItem(holder: BaseViewHolder, item: String) {
        (holder.itemView as? TextView)?.text = item
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            TextView(context).apply {
                setTextSize(16f)
                // Converts 16 dp to this device's pixels and uses it on all four sides.
                val padding = dipToPixels(16, context)
                setPadding(padding, padding, padding, padding)
                setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
                background = createRipple()
                gravity = Gravity.CENTER
                layoutParams = LayoutDefaults.matchWrapParams
            }
        )
    }
}
