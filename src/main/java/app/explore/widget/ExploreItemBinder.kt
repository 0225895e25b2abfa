/*
 * Fills a medium widget list row from one explore item: it loads the preview image with a rounded
 * placeholder and 10 dp corners, shows the name, and picks the title, lock icon and install click
 * handler by unlock state. There are three cases. A user who is not VIP, has not paid and has a
 * free trial gets the trial text and TrialRecordClick. Without a trial, the user gets the unlock
 * text and UnlockWidgetClick. Otherwise the lock is hidden and AddWidgetClick is used.
 */
package app.explore.widget

import androidx.core.view.isVisible
import io.belvinor.android.box.databinding.ListItemMySubscribeMediumWidgetBinding
import app.transform.RoundedCorners
import app.ui3.dipToFloat
import app.user.UserManager
import app.util.load
import app.widget10.setOnSingleClickListener
import com.box.picai.R
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

class ExploreItemBinder(private val itemData: ExploreItemData<ExploreItemDefaultEntry>) : (ListItemMySubscribeMediumWidgetBinding) -> Unit {

    override fun invoke(binding: ListItemMySubscribeMediumWidgetBinding) {
        binding.ivImage.load(itemData.config?.previewImg) {
            centerCrop()
            placeholder(R.drawable.shape_rounded_10_image_placehold)
            transform(RoundedCorners(dipToFloat(10, binding.ivImage.context)))
        }

        val context = binding.titleText.context

        binding.subtitleText.text = itemData?.name.toString()

        //未解锁(未付款并非会员)
        val hasInvited = UserManager.getInstance().isVip()

        // A null config or paymentInfo counts as unpaid, since only isPaid == true passes; VIP
        // status alone is enough to unlock.
        if (!hasInvited && itemData.config?.paymentInfo?.isPaid != true) {
            // 有试用资格
            if (itemData.config?.canFreeTrial() == true) {
                binding.titleText.text = context.getString(R.string.list_my_widget_free_trial)
                binding.ivLock.isVisible = true
                binding.layInstall.setOnSingleClickListener(TrialRecordClick(context = context, data = itemData))
            } else {
                //未解锁
                binding.titleText.text = context.getString(R.string.list_my_widget_unlock)
                binding.ivLock.isVisible = true
                binding.layInstall.setOnSingleClickListener(UnlockWidgetClick(context = context, data = itemData))
            }
        } else {
            //已解锁可直接使用
            binding.titleText.text = context.getString(R.string.explore_header_add_desktop)
            binding.ivLock.isVisible = false
            binding.layInstall.setOnSingleClickListener(AddWidgetClick(context = context, data = itemData))
        }
    }
}
