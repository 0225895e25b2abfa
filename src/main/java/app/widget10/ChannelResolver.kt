package app.widget10

import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

/**
 * The distribution channel this build was made for. It is read from the `CHANNEL` meta-data of
 * the application in the manifest; a build that declares none has the empty channel, which is
 * neither Google Play nor the official channel. Read on each call, so it is always the package's
 * current meta-data.
 */
object ChannelResolver {

    const val META_DATA_KEY = "CHANNEL"
    const val GOOGLE_PLAY = "google_play"
    const val OFFICIAL = "official"

    @get:JvmName("channelValue")
    val channel: String
        get() {
            val app = Utils.getApp()
            val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            return info.metaData?.get(META_DATA_KEY)?.toString() ?: ""
        }

    @JvmStatic
    fun getChannel(): String = channel

    @JvmStatic
    fun isGooglePlay(): Boolean = channel == GOOGLE_PLAY

    @JvmStatic
    fun isOfficialChannel(): Boolean = channel == OFFICIAL
}
