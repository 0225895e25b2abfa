/*
 * Hosts the Compose permission settings page and mirrors four permission checks into a
 * WidgetStateViewModel. onCreate reads the page type and an optional target activity class from
 * the intent, then gives the page its two exit callbacks. onResume re-reads the checks so changes
 * made while the activity was paused reach the page.
 */
package io.belvinor.android.box.ui.utils

import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import io.belvinor.android.box.base.BaseActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.permission.ui.PermissionSettingPage
import app.ui.theme.ThemeProvider
import app.viewmodel2.WidgetStateViewModel
import app.widget10.AppHelper

class PermissionSettingActivity : BaseActivity() {
    private val viewModel by viewModels<WidgetStateViewModel> { defaultViewModelProviderFactory }
    /**
     * Falls back to "type_necessity" when the intent has no "type" string.
     */
    private var type = "type_necessity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.isEmpty.value = AppHelper.isBatteryOptimizationIgnored(this)
        type = intent.getStringExtra("type") ?: "type_necessity"
        // Null when the intent carries no "target_activity" extra.
        val targetActivityClass = intent.getSerializableExtra("target_activity") as Class<*>?
        setContent {
            ThemeProvider.ProvideTheme {
                // With no target class, StartTargetActivityAction only finishes this activity.
                PermissionSettingPage(
                    type = type,
                    onFinish = FinishActivityAction(this@PermissionSettingActivity),
                    onBackgroundPermissionFinished = StartTargetActivityAction(this@PermissionSettingActivity, targetActivityClass)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // These are re-read on every resume, so a permission granted while the activity was paused
        // shows up when it returns.
        viewModel.isLoggedIn.value = AppHelper.isAccessibilityServiceEnabled(this)
        viewModel.isRefreshing.value = Settings.canDrawOverlays(this)
        viewModel.hasError.value = AppHelper.isNotificationListenerEnabled(this)

        // Runs on the main thread after 500 ms and overwrites the battery optimization value set
        // in onCreate.
        MainScope().launch {
            delay(500)
            viewModel.isEmpty.value = AppHelper.isBatteryOptimizationIgnored(this@PermissionSettingActivity)
        }
    }
}
