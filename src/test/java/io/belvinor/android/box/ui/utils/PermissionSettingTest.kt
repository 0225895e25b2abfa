/*
 * Opens PermissionSettingActivity with a type and a target activity, then clicks Compose rows by
 * exact text and checks which system screens are started. The first test covers a granted overlay
 * row that starts nothing and two rows that start their settings actions. The second runs the
 * first-use guide and confirms each bottom sheet that appears. It then drains the starts the
 * sheets caused and checks that the success button opens HomeActivity and finishes the page.
 */
package io.belvinor.android.box.ui.utils

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import java.time.Duration
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.main.HomeActivity
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

/** The permission setup page: each row by its state, and the finish that opens the target. */
@RunWith(RobolectricTestRunner::class)
class PermissionSettingTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs the main-looper tasks due within the next second of looper time, so delayed posts from
     * clicks and dialogs run as well.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun open(type: String?): PermissionSettingActivity {
        AndroidHost.start(app)
        val intent = Intent(app, PermissionSettingActivity::class.java)
            .putExtra("type", type).putExtra("target_activity", HomeActivity::class.java)
        return Robolectric.buildActivity(PermissionSettingActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Returns the first non-null result of test in a depth-first walk of view and its children, or
     * null when nothing matches.
     */
    private fun <T> find(view: View, test: (View) -> T?): T? = test(view)
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    private fun click(activity: PermissionSettingActivity, text: String) {
        fun go(node: SemanticsNode): Boolean {
            val click = node.config.getOrNull(SemanticsActions.OnClick)?.action
            // Requires an exact text match, so a row title cannot also hit a longer label that
            // contains it.
            if (click != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) return click() == true
            return node.children.any { go(it) }
        }
        // The text is passed as the assertion message, so a failed lookup names the row that was
        // not found.
        assertTrue(text, go(find(activity.window.decorView) { it as? RootForTest }!!.semanticsOwner.rootSemanticsNode))
        idle()
    }

    @Test
    fun eachRowFollowsItsOwnPermission() {
        ShadowSettings.setCanDrawOverlays(true)
        val page = open(null)
        click(page, page.getString(R.string.permission_setting_alert_window_title))
        // Granted: the row only says so (blankj shows that toast in an overlay window here) and opens nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        click(page, page.getString(R.string.permission_setting_battery_opt_title))
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).nextStartedActivity.action)
        click(page, page.getString(R.string.permission_setting_accessibility_title))
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun finishingTheGuideOpensTheTarget() {
        ShadowSettings.setCanDrawOverlays(true)
        val page = open("type_background")
        click(page, page.getString(R.string.permission_setting_bottom_btn_first_use))
        // Confirm each guide sheet in turn (battery, background, autostart, accessibility).
        repeat(8) {
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return@repeat
            val sheet = find(dialog.window!!.decorView) { it as? BackgroundPermissionDialogView }!!
            // A sheet shows one of its two confirm buttons, and the visible one is tapped.
            val confirm = listOf(R.id.tvConfirm, R.id.tvConfirmWithoutCancel).map { sheet.findViewById<View>(it) }.first { it.isShown }
            AndroidHost.tap(confirm)
            idle()
        }
        // Consumes every start the sheets queued, so the next read sees only the start caused by
        // the success button.
        while (shadowOf(app).nextStartedActivity != null) Unit
        click(page, page.getString(R.string.permission_setting_bottom_btn_success))
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}
