package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.vip.widget.TrialVipDialogView

/**
 * Configures a sheet dialog to use an existing [TrialVipDialogView].
 */
class TrialVipButtonConfigLambda(val trialVipView: TrialVipDialogView) :
    (SheetParams) -> Unit {
    override fun invoke(sheetParams: SheetParams) {
        // Reuses the caller's view instance; cancelable and other params are left untouched.
        sheetParams.contentView = trialVipView
    }
}
