/*
 * Import button handler: without login it shows a please-login toast and opens login; otherwise it
 * opens the share-or-import dialog in import mode (false, no share response), and
 * ImportFinishCallback fills the settings with the result.
 */
package app.velroza

import android.view.View
import app.databinding.FragmentVelroZaSettingBinding
import app.dialog2.PermissionDialogs
import app.user.UserManager
import app.widget10.AppHelper
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class ImportClickListener(val binding: FragmentVelroZaSettingBinding, val fragment: VelroZaSettingFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        if (!UserManager.isWechatLogin()) {
            ToastUtils.showShort(fragment.rootContext.getString(R.string.text_please_login))
            AppHelper.openLogin(fragment.rootContext, null)
        } else {
            PermissionDialogs.showVelroZaShareOrImportDialog(
                fragment.rootContext,
                false,
                null,
                ImportFinishCallback(binding, fragment)
            )
        }
    }
}
