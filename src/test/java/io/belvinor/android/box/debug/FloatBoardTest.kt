/*
 * Drives FloatBoardService and the debug starter under Robolectric. The first test denies overlay
 * drawing and checks that the service adds no view, stops itself and starts a screen whose data is
 * a package: URI. The second marks the installed package debuggable and checks that SydaNorStarter
 * starts the service.
 */
package io.belvinor.android.box.debug

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import app.sydanor.SydaNorStarter
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.sdk.watcher.core.FloatBoardService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/**
 * The float board overlay is shown only with the overlay permission; without it the service asks for it and stops.
 */
@RunWith(RobolectricTestRunner::class)
class FloatBoardTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withoutOverlayPermissionItAsksForItAndStops() {
        ShadowSettings.setCanDrawOverlays(false)
        // startCommand runs onStartCommand synchronously, so the checks below see its outcome at
        // once.
        val board = Robolectric.buildService(FloatBoardService::class.java).create().startCommand(0, 1).get()
        assertFalse(board.viewAdded)
        assertTrue(shadowOf(board).isStoppedBySelf)
        assertTrue(shadowOf(app).nextStartedActivity.data.toString().startsWith("package:"))
    }

    @Test
    fun aDebugBuildsStartOpensTheBoard() {
        AndroidHost.start(app)
        // FLAG_DEBUGGABLE is OR-ed into the existing flags on Robolectric's package record, so the
        // app's other application flags are kept.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.apply {
            flags = flags or ApplicationInfo.FLAG_DEBUGGABLE // a debug build
        }
        SydaNorStarter.start(app)
        assertEquals(FloatBoardService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
