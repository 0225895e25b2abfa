/*
 * Handles the save tap on the photo settings screen. It checks the inputs, puts the form into a
 * loading state, and then either updates an existing item or creates a widget from the current
 * selection.
 */
package app.velroza

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.databinding.FragmentPhotoSettingBinding
import app.widget10.AppHelper
import app.widget6.BoxWidgetManager
import com.blankj.utilcode.util.ToastUtils

class SaveClickListener2(
    private val host: PhotoSettingFragment,
    private val binding: FragmentPhotoSettingBinding,
) : (View) -> Unit {

    override fun invoke(it: View) {
        // The checks run in order. No photos stops the save first; in audio mode, an empty
        // selectedImagePath stops it next.
        if (host.selectedPaths.isEmpty()) {
            ToastUtils.showShort("请添加照片")
        } else if (host.isAudioMode() && host.selectedImagePath.isEmpty()) {
            ToastUtils.showShort("请添加音频文件")
        } else {
            // The button is disabled and the label hidden before any save work, so taps are not
            // taken while saving.
            binding.loadingView.b()
            binding.loadingView.isVisible = true
            binding.saveButton.isEnabled = false
            binding.saveLabel.isInvisible = true
            // An itemId other than -1 marks an existing item to edit. Audio mode also saves the
            // title and subtitle text, while photo mode saves only the paths.
            if (host.itemId != -1) {
                if (host.isAudioMode()) {
                    PhotoWidgetViewModel.updateAudioWidget(
                        host.itemId,
                        host.selectedImagePath,
                        binding.titleInput.text.toString(),
                        binding.subtitleInput.text.toString(),
                        host.selectedPaths
                    )
                } else {
                    host.viewModel.update(host.itemId, host.selectedPaths)
                }
                BoxWidgetManager.updateWidgetsByType(host.itemData?.widgetType ?: "", host.widgetId)
                ToastUtils.showShort("修改成功")
                // The restore and finish follow the update calls directly, without waiting on any
                // result from them.
                binding.loadingView.isVisible = false
                binding.saveLabel.isInvisible = false
                binding.saveButton.isEnabled = true
                host.activity?.finish()
            } else {
                // For a new item, saveWidget runs first as an argument, and AppHelper.addWidget
                // gets its result with the two content actions. This branch does not restore the
                // button, label or loading view itself.
                host.itemData?.let { data ->

                    AppHelper.addWidget(
                        host.rootContext,
                        data,
                        PhotoWidgetViewModel.saveWidget(
                            host.selectedPaths,
                            data,
                            host.selectedImagePath,
                            binding.titleInput.text.toString(),
                            binding.subtitleInput.text.toString()
                        ),
                        null, false,
                        ShowContentAction2(binding, host),
                        ShowLoadedContentAction(binding)
                    )
                }
            }
        }
    }
}
