/*
 * Returns true while the stored clicked flag for the audio-photo store is false.
 */
package app.velroza

import app.widget10.SettingsStore

object VelroZaClickedFlag : () -> Boolean {

    override fun invoke(): Boolean {
        // 是否已经点击过
        return !(SettingsStore[false, "key_audio_photo_store_is_clicked"])
    }
}
