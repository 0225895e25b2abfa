/*
 * Ends the loading state of the save screen by re-enabling the bottom bar, hiding the loading view
 * and showing the confirm text, then notifies the host fragment.
 */
package app.velroza

import android.view.View
import io.belvinor.android.box.databinding.FragmentWatermarkPhotoWidgetSaveSettingBinding

// 显示内容
class ShowContentAction(
    private val binding: FragmentWatermarkPhotoWidgetSaveSettingBinding,
    private val host: PhotoWidgetSettingFragment
) : () -> Unit {
    override fun invoke() {
        binding.layBottom.setEnabled(true)
        binding.loadingView.visibility = View.GONE
        binding.tvConfirm.visibility = View.VISIBLE
        host.onContentShown()
    }
}
