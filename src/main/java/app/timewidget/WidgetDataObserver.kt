package app.timewidget

import android.graphics.Color
import androidx.lifecycle.Observer
import app.data.TimeWidgetData

/**
 * Shows the stored time-widget row being edited: its style tab and its text colour on the
 * previews. Saving then writes the same values back unless the user changes them.
 */
class WidgetDataObserver(private val fragment: WidgetSettingFragment) : Observer<TimeWidgetData?> {
    override fun onChanged(value: TimeWidgetData?) {
        val data = value ?: return
        fragment.selectedIndex = data.textColor
        val binding = fragment.settingBinding ?: run {
            fragment.styleIndex = data.style
            return
        }
        fragment.selectStyle(binding, data.style)
        // White is the layout's own colour, as in Time2x2Widget.
        if (data.textColor != Color.WHITE) {
            binding.tvHour.setTextColor(data.textColor)
            binding.tvHour2.setTextColor(data.textColor)
        }
    }
}
