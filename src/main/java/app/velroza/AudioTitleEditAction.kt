/*
 * Click handler that opens a text-input dialog for the audio title, prefilled with the current
 * audioTitleText, and passes the result to a TitleInputListener bound to the same binding and
 * fragment.
 */
package app.velroza

import android.view.View
import app.util.DialogUtils
import com.box.picai.R
import app.databinding.FragmentVelroZaSettingBinding

internal class AudioTitleEditAction(
    private val binding: FragmentVelroZaSettingBinding,
    private val fragment: VelroZaSettingFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = fragment.rootContext
        val title = fragment.rootContext.getString(R.string.photo_widget_setting_audio_title)
        val hint = fragment.rootContext.getString(R.string.photo_widget_setting_audio_title_hint)
        // Prefilling from the label means the user edits the value already shown, not an empty
        // field.
        DialogUtils.showInputDialog(
            context,
            title,
            hint,
            binding.audioTitleText.text.toString(),
            TitleInputListener(binding, fragment)
        )
    }
}
