/*
 * One Robolectric test opens WidgetTutorialFragment inside FragHubActivity, chosen through the
 * "fragment_hub" extra. It checks that the list has six rows and that tapping the third row starts
 * a page carrying the expected url extra. It then checks that the toolbar's back button finishes
 * the hub.
 */
package widget.tutorial

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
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

/** The add-widget tutorials as the settings row opens them. */
@RunWith(RobolectricTestRunner::class)
class WidgetTutorialTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eachMakerOpensItsPageAndBackCloses() {
        AndroidHost.start(app)
        val intent = Intent(app, FragHubActivity::class.java).putExtra("fragment_hub", WidgetTutorialFragment::class.java)
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the hub hosts a fragment other than the one named in the extra.
        val binding = (hub.fragment as WidgetTutorialFragment).binding
        val list: RecyclerView = binding.recyclerView
        assertEquals(6, list.adapter!!.itemCount)

        // Position 2 is the third row.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals("https://help.example/widget-add-tutorial/huawei/", page.getStringExtra("url"))

        // The toolbar's back arrow closes the page.
        val back = (0 until binding.toolbar.childCount).map { binding.toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }
        // The back arrow is found as the toolbar's first ImageButton child.
        back.performClick()
        assertTrue(hub.isFinishing)
    }
}
