/*
 * Sets the title view to the entered text and redraws the preview from the first selected path, or
 * null when the list is empty.
 */
package app.velroza

import android.app.Dialog
import app.databinding.FragmentPhotoSettingBinding

class TitleInputCallback(val binding: FragmentPhotoSettingBinding, val fragment: PhotoSettingFragment) :
    Function2<String, Dialog, Unit> {
    override fun invoke(str: String, dialog: Dialog) {
        binding.tvTitle.text = str
        fragment.refreshPreview(fragment.selectedPaths.firstOrNull())
    }
}
