/*
 * Confirms a contribution only when the agreement checkbox is ticked and a type has been selected.
 */
package app.jalvilio

import android.content.Context
import android.view.View
import app.analytics.Tracker
import app.analytics.events.trackPurchaseClick
import app.widget10.SettingsStore
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.databinding.CheckItemBinding
import io.belvinor.android.box.ui.photo.domain.VelroZaContributeTypeSelectDialogView

class ContributeConfirmClick(
    private val binding: CheckItemBinding,
    private val context: Context,
    private val typeSelectView: VelroZaContributeTypeSelectDialogView
) : (View) -> Unit {

    override fun invoke(it: View) {
        // The checks run in order and only one toast shows. For example, if the box is unticked
        // and no type is chosen, only the "please agree" toast appears.
        if (binding.checkbox.isChecked.not()) {
            ToastUtils.showShort(context.getString(R.string.text_please_agree_contribute))
        } else if (typeSelectView.selectedType.isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.text_please_select_type))
        } else {
            // The agreement flag is stored before the success listener runs, and only when both
            // checks pass.
            SettingsStore.put("key_audio_photo_contribute_copyright_agreement", true)
            typeSelectView.onSuccessListener.invoke(typeSelectView.selectedType)
            // Tracking is skipped silently when no activity can be found from the context.
            Tracker.findActivity(context)?.trackPurchaseClick(binding.titleText.text.toString())
        }
    }
}
