/*
 * Composes the location setting page and finishes the owning activity when the page's callback
 * fires.
 */
package io.belvinor.android.box.ui.bluetooth

import androidx.compose.runtime.Composable
import app.bluetooth.ui.SettingPage

class LocationScreenContent(private val activity: DynamicIslandLocationSettingActivity) {
    @Composable
    operator fun invoke() {
        SettingPage {
            activity.finish()
        }
    }
}
