/*
 * Builds the start-up screens one at a time with Robolectric, under the MainApplication the
 * manifest names. Each test checks what a screen stores and which activity it asks to start next.
 * Started activities are only recorded, so each test reads the next intent from the activity's
 * shadow rather than following it. Where a test depends on the agreement flag in AppSettings, it
 * sets that flag explicitly before building the screen.
 */
package io.belvinor.android.box

import android.content.Intent
import android.os.Looper
import app.config2.AppSettings
import app.core.AppHolder
import app.core.AppInitializer
import app.home.HomeFragment
import app.settings.SettingsFragment
import io.belvinor.android.box.base.FragHubActivity
import app.widget10.SettingsStore
import io.belvinor.android.box.main.AcceptAgreementAction
import io.belvinor.android.box.main.AgreementActivity
import io.belvinor.android.box.main.HomeActivity
import io.belvinor.android.box.main.ShowAgreementDialogAction
import io.belvinor.android.box.main.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start chain as the framework runs it: MainApplication from the manifest, then each screen. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @Test
    fun splashCountsItsStartsAndMovesToTheAgreement() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // setup() returns after resume. Idling the main looper runs the work the splash posted
        // before its count and next screen are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Expects the count to begin at nothing in this test, so the first start records 1.
        assertEquals(1, (SettingsStore.getStoredValue(0, "key_splash_count") as Number).toInt())
        // nextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        assertEquals(AgreementActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // With this extra set to false, the splash counts the start but opens nothing.
        val stay = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("splash_ad_need_start_main", false)
        val second = Robolectric.buildActivity(SplashActivity::class.java, stay).setup().get()
        assertNull(shadowOf(second).nextStartedActivity)
        // Each start adds one to the count, whether or not the splash moves on.
        assertEquals(2, (SettingsStore.getStoredValue(0, "key_splash_count") as Number).toInt())
    }

    @Test
    fun agreeRecordsTheAgreementAndOpensHomeWithTheExtras() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AgreementActivity::class.java)
            .putExtra("url", "https://example.org/page")
        // Cleared first so the gate shows itself instead of passing straight to Home.
        AppSettings.appAgreement.set(false)
        val gate = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
        assertFalse(gate.isFinishing)
        // The accept action is invoked directly rather than through a tap on a button.
        AcceptAgreementAction(gate, "Agree", gate).invoke()
        assertTrue(AppSettings.appAgreement.get())
        val home = shadowOf(gate).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The url extra given to the gate must reach Home unchanged.
        assertEquals("https://example.org/page", home.getStringExtra("url"))

        // Once agreed, the gate goes straight on to Home.
        val again = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        // The agreement was recorded above, so this gate, built with no extras, finishes during
        // setup.
        assertTrue(again.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun disagreeClosesTheAppWithoutRecordingAnything() {
        // In this class, only this test creates the AndroidHost providers and services before its
        // gate starts.
        AndroidHost.start(RuntimeEnvironment.getApplication())
        AppSettings.appAgreement.set(false)
        val gate = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        ShowAgreementDialogAction(gate, "Disagree").invoke()
        assertTrue(gate.isFinishing)
        assertFalse(AppSettings.appAgreement.get())
        assertNull(shadowOf(gate).nextStartedActivity)
    }

    @Test
    fun homeHostsTheTwoTabs() {
        AppSettings.appAgreement.set(true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless Home holds exactly one HomeFragment once the looper is idle.
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        assertEquals(2, fragment.binding.tabLayout.tabCount)
        // Tabs and pager pages are counted separately, so a mismatch between the two shows up. The
        // pager must also have an adapter.
        assertEquals(2, fragment.binding.viewPager.adapter!!.itemCount)
    }

    @Test
    fun fragmentHubHostsThePageItIsGiven() {
        // The page is passed as a Class object in the fragment_hub extra; the hub has to build it
        // and attach it.
        val intent = Intent(RuntimeEnvironment.getApplication(), FragHubActivity::class.java)
            .putExtra("fragment_hub", SettingsFragment::class.java)
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(hub.supportFragmentManager.fragments.any { it is SettingsFragment })
    }
}
