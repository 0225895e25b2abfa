/*
 * Click handler that shows a confirm dialog using the clear-cache title and content strings. It
 * passes ClearCacheAction, built from the same binding and fragment, as the dialog's action.
 */
package app.settings

import android.view.View
import io.belvinor.android.box.databinding.FragmentAdvancedSettingBinding
import app.util.DialogUtils
import com.box.picai.R

class ClearCacheDialogClick(private val host: FragmentAdvancedSettingBinding, private val fragment: AdvancedSettingFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        DialogUtils.showConfirmDialog(
            fragment.requireContext(),
            title = fragment.getString(R.string.dialog_clear_cache_title),
            content = fragment.getString(R.string.dialog_clear_cache_content),
            action = ClearCacheAction(host, fragment)
        )
    }
}
