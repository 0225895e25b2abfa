/*
 * Checks under Robolectric, with a plain Application as host, that ChannelResolver reports the
 * "google_play" channel, that isGooglePlay is true for it and that isOfficialChannel is false.
 */
package app.widget10

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelResolverTest {
    @Test
    fun channelComesFromTheManifest() {
        assertEquals("google_play", ChannelResolver.getChannel())
        assertTrue(ChannelResolver.isGooglePlay())
        assertFalse(ChannelResolver.isOfficialChannel())
    }
}
