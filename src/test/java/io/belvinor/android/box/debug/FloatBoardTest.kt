package io.belvinor.android.box.debug

import android.app.ActivityManager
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings

/**
 * The float board overlay: the memory readout, dragged by its top bar, shown only with the overlay permission. (With the
 * Choreographer paused, Robolectric delivers no frame to the FPS readout's callback, so its text is not checked.)
 */
@RunWith(RobolectricTestRunner::class)
class FloatBoardTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun panelShowsMemoryAndFollowsADrag() {
        AndroidHost.start(app)
        ShadowSettings.setCanDrawOverlays(true)
        // The FPS readout re-posts its frame callback every frame. Unpaused, Robolectric's Choreographer advances the
        // clock and runs the next frame at once on each request, so idle() (startCommand idles) never ends; paused,
        // frames come only as idleFor moves the clock.
        ShadowChoreographer.setPaused(true)
        // Robolectric has no getProcessMemoryInfo (it answers null): list no process, so the readout shows its "not found" value.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        val board = Robolectric.buildService(FloatBoardService::class.java).create().startCommand(0, 1).get()
        assertTrue(board.viewAdded)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        val panel = board.getRootView()
        assertEquals("-1.00 MB", panel.findViewById<TextView>(R.id.tvMemory).text.toString())

        val top = panel.findViewById<View>(R.id.topArea)
        val x = board.windowLayoutParam.x
        val y = board.windowLayoutParam.y
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        top.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 400f, 560f, 0))
        assertEquals(x - 100, board.windowLayoutParam.x)
        assertEquals(y + 60, board.windowLayoutParam.y)
    }

    @Test
    fun withoutOverlayPermissionItAsksForItAndStops() {
        ShadowSettings.setCanDrawOverlays(false)
        val board = Robolectric.buildService(FloatBoardService::class.java).create().startCommand(0, 1).get()
        assertFalse(board.viewAdded)
        assertTrue(shadowOf(board).isStoppedBySelf)
        assertTrue(shadowOf(app).nextStartedActivity.data.toString().startsWith("package:"))
    }
}
