/*
 * Checks the debounce behind setOnSingleClickListener. Two clicks in a row count once. After the
 * main looper's clock moves on 500 ms, a third click counts again.
 */
package app.widget10

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The click debounce that the app's buttons go through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SingleClickTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun secondClickInsideTheWindowIsDropped() {
        val view = View(context)
        var clicks = 0
        view.setOnSingleClickListener { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // Idling the paused main looper for 500 ms advances Robolectric's clock. The test expects
        // that to end the debounce window, so the next click counts.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        view.performClick()
        assertEquals(2, clicks)
    }
}
