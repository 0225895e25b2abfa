/*
 * Shows the dynamic-island location settings screen and makes sure DynamicIslandService is running
 * before the ImagePickResult action runs. If the service is not running, it is started and the
 * action is deferred through DynamicIslandDelayTask on a main-thread scope. Otherwise the action
 * runs at once. When the screen pauses, it broadcasts a dismiss action limited to this app's
 * package.
 */
package io.belvinor.android.box.ui.bluetooth

import app.widget10.DynamicIslandDelayTask
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.theme.ThemeProvider
import app.widget10.AppHelper
import app.widget10.ImagePickResult
import io.belvinor.android.box.base.BaseActivity
import io.belvinor.android.box.service.DynamicIslandService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DynamicIslandLocationSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemeProvider.ProvideTheme {
                LocationScreenContent(this)()
            }
        }

        // Start the island service if needed before running the follow-up action
        val onServiceReady = ImagePickResult(this)
        // Any exception from the check, the service start or the immediate call is caught here, so
        // the screen's content still shows.
        runCatching {
            if (!AppHelper.isServiceRunning(this, DynamicIslandService::class.java.name)) {
                startService(Intent(this, DynamicIslandService::class.java))
                MainScope().launch {
                    // The deferred call has its own runCatching, because the outer one has
                    // returned by the time it runs.
                    DynamicIslandDelayTask { runCatching { onServiceReady() } }()
                }
            } else {
                onServiceReady()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 关闭后 隐藏灵动小窝
        sendBroadcast(
            Intent().setAction("io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_DISMISS")
                .setPackage(packageName)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        )
    }
}
