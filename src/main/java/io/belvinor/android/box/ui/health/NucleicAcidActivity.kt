/*
 * Hosts the health sampling settings screen that widgets open, and shows the dialogs that set the
 * sampling time. onCreate and onNewIntent both read the record id, widget id and widget data from
 * the intent, then call loadWidgetRecord. That method fills the view model from the stored record
 * or from defaults, and may open a dialog or the health-code picker. The action classes in this
 * package read recordId, viewModel and durationPicker directly from this activity's public fields.
 */
package io.belvinor.android.box.ui.health

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.task.SheetDialog
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.config2.AppSettings
import app.config2.OtherDataHelper
import app.util.BundleUtils.logMessage
import helpers.showConfirmDialog
import io.belvinor.android.box.base.BaseActivity
import kotlinx.coroutines.launch
import app.room.util.WidgetDatabase
import app.sampling.ui.HealthCodePicker
import app.sampling.ui.HealthViewModel
import app.window.StatusBarUtil
import app.ui.theme.ThemeProvider

class NucleicAcidActivity : BaseActivity() {

    val viewModel: HealthViewModel by viewModels()
    /**
     * -1 means there is no stored record; loadWidgetRecord and showUpdateTimeDialog then fall back
     * to the widgetData flow.
     */
    var recordId = -1
    /**
     * Holds the latest confirm dialog, so each new dialog first dismisses the previous one.
     */
    var updateDialog: AlertDialog? = null
    var durationPicker: SheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recordId = intent.getIntExtra("id", -1)
        // widgetId and widgetData are inherited from BaseActivity and replaced on every launch.
        widgetId = intent.getIntExtra("widget_id", -1)
        widgetData = intent.getParcelableExtra("widget_data")

        OtherDataHelper.fetchHealthCodeConfig()

        val showTimeDialogForWidget = intent.getBooleanExtra("widget_nucleic_acid_refresh", false)
        val showHealthCodePicker = intent.getBooleanExtra("widget_health_code_setting", false)

        // Runs before setContent, so the view model already holds the record's values when the
        // screen is first composed.
        loadWidgetRecord(recordId, showTimeDialogForWidget, showHealthCodePicker)
        setContent {
            ThemeProvider.ProvideTheme {
                NucleicAcidSettingsScreen(this)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent leaves all state unchanged. Otherwise the same loading as in onCreate
        // runs, but the config is fetched after the load.
        intent?.apply {
            recordId = getIntExtra("id", -1)
            widgetId = getIntExtra("widget_id", -1)
            widgetData = getParcelableExtra("widget_data")

            val showTimeDialogForWidget = getBooleanExtra("widget_nucleic_acid_refresh", false)
            val showHealthCodePicker = getBooleanExtra("widget_health_code_setting", false)

            loadWidgetRecord(recordId, showTimeDialogForWidget, showHealthCodePicker)
            OtherDataHelper.fetchHealthCodeConfig()
        }
    }

    override fun isHomeActivity(): Boolean {
        return true
    }

    override fun isShortcutHistoryActivity(): Boolean {
        return true
    }

    override fun applyWindowStyle() {
        StatusBarUtil.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.color_F2F2F2)
        )
        StatusBarUtil.setLightStatusBar(this, true)
    }

    fun showConfirmUpdateDialog() {
        // Acts only when widgetData is set. Confirming adds a new record for widgetId and
        // widgetData with the current time, instead of updating an existing record.
        widgetData?.run {
            //弹出提示框
            updateDialog?.dismiss()
            updateDialog = this@NucleicAcidActivity.showConfirmDialog(null,
                "确定使用当前时间更新采样时间吗？", null, null,
                {
                    logMessage { "appWidgetId=${this@NucleicAcidActivity.widgetId}" }
                    viewModel.addWidgetRecord(this@NucleicAcidActivity.widgetId, this, System.currentTimeMillis())
                    ToastUtils.showShort("更新成功")
                }
            )
        }
    }

    /** Shows the health-code sheet, then the scan options for the code picked there. */
    suspend fun pickHealthCodeApp() {
        HealthCodePicker(this).pick()
    }

    fun loadWidgetRecord(id: Int, showTimeDialog: Boolean, showHealthCodePicker: Boolean) {
        // With a stored id, the record's interval, used time and sampling time fill the view
        // model; an unknown id changes nothing. The time dialog needs both the accepted agreement
        // and its flag, while the picker needs only its flag.
        if (id != -1) {
            WidgetDatabase.getInstance(this).database.nucleicAcidDao().findById(id)?.apply {
                viewModel.intervalHours.value = interval
                viewModel.usedCount.value = timeToReport
                viewModel.setTime(time)
                if (AppSettings.appAgreement.get() && showTimeDialog) {
                    showUpdateTimeDialog(id)
                }
                if (showHealthCodePicker) {
                    lifecycleScope.launch {
                        pickHealthCodeApp()
                    }
                }
            }
        } else {
            // Without a record, the defaults are 72 hours, 0 used and time 0. The confirm dialog
            // here ignores showTimeDialog and opens whenever the agreement is accepted.
            viewModel.intervalHours.value = 72
            viewModel.usedCount.value = 0
            viewModel.setTime(0)
            if (AppSettings.appAgreement.get()) {
                showConfirmUpdateDialog()
            }
        }
    }

    fun showUpdateTimeDialog(recordId: Int) {
        // Dismissed first in both branches, so at most one tracked dialog is open.
        updateDialog?.dismiss()
        if (recordId != -1) {
            updateDialog = showConfirmDialog(null,
                "确定使用当前时间更新采样时间吗？", null, null,
                {
                    val time = System.currentTimeMillis()
                    viewModel.updateReportUsedTime(recordId, time)
                    ToastUtils.showShort("更新成功")
                }
            )
        } else {
            showConfirmUpdateDialog()
        }
    }
}
