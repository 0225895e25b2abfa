/*
 * Handles a font color pick: it tracks the click with the widget type, stores the color on the
 * host (null is allowed) and rebuilds the preview through WidgetSettingFragment's companion
 * extension.
 */
package app.widget.config

import app.analytics.Tracker
import app.analytics.events.CurrentContentPageEvent
import app.databinding.SettingsScrollBinding

class StyleSelected(private val binding: SettingsScrollBinding, private val host: WidgetSettingFragment) : (Int?) -> Unit {
    override fun invoke(color: Int?) {
        val widgetType = host.widgetType
        Tracker.trackClick(host, "choose_style_click", CurrentContentPageEvent(widgetType))
        host.fontColor = color
        with(WidgetSettingFragment) { binding.bindWidgetPreview(host) }
    }
}
