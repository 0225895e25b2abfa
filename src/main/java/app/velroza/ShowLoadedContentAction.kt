/*
 * Restores the loaded UI: enables confirm, hides the loading view and shows the content, without
 * leaving the screen.
 */
package app.velroza

import android.view.View
import app.databinding.FragmentPhotoSettingBinding

class ShowLoadedContentAction(val binding: FragmentPhotoSettingBinding) : Function0<Unit> {
    override fun invoke() {
        binding.btnConfirm.isEnabled = true
        binding.loadingView.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }
}
