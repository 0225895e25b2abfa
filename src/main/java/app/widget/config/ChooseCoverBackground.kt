/*
 * Same as the background preview picker: the first pick gives the confirm button a yellow border,
 * and every pick is stored as the host's selectedWidget.
 */
package app.widget.config

import app.data.WidgetStyleData
import app.databinding.CommonWidgetBinding
import app.widget10.ShapeDrawables
import com.box.picai.R

class ChooseCoverBackground(val host: MediumWidgetFragment, val binding: CommonWidgetBinding) : (WidgetStyleData) -> Unit {
    override fun invoke(widget: WidgetStyleData) {
        if (host.selectedWidget == null) {
            binding.tvConfirm.background = ShapeDrawables.createBorderDrawable(R.color.box_yellow, 12F)
        }
        host.selectedWidget = widget
    }
}
