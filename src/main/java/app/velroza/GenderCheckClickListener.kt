/*
 * Gates the voice store entry on login and a known gender. A logged-in user with a gender goes
 * straight to OpenVoiceDetailsAction, one without a gender first chooses it in a bottom sheet
 * whose success runs the same action, and anyone else is sent to login.
 */
package app.velroza

import android.view.View
import app.dialog2.GenderSelectorDialogSetup
import app.dialog2.OptionalCallbackDismissAction
import app.task.SheetDialog
import app.user.UserManager
import app.widget10.AppHelper
import io.belvinor.android.box.ui.dialog.GenderSelectorDialogView
import app.databinding.FragmentVelroZaSettingBinding

/**
 * 进入语音商店前检查登录状态和性别
 *
 */
class GenderCheckClickListener(
    val binding: FragmentVelroZaSettingBinding,
    val fragment: VelroZaSettingFragment
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val lifecycle = fragment.lifecycle
        val context = fragment.rootContext
        val clickSuccess = OpenVoiceDetailsAction(binding, fragment)
        // A null user, a null gender or an empty gender all count as missing, so the flow falls
        // through to the sheet.
        if (UserManager.isWechatLogin() &&
            !UserManager.getInstance().user?.gender.isNullOrEmpty()
        ) {
            clickSuccess.invoke()
            return
        }
        if (UserManager.isWechatLogin()) {
            val view = GenderSelectorDialogView(context)
            val builder = SheetDialog.Builder()
            GenderSelectorDialogSetup(view).invoke(builder)
            val dialog = SheetDialog(context, builder)
            // The view gets the fragment's lifecycle and its success handler before the dialog is
            // shown.
            view.lifecycle = lifecycle
            view.onSuccess = OptionalCallbackDismissAction(dialog, clickSuccess)
            dialog.show()
        } else {
            AppHelper.openLogin(context, null)
        }
    }
}
