package app.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config2.OtherDataHelper
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import com.blankj.utilcode.util.ToastUtils

/**
 * The scan-app picker of the shortcut settings page: the chosen app is stored, shown on the
 * page's scan row, and every shortcut widget is redrawn with it.
 */
class ShortcutDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = OtherDataHelper.ScanOption.values()
        return AlertDialog.Builder(requireContext())
            .setTitle("请选择")
            .setItems(options.map { it.label }.toTypedArray()) { _, which ->
                val option = options[which]
                SettingsStore.put("key_shortcut_scan_option", option.type)
                (parentFragment as? ShortcutSettingFragment)?.let { page ->
                    if (page.isBindingInitialized) page.requireBinding().tvScanApp.text = option.label
                }
                BoxWidgetManager.updateWidgetsByType("shortcut", null)
                ToastUtils.showShort("设置成功😆")
            }
            .create()
    }
}
