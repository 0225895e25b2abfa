/*
 * Records the selected widget in fragment.widgetAdapter, and gives the confirm button its yellow
 * border only when nothing had been selected before.
 */
package app.velroza

import app.databinding.CommonWidgetBinding
import app.data.WidgetStyleData
import app.widget10.ShapeDrawables
import com.box.picai.R

class WidgetSelectCallback(val fragment: VelroZaFragment, val binding: CommonWidgetBinding) :
    Function1<WidgetStyleData, Unit> {
    override fun invoke(it: WidgetStyleData) {
        if (fragment.widgetAdapter == null) {
            binding.tvConfirm.background = ShapeDrawables.createBorderDrawable(
                R.color.box_yellow,
                12f
            )
        }
        fragment.widgetAdapter = it
    }
}
