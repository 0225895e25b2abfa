package app.settings

import android.content.Context
import app.config2.OtherDataHelper
import app.widget10.AppHelper
import com.blankj.utilcode.util.ToastUtils

/** The health code row of the shortcut settings page: opens the saved health code's web page. */
object HealthCodeEntranceOpenActionx {

    /** Opens the saved code's page in the app's web screen; without a saved code a toast says so. */
    @JvmStatic
    fun openHealthCodeEntrance(context: Context) {
        val url = OtherDataHelper.loadHealthCodeResult()?.url.orEmpty()
        if (url.isEmpty()) {
            ToastUtils.showShort(context.getString(com.box.picai.R.string.rest_health_code_not_set))
            return
        }
        AppHelper.openWebPage(context, url)
    }
}
