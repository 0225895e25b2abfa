/*
 * Runs when the voice store entry may be opened: records in SettingsStore that the entry was
 * clicked, hides the badge at once, then opens the voice details web page.
 */
package app.velroza

import android.view.View
import app.databinding.FragmentVelroZaSettingBinding
import app.widget10.AppHelper
import app.widget10.SettingsStore

/**
 * 标记语音商店入口已点击，隐藏角标并打开语音详情页
 *
 */
class OpenVoiceDetailsAction(
    val binding: FragmentVelroZaSettingBinding,
    val fragment: VelroZaSettingFragment
) : Function0<Unit> {
    override fun invoke() {
        SettingsStore.put("key_audio_photo_store_is_clicked", true)
        binding.tvBadge.visibility = View.GONE
        // SettingsStore.isBeta() selects the beta host's page instead of the regular one.
        AppHelper.openWebPage(
            fragment.rootContext,
            if (SettingsStore.isBeta()) "https://h5-beta.app.example/voice-details" else "https://h5.app.example/voice-details",
            false,
            true,
            null,
            false,
            244
        )
    }
}
