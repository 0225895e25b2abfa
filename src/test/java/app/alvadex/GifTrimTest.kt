package app.alvadex

import android.appwidget.AppWidgetManager
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.media.Image
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.widget10.AppHelper
import app.widget10.MediaStorageUtils
import app.widget10.SettingsStore
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.AlvaDexSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import videotrim.VideoTrimFragment
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

private const val W = 64
private const val H = 48
private const val FPS = 30
private const val SAMPLE = 8

/** Robolectric's extractor hands out samples but no times: a sample's time is its index at the clip's frame rate. */
@Implements(MediaExtractor::class)
class TimedExtractor : ShadowMediaExtractor() {
    private var index = 0L

    @Implementation
    override fun advance(): Boolean = super.advance().also { if (it) index++ }

    @Implementation
    protected fun getSampleTime(): Long = index * 1_000_000 / FPS
}

/**
 * Robolectric's codec gives no Image for an output buffer: the decoded buffer (NV12, as hardware
 * decoders give it) is read as a YUV_420_888 Image. Decoding a frame takes time, which Robolectric's
 * clock (standing still) would not show.
 */
@Implements(MediaCodec::class)
class ImageCodec : ShadowMediaCodec() {
    @Implementation
    protected fun getOutputImage(index: Int): Image {
        val buffer = getBuffer(false, index)
        SystemClock.sleep(5)
        return Nv12Image(ByteArray(W * H * 3 / 2) { buffer.get(it) })
    }
}

class Nv12Image(private val bytes: ByteArray) : Image() {
    init { mIsImageValid = true }
    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = W
    override fun getHeight() = H
    override fun getTimestamp() = 0L
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun close() {}
    override fun getPlanes(): Array<Plane> = arrayOf(plane(0, 1), plane(W * H, 2), plane(W * H + 1, 2))

    private fun plane(offset: Int, pixelStride: Int) = object : Plane() {
        override fun getRowStride() = W
        override fun getPixelStride() = pixelStride
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes, offset, bytes.size - offset).slice()
    }
}

/** The GIF trim: the trim screen's save decodes the chosen range into 12 fps frames in files/Gif. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [TimedExtractor::class, ImageCodec::class])
class GifTrimTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Before
    fun freshProcessState() {
        AndroidHost.freshWidgets(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        AndroidHost.start(ctx)
    }

    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun closeScreens() {
        screens.forEach { it.pause().stop().destroy() }
        ShadowMediaCodec.clearCodecs()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun aTwoSecondClipTrimmedToOneSecondGivesTheFramesOfTwelveFps() {
        // a 2 s, 30 fps, 64x48 AVC clip: 60 samples, each decoding to a frame of its own brightness
        val clip = File(ctx.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        val source = DataSource.toDataSource(clip.path)
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, W, H)
            .apply { setLong(MediaFormat.KEY_DURATION, 2_000_000L) }
        ShadowMediaExtractor.addTrack(source, format, ByteArray(2 * FPS * SAMPLE) { (it / SAMPLE * 4).toByte() })
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(SAMPLE, W * H * 3 / 2) { input, output ->
            val luma = input.get(input.position())
            repeat(W * H) { output.put(luma) }
            repeat(W * H / 2) { output.put(128.toByte()) }
        })
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$W")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$H")

        shadowOf(AppWidgetManager.getInstance(ctx)).setRequestPinAppWidgetSupported(true)
        AppHelper.openWidgetAction(ctx, ExploreItemData<ExploreItemDefaultEntry>(name = "GIF", widgetType = "gif", widgetFamily = "small"))
        val screen = Robolectric.buildActivity(AlvaDexSettingActivity::class.java, shadowOf(ctx).nextStartedActivity).also { screens += it }.setup().get()
        settle()
        val setting = screen.supportFragmentManager.fragments.filterIsInstance<AlvaDexSettingFragment>().single()
        setting.startVideoTrim(clip.path)
        val trimScreen = Robolectric.buildActivity(FragHubActivity::class.java, shadowOf(screen).nextStartedActivity).also { screens += it }.setup().get()
        settle()
        val trim = trimScreen.supportFragmentManager.fragments.filterIsInstance<VideoTrimFragment>().single()
        val trimmer = trim.requireView().findViewById<io.belvinor.android.box.view.videotrim.VideoTrimmerView>(com.box.picai.R.id.trimmer)
        assertEquals(2000L, trimmer.endPosition)

        // Robolectric's VideoView never learns the clip's size, so it fills its area: the crop box over
        // it is sized as once the 4:3 clip shows (its square box: 3/4 of the width, the whole height)
        trimmer.cutView!!.layout(0, 0, 400, 300)
        // the range bar's right edge dragged to its middle (0-1000 ms), then the finish button
        val bar = trimmer.rangeSeekBar!!
        val y = bar.height / 2f
        listOf(MotionEvent.ACTION_DOWN to bar.width - 1f, MotionEvent.ACTION_MOVE to bar.width * 0.7f, MotionEvent.ACTION_UP to bar.width / 2f)
            .forEach { (action, x) -> bar.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0)) }
        assertEquals(listOf(0L, 1000L), listOf(trimmer.startPosition, trimmer.endPosition))
        trimmer.findViewById<View>(com.box.picai.R.id.finishBtn).performClick()
        repeat(600) {
            if (trimScreen.isFinishing) return@repeat
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        settle()
        assertTrue(trimScreen.isFinishing)

        // from 0 up to 1000 ms at 1000 / 12 = 83 ms steps
        val frames = setting.selectedPaths
        assertEquals(12, frames.size)
        val dir = File(MediaStorageUtils.appFilesDir(), "Gif")
        assertEquals(frames.toSet(), dir.listFiles { f -> f.name.startsWith("GIF_TEMP_") }!!.map { it.path }.toSet())
        // each frame is the crop box's share of the 64x48 clip
        val frame = BitmapFactory.decodeFile(frames.last())
        assertEquals(listOf(48, 48), listOf(frame.width, frame.height))
    }
}
