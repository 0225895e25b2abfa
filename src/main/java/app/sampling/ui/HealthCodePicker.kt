/*
 * Runs a two-step picker on the activity: a health-code sheet first, then a scan-option dialog
 * built from the entry chosen there. Both steps share activity.durationPicker, which is dismissed
 * before each replacement so only the newest dialog is held. The dialog's first action restores a
 * health code into the view model, the second stores an app name, and both then refresh the
 * nucleic-acid widgets.
 */
package app.sampling.ui

import app.config2.OtherDataHelper
import app.config2.ShortcutCache
import io.belvinor.android.box.data.HealthCodeResult
import io.belvinor.android.box.ui.health.NucleicAcidActivity
import app.json.JsonHelper
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager

/**
 * 先弹出健康码选择，选定后再弹出对应的扫码选项。
 */
class HealthCodePicker(
    private val activity: NucleicAcidActivity
) {

    suspend fun pick() {
        activity.durationPicker?.dismiss()
        activity.durationPicker = OtherDataHelper.showHealthCodeBottomSheet(activity) { index, appName, healthCodeResult ->
            activity.durationPicker?.dismiss()
            activity.durationPicker = OtherDataHelper.showScanOptionDialog(
                activity,
                appName,
                index,
                healthCodeResult,
                { onFirstAction(activity) },
                { onSecondAction(activity, it) }
            )
        }
    }

    private fun onFirstAction(activity: NucleicAcidActivity) {
        activity.durationPicker?.dismiss()
        // The in-memory cache wins and the stored JSON is parsed only when it is null; if both
        // give nothing, the text below becomes empty.
        val stored = ShortcutCache.healthCodeResult
            ?: JsonHelper.fromJson(
                SettingsStore.getStoredValue("", "key_shortcut_health_code_json"),
                HealthCodeResult::class.java
            )
        activity.viewModel.healthCodeText.value = stored?.showText().orEmpty()
        BoxWidgetManager.updateNucleicAcidWidgets()
    }

    private fun onSecondAction(activity: NucleicAcidActivity, appName: String) {
        activity.viewModel.appName.value = appName
        BoxWidgetManager.updateNucleicAcidWidgets()
    }
}
