package update

import android.app.Activity
import android.content.DialogInterface
import app.widget10.AppHelper

/** The "go to the app store" button: opens this app's store page, where the update can be got. */
class InstallPermissionCallback(private val activity: Activity) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        AppHelper.openMarket(activity)
    }
}
