/*
 * Opens SettingsFragment in a FragHubActivity with the stored login flag false and checks where
 * each row's click leads. opened() clicks a row, idles the main looper and takes the next activity
 * started on the application. hubPage reads the simple name of the fragment class a
 * FragHubActivity intent carries under "fragment_hub". Each controller opened is kept in screens
 * and closed after the test. The second test sets the flag and a VIP user to reach the signed-in
 * targets.
 */
package app.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import app.widget10.SettingsStore
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.setting.AboutActivity
import io.belvinor.android.box.ui.FeedbackActivity
import io.belvinor.android.box.ui.VipActivity
import io.belvinor.android.box.ui.WithoutVipActivity
import io.belvinor.android.box.data.User
import app.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import io.belvinor.android.box.Toasts

/** Each row of the settings tab opens its target. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {

    private val app = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()

    /** The tab's header observes the app-wide user LiveData: a screen left open would answer later tests' sign-ins. */
    @After
    fun close() = screens.forEach { it.close() }

    private fun settings(): SettingsFragment {
        AndroidHost.start(app)
        // With the flag false, the user row leads to LoginFragment and the VIP row to
        // WithoutVipActivity.
        SettingsStore.putStoredValue("key_user_wechat_is_login", false)
        val intent = Intent(app, FragHubActivity::class.java).putExtra("fragment_hub", SettingsFragment::class.java)
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        return hub.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    private fun opened(view: View): Intent {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Only the simple name is compared, so the targets are checked by class name strings.
     */
    private fun hubPage(intent: Intent) = (intent.getSerializableExtra("fragment_hub") as Class<*>).simpleName

    @Test
    fun eachRowOpensItsTarget() {
        val b = settings().requireBinding()
        assertEquals("LoginFragment", hubPage(opened(b.layUser)))
        assertEquals(WithoutVipActivity::class.java.name, opened(b.vipItem).component!!.className)
        assertEquals("WidgetTutorialFragment", hubPage(opened(b.tutorialItem)))
        assertEquals("AdvancedSettingFragment", hubPage(opened(b.advancedItem)))
        assertEquals(FeedbackActivity::class.java.name, opened(b.feedbackItem).component!!.className)
        // Sharing goes through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, opened(b.shareItem).action)
        // The rate row opens the store page for this app's own package.
        assertEquals("market://details?id=" + app.packageName, opened(b.rateItem).dataString)
        assertEquals(AboutActivity::class.java.name, opened(b.aboutItem).component!!.className)

        // This row starts no activity. It copies a text to the clipboard and shows a toast.
        b.cooperationItem.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clip = app.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!
        assertEquals(app.getString(com.box.picai.R.string.about_setting_cooperation_text_2), clip.getItemAt(0).text.toString())
        assertEquals(app.getString(com.box.picai.R.string.about_setting_cooperation_copy_success), Toasts.latestText())

        // The intent is read without idling the looper, so the long click must start the debug
        // page at once.
        b.layUser.performLongClick()
        assertEquals("DebugFragment", hubPage(shadowOf(app).nextStartedActivity))
    }

    @Test
    fun aSignedInVipOpensProfileAndVipStatus() {
        val b = settings().requireBinding()
        // The flag and user change after the fragment is built, so the clicks below must read the
        // signed-in state at click time.
        SettingsStore.putStoredValue("key_user_wechat_is_login", true)
        UserManager.getInstance().user = User(id = "u1", isVip = true)
        assertEquals("EditProfileFragment", hubPage(opened(b.layUser)))
        assertEquals(VipActivity::class.java.name, opened(b.vipItem).component!!.className)
        // Clears the singleton user for later tests.
        UserManager.getInstance().user = null
    }
}
