/*
 * Lets an activity's window draw into display cutout areas on the short edges.
 */
package app.ui3

import android.os.Build
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.allowFullscreenCutout() {
    // Skipped below API 28, where this cutout mode is unavailable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) window.attributes.layoutInDisplayCutoutMode =
        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
}
