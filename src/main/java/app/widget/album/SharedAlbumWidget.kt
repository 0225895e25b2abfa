/*
 * Drives a small home-screen widget that shows the latest shared-album photo with its creator's
 * avatar and nickname, or an illustrated message when there is nothing to show. refreshData
 * fetches the latest entry, keeps it in albumData and persists it as JSON, and loadDefaultData
 * restores that copy when the field is empty. Both renderData and renderDefault go through render,
 * which chooses between the error layout and the album layout and, for the album case, calls
 * loadPhoto and then loadAvatar. Requests are throttled twice: by a timestamp persisted in
 * SettingsStore and by the in-memory lastRequestTime.
 */
package app.widget.album

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import app.json.JsonHelper
import app.time.AppInfo
import app.http.ApiClient
import app.util.log
import app.ui3.colorOf
import app.ui3.dimenToPixelSize
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import app.user.UserManager
import app.widget10.SettingsStore
import app.widget11.GradientBitmapTransform
import app.widget6.BaseBoxWidget
import app.widget6.viewBackground
import com.box.picai.R
import androidx.core.graphics.ColorUtils
import io.belvinor.android.box.data.SharedAlbumLatestResponse
import io.belvinor.android.box.data.SharedAlbumWidgetData
import io.belvinor.android.box.ui.album.AlbumActivity
import kotlin.math.abs
import kotlinx.coroutines.rx2.await

