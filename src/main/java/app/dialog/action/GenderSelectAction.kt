/*
 * Click handler that sends the selected gender to the profile API and passes the result to a
 * SwitchConsumer built with this dialog view.
 */
package app.dialog.action

import android.view.View
import databinding.ViewDialogGenderSelectorBinding
import app.genshin.api.UserProfileApi
import app.pager.SwitchConsumer
import app.util.BundleUtils
import io.belvinor.android.box.ui.dialog.GenderSelectorDialogView
import kotlin.jvm.internal.Lambda

class GenderSelectAction(val dialogView: GenderSelectorDialogView,
                         val binding: ViewDialogGenderSelectorBinding
) : Lambda<Unit>(1), Function1<View, Unit> {

    // Saves the chosen gender, bound to the dialog's lifecycle
    override fun invoke(view: View) {
        // No request is sent when the dialog view has no lifecycle. Any state other than the male
        // button being checked, including no choice at all, sends FEMALE.
        dialogView.lifecycle?.let {
            BundleUtils.bindProgressLifecycle(
                UserProfileApi.updateProfile(
                    gender = if (binding.radioMale.isChecked) "MALE"
                    else "FEMALE"
                ).subscribe(SwitchConsumer(dialogView, 7)), it
            )
        }
    }
}
