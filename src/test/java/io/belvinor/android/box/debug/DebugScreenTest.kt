/*
 * Opens the two debug screens inside FragHubActivity by passing the fragment class in the
 * "fragment_hub" extra, then clicks their rows and checks the effect. The first test follows the
 * internal-debug button to the next started activity; the second flips a flag and the API choice,
 * then checks the stored values and that the screen is closing.
 */
package io.belvinor.android.box.debug

import android.content.Intent
import android.os.Looper
import android.view.View
import app.config.FeatureFlags
import app.debug.DebugFragment
import app.debug.DebugFragment2
import app.widget10.SettingsStore
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The debug screens, hosted by FragHubActivity as the settings long-press opens them, and their rows. */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume, then the main looper is drained
     * so work that fragment setup posts runs before the test looks up views.
     */
    private fun open(page: Class<*>): FragHubActivity {
        val intent = Intent(app, FragHubActivity::class.java).putExtra("fragment_hub", page)
        return Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 phone
    fun debugScreenOpensTheSecondScreen() {
        AndroidHost.start(app)
        val screen = open(DebugFragment::class.java)
        AndroidHost.tap(screen.findViewById(R.id.btnInternalDebug))
        // Robolectric records the started intent without launching it, so the check reads the
        // fragment class from the intent's extra.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DebugFragment2::class.java, next.getSerializableExtra("fragment_hub"))
    }

    @Test
    fun secondScreenSwitchesAFlagAndTheApi() {
        AndroidHost.start(app)
        // Both values start as false so that each click below must turn one of them on; a true
        // left behind by another test would let the asserts pass without any click.
        SettingsStore.networkApiUseBeta(false)
        FeatureFlags.isPending = false
        val screen = open(DebugFragment2::class.java)
        screen.findViewById<View>(R.id.adOpenSwitch).performClick()
        assertTrue(FeatureFlags.isPending)
        screen.findViewById<View>(R.id.layNetwork).performClick()
        assertTrue(SettingsStore.isNetworkUseBeta())
        assertTrue(screen.isFinishing)
    }
}
