package emoji.font

import android.content.Context
import androidx.emoji2.text.EmojiCompat

/**
 * EmojiCompat configuration whose font comes from FontSource (downloaded, MD5-checked).
 */
class EmojiFontConfig(context: Context, config: BluetoothSelectDialogs) :
    EmojiCompat.Config(FontSource(context.applicationContext, config))
