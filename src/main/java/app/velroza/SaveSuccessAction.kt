/*
 * Success callback for a new widget. It restores the save button, loader and result view, then
 * leaves the screen through the activity's back handling, which is skipped when the fragment has
 * no activity.
 */
package app.velroza

import app.databinding.FragmentVelroZaSettingBinding
import android.view.View

class SaveSuccessAction(
    private val binding: FragmentVelroZaSettingBinding,
    private val fragment: VelroZaSettingFragment,
) : () -> Unit {
    override fun invoke() {
        binding.saveButton.isEnabled = true
        binding.loadingView.visibility = View.GONE
        binding.resultView.visibility = View.VISIBLE
        fragment.activity?.onBackPressed()
    }
}
