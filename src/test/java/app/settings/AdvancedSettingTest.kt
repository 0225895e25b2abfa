/*
 * Opens AdvancedSettingFragment in a FragHubActivity, as the settings row does, and checks the
 * cache row. The row must show the size of files written into the picture dir and Glide's disk
 * cache, and sit beside its title. Confirming the clear dialog must delete both files, and a
 * reopened page must show "0 B". open() builds a new activity on each call and returns the one
 * fragment of that type.
 */
package app.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.widget10.MediaStorageUtils
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.bumptech.glide.Glide
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Advanced settings as the settings row opens it. */
@RunWith(RobolectricTestRunner::class)
class AdvancedSettingTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(): AdvancedSettingFragment {
        val intent = Intent(app, FragHubActivity::class.java).putExtra("fragment_hub", AdvancedSettingFragment::class.java)
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return hub.supportFragmentManager.fragments.filterIsInstance<AdvancedSettingFragment>().single()
    }

    @Test
    fun clearCacheEmptiesTheCacheDirsAndShowsZero() {
        AndroidHost.start(app)
        Glide.tearDown() // Glide's singleton outlives an earlier test's Application and its cache dir
        // 2048 bytes here plus 512 in Glide's cache make 2560 bytes. At 1024 bytes per KB, the row
        // shows "2.5 KB".
        val pic = File(MediaStorageUtils.picDir(), "PIC_1.jpg").apply { writeBytes(ByteArray(2048)) }
        val glide = File(app.cacheDir, "image_manager_disk_cache/a.0").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(512)) }
        val page = open()
        val row = page.requireBinding().layCache.binding
        assertEquals("2.5 KB", row.tvRightText.text.toString())
        // the size stands beside the row's title, not over it
        AndroidHost.layOut(page.requireView())
        // Layout gives the views real bounds, so the title's right edge can be compared with the
        // size's left edge.
        assertTrue(row.tvItemTitle.right <= row.tvRightText.left)

        page.requireBinding().layCache.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 10_000
        // The deletion finishes outside the main looper, so the files are polled for up to 10 s.
        while ((pic.exists() || glide.exists()) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(!pic.exists() && !glide.exists())

        // A freshly opened page measures the directories again.
        assertEquals("0 B", open().requireBinding().layCache.binding.tvRightText.text.toString())
    }
}
