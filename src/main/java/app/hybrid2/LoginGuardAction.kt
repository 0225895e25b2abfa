package app.hybrid2

import android.app.Activity
import app.user.UserManager
import app.util.DialogUtils
import app.widget10.AppHelper
import bridge.BridgeHandler
import bridge.HybridHost
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.webview.hybrid.method.HybridAction

class LoginGuardAction(host: HybridHost) : BridgeHandler(host) {
    override fun handle(action: HybridAction) {
        // Loads the user state first so that isWechatLogin reflects the stored login.
        UserManager.ensureLoaded()
        if (UserManager.isWechatLogin()) {
            val activity = ContextHolder.current() as? Activity
            if (activity == null) {
                return
            }
            val dialog = DialogUtils.showLoadingDialog(activity)
            val dismissDialog = { dialog.dismiss() }
        } else {
            // Returns without opening login or showing the toast when the current context is not
            // an Activity.
            val activity = ContextHolder.current() as? Activity
            if (activity == null) {
                return
            }
            AppHelper.openLogin(activity, from = null)
            ToastUtils.showShort(ContextHolder.current().getString(R.string.text_please_login))
        }
    }
}
