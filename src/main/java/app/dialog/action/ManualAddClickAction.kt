/*
 * Callback that first shows a fixed short toast and then runs the dialog view's confirm click
 * listener.
 */
package app.dialog.action

import com.blankj.utilcode.util.ToastUtils
import io.belvinor.android.box.ui.dialog.WidgetUpgradeDialogView
import kotlin.jvm.internal.Lambda

class ManualAddClickAction(val dialogView: WidgetUpgradeDialogView) :
    Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        ToastUtils.showShort("\u8bf7\u624b\u52a8\u6dfb\u52a0")
        dialogView.confirmClickListener()
    }
}
