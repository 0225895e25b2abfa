/*
 * Drives the GIF widget end to end. The widget action opens the setting activity, and its fragment
 * starts a trim hub. Frame paths given to the trim fragment come back to the setting fragment.
 * Tapping the bottom bar pins a widget, whose desktop row points at an alvadex row holding those
 * paths. A second widget is then created on the shadow host with a copied row, and an update
 * broadcast checks its flipper. Clicking that widget reopens the setting screen, where cutting the
 * photos to three and saving rewrites the same alvadex row. Every step runs the main looper
 * through settle before it checks anything.
 */
package app.alvadex

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ViewFlipper
import app.data.WidgetSetting
import app.room.util.WidgetDatabase
import app.widget10.AppHelper
import app.widget10.MediaStorageUtils
import app.widget10.SettingsStore
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.AlvaDexSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import videotrim.VideoTrimFragment
import java.io.File
import java.time.Duration

/** The GIF widget: frames from the trim screen come back to its setting screen, are saved, and the widget flips through them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GifWidgetTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    private val db get() = WidgetDatabase.getInstance(ctx).database

    @Before
    fun freshProcessState() {
        // Widget state is cleared and the stored tips-dialog flag is written before the host
        // starts.
        AndroidHost.freshWidgets(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        AndroidHost.start(ctx)
    }

    /**
     * Advances the main looper's clock by 3 s and runs every posted or delayed task that falls due
     * within it.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun trimmedFramesComeBackToTheSettingScreenAndTheSavedWidgetFlipsThroughThem() {
        // Lets the shadow manager accept the app's pin request, so a widget id exists for the
        // lookup further down.
        host.setRequestPinAppWidgetSupported(true)
        val item = ExploreItemData<ExploreItemDefaultEntry>(name = "GIF", widgetType = "gif", widgetFamily = "small")
        AppHelper.openWidgetAction(ctx, item)
        val open = shadowOf(ctx).nextStartedActivity
        assertEquals(AlvaDexSettingActivity::class.java.name, open.component!!.className)
        val screen = Robolectric.buildActivity(AlvaDexSettingActivity::class.java, open).setup().get()
        settle()
        // single() fails the test if the activity holds no setting fragment or more than one.
        val setting = screen.supportFragmentManager.fragments.filterIsInstance<AlvaDexSettingFragment>().single()

        // the picked clip opens the trim screen, whose encoder hands its frames (files/Gif) to the screen's listener
        setting.startVideoTrim(File(ctx.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }.path)
        val trimIntent = shadowOf(screen).nextStartedActivity
        val trimScreen = Robolectric.buildActivity(FragHubActivity::class.java, trimIntent).setup().get()
        settle()
        val trim = trimScreen.supportFragmentManager.fragments.filterIsInstance<VideoTrimFragment>().single()
        val dir = File(MediaStorageUtils.appFilesDir(), "Gif").apply { mkdirs() }
        // Writes 12 distinct 32 by 32 PNG frames. Their red channel is i * 20, so it runs from 0
        // to 220 and stays inside 0..255.
        val frames = (0 until 12).map { i ->
            File(dir, "GIF_TEMP_$i.png").apply {
                val bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(i * 20, 0, 0)) }
                // The quality argument has no effect for PNG, which is lossless.
                outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 40, it) }
            }.path
        }
        trim.updateFrames(frames)
        settle()
        assertEquals(true, trimScreen.isFinishing)
        // The paths must arrive in the same order they were handed over. After the looper settles,
        // the trim screen is already finishing.
        assertEquals(frames, setting.selectedPaths)
        // One flipper child per frame.
        assertEquals(12, setting.requireBinding().layGif.viewFlipper.childCount)

        AndroidHost.tap(setting.requireBinding().layBottom)
        settle()
        val provider = AppHelper.resolveWidgetClass("gif", "small", false)!!.provider.java as Class<out AppWidgetProvider>
        val pinned = AppWidgetManager.getInstance(screen).getAppWidgetIds(ComponentName(ctx, provider)).single()
        // The pinned widget's desktop row stores, in sortOrder, the id of the alvadex row that
        // holds the image paths.
        val row = db.desktopWidgetDao().findByAppWidgetId(pinned)!!
        assertEquals(frames, db.alvaDexDao().findById(row.sortOrder)!!.imagePaths)
        val id = host.createWidget(provider, R.layout.app_widget_original_2x2)
        // The new row carries the created widget id in style and copies type, name and sortOrder,
        // so it resolves to the same alvadex row.
        db.desktopWidgetDao().insert(WidgetSetting().apply { style = id; type = row.type; name = row.name; sortOrder = row.sortOrder })
        // Delivers the update broadcast straight to the provider for the new id, instead of
        // waiting for the host to send it.
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        settle()
        assertEquals(12, host.getViewFor(id).findViewById<ViewFlipper>(R.id.viewFlipper).childCount)

        // the placed widget's tap edits its frames; the row keeps its name
        host.getViewFor(id).findViewById<View>(android.R.id.background).performClick()
        val edit = Robolectric.buildActivity(AlvaDexSettingActivity::class.java, shadowOf(ctx).nextStartedActivity).setup().get()
        settle()
        val editing = edit.supportFragmentManager.fragments.filterIsInstance<AlvaDexSettingFragment>().single()
        // Writes the photos LiveData directly instead of going through a picker.
        editing.viewModel.photos.value = frames.take(3)
        AndroidHost.tap(editing.requireBinding().layBottom)
        settle()
        // Saving from the edit screen keeps the name "GIF" and stores only the first three paths.
        assertEquals(listOf("GIF", frames.take(3)), db.alvaDexDao().findById(row.sortOrder)!!.let { listOf(it.name, it.imagePaths) })
    }
}
