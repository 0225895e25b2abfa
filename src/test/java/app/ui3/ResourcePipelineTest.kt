package app.ui3

import org.robolectric.RuntimeEnvironment
import com.box.picai.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The build end to end: aapt's R and resources.ap_, read by the project's own dimension helpers. */
@RunWith(RobolectricTestRunner::class)
// MainApplication comes into the build with the start-up issue; a plain Application hosts this test
@Config(qualifiers = "hdpi", application = android.app.Application::class)
class ResourcePipelineTest {
    @Test
    fun dimensionHelpersReadTheLinkedResources() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Widget Box", context.getString(R.string.app_name))
        // abc_action_bar_default_height_material is 56dp, linked into the app's R from appcompat
        val px = dimenToPixelSize(R.dimen.abc_action_bar_default_height_material, context)
        assertEquals(84, px)
        assertEquals(px, dipToPixels(56, context))
    }
}
