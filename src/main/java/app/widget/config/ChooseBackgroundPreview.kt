/*
 * Gives the confirm button a yellow border on the first style pick only, since later picks find
 * selectedWidget already set, and then records each pick on the host.
 */
package app.widget.config

import app.data.WidgetStyleData
import app.databinding.CommonWidgetBinding
import app.widget10.ShapeDrawables
import com.box.picai.R

class ChooseBackgroundPreview(private val host: MediumWidgetFragment, private val binding: CommonWidgetBinding ) : (WidgetStyleData) -> Unit {
    override fun invoke(widget: WidgetStyleData) {
        if (host.selectedWidget == null) {
            binding.tvConfirm.background = ShapeDrawables.createBorderDrawable(R.color.box_yellow, 12F)
        }
        host.selectedWidget = widget
    }

}
