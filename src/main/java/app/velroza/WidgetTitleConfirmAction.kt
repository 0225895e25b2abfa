/*
 * Dialog confirm handler that puts the entered text into the photo title label, then refreshes the
 * widget preview from the first selected file path.
 */
package app.velroza

import android.app.Dialog
import app.databinding.FragmentVelroZaSettingBinding

internal class WidgetTitleConfirmAction(
    private val binding: FragmentVelroZaSettingBinding,
    private val fragment: VelroZaSettingFragment
) : (String, Dialog) -> Unit {

    override fun invoke(text: String, dialog: Dialog) {
        binding.photoTitleText.text = text
        // With no selected files, firstOrNull passes null to updateWidgetPreview.
        fragment.updateWidgetPreview(fragment.filePaths.firstOrNull())
    }
}
