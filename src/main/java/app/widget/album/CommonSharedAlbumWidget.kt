/*
 * Renders a small shared-album home-screen widget from SharedAlbumWidgetData, showing a login
 * prompt, an empty-state message or the latest friend photo with its creator's avatar and
 * nickname. refreshData fetches the latest album entry from the API, keeps it in widgetData and
 * saves it as JSON in SettingsStore. loadDefaultData reads that JSON back when widgetData is
 * empty. renderData and renderDefault both pass their data to renderAlbum, which calls
 * renderBackground and loadAvatar for the photo state. Requests are limited by a saved timestamp
 * and by an in-memory ten-second guard.
 */
package app.widget.album

import android.util.Size
import android.view.View
import android.widget.RemoteViews
import app.http.ApiClient
import app.user.UserManager
import app.ui3.colorOf
import app.ui3.dimenToPixelSize
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import app.util.log
import app.json.JsonHelper
import app.time.AppInfo
import app.widget10.SettingsStore
import app.widget11.GradientBitmapTransform
import app.widget6.BaseBoxWidget
import com.box.picai.R
import androidx.core.graphics.ColorUtils
import android.content.Context
import android.graphics.Bitmap
import app.widget8.Widget2x2ClassResolver
import io.belvinor.android.box.data.SharedAlbumLatestResponse
import io.belvinor.android.box.data.SharedAlbumWidgetData
import io.belvinor.android.box.ui.album.AlbumActivity
import kotlin.math.abs
import kotlinx.coroutines.rx2.await

