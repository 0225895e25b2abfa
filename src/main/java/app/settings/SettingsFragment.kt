package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.databinding.FragmentSettingsBinding
import app.user.UserLiveData
import app.util.BundleUtils
import app.widget10.AppHelper
import app.widget10.setOnSingleClickListener
import avatar.AvatarImageLoader
import com.box.picai.R
import io.belvinor.android.box.data.User

/**
 * The settings tab of HomeFragment: the user header (profile or login), VIP entry, add-widget
 * tutorial, advanced settings, feedback, share, rate in the market, the cooperation text and
 * about. A long press on the header opens the debug screen.
 */
class SettingsFragment : BaseBindingFragment<FragmentSettingsBinding>() {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsBinding =
        FragmentSettingsBinding::inflate

    override fun getBindingCallback(): FragmentSettingsBinding.() -> Unit = {
        layUser.setOnSingleClickListener(HubOpenClick(this@SettingsFragment))
        layUser.setOnLongClickListener(FragmentLongClickListener(this@SettingsFragment))
        vipItem.setOnSingleClickListener(VipEntryClick(this@SettingsFragment))
        tutorialItem.setOnSingleClickListener(FragHubOpenClick(this@SettingsFragment))
        advancedItem.setOnSingleClickListener(FragHubOpenClickB(this@SettingsFragment))
        feedbackItem.setOnSingleClickListener { AppHelper.openFeedback(rootContext) }
        shareItem.setOnSingleClickListener(ShareAppClick(this@SettingsFragment))
        rateItem.setOnSingleClickListener(ChildActionClickB(this@SettingsFragment))
        cooperationItem.setOnSingleClickListener(ChildActionClick(this@SettingsFragment))
        aboutItem.setOnSingleClickListener(AboutClick(this@SettingsFragment))
        // The header follows the signed-in user; VipObserver kind 0 calls updateUserHeader.
        UserLiveData.Provider.getInstance().observe(viewLifecycleOwner, VipObserver(this@SettingsFragment, 0))
    }

    companion object {
        /**
         * Shows the user's avatar, nickname and VIP state, or the sign-in prompt for no user.
         */
        @JvmStatic
        fun updateUserHeader(fragment: SettingsFragment, user: User?) {
            if (!fragment.isBindingInitialized) return
            val binding = fragment.requireBinding()
            BundleUtils.loadImage(binding.ivAvatar, user?.avatar?.picUrl ?: "", AvatarImageLoader())
            binding.tvNickname.text = if (user == null) {
                fragment.getString(R.string.setting_user_not_login)
            } else {
                user.nickname
            }
            binding.tvVipState.text = fragment.getString(
                if (user?.isVip == true) R.string.setting_user_vip else R.string.setting_user_not_vip
            )
        }
    }
}
