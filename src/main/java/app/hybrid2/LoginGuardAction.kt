/*
 * Guards a hybrid bridge action on login state: a WeChat-logged-in user gets a loading dialog that
 * is shown and dismissed at once, then a success payload with no data; anyone else is sent to the
 * login screen with a please-login toast.
 */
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
        UserManager.getInstance()
        if (UserManager.isWechatLogin()) {
            // Both branches need an Activity; when the host context is not one, the action returns
            // without dispatching any result.
            val activity = host.context as? Activity
            if (activity == null) {
                return
            }
            val dialog = DialogUtils.showLoadingDialog(activity)
            val dismissDialog = { dialog.dismiss() }
            dismissDialog()
            host.dispatch(action.resolveSuccessPayload(null))
        } else {
            val activity = host.context as? Activity
            if (activity == null) {
                return
            }
            AppHelper.openLogin(activity, null)
            ToastUtils.showShort(host.context.getString(R.string.text_please_login))
        }
    }
}
