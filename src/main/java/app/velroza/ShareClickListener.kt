/*
 * Share button handler: checks login, then saves the first selected photo with the chosen audio,
 * title and subtitle through VelroZaImporter, reporting success through a share dialog and failure
 * through a toast.
 */
package app.velroza

import android.util.Log
import android.view.View
import app.dranolia.VelroZaImporter
import app.databinding.FragmentVelroZaSettingBinding
import app.user.UserManager
import app.widget10.AppHelper
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.looker.LookerStatus
import app.sentry.SentryExceptionReporter

/**
 * 打开AudioPhotoSettingFragment界面配置分享按钮的点击事件实现类
 *
 */
class ShareClickListener(
    val binding: FragmentVelroZaSettingBinding,
    val fragment: VelroZaSettingFragment
) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        runCatching {
            if (!UserManager.isWechatLogin()) {
                ToastUtils.showShort(fragment.rootContext.getString(R.string.text_please_login))
                AppHelper.openLogin(fragment.rootContext, null)
                // runCatching is inline, so this return leaves invoke itself and skips the save.
                return
            }
            // With no file paths an empty string is passed as the photo path.
            VelroZaImporter.savePhotoWithAudio(
                fragment.rootContext,
                fragment.filePaths.firstOrNull() ?: "",
                fragment.audioPath,
                binding.tvTitle.text.toString(),
                binding.tvSubtitle.text.toString(),
                ShareSuccessCallback(fragment),
                ShareFailToast(fragment)
            )
        }.onFailure { e ->
            val report = SentryExceptionReporter(e)
            // Exceptions are reported only if LookerStatus is installed and not disabled;
            // installed but disabled drops them silently, and not installed only logs an error.
            if (LookerStatus.installed) {
                if (!LookerStatus.disabled) {
                    report.invoke()
                }
            } else {
                Log.e("Looker", "logException" + "Looker Not Installed!! when ")
            }
        }
    }
}
