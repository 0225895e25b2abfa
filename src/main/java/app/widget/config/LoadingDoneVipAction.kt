/*
 * Completion callback that restores the settings form but keeps the screen open. imageFirst comes
 * back only when the current background is a transparent style.
 */
package app.widget.config

import android.view.View
import app.databinding.SettingsScrollBinding
import app.widget10.WidgetStyles

class LoadingDoneVipAction(private val binding: SettingsScrollBinding, private val host: WidgetSettingFragment) : () -> Unit {
    override fun invoke() {
        binding.contentLayout.isEnabled = true
        binding.loadingView.visibility = View.GONE
        // The same transparent-style test that RefreshWidgetClick uses to gate the VIP dialog.
        val isStyleAvailable = WidgetStyles.transparentStyles.contains(host.background)
        binding.imageFirst.visibility = if (isStyleAvailable) View.VISIBLE else View.GONE
        binding.textTwo.visibility = View.VISIBLE
    }
}
