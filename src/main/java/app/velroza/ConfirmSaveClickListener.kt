/*
 * Validates the audio-photo setting form and then either creates a new widget or updates an
 * existing one. The checks run in a fixed order: photos, audio, name, subtitle. The first check
 * that fails shows a toast and stops. Once all pass, the screen enters a loading state: the loader
 * is shown, the save button is disabled and the result view is hidden. An itemId of -1 goes
 * through AppHelper.addWidget, whose two callbacks undo that state. Any other itemId updates the
 * stored widget and undoes the state right away.
 */
package app.velroza

import android.view.View
import app.databinding.FragmentVelroZaSettingBinding
import app.widget6.BoxWidgetManager
import app.widget10.AppHelper
import app.dialog2.PermissionDialogs
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class ConfirmSaveClickListener(
    private val binding: FragmentVelroZaSettingBinding,
    private val fragment: VelroZaSettingFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when {
            fragment.filePaths.isEmpty() -> ToastUtils.showShort(
                fragment.rootContext.getString(R.string.audio_photo_setting_tips_photo)
            )
            fragment.audioPath.isEmpty() -> ToastUtils.showShort(
                fragment.rootContext.getString(R.string.audio_photo_setting_tips_audio)
            )
            // A name that still equals the default widget name string counts as missing, the same
            // as an empty one.
            binding.nameInput.text.toString().isEmpty() || binding.nameInput.text.toString() == fragment.getString(
                R.string.text_audio_photo_widget_name
            ) -> ToastUtils.showShort(
                fragment.rootContext.getString(R.string.audio_photo_setting_tips_title)
            )
            binding.subtitleInput.text.toString().isEmpty() -> ToastUtils.showShort(
                fragment.rootContext.getString(R.string.audio_photo_setting_tips_subtitle)
            )
            else -> {
                binding.loadingView.b()
                binding.loadingView.visibility = View.VISIBLE
                binding.saveButton.isEnabled = false
                binding.resultView.visibility = View.INVISIBLE
                // -1 marks a widget being created; any other value is used as the id of the record
                // to update.
                when (fragment.itemId) {
                    -1 -> fragment.itemData?.also { item ->
                        val context = fragment.rootContext
                        val urls = fragment.filePaths
                        val audioUrl = fragment.audioPath
                        val textTitle = binding.subtitleInput.text.toString()
                        val title = binding.nameInput.text.toString()
                        // The layout value returned by saveWidget is what addWidget receives for
                        // the new widget.
                        val layout = PhotoWidgetViewModel.saveWidget(urls, item, audioUrl, textTitle, title)
                        AppHelper.addWidget(
                            context, item, layout, null, false,
                            SaveSuccessAction(binding, fragment),
                            ResetSaveStateAction(binding)
                        )
                    }
                    else -> {
                        PhotoWidgetViewModel.updateAudioWidget(
                            fragment.itemId, fragment.audioPath,
                            binding.subtitleInput.text.toString(), binding.nameInput.text.toString(),
                            fragment.filePaths
                        )
                        // Refreshes the placed widgets of this type; with no itemData the type
                        // passed is an empty string.
                        BoxWidgetManager.updateWidgetsByType(
                            fragment.itemData?.widgetType.orEmpty(), fragment.widgetId
                        )
                        // No callback runs on this path, so the loading state set above is cleared
                        // here directly.
                        binding.loadingView.visibility = View.GONE
                        binding.resultView.visibility = View.VISIBLE
                        binding.saveButton.isEnabled = true
                        PermissionDialogs.showVelroZaPermissionTips(
                            fragment.rootContext, RefreshAction(fragment)
                        )
                        ToastUtils.showShort(fragment.rootContext.getString(R.string.audio_photo_setting_update_success))
                    }
                }
            }
        }
    }
}
