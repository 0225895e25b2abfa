/*
 * Hosts the advanced Bluetooth settings screen in Compose and gives callers a launcher that asks
 * the system to turn Bluetooth on and then runs a caller-supplied action. The contract keeps the
 * action when the request intent is built and hands it back only if the user accepts, and the
 * launcher's callback invokes it.
 */
package io.belvinor.android.box.ui.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import app.bluetooth.BluetoothPermissionHelper
import app.ui.theme.ThemeProvider
import io.belvinor.android.box.base.BaseActivity

class BluetoothAdvancedSettingActivity : BaseActivity() {

    /**
     * Built on first access of value, not when the activity is constructed.
     */
    internal val settingsLazy = lazy { BluetoothPermissionHelper(this) }

    // Runs the pending action once the user has turned Bluetooth on
    val enableBluetoothLauncher: ActivityResultLauncher<() -> Unit> =
        registerForActivityResult(RequestEnableBluetoothContract()) { it?.invoke() }

    class RequestEnableBluetoothContract : ActivityResultContract<() -> Unit, (() -> Unit)?>() {
        /**
         * Holds the action from the latest launch between createIntent and parseResult.
         */
        var callback: (() -> Unit)? = null

        override fun createIntent(context: Context, input: () -> Unit): Intent {
            callback = input
            return Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): (() -> Unit)? {
            // Any other result, including a refusal, yields null, so it?.invoke() runs nothing.
            return if (resultCode == Activity.RESULT_OK) callback else null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up front, so a caller waiting for a result gets RESULT_OK unless it is set again
        // later.
        setResult(RESULT_OK)
        setContent {
            ThemeProvider.ProvideTheme {
                AdvancedScreenContent(this)()
            }
        }
    }
}
