/*
 * Stores the picked widget in fragment.widgetAdapter; only on the first pick, while that field is
 * still null, does the confirm button get a yellow border drawable.
 */
package app.velroza

import app.databinding.CommonWidgetBinding
import app.data.WidgetStyleData
import app.widget10.ShapeDrawables
import com.box.picai.R

class WidgetPickCallback(val fragment: VelroZaFragment, val binding: CommonWidgetBinding) :
    Function1<WidgetStyleData, Unit> {
    override fun invoke(it: WidgetStyleData) {
        if (fragment.widgetAdapter == null) {
            binding.tvConfirm.background =
                ShapeDrawables.createBorderDrawable(R.color.box_yellow, 12f)
        }
        fragment.widgetAdapter = it
    }
}
