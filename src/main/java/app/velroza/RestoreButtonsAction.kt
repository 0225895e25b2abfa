/*
 * Undoes the loading state set by SaveClickListener by re-enabling layBottom, hiding the loader
 * and showing tvConfirm. It is passed to addWidget and also called directly when item data is
 * missing.
 */
package app.velroza

import android.view.View
import io.belvinor.android.box.databinding.FragmentWatermarkPhotoWidgetSaveSettingBinding

class RestoreButtonsAction(
    private val binding: FragmentWatermarkPhotoWidgetSaveSettingBinding,
) : () -> Unit {
    override fun invoke() {
        binding.layBottom.isEnabled = true
        binding.loadingView.visibility = View.GONE
        binding.tvConfirm.visibility = View.VISIBLE
    }
}
