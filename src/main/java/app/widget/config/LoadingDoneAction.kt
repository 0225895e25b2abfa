/*
 * Completion callback after a widget is added: it unlocks the form, hides the loading view, shows
 * textTwo again and closes the host activity if one exists.
 */
package app.widget.config

import android.view.View
import app.databinding.SettingsScrollBinding

class LoadingDoneAction(private val binding: SettingsScrollBinding, private val host: WidgetSettingFragment) : () -> Unit {
    override fun invoke() {
        binding.contentLayout.isEnabled = true
        binding.loadingView.visibility = View.GONE
        binding.textTwo.visibility = View.VISIBLE
        host.activity?.finish()
    }
}
