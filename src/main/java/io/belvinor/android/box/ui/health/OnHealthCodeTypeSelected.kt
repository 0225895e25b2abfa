/*
 * Handles a choice from the health code provider list. It closes the open dialog, turns the chosen
 * index into a ScanOption, shows that option's label, refreshes the nucleic-acid widgets and
 * confirms with a toast.
 */
package io.belvinor.android.box.ui.health

import com.blankj.utilcode.util.ToastUtils
import app.config2.OtherDataHelper
import app.widget6.BoxWidgetManager

class OnHealthCodeTypeSelected(
    val activity: NucleicAcidActivity
) : (Int) -> Unit {

    override fun invoke(selection: Int) {
        // durationPicker holds whichever list dialog was shown last, so the sheet that produced
        // this selection is closed first.
        activity.durationPicker?.dismiss()
        val viewModel = activity.viewModel
        // Unknown types fall back to WeChat
        val scanOption = when (selection) {
            OtherDataHelper.ScanOption.ALIPAY.type -> OtherDataHelper.ScanOption.ALIPAY
            OtherDataHelper.ScanOption.WECHAT.type -> OtherDataHelper.ScanOption.WECHAT
            OtherDataHelper.ScanOption.BEIJING_JIANKANGBAO.type -> OtherDataHelper.ScanOption.BEIJING_JIANKANGBAO
            OtherDataHelper.ScanOption.SUISHENBAN.type -> OtherDataHelper.ScanOption.SUISHENBAN
            else -> OtherDataHelper.ScanOption.WECHAT
        }
        // Only the on-screen label is updated here; nothing in this handler writes the choice to
        // storage.
        viewModel.healthCodeText.value = scanOption.label
        // Widgets are refreshed after the label is set so they reflect the new choice.
        BoxWidgetManager.updateNucleicAcidWidgets()
        ToastUtils.showShort("设置成功😆")
    }
}
