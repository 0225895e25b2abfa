/*
 * Opens the data of a shortcut intent as a view action: after a half-second suspension, the data
 * string is parsed as a URI and started with ACTION_VIEW. ShortcutIntentHandler wraps this in a
 * block for a coroutine scope.
 */
package app.debug

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.delay
import app.util.BundleUtils.logDebug
import io.belvinor.android.box.ui.ShortcutSettingActivity

internal suspend fun ShortcutSettingActivity.handleShortcutIntent(intent: Intent, activity: ShortcutSettingActivity) {
    delay(500L)
    // An intent without data does nothing. A failed start, such as no activity for the URI, only
    // prints the stack trace.
    intent.dataString?.let {
        logDebug { "ShortcutSettingActivity handleIntent $it" }
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            .onFailure { e -> e.printStackTrace() }
    }
}

/**
 * The block ShortcutSettingActivity launches in its lifecycleScope on create and on each new intent.
 */
@Suppress("FunctionName")
fun ShortcutIntentHandler(
    intent: Intent,
    activity: ShortcutSettingActivity
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    activity.handleShortcutIntent(intent, activity)
}
