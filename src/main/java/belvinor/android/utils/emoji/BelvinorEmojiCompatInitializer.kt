/*
 * Lets androidx.startup set up EmojiCompat with an EmojiFontConfig built from the context and
 * BluetoothSelectDialogs.instance. It declares no dependencies, so no other initializer has to run
 * first.
 */
package belvinor.android.utils.emoji

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.startup.Initializer
import emoji.font.BluetoothSelectDialogs
import emoji.font.EmojiFontConfig

class BelvinorEmojiCompatInitializer : Initializer<Unit> {
  override fun create(context: Context) {
    val config = EmojiFontConfig(context, BluetoothSelectDialogs.instance)
    EmojiCompat.init(config)
  }

  override fun dependencies(): List<Class<out Initializer<*>>> {
    return emptyList()
  }
}
