/*
 * Undoes the loading state after a save attempt: it re-enables the save button, hides the loader
 * and shows the result view again.
 */
package app.velroza

import android.view.View
import app.databinding.FragmentVelroZaSettingBinding

class ResetSaveStateAction(
    private val binding: FragmentVelroZaSettingBinding,
) : () -> Unit {
    override fun invoke() {
        binding.saveButton.isEnabled = true
        binding.loadingView.visibility = View.GONE
        binding.resultView.visibility = View.VISIBLE
    }
}
