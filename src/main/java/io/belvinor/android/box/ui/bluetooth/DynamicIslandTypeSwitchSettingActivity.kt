/*
 * Hosts the island type switch settings screen and keeps the permission flags in its
 * activity-scoped view model current. onCreate sets the notification listener flag before
 * composing. onResume refreshes that flag along with the accessibility and overlay flags each time
 * the activity comes back to the front, such as after the user returns from system settings.
 */
package io.belvinor.android.box.ui.bluetooth

import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.bluetooth.headset.IslandSettingsViewModel
import app.bluetooth.ui.DynamicIslandTypeSwitchSetting
import app.ui.theme.ThemeProvider
import app.widget10.AppHelper
import io.belvinor.android.box.base.BaseActivity

class DynamicIslandTypeSwitchSettingActivity : BaseActivity() {

    private val viewModel: IslandSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before setContent so the first composition already sees the current value.
        viewModel.notificationListenerEnabled.value = AppHelper.isNotificationListenerEnabled(this)

        setContent {
            ThemeProvider.ProvideTheme {
                DynamicIslandTypeSwitchSetting {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        AppHelper.toggleWidgetReceiver(this)

        viewModel.notificationListenerEnabled.value = AppHelper.isNotificationListenerEnabled(this)
        viewModel.accessibilityServiceEnabled.value = AppHelper.isAccessibilityServiceEnabled(this)
        // Reads the system's draw-over-other-apps grant directly, since it can change while the
        // activity is in the background.
        viewModel.overlayPermissionGranted.value = Settings.canDrawOverlays(this)
    }
}
