/*
 * Opens an input dialog for the subtitle, titled 设置Ta说的话 with a sample hint and prefilled with the
 * current subtitle; SubtitleInputCallback applies the result.
 */
package app.velroza

import android.view.View
import app.databinding.FragmentPhotoSettingBinding
import app.util.DialogUtils

class SubtitleEditClickListener(val binding: FragmentPhotoSettingBinding, val fragment: PhotoSettingFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        DialogUtils.showInputDialog(
            fragment.rootContext,
            "设置Ta说的话",
            "输入字幕，如：早安",
            binding.tvSubtitle.text.toString(),
            SubtitleInputCallback(binding, fragment)
        )
    }
}
