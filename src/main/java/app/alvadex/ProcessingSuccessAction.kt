/*
 * Runs after a new widget is added. It restores the save button just as the failure action does,
 * then finishes the hosting activity, if still attached.
 */
package app.alvadex

import android.view.View
import app.databinding.FragmentAlvaDexSettingBinding

internal class ProcessingSuccessAction(
    private val binding: FragmentAlvaDexSettingBinding,
    private val fragment: AlvaDexSettingFragment
) : () -> Unit {
    override fun invoke() {
        binding.layBottom.isEnabled = true
        binding.loadingView.visibility = View.GONE
        binding.tvConfirm.visibility = View.VISIBLE
        fragment.activity?.finish()
    }
}
