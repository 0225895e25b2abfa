/*
 * Takes the photo and watermark-photo widgets from the explore item's open action, through their
 * setting screens, to a pinned and drawn desktop widget under Robolectric. The gallery and uCrop
 * are never really run. Tests answer their result requests through the activity shadow, or call
 * the selector's result listener directly. placePinned finds the widget the screen asked to pin
 * and recreates it on the shadow host with a copy of its stored row. It then sends an update
 * broadcast so the provider draws it, and the tests check the drawn views.
 */
package app.velroza

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import com.luck.picture.lib.config.SelectorProviders
import com.yalantis.ucrop.UCropActivity
import io.belvinor.android.box.base.FragHubActivity
import org.robolectric.shadows.ShadowActivity
import androidx.fragment.app.FragmentActivity
import app.data.WidgetSetting
import app.room.util.WidgetDatabase
import app.widget10.AppHelper
import app.widget10.SettingsStore
import com.box.picai.R
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.PhotoWidgetSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.utils.DoubleUtils
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The photo widget: photos picked on its setting screen, saved, pinned, and one of them drawn. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoWidgetTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    /**
     * A getter, so each use fetches the database instance again and does not keep one from before
     * freshWidgets.
     */
    private val db get() = WidgetDatabase.getInstance(ctx).database

    @Before
    fun freshProcessState() {
        AndroidHost.freshWidgets(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        AndroidHost.start(ctx)
        // the gallery ignores a tap within 600 ms of the last one it took, by a clock each test restarts
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -60_000L)
    }

    /**
     * Advances the main looper by three seconds of virtual time, which runs delayed posts as well
     * as pending ones.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** A [color] PNG in the app's cache, as a picked photo. */
    private fun photo(name: String, color: Int): String {
        val file = File(ctx.cacheDir, name)
        // 120×120, filled with one colour so the drawn widget's centre pixel tells which photo it
        // shows.
        val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /** The picker's answer to the last gallery request [screen] started: the [paths] as picked media. */
    private fun pick(screen: Activity, vararg paths: String) {
        // The started intents that were not the gallery, kept only for the failure message.
        val seen = mutableListOf<String>()
        var request: ShadowActivity.IntentForResult? = null
        var answered: ShadowActivity.PermissionsRequest? = null
        // Each of up to 100 rounds does one of four things: it answers a new permission request,
        // idles when nothing has started, takes the gallery request, or records some other started
        // activity. Once the gallery request is found, the remaining rounds do nothing.
        repeat(100) {
            if (request == null) {
                val next = shadowOf(screen).nextStartedActivityForResult
                val asked = shadowOf(screen).lastRequestedPermission
                when {
                    // a permission the app still asks for: the user allows it
                    next == null && asked != null && asked !== answered -> {
                        answered = asked
                        // A zero-filled IntArray means PERMISSION_GRANTED for every permission
                        // that was asked.
                        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
                        seen += "asked ${asked.requestedPermissions.toList()}"
                    }
                    next == null -> { Thread.sleep(20); settle() }
                    next.intent.component?.className == PictureSelectorSupporterActivity::class.java.name -> request = next
                    else -> seen += next.intent.toString()
                }
            }
        }
        assertNotNull("the gallery never opened; started: $seen", request)
        val media = ArrayList(paths.map { LocalMedia().apply { path = it; realPath = it; mimeType = "image/png" } })
        // The result carries the media list under EXTRA_RESULT_SELECTION with RESULT_OK, the same
        // place where a real gallery result puts its selection.
        shadowOf(screen).receiveResult(request!!.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, media))
        settle()
    }

    /** The widget [screen] asked the launcher to pin, placed on the app's host with the row the pin stored. */
    private fun placePinned(screen: Activity, provider: Class<out AppWidgetProvider>): Int {
        // single() requires that the screen's pin request registered exactly one id for this
        // provider.
        val pinned = AppWidgetManager.getInstance(screen).getAppWidgetIds(ComponentName(ctx, provider)).single()
        val row = db.desktopWidgetDao().findByAppWidgetId(pinned)!!
        val id = host.createWidget(provider, R.layout.app_widget_original_2x2)
        // The copy keeps the pinned row's type, name and sortOrder, so the new host widget draws
        // the same data row; style holds the new id.
        db.desktopWidgetDao().insert(WidgetSetting().apply { style = id; type = row.type; name = row.name; sortOrder = row.sortOrder })
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        settle()
        return id
    }

    @Test
    fun aSavedPhotoWidgetShowsOneOfItsSavedPhotos() {
        // Without pin support the screen would not take the pin path that placePinned reads.
        host.setRequestPinAppWidgetSupported(true)
        shadowOf(ctx).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        // the system's storage permissions, granted (the app describes each one it asks for)
        for (name in listOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            shadowOf(ctx.packageManager).addPermissionInfo(android.content.pm.PermissionInfo().apply { this.name = name; packageName = "android" })
        }
        val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Photo", widgetType = "photo", widgetFamily = "small")
        AppHelper.openWidgetAction(ctx, item)
        val open = shadowOf(ctx).nextStartedActivity
        assertEquals(PhotoWidgetSettingActivity::class.java.name, open.component!!.className)
        val screen = Robolectric.buildActivity(PhotoWidgetSettingActivity::class.java, open).setup().get()
        settle()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<PhotoSettingFragment>().single()
        val red = photo("red.png", Color.RED)
        val blue = photo("blue.png", Color.BLUE)
        AndroidHost.tap(fragment.requireBinding().tvUpload)
        settle()
        pick(screen, red, blue)
        // The fragment keeps the picked paths in the order they were picked.
        assertEquals(listOf(red, blue), fragment.selectedPaths)
        // The bottom bar saves the widget and asks for it to be pinned.
        AndroidHost.tap(fragment.requireBinding().layBottom)
        settle()

        val provider = AppHelper.resolveWidgetClass("photo", "small", false)!!.provider.java
        val id = placePinned(screen, provider as Class<out AppWidgetProvider>)
        // sortOrder of the desktop widget row is the photo row's id.
        val row = db.photoDao().findById(db.desktopWidgetDao().findByAppWidgetId(id)!!.sortOrder)!!
        assertEquals(listOf(red, blue), row.imagePaths)
        val shown = (host.getViewFor(id).findViewById<ImageView>(R.id.ivImage).drawable as BitmapDrawable).bitmap
        val centre = shown.getPixel(shown.width / 2, shown.height / 2)
        // Either colour passes, because the widget may show any of its saved photos; the hex value
        // is the failure message.
        assertTrue(Integer.toHexString(centre), centre == Color.RED || centre == Color.BLUE)
    }

    /**
     * Resource entry names of every view in the tree, used only in the failure message. Views
     * without an id are skipped because their id is not positive.
     */
    private fun ids(view: View): List<String> = listOfNotNull(view.id.takeIf { it > 0 }?.let { ctx.resources.getResourceEntryName(it) }) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { ids(g.getChildAt(it)) } } ?: emptyList())

    /** A camera JPEG: a bitmap compressed and tagged as a camera would. */
    private fun cameraJpeg(): String {
        val file = File(ctx.cacheDir, "IMG_0001.jpg")
        // 400×300 is a 4:3 frame, and the crop assertion compares against these sizes.
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The tags are written after compressing, since compress writes no EXIF; saveAttributes
        // rewrites the file with them. The watermark assertions read back the focal length,
        // f-number, ISO and the date part.
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_MAKE, "Canon")
            setAttribute(ExifInterface.TAG_MODEL, "EOS R6")
            setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "35/1")
            setAttribute(ExifInterface.TAG_F_NUMBER, "2.8")
            setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "0.008")
            setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, "200")
            setAttribute(ExifInterface.TAG_DATETIME, "2023:05:06 10:20:30")
            saveAttributes()
        }
        return file.path
    }

    @Test
    fun aWatermarkWidgetShowsTheExifFieldsOfItsCroppedPhotoAndThePhoneModel() {
        host.setRequestPinAppWidgetSupported(true)
        // The watermark's title comes from this stored phone model; the finally block clears it
        // because SettingsStore outlives the test.
        SettingsStore.put("key_phone_model_info", "Pixel 8")
        try {
            val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Watermark", widgetType = "watermark-photo", widgetFamily = "medium")
            AppHelper.openWidgetAction(ctx, item) // the explore item's "add to desktop"
            val open = shadowOf(ctx).nextStartedActivity
            val screen = Robolectric.buildActivity(FragHubActivity::class.java, open).setup().get()
            settle()
            val fragment = screen.supportFragmentManager.fragments.filterIsInstance<PhotoWidgetSettingFragment>().single()
            AndroidHost.tap(fragment.requireBinding().tvUpload)
            settle()
            // the gallery's pick, then uCrop's screen cropping it to the widget's shape
            val jpeg = cameraJpeg()
            SelectorProviders.getInstance().selectorConfig.onResultCallListener
                .onResult(arrayListOf(LocalMedia().apply { path = jpeg; realPath = jpeg; mimeType = "image/jpeg" }))
            // Polls until the started-for-result activity is UCropActivity; earlier starts are
            // passed over.
            var request: ShadowActivity.IntentForResult? = null
            repeat(100) {
                if (request?.intent?.component?.className != UCropActivity::class.java.name) {
                    Thread.sleep(20); settle(); request = shadowOf(screen).nextStartedActivityForResult
                }
            }
            // Runs the crop screen through setup and returns the result code and intent it has set
            // by then to the setting screen.
            val crop = Robolectric.buildActivity(UCropActivity::class.java, request!!.intent).setup()
            shadowOf(screen).receiveResult(request!!.intent, shadowOf(crop.get()).resultCode, shadowOf(crop.get()).resultIntent)
            // widgetTitle holds the kept photo's file path on this fragment, and an empty value
            // means the crop result has not been handled yet.
            repeat(100) { if (fragment.widgetTitle.isEmpty()) { Thread.sleep(20); settle() } }
            // the kept photo is the crop: the camera's 4:3 frame cut to the widget's shape
            val cropped = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(fragment.widgetTitle, it) }
            // The height stays at 300 while the width shrinks below 400, so the crop cut the
            // sides.
            assertTrue("${cropped.outWidth}x${cropped.outHeight}", cropped.outHeight == 300 && cropped.outWidth in 1 until 400)
            AndroidHost.tap(fragment.requireBinding().layBottom)
            settle()

            val provider = AppHelper.resolveWidgetClass("watermark-photo", "medium", false)!!.provider.java
            val id = placePinned(screen, provider as Class<out AppWidgetProvider>)
            // the photo is scaled and rounded off the main thread: the widget shows once that is done
            var view = host.getViewFor(id)
            repeat(100) {
                if (view.findViewById<View>(R.id.tvWatermarkInfo) == null) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); view = host.getViewFor(id)
                }
            }
            assertNotNull("the widget shows ${ids(view)}", view.findViewById<View>(R.id.tvWatermarkInfo))
            fun text(v: Int) = view.findViewById<TextView>(v).text.toString()
            assertEquals("35.0mm\n\uD835\uDC53/2.8\nISO200", text(R.id.tvWatermarkInfo))
            // Only the date part of the EXIF time is shown, with dots in place of colons.
            assertEquals("2023.05.06", text(R.id.tvWatermarkTime))
            // The stored phone model is shown upper-cased.
            assertEquals("PIXEL 8", text(R.id.tvPhotoTitle))
        } finally {
            SettingsStore.put("key_phone_model_info", "")
        }
    }
}
