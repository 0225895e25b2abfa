/*
 * Handles a background pick. It tracks the click, stores the theme, shows imageFirst only for
 * transparent styles and rebuilds the preview. It then toggles the font color controls and presets
 * a default font color that suits the theme and the item's widget type.
 */
package app.widget.config

import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.Tracker
import app.analytics.events.ClickPageEvent
import app.data.WatermarkTheme
import app.databinding.SettingsScrollBinding
import app.widget10.WidgetStyles
import com.box.picai.R

class WidgetTypeSelected(private val binding: SettingsScrollBinding, private val host: WidgetSettingFragment) : (WatermarkTheme) -> Unit {
    override fun invoke(theme: WatermarkTheme) {
        val widgetType = host.widgetType
        Tracker.trackClick(host, "choose_background_click", ClickPageEvent(widgetType))
        host.background = theme
        val isStyleAvailable = WidgetStyles.transparentStyles.contains(theme)
        binding.imageFirst.visibility = if (isStyleAvailable) View.VISIBLE else View.GONE
        with(WidgetSettingFragment) { binding.bindWidgetPreview(host) }
        val hostBinding = host.requireBinding()
        // The selector and textThree share one condition, so they show and hide together.
        hostBinding.selectorSecond.visibility = if (theme != WatermarkTheme.MIUI_13 && host.isFontColorSupported()) View.VISIBLE else View.GONE
        hostBinding.textThree.visibility = if (theme != WatermarkTheme.MIUI_13 && host.isFontColorSupported()) View.VISIBLE else View.GONE
        when (theme) {
            // DEFAULT presets color_403B39_80 for systemInfo-light and clears the selection for
            // every other type.
            WatermarkTheme.DEFAULT -> {
                if (host.itemData?.widgetType == "systemInfo-light")
                    host.fontColorSelectorAdapter.selectColor(ContextCompat.getColor(host.requireContext(), R.color.color_403B39_80))
                else
                    host.fontColorSelectorAdapter.selectColor(null)
            }
            // Transparent backgrounds preset white for the listed types. The bare return leaves
            // invoke, so other types keep their current color.
            WatermarkTheme.TRANSPARENT -> host.itemData?.widgetType?.let { widgetType ->
                when (widgetType) {
                    "nucleic-acid-2", "nucleic-acid", "genshin-note", "genshin-resin", "systemInfo-light" -> host.fontColorSelectorAdapter.selectColor(ContextCompat.getColor(host.requireContext(), R.color.white))
                    else -> return
                }
            }
            // Light system info gets the dark text color, dark system info gets white and the
            // hitokoto styles get no color. Other types keep their selection, as do themes not
            // matched above.
            WatermarkTheme.SHORTCUT_THEME_2 -> host.itemData?.widgetType?.let{
                when (it) {
                    "systemInfo-light" -> host.fontColorSelectorAdapter.selectColor(ContextCompat.getColor(host.requireContext(), R.color.color_403B39_80))
                    "systemInfo-dark" -> host.fontColorSelectorAdapter.selectColor(ContextCompat.getColor(host.requireContext(), R.color.white))
                    "hitokoto-dark", "hitokoto-red", "hitokoto-light" -> host.fontColorSelectorAdapter.selectColor(null)
                    else -> return
                }
            }
            else -> {

            }
        }
    }
}
