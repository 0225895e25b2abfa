package emoji.font

import com.blankj.utilcode.util.Utils
import com.box.picai.R

/**
 * Where the emoji font is downloaded from and the MD5 the downloaded file must have.
 */
class BluetoothSelectDialogs(
    @JvmField val url: String,
    @JvmField val md5: String,
) {
    companion object {
        /** The app's emoji font, as set in the string resources emoji_font_url and emoji_font_md5. */
        val instance: BluetoothSelectDialogs by lazy {
            val context = Utils.getApp()
            BluetoothSelectDialogs(
                context.getString(R.string.emoji_font_url),
                context.getString(R.string.emoji_font_md5),
            )
        }
    }
}
