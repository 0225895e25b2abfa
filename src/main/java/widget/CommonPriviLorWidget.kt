/*
 * Renders a now-playing music widget into RemoteViews from values held in ShortcutCache and
 * SettingsStore. renderDefault and renderData both call onRender, so the data argument never
 * affects what is shown. onRender wires three media buttons, then shows one of three states: a
 * permission prompt, the cached title with a fallback, or the stored track name, singer and two
 * cover bitmaps. The cover is decoded once, from a content URI or a file path, and passed to Glide
 * twice: once as a rounded thumbnail and once rotated and sized to the widget for the background.
 * The serviceIntent field makes WidgetHelper.startService run once until onCleared resets it.
 */
package widget

import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import app.widget6.BaseBoxWidget
import app.widget6.WidgetHelper
import app.config2.ShortcutCache
import com.box.picai.R
import app.widget10.AppHelper
import app.widget10.BitmapUtils
import app.widget10.SettingsStore
import com.bumptech.glide.Glide
import io.belvinor.android.box.ui.PriviLorSettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.logD as logd
import app.looker.Looker
import report.LogExceptionAction
import app.transform.BaseBitmapTransformation
import app.transform.RotateTransformation
import app.transform.RoundedCorners
import app.ui3.dimenToPixelSize
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The film-music (now playing) widget on the shared 4x2 provider. */
class CommonPriviLorWidget(context: android.content.Context) :
    BaseBoxWidget<String?>(context, app.widget8.Widget4x2ClassResolver::class, R.layout.app_widget_film_music, "film-music") {
    /**
     * Guards the one-time AppHelper.toggleWidgetReceiver call on the first render; it is per
     * instance, so a newly created widget object toggles again.
     */
    var initialized = false

    override fun getWidgetType(): String = "film-music"
    override fun getTargetActivity() = PriviLorSettingActivity::class.java
    override fun getWidgetFamily() = "medium"
    /**
     * Left empty because onRender reads its content directly from the caches instead of a
     * refreshed data value.
     */
    override suspend fun refreshData(requestId: Int?) {

    }

    /**
     * The click intents are set before any early return, so the media buttons work even without
     * permission or track data; every exit path then binds the background click to
     * PriviLorSettingActivity.
     */
    suspend fun onRender(views: RemoteViews, widgetId: Int) {
        if (!initialized) {
            initialized = true
            logd { "" }
            AppHelper.toggleWidgetReceiver(context)
        }
        // The buttons go to the shared 4x2 provider, which turns them into media keys.
        // All three buttons share the request code views.layoutId, so the PendingIntents stay
        // distinct only through their actions. Reusing an action here would let
        // FLAG_UPDATE_CURRENT overwrite another button's intent.
        views.setOnClickPendingIntent(
            R.id.ivPlay,
            PendingIntent.getBroadcast(
                context,
                views.layoutId,
                Intent(context, provider.java).apply {
                    action = "io.belvinor.android.box.widget.music.MUSIC_PLAY_CLICK"
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        views.setOnClickPendingIntent(
            R.id.ivNext,
            PendingIntent.getBroadcast(
                context,
                views.layoutId,
                Intent(context, provider.java).apply {
                    action = "io.belvinor.android.box.widget.music.ACTION_MUSIC_NEXT_CLICK"
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        views.setOnClickPendingIntent(
            R.id.ivPrevious,
            PendingIntent.getBroadcast(
                context,
                views.layoutId,
                Intent(context, provider.java).apply {
                    action = "io.belvinor.android.box.widget.music.ACTION_MUSIC_PREVIOUS_CLICK"
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // Without notification-listener access, only the permission text is set and rendering
        // stops before any stored track data is read.
        val hasPermission = AppHelper.isNotificationListenerEnabled(context)
        if (!hasPermission) {
            views.setTextViewText(
                R.id.tvTitle,
                context.getString(R.string.widget_film_music_widget_permission)
            )
            setClickIntent(views, android.R.id.background, PriviLorSettingActivity::class.java, widgetId = widgetId)
            return
        }

        // The cached title, or the empty-state string when the cache is blank, is shown at once;
        // it stays only if the method returns early below, since the full path overwrites it with
        // name2.
        val name = ShortcutCache.nowPlayingTitle.ifEmpty {
            context.getString(R.string.widget_film_music_widget_empty)
        }.also {
            views.setTextViewText(R.id.tvTitle, it)
        }
        val name2 = SettingsStore.getValue(prefName = "key_notification_music_name", defaultValue = context.getString(R.string.widget_film_music_widget_empty)
        )
        val singer = SettingsStore.getValue(prefName = "key_notification_music_singer", defaultValue = "")
        val image = SettingsStore.getValue(prefName = "key_notification_music_image_path", defaultValue = "")
        logd { "saveImageToGallery widget $image" }
        // An empty stored singer counts as nothing playing: the service is started, the title from
        // above remains, and the subtitle and images are left as they were.
        if (singer.isEmpty()) {
            bindService()
            setClickIntent(views, android.R.id.background, PriviLorSettingActivity::class.java, widgetId = widgetId)
            return
        }

        views.setViewVisibility(R.id.tvSubtitle, View.VISIBLE)
        // A null or empty path leaves resource null, and the Glide loads below then fall back to
        // null covers through runCatching.
        val resource = if (image.isNullOrEmpty()) {
            null
        } else {
            try {
                // Paths beginning with "content" are read through the ContentResolver as a stream;
                // anything else is treated as a file path and decoded scaled by ratio.
                val bitmap = if (image.startsWith("content")) {
                    context.contentResolver.openInputStream(Uri.parse(image))?.use { BitmapFactory.decodeStream(it) }
                } else {
                    BitmapUtils.decodeScaledBitmap(image, ratio)
                }
                bitmap
            } catch (e: Throwable) {
                // Report the failure through Looker when it is available
                val logAction = LogExceptionAction(e)
                // The exception is reported through Looker only when it is installed and not
                // disabled; when it is missing, only an error line is logged.
                if (Looker.installed) {
                    if (!Looker.disabled) {
                        logAction.invoke()
                    }
                } else {
                    Log.e("Looker", "Looker Not Installed!! when logException")
                }
                e.printStackTrace()
                // A decode failure yields a null bitmap instead of aborting the render.
                null
            }
        }

        // submit().get() blocks, so both loads run on Dispatchers.Default; any exception from
        // get() becomes null through runCatching, so the pair may hold nulls.
        val (miniCover, blurCover) = withContext(Dispatchers.Default) {
            suspendCoroutine { continuation ->
                val minLoadCover = Glide.with(context)
                    .asBitmap()
                    .load(resource)
                    .centerCrop()
                    .transform(
                        *listOf(RoundedCorners(dipToFloat(4, context), borderWidth = dipToPixels(1, context))).toTypedArray()
                    )
                    .submit()
                    .runCatching { get() }
                    .getOrNull()
                val blurTransformations = listOf<BaseBitmapTransformation>(
                    RotateTransformation(dipToPixels(15, context)),
                    RoundedCorners(dimenToPixelSize(R.dimen.app_widget_radius, context).toFloat())
                )
                // The background bitmap is requested at the widget's current size so the rotated,
                // rounded image fills the view.
                val size = getWidgetSize(widgetId)
                val blurCover = Glide.with(context)
                    .asBitmap()
                    .load(resource)
                    .centerCrop()
                    .transform(*blurTransformations.toTypedArray())
                    .submit(size.width, size.height)
                    .runCatching { get() }
                    .getOrNull()
                continuation.resume(minLoadCover to blurCover)
            }
        }
        // The stored name replaces the cached title shown earlier.
        views.setTextViewText(R.id.tvTitle, name2)
        views.setTextViewText(R.id.tvSubtitle, singer)
        // A null cover skips the update, so the image view keeps its previous bitmap.
        miniCover?.let {
            views.setImageViewBitmap(R.id.ivMusic, it)
        }

        blurCover?.let {
            views.setImageViewBitmap(R.id.ivBackground, it)
        }

        bindService()
        setClickIntent(views, android.R.id.background, PriviLorSettingActivity::class.java, widgetId = widgetId)
    }


    var serviceIntent: Intent? = null
    /**
     * Only the first call starts the service; later renders see the stored intent and skip it.
     */
    private fun bindService() {
        if (serviceIntent == null) {
            serviceIntent = WidgetHelper.startService(context)
        }
    }

    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        onRender(views, widgetId)
    }

    override suspend fun renderData(
        views: RemoteViews,
        data: String?,
        widget: Int
    ) {
        onRender(views, widget)
    }

    override fun loadDefaultData(): String? = null

    /**
     * Clearing serviceIntent lets the next render call startService again.
     */
    override fun onCleared() {
        if (serviceIntent != null) {
            WidgetHelper.startService(context)
            serviceIntent = null
        }
    }
}
