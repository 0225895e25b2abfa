/*
 * Covers two dialog flows on real activities under Robolectric. In the first, a home tab switch
 * posts a tab event and, depending on the manifest's CHANNEL meta-data, offers to upgrade an old
 * sentence widget onto the shared 4x2 provider. In the second, a data-URL image from a page is
 * saved into the media store. Each test records the controllers it opens, so teardown can pause,
 * stop and destroy them, idle the main looper and clear the explore classifies. The idle helper
 * mixes main-looper time with short real sleeps, so background threads can finish and post back.
 */
package app.home

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.android.controller.ActivityController
import app.config2.AppSettings
import app.dialog2.PermissionDialogs
import app.explore.handler.ExploreWidgetManager
import app.room.util.WidgetDatabase
import app.widget.sentence.SentenceWidgetInfo
import app.widget10.SettingsStore
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.Toasts
import io.belvinor.android.box.data.ExploreClassify
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.main.HomeActivity
import io.belvinor.android.box.ui.dialog.WidgetUpgradeDialogView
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.time.Duration

/** Dialog flows: the widget upgrade offered on a home tab switch, and saving a page's base64 image. */
@RunWith(RobolectricTestRunner::class)
class WidgetUpgradeTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    /**
     * Activity controllers a test opened, all closed in teardown.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun fresh() {
        AndroidHost.freshWidgets(ctx)
        AndroidHost.start(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        AppSettings.appAgreement.set(true)
    }

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        // Cleared because the channel test sets this shared list.
        ExploreWidgetManager.getInstance().classifies = null
    }

    /**
     * Ten rounds per second, each advancing the looper by 100 ms and then sleeping 10 ms, so
     * idle(2) runs 20 rounds.
     */
    private fun idle(seconds: Long) = repeat((seconds * 10).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10)
    }

    /**
     * Depth-first search that returns the first view matching match, the root included, or null.
     */
    private fun find(v: View, match: (View) -> Boolean): View? = when {
        match(v) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), match) }
        else -> null
    }

    /** Records the tab events the home screen posts. */
    class TabEvents {
        /**
         * Counts the TabSelectedEvent posts received while registered.
         */
        var count = 0
        @Subscribe fun on(event: TabSelectedEvent) { count++ }
    }

    @Test
    fun tabSwitchPostsTheUpgradeEventWhichThePlayBuildAnswersWithNoDialog() {
        host.setRequestPinAppWidgetSupported(true)
        host.createWidget(SentenceWidgetInfo::class.java, R.layout.app_widget_original_4x2)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { opened += it }.get()
        idle(2)
        val events = TabEvents()
        // Registered only after the home screen has settled, so only the tab switch below is
        // counted.
        EventBus.getDefault().register(events)
        try {
            // Selecting tab 1 must post exactly one event.
            home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().binding.tabLayout.getTabAt(1)!!.select()
            idle(1)
            assertEquals(1, events.count)
        } finally {
            // Unregistered in finally, so a failed assertion does not leave the subscriber on the
            // shared bus.
            EventBus.getDefault().unregister(events)
        }
        // this build is the Google Play one, where HomeFragment offers no upgrade dialog
        assertTrue(ShadowDialog.getShownDialogs().none { find(it.window!!.decorView) { v -> v is WidgetUpgradeDialogView } != null })
    }

    @Test
    fun offTheGooglePlayChannelTheTabSwitchOffersTheUpgradeWhichRepinsTheOldWidget() {
        val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Sentence", widgetType = "sentence", widgetFamily = "medium")
        // Seeds the explore classifies with one sentence item of the medium family. Teardown
        // clears them.
        ExploreWidgetManager.getInstance().classifies = listOf(ExploreClassify("tools", mutableListOf(item)))
        host.setRequestPinAppWidgetSupported(true)
        // The old provider, whose enabled state the upgrade changes and finally restores.
        val old = ComponentName(ctx, SentenceWidgetInfo::class.java)
        host.createWidget(SentenceWidgetInfo::class.java, R.layout.app_widget_original_4x2)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { opened += it }.get()
        // on a device every AppWidgetManager reaches the one system service; Robolectric keeps one per context
        var base: Context = home
        while (base is ContextWrapper) base = base.baseContext
        Shadow.extract<ShadowContextImpl>(base).setSystemService(Context.APPWIDGET_SERVICE, AppWidgetManager.getInstance(ctx))
        idle(2)
        // this test's build is of another channel: the manifest's CHANNEL meta-data, put back afterwards
        val meta = shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).applicationInfo.metaData
        val channel = meta.getString("CHANNEL")
        meta.putString("CHANNEL", "official")
        try {
            home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().binding.tabLayout.getTabAt(1)!!.select()
            idle(1)
            val dialog = ShadowDialog.getLatestDialog()
            // The latest dialog's views must include the upgrade view, or the !! fails.
            val upgrade = find(dialog.window!!.decorView) { it is WidgetUpgradeDialogView }!!
            // layBottom is the upgrade view's confirm area.
            AndroidHost.tap(upgrade.findViewById<View>(R.id.layBottom))
            idle(4)
            // the launcher pins the widget again on the shared provider, its row is stored, the old provider is turned off
            val pinned = AppWidgetManager.getInstance(ctx).getAppWidgetIds(ComponentName(ctx, Widget4x2ClassResolver::class.java)).single()
            assertEquals("sentence", WidgetDatabase.getInstance(ctx).database.desktopWidgetDao().findByAppWidgetId(pinned)!!.type)
            // After the upgrade, the old provider's component is disabled.
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, ctx.packageManager.getComponentEnabledSetting(old))
            assertTrue(!dialog.isShowing)
        } finally {
            meta.putString("CHANNEL", channel)
            // Resets to the default state, so later tests see the old provider as the manifest
            // declares it.
            ctx.packageManager.setComponentEnabledSetting(old, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP)
        }
    }

    /**
     * Native graphics, so the bitmap really encodes to PNG and decodes back with its pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBase64ImageIsDecodedAndSavedToTheAlbum() {
        val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Storage permissions are granted up front, so the save can go ahead without asking.
        shadowOf(ctx).grantPermissions(*storage)
        // the platform's permissions, which the permission screen describes, are not in Robolectric's package manager
        storage.forEach { shadowOf(ctx.packageManager).addPermissionInfo(PermissionInfo().apply { name = it }) }
        // A 3 x 2 PNG filled red. Its size and one pixel identify it when it is read back.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { opened += it }.get()
        // The data-URL prefix declares PNG in base64. NO_WRAP keeps the payload free of line
        // breaks.
        PermissionDialogs.saveBase64Image(page, "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
        idle(1)
        // The dialog's save option is found by its exact text and clicked.
        find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.text.toString() == "保存图片到本地" }!!.performClick()
        // the save runs on the io scheduler; its toast, posted to the main thread once the entry is written, ends the wait
        for (i in 0 until 30) { if (Toasts.latestText() != null) break; idle(1) }
        assertEquals("图片已保存到相册", Toasts.latestText())
        // the album entry, read back from Robolectric's media store, is the decoded image
        val album = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Reads every image id. List(c.count) moves the cursor once per row, and the single()
        // below requires exactly one entry.
        val ids = ctx.contentResolver.query(album, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!.use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }
        val saved = ctx.contentResolver.openInputStream(ContentUris.withAppendedId(album, ids.single()))!!.use { BitmapFactory.decodeStream(it) }
        // Pixel (2, 1) is the bottom-right corner, red like every pixel of the source.
        assertEquals(listOf(3, 2, Color.RED), listOf(saved.width, saved.height, saved.getPixel(2, 1)))
    }
}
