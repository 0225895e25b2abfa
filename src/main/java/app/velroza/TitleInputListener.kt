/*
 * A dialog confirm handler that shows the entered text as the title and then refreshes the widget
 * preview.
 */
package app.velroza

import android.app.Dialog
import app.databinding.FragmentVelroZaSettingBinding
import app.collections.w_2

class TitleInputListener(private val binding: FragmentVelroZaSettingBinding, private val owner: VelroZaSettingFragment) : (String, Dialog) -> Unit {

    override fun invoke(str: String, dialog: Dialog) {
        // 名称
        val title = str
        binding.titleText.text = title
        // The preview is rebuilt from owner.filePaths passed through w_2.r0, so it picks up the
        // new title text.
        owner.updateWidgetPreview(w_2.r0(owner.filePaths))
    }
}
