package app.widget.album

import android.util.Size
import android.view.View
import android.widget.RemoteViews
import app.rx.core.ObservableSource2
import app.http.ApiClient
import app.user.UserManager
import app.ui3.colorOf
import app.ui3.dimenToPixelSize
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import app.util.D
import app.json.JsonHelper
import app.util.TimeUtils
import app.widget10.SettingsStore
import app.widget11.GradientBitmapTransform
import app.widget6.BaseBoxWidget
import com.box.picai.R
import graphics.color.withAlphaFraction
import io.belvinor.android.box.data.SharedAlbumLatestResponse
import io.belvinor.android.box.data.SharedAlbumWidgetData
import io.belvinor.android.box.ui.album.AlbumActivity
import kotlin.math.abs
import kotlinx.coroutines.rx2.await

class CommonSharedAlbumWidget protected constructor(
) : BaseBoxWidget<SharedAlbumWidgetData>(){
    override val widgetFamily: String get() = "small"
    override val widgetType: String get() = "sharedAlbumEntry"
    var widgetData: SharedAlbumWidgetData? = null
    var lastRequestTime : Long = 0

    override fun loadDefaultData(): SharedAlbumWidgetData? {
        // The stored JSON is parsed only once; later calls return the cached object, which
        // refreshData replaces after each fetch.
        if(widgetData == null){
            widgetData = JsonHelper.fromJson(SettingsStore.anyStoredValue("", "key_widget_shared_album_data"),
                SharedAlbumWidgetData::class.java)
        }
        return widgetData
    }

    suspend fun loadAvatar(mRemoteViews : RemoteViews, avatarUrl: String) {
        val avatarRadius = dipToPixels(2, context)
        val ivTintColor = context.getColor(R.color.white_50)
        val avatarBitmap = loadTintedImage(
            avatarUrl, isCircle = true,
            radius = avatarRadius, tintColor = ivTintColor
        )
        if(avatarBitmap != null) mRemoteViews.setImageViewBitmap(R.id.ivAvatar, avatarBitmap)
        else mRemoteViews.setImageViewResource(R.id.ivAvatar, R.drawable.ill_avatar_default)
    }

    /**
     * The login check comes first, so a logged-out user sees the login prompt even when album data
     * exists.
     */
    suspend fun renderAlbum(appWidgetId: Int, mRemoteViews : RemoteViews, albumData: SharedAlbumWidgetData?) {
        try {
            val userInstance = UserManager.getInstance()
            D{"SharedAlbumWidget userInstance.isLogin ${userInstance.isLogin}"}
            if(!userInstance.isLogin){
                mRemoteViews.setViewVisibility(R.id.layError, View.VISIBLE)
                mRemoteViews.setViewVisibility(R.id.layAlbum, View.GONE)
                //no login
                mRemoteViews.setImageViewResource(R.id.ivError, R.drawable.ill_album_widget_logout)
                mRemoteViews.setTextViewText(R.id.tvError, "点击登录\n和好友共享生活瞬间")
            }else if(albumData == null) {
                //no friends
                val hasFriend = SettingsStore.anyStoredValue(false, "key_user_has_friend")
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
                D{"SharedAlbumWidget ${sharedAlbum.item.photo.picUrl}"}
                when{
                    // Server-sent flags take priority over the photo, and their message text is
                    // shown unchanged.
                    sharedAlbum.isNoFriend -> {
                        //no friends
                        mRemoteViews.setViewVisibility(R.id.layError, View.VISIBLE)
                        mRemoteViews.setViewVisibility(R.id.layAlbum, View.GONE)
                        mRemoteViews.setImageViewResource(R.id.ivError, R.drawable.ill_widget_album_friends_empty)
                        mRemoteViews.setTextViewText(R.id.tvError, sharedAlbum.message)
                    }
                    sharedAlbum.isNoPhotos -> {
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
                        // The avatar is updated only when the creator has an avatar URL.
                        sharedAlbum.item.creator.avatar?.picUrl?.let { loadAvatar(mRemoteViews, it) }
                        mRemoteViews.setTextViewText(R.id.tvNickname, sharedAlbum.item.creator.nickname)
                    }
                }
            }
        }catch (t: Throwable) {
            t.printStackTrace()
        }
        // Runs in every branch, so tapping always opens AlbumActivity.
        setClickIntent<AlbumActivity>(mRemoteViews, android.R.id.background, appWidgetId)
    }

    suspend fun renderBackground(appWidgetId: Int, mRemoteViews : RemoteViews, picUrl: String) {
        val widgetSize: Size = getWidgetSize(appWidgetId)
        // Square side uses the shorter widget edge: a 300x200 widget with imageRatio 0.9 gives a
        // 180x180 image.
        val side = imageRatio * if(widgetSize.width > widgetSize.height) widgetSize.height else widgetSize.width
        val imageSize = side.toInt().run { Size(this, this) }
        val radius = dimenToPixelSize(R.dimen.app_widget_radius, context)
        val gradientRadius = dipToFloat(50, context)
        // Gradient runs from fully transparent black to the 70% black color, keeping white text
        // readable over the photo.
        val gradientColors = listOf(0f.withAlphaFraction(colorOf(R.color.black, context)), colorOf(R.color.black_ar70, context))
        val imageTransform = GradientBitmapTransform(gradientRadius, gradientColors)
        renderTextImage(mRemoteViews, appWidgetId, imageViewId = R.id.ivImage,
            picUrl = picUrl, radius = radius, imageSize = imageSize, textColor = R.color.white,
            imageTransform = mutableListOf(imageTransform)
        )
    }

    override suspend fun renderData(mRemoteViews: RemoteViews, data: SharedAlbumWidgetData, appWidgetId: Int) {
        renderAlbum(appWidgetId, mRemoteViews, data)
    }
    override suspend fun renderDefault(mRemoteViews: RemoteViews, appWidgetId: Int) {
        renderAlbum(appWidgetId, mRemoteViews, loadDefaultData())
    }

    override suspend fun refreshData(appWidgetId: Int?) {
        // This local value is the persisted request time; the field checked below is the in-memory
        // one.
        val lastRequestTime = SettingsStore.anyStoredValue(0L, "key_widget_shared_album_data_last_request")
        val requestIntervalHours = abs(TimeUtils.timeDiff(60000, lastRequestTime))
        val noLock = SettingsStore.anyStoredValue(true, "key_widget_shared_album_data_last_request_no_lock")
        // Only skips when the no-lock flag is false; it defaults to true, so this check passes
        // when it has never been stored.
        if(requestIntervalHours < 8L && !noLock) {
            return
        }
        // at most one request every 10 seconds
        if(System.currentTimeMillis() - this.lastRequestTime < 10000L){
            return
        }
        // Both timestamps are written before the login check and the request, so a logged-out or
        // failed call still uses up the window.
        this.lastRequestTime = System.currentTimeMillis()
        SettingsStore.storeValue("key_widget_shared_album_data_last_request", System.currentTimeMillis())
        // Logged-out users never reach the network; renderAlbum shows the login prompt instead.
        UserManager.getInstance().takeIf { it.isLogin } ?: return
        val customService = ApiClient.getCustomService(
            url = "/v1/sharedAlbums/latest",
            responseType = SharedAlbumLatestResponse::class)
        val response = ObservableSource2(customService.asObservable()).await()
        val data = SharedAlbumWidgetData(response)
        // Updates both the cache and the stored JSON, so loadDefaultData returns this result
        // later.
        widgetData = data
        SettingsStore.storeValue("key_widget_shared_album_data", JsonHelper.toJson(data))
    }
}
