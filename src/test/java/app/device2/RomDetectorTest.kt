package app.device2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * The brand is read once per process, so this class asks for its own sandbox (instrumenting
 * app.device2 makes one) and sets the brand before anything reads it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["app.device2"])
class RomDetectorTest {
    @Test
    fun checksAnswerFromTheBrand() {
        ShadowBuild.setBrand("Redmi")
        assertEquals("redmi", RomDetector.lowerBrand)
        assertTrue(RomDetector.isXiaomi())
        assertFalse(RomDetector.isHuawei())
        assertFalse(RomDetector.isOppo())
        assertFalse(RomDetector.isVivo())
    }
}
