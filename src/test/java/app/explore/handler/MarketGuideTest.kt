/*
 * Checks the rating prompt's whole cycle. Stored settings are set so the prompt is due, and the
 * advanced settings page is opened inside the fragment hub. The prompt's positive button must then
 * open the store listing and record that the user rated.
 */
package app.explore.handler

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.config2.AppSettings
import app.settings.AdvancedSettingFragment
import app.widget10.MarketDialogState
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The market-rating prompt of the guide flow, on a page that runs it (advanced settings). */
@RunWith(RobolectricTestRunner::class)
class MarketGuideTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aFirstStartOfTheDayAsksForARatingAndRatingStopsTheAsking() {
        AndroidHost.start(app)
        AppSettings.appAgreement.set(true)
        AppSettings.marketDialogPositive.set(false)
        AppSettings.marketDialogLastShowTime.set(0L)
        // A last start one day ago makes this start the first of its day.
        AppSettings.appLastStartTime.set(System.currentTimeMillis() - Duration.ofDays(1).toMillis())
        // Reset so the prompt does not count as already shown in this process.
        MarketDialogState.shown = false
        val intent = Intent(app, FragHubActivity::class.java).putExtra("fragment_hub", AdvancedSettingFragment::class.java)
        Robolectric.buildActivity(FragHubActivity::class.java, intent).setup()
        // One second of main-looper time lets posted or delayed work show the prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The market link names the app's own package.
        assertEquals("market://details?id=" + app.packageName, shadowOf(app).nextStartedActivity.dataString)
        assertTrue(AppSettings.marketDialogPositive.get())
    }
}
