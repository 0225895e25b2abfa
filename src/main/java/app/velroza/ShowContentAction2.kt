/*
 * Restores the loaded UI, with confirm enabled, loader hidden and content shown, and then finishes
 * the host activity when one is attached.
 */
package app.velroza

import android.view.View
import app.databinding.FragmentPhotoSettingBinding

class ShowContentAction2(
    val binding: FragmentPhotoSettingBinding,
    val fragment: PhotoSettingFragment
) : Function0<Unit> {
    override fun invoke() {
        binding.btnConfirm.isEnabled = true
        binding.loadingView.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        fragment.activity?.finish()
    }
}
