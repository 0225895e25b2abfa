/*
 * Puts the entered text into the subtitle view and redraws the preview from the first selected
 * path, or null when none is selected.
 */
package app.velroza

import android.app.Dialog
import app.databinding.FragmentPhotoSettingBinding

class SubtitleInputCallback(val binding: FragmentPhotoSettingBinding, val fragment: PhotoSettingFragment) :
    Function2<String, Dialog, Unit> {
    override fun invoke(str: String, dialog: Dialog) {
        binding.tvSubtitle.text = str
        fragment.refreshPreview(fragment.selectedPaths.firstOrNull())
    }
}