class SharedAlbumWidget(context: Context) : BaseBoxWidget<SharedAlbumWidgetData?>(
    context,
    SharedAlbumWidgetReceiver::class,
    R.layout.app_widget_shared_album,
    "shared-album"
) {

    /**
     * Wall-clock time of the last request attempt, held only by this instance, so a new instance
     * starts with no 10-second window.
     */
    private var lastRequestTime = 0L

    override val background: BaseBoxWidget.Background = viewBackground(android.R.id.background)

    override fun getWidgetType(): String = "sharedAlbumEntry"

    override fun getWidgetFamily(): String = "small"

    private var albumData: SharedAlbumWidgetData? = null

    /**
     * Reads SettingsStore only while albumData is null; after that the field wins, and refreshData
     * updates it directly rather than relying on a reread.
     */
    override fun loadDefaultData(): SharedAlbumWidgetData? {
        if (albumData == null) {
            albumData = JsonHelper.fromJson(
                SettingsStore.get("", "key_widget_shared_album_data"),
                SharedAlbumWidgetData::class.java
            )
        }
        return albumData
    }

    /**
     * Falls back to the default avatar drawable whenever loading the ringed image yields null.
     */
    private suspend fun loadAvatar(views: RemoteViews, picUrl: String) {
        // A round picture with a 2dp half-white ring.
        val bitmap = loadTintedImage(
            picUrl,
            true,
            dipToPixels(2, context),
            context.getColor(R.color.white_50)
        ) as Bitmap?
        if (bitmap != null) {
            views.setImageViewBitmap(R.id.ivAvatar, bitmap)
        } else {
            views.setImageViewResource(R.id.ivAvatar, R.drawable.ill_avatar_default)
        }
    }

    /**
     * Logged out shows the logout illustration; logged in with data shows the friends-empty,
     * photos-empty or album layout; logged in without data uses the stored has-friend flag,
     * default false, to pick a message.
     */
    private suspend fun render(appWidgetId: Int, views: RemoteViews, configuration: SharedAlbumWidgetData?) {
        try {
            val userInstance = UserManager.getInstance()
            log { "SharedAlbumWidget userInstance.isLogin ${userInstance.user != null}" }
            if (userInstance.user != null) {
                if (configuration != null) {
                    val albumLatest = configuration.data
                    log { "SharedAlbumWidget ${albumLatest.item.photo.picUrl}" }
                    if (albumLatest.isNoFriend()) {
                        views.setViewVisibility(R.id.layError, VISIBLE)
                        views.setViewVisibility(R.id.layAlbum, GONE)
                        views.setImageViewResource(R.id.ivError, R.drawable.ill_widget_album_friends_empty)
                        views.setTextViewText(R.id.tvError, albumLatest.message)
                    } else if (albumLatest.isNoPhotos()) {
                        views.setViewVisibility(R.id.layError, VISIBLE)
                        views.setViewVisibility(R.id.layAlbum, GONE)
                        views.setImageViewResource(R.id.ivError, R.drawable.ill_widget_album_photo_empty)
                        views.setTextViewText(R.id.tvError, albumLatest.message)
                    } else {
                        views.setViewVisibility(R.id.layError, GONE)
                        views.setViewVisibility(R.id.layAlbum, VISIBLE)
                        // If the creator has no avatar URL, the avatar view is left unchanged
                        // rather than reset.
                        loadPhoto(appWidgetId, views, albumLatest.item.photo.picUrl)
                        albumLatest.item.creator.avatar?.picUrl?.let {
                            loadAvatar(views, it)
                        }
                        views.setTextViewText(R.id.tvNickname, albumLatest.item.creator.nickname)
                    }
                } else {
                    val showHasFriendEntry = SettingsStore.get(false, "key_user_has_friend")
                    if (!showHasFriendEntry) {
                        views.setViewVisibility(R.id.layError, VISIBLE)
                        views.setViewVisibility(R.id.layAlbum, GONE)
                        views.setImageViewResource(R.id.ivError, R.drawable.ill_widget_album_friends_empty)
                        views.setTextViewText(R.id.tvError, "添加好友\n将展示对方发送的照片")
                    } else {
                        views.setViewVisibility(R.id.layError, VISIBLE)
                        views.setViewVisibility(R.id.layAlbum, GONE)
                        views.setImageViewResource(R.id.ivError, R.drawable.ill_widget_album_photo_empty)
                        views.setTextViewText(R.id.tvError, "啊哦\n好友尚未上传过照片")
                    }
                }
            } else {
                views.setViewVisibility(R.id.layError, VISIBLE)
                views.setViewVisibility(R.id.layAlbum, GONE)
                views.setImageViewResource(R.id.ivError, R.drawable.ill_album_widget_logout)
                views.setTextViewText(R.id.tvError, "点击登录\n和好友共享生活瞬间")
            }
        } catch (e: Throwable) {
            // Any failure while filling views is only printed, so execution still reaches the
            // click intent below.
            e.printStackTrace()
        }
        // Runs on every path; using the widget id as the request code gives each widget instance
        // its own pending intent.
        views.setClickIntent(
            android.R.id.background, AlbumActivity::class.java, requestCode = appWidgetId,
            widgetId = appWidgetId
        )
    }

    private suspend fun loadPhoto(appWidgetId: Int, views: RemoteViews, picUrl: String) {
        val widgetSize = getWidgetSize(appWidgetId)
        // The image is square, sized from the shorter side: a 300×200 widget gives a span of 200 ×
        // ratio.
        val span = ((if (widgetSize.width > widgetSize.height) widgetSize.height else widgetSize.width) * ratio).toInt()
        val size = Size(span, span)

        val radius = dimenToPixelSize(R.dimen.app_widget_radius, context)
        // A 50dp gradient running from fully transparent black to the black_ar70 color.
        val transforms = arrayListOf(GradientBitmapTransform(dipToFloat(50, context),
            listOf(ColorUtils.setAlphaComponent(colorOf(R.color.black, context), 0), colorOf(R.color.black_ar70, context))
        ))
        renderTextImage(views, appWidgetId, R.id.ivImage, picUrl, radius, size, R.color.white, transforms)
    }

    override suspend fun renderData(views: RemoteViews, data: SharedAlbumWidgetData?, appWidgetId: Int) {
        render(appWidgetId, views, data)
    }

    override suspend fun renderDefault(views: RemoteViews, appWidgetId: Int) {
        render(appWidgetId, views, loadDefaultData())
    }

    override suspend fun refreshData(appWidgetId: Int?) {
        // Requests at most once every 8 minutes unless the no-lock flag is set
        val updateTime = SettingsStore.get(0L, "key_widget_shared_album_data_last_request")
        // With the no-lock flag absent, its default of true makes this condition false, so this
        // window never blocks.
        if (abs(AppInfo.elapsedSince(60_000, updateTime)) < 1 * 8 &&
            !SettingsStore.get(true, "key_widget_shared_album_data_last_request_no_lock")
        ) {
            return
        }
        // A second, in-memory guard: calls within 10 seconds of the last attempt are dropped even
        // when the stored window allows them.
        if (System.currentTimeMillis() - lastRequestTime < 10_000) {
            return
        }
        // Both timestamps are recorded before the login check, so a logged-out call still uses up
        // both throttle windows.
        lastRequestTime = System.currentTimeMillis()
        val millis = System.currentTimeMillis()
        SettingsStore.put("key_widget_shared_album_data_last_request", millis)
        val userManager = UserManager.getInstance()
        if (userManager.user == null) {
            return
        }
        val albumLatest = ApiClient.createService("/v1/sharedAlbums/latest", SharedAlbumLatestResponse::class)
            .toObservable()
        // Takes only the first emission and fails if none arrives; nothing here catches that
        // failure, so it leaves refreshData and the stored data stays as it was.
        val albumLatestData = albumLatest.firstOrError().await() as SharedAlbumLatestResponse
        val data = SharedAlbumWidgetData(albumLatestData)
        // Caching in memory and persisting the JSON lets renderDefault and a fresh instance via
        // loadDefaultData show this result without another request.
        this.albumData = data
        SettingsStore.put("key_widget_shared_album_data", JsonHelper.toJson(data))
    }
}