class CommonSharedAlbumWidget(context: Context) :
    BaseBoxWidget<SharedAlbumWidgetData?>(context, Widget2x2ClassResolver::class, R.layout.app_widget_shared_album, "shared-album") {
    override fun getWidgetFamily(): String = "small"
    override fun getWidgetType(): String = "sharedAlbumEntry"
    /**
     * In-memory copy of the last data, filled by refreshData or lazily from storage by
     * loadDefaultData.
     */
    var widgetData: SharedAlbumWidgetData? = null
    /**
     * Epoch millis of this instance's last refresh attempt, used only for the ten-second guard and
     * kept apart from the saved timestamp.
     */
    var lastRequestTime : Long = 0

    override fun loadDefaultData(): SharedAlbumWidgetData? {
        // Storage is read only while widgetData is null, so after a refresh the held object is
        // returned without reading SettingsStore.
        if(widgetData == null){
            widgetData = JsonHelper.fromJson(SettingsStore.get("", "key_widget_shared_album_data"),
                SharedAlbumWidgetData::class.java)
        }
        return widgetData
    }

    suspend fun loadAvatar(mRemoteViews : RemoteViews, avatarUrl: String) {
        val avatarRadius = dipToPixels(2, context)
        val ivTintColor = context.getColor(R.color.white_50)
        // Loads the avatar with a 2dp corner radius and a white_50 tint, and when the result is
        // null the default avatar drawable is shown instead.
        val avatarBitmap = loadTintedImage(
            avatarUrl, true,
            avatarRadius, ivTintColor
        ) as Bitmap?
        if(avatarBitmap != null) mRemoteViews.setImageViewBitmap(R.id.ivAvatar, avatarBitmap)
        else mRemoteViews.setImageViewResource(R.id.ivAvatar, R.drawable.ill_avatar_default)
    }

    suspend fun renderAlbum(appWidgetId: Int, mRemoteViews : RemoteViews, albumData: SharedAlbumWidgetData?) {
        try {
            val userInstance = UserManager.getInstance()
            log { "SharedAlbumWidget userInstance.isLogin ${userInstance.user != null}" }
            // Login is checked first, so a logged-out user sees the login prompt even when album
            // data exists.
            if(userInstance.user == null){
                mRemoteViews.setViewVisibility(R.id.layError, View.VISIBLE)
                mRemoteViews.setViewVisibility(R.id.layAlbum, View.GONE)
                //no login
                mRemoteViews.setImageViewResource(R.id.ivError, R.drawable.ill_album_widget_logout)
                mRemoteViews.setTextViewText(R.id.tvError, "点击登录\n和好友共享生活瞬间")
            }else if(albumData == null) {
                //no friends
                val hasFriend = SettingsStore.get(false, "key_user_has_friend")
                if(!hasFriend) {
                    mRemoteViews.setViewVisibility(R.id.layError, View.VISIBLE)
                    mRemoteViews.setViewVisibility(R.id.layAlbum, View.GONE)
                    mRemoteViews.setImageViewResource(R.id.ivError, R.drawable.ill_widget_album_friends_empty)
                    mRemoteViews.setTextViewText(R.id.tvError, "添加好友\n将展示对方发送的照片")
                }else{
                    //no photos
                    mRemoteViews.setViewVisibility(R.id.layError, View.VISIBLE)
                    mRemoteViews.setViewVisibility(R.id.layAlbum, View.GONE)
                    mRemoteViews.setImageViewResource(R.id.ivError, R.drawable.ill_widget_album_photo_empty)
                    mRemoteViews.setTextViewText(R.id.tvError, "啊哦\n好友尚未上传过照片")
                }
            }else{
                val sharedAlbum = albumData.data
                log { "SharedAlbumWidget ${sharedAlbum.item.photo.picUrl}" }
                when{
                    sharedAlbum.isNoFriend() -> {
                        //no friends
                        mRemoteViews.setViewVisibility(R.id.layError, View.VISIBLE)
                        mRemoteViews.setViewVisibility(R.id.layAlbum, View.GONE)
                        mRemoteViews.setImageViewResource(R.id.ivError, R.drawable.ill_widget_album_friends_empty)
                        mRemoteViews.setTextViewText(R.id.tvError, sharedAlbum.message)
                    }
                    sharedAlbum.isNoPhotos() -> {
                        //no photos
                        mRemoteViews.setViewVisibility(R.id.layError, View.VISIBLE)
                        mRemoteViews.setViewVisibility(R.id.layAlbum, View.GONE)
                        mRemoteViews.setImageViewResource(R.id.ivError, R.drawable.ill_widget_album_photo_empty)
                        mRemoteViews.setTextViewText(R.id.tvError, sharedAlbum.message)
                    }
                    else -> {
                        mRemoteViews.setViewVisibility(R.id.layError, View.GONE)
                        mRemoteViews.setViewVisibility(R.id.layAlbum, View.VISIBLE)
                        val picUrl = sharedAlbum.item.photo.picUrl
                        renderBackground(appWidgetId, mRemoteViews, picUrl)
                        // The avatar is loaded only when the creator has an avatar with a picUrl,
                        // and otherwise ivAvatar keeps whatever it showed before.
                        sharedAlbum.item.creator.avatar?.picUrl?.let { loadAvatar(mRemoteViews, it) }
                        mRemoteViews.setTextViewText(R.id.tvNickname, sharedAlbum.item.creator.nickname)
                    }
                }
            }
        }catch (t: Throwable) {
            // Any failure while rendering is printed and not rethrown, leaving the views that were
            // already set.
            t.printStackTrace()
        }
        // This sits outside the try, so the tap that opens AlbumActivity is attached on every
        // call, even after a failure, with the widget id passed as both request code and widget
        // id.
        mRemoteViews.setClickIntent(android.R.id.background, AlbumActivity::class.java, requestCode = appWidgetId, widgetId = appWidgetId)
    }

    suspend fun renderBackground(appWidgetId: Int, mRemoteViews : RemoteViews, picUrl: String) {
        val widgetSize: Size = getWidgetSize(appWidgetId)
        // The image is square and sized from the widget's shorter side times ratio, so a 300x200
        // widget uses 200 * ratio for both width and height.
        val side = ratio * if(widgetSize.width > widgetSize.height) widgetSize.height else widgetSize.width
        val imageSize = side.toInt().run { Size(this, this) }
        val radius = dimenToPixelSize(R.dimen.app_widget_radius, context)
        val gradientRadius = dipToFloat(50, context)
        // The gradient runs from fully transparent black to black_ar70 over 50dp and is applied to
        // the photo through GradientBitmapTransform.
        val gradientColors = listOf(ColorUtils.setAlphaComponent(colorOf(R.color.black, context), 0), colorOf(R.color.black_ar70, context))
        val imageTransform = GradientBitmapTransform(gradientRadius, gradientColors)
        renderTextImage(mRemoteViews, appWidgetId, R.id.ivImage, picUrl, radius, imageSize, R.color.white, mutableListOf(imageTransform))
    }

    override suspend fun renderData(mRemoteViews: RemoteViews, data: SharedAlbumWidgetData?, appWidgetId: Int) {
        renderAlbum(appWidgetId, mRemoteViews, data)
    }
    override suspend fun renderDefault(mRemoteViews: RemoteViews, appWidgetId: Int) {
        renderAlbum(appWidgetId, mRemoteViews, loadDefaultData())
    }

    override suspend fun refreshData(appWidgetId: Int?) {
        val lastRequestTime = SettingsStore.get(0L, "key_widget_shared_album_data_last_request")
        // Result of AppInfo.elapsedSince with 60000 as its first argument, made non-negative by
        // abs so that a saved time later than now still counts as elapsed.
        val requestIntervalHours = abs(AppInfo.elapsedSince(60000, lastRequestTime))
        val noLock = SettingsStore.get(true, "key_widget_shared_album_data_last_request_no_lock")
        // Skips the request when less than 8 has elapsed, unless the no-lock flag is set, and the
        // flag reads as true when unset, so by default this check lets the request through.
        if(requestIntervalHours < 8L && !noLock) {
            return
        }
        // at most one request every 10 seconds
        if(System.currentTimeMillis() - this.lastRequestTime < 10000L){
            return
        }
        // Both timestamps are written before the login check and the network call, so a logged-out
        // or failed attempt still starts both waiting periods.
        this.lastRequestTime = System.currentTimeMillis()
        SettingsStore.put("key_widget_shared_album_data_last_request", System.currentTimeMillis())
        // Returns without fetching when no user is logged in.
        UserManager.getInstance().takeIf { it.user != null } ?: return
        val customService = ApiClient.createService("/v1/sharedAlbums/latest", SharedAlbumLatestResponse::class)
        // Waits for the first item from the service observable, and an error or empty stream
        // throws out of refreshData, leaving widgetData and the saved JSON unchanged.
        val response = customService.toObservable().firstOrError().await() as SharedAlbumLatestResponse
        val data = SharedAlbumWidgetData(response)
        widgetData = data
        // Saved so that loadDefaultData can restore the data in a new instance.
        SettingsStore.put("key_widget_shared_album_data", JsonHelper.toJson(data))
    }
}
