/*
 * Undoes SaveClickListener's busy state: re-enables the save button, hides the spinner and shows
 * the confirm label again, leaving the screen open.
 */
package app.alvadex

import android.view.View
import app.databinding.FragmentAlvaDexSettingBinding

internal class ProcessingFailureAction(private val binding: FragmentAlvaDexSettingBinding) : () -> Unit {
    override fun invoke() {
        binding.layBottom.isEnabled = true
        binding.loadingView.visibility = View.GONE
        binding.tvConfirm.visibility = View.VISIBLE
    }
}
