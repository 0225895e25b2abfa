/*
 * Confirm handler for the shortcut permission dialog. Depending on the vendor channel, it either
 * requests the install-shortcut permission at runtime or shows a device settings dialog. After
 * that, it always runs the dialog's confirm listener and logs the click.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.Tracker
import app.analytics.events.trackPopupWindowClick
import databinding.ViewDialogShortcutPermissionBinding
import app.devicecompat.DeviceSettingsDialog
import app.devicecompat.ManufacturerHelper
import app.permission.PermissionUtils
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.ShortcutPermissionDialogView
import kotlin.jvm.internal.Lambda

class ShortcutPermissionAction(val context: Context,
                               val dialogView: ShortcutPermissionDialogView,
                               val binding: ViewDialogShortcutPermissionBinding
) : Lambda<Unit>(1), Function1<View, Unit> {

    // Requests the shortcut permission at runtime where supported, otherwise opens the settings dialog
    override fun invoke(view: View) {
        if (ManufacturerHelper.resolveVendorChannel(context) == 1) {
            (context as? FragmentActivity)?.apply {
                PermissionUtils
                    .from(this).requestPermission(
                        "com.android.launcher.permission.INSTALL_SHORTCUT"
                    )
                    .subscribe { }
            }
        } else DeviceSettingsDialog(context).show()

        dialogView.confirmClickListener()
        // The click is tracked only when an activity is found from the context, using the dialog
        // title and the confirm label as its text.
        Tracker.findActivity(context)
            ?.let {
                trackPopupWindowClick(
                    it,
                    binding.tvTitle.text.toString(),
                    context.getString(
                        R.string.dialog_permission_shortcut_confirm
                    )
                )
            }
    }
}
