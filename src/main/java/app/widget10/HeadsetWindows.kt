package app.widget10

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.service2.BoxLifecycleService
import io.belvinor.android.box.service.DynamicIslandService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Shows the headset pop-up window: the connected broadcast goes out at once while
 * BoxLifecycleService runs, or one second after starting it otherwise.
 */
fun Context.startVideoWindow(
    videoPath: String,
    title: String,
    battery: Int,
    batteryLeft: Int,
    batteryRight: Int,
    batteryCase: Int,
    volume: Int,
    windowType: String,
    imagePath: String,
    audioPath: String,
    gifWindowTheme: String,
    address: String,
    dismissDelay: Int,
    forPreview: Boolean = false,
) {
    val broadcast = HeadsetConnectedBroadcast(
        this, videoPath, title, battery, batteryLeft, batteryRight, batteryCase, volume, address,
        windowType, imagePath, audioPath, gifWindowTheme, dismissDelay, forPreview
    )
    if (!isServiceRunning(this, BoxLifecycleService::class.java.name)) {
        startService(Intent(this, BoxLifecycleService::class.java))
        val task = HeadsetConnectedDelayTask { broadcast() }
        MainScope().launch { task() }
    } else {
        broadcast()
    }
}

/**
 * Shows the dynamic-island dot with the headset battery [level] (-1 when unknown): the dot is asked
 * to redraw at once while DynamicIslandService runs, or one second after starting it otherwise.
 */
fun startDynamicIsland(level: Int, context: Context) {
    val refresh: () -> Result<Unit> = {
        runCatching {
            context.sendBroadcast(
                Intent("io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_REFRESH")
                    .putExtra("bl_hs_battery", level)
                    .setPackage(context.packageName)
                    .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            )
        }
    }
    if (!isServiceRunning(context, DynamicIslandService::class.java.name)) {
        context.startService(Intent(context, DynamicIslandService::class.java))
        val task = DynamicIslandDelayTask(refresh)
        MainScope().launch { task() }
    } else {
        refresh()
    }
}

/**
 * Once the island service is up, asks the dot to draw so its position can be set on the location
 * screen (which dismisses it again on pause).
 */
class ImagePickResult(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.sendBroadcast(
            Intent("io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_REFRESH")
                .setPackage(activity.packageName)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        )
    }
}
