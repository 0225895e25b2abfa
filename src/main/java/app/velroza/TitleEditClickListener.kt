/*
 * Opens an input dialog titled 设置标题, prefilled with the current title text; TitleInputCallback
 * applies the entered value.
 */
package app.velroza

import android.view.View
import app.databinding.FragmentPhotoSettingBinding
import app.util.DialogUtils

class TitleEditClickListener(val binding: FragmentPhotoSettingBinding, val fragment: PhotoSettingFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        DialogUtils.showInputDialog(
            fragment.rootContext,
            "设置标题",
            "请输入标题",
            binding.tvTitle.text.toString(),
            TitleInputCallback(binding, fragment)
        )
    }
}
