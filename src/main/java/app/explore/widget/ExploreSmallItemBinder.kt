/*
 * Fills one explore card from an item. It loads a preview image, sets the subtitle from the item
 * name, and picks the button label, lock icon and click action from the user's access. Access
 * means VIP status or the item's paymentInfo.isPaid flag. Without either, the card offers a free
 * trial first, then a single purchase dialog, and otherwise the VIP page.
 */
package app.explore.widget

import android.content.Intent
import androidx.core.view.isVisible
import app.analytics.findActivity
import app.analytics.events.trackPurchaseWidgetClick
import app.widget10.setOnSingleClickListener
import io.belvinor.android.box.databinding.ListItemMySubscribeSmallWidgetBinding
import app.dialog2.PermissionDialogs
import app.pageaction.WithoutVipFragment
import app.user.UserManager
import androidx.core.os.bundleOf
import app.util.loadImage
import com.box.picai.R
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

/**
 * Binds one explore entry onto a photo card. It is a plain (ListItemMySubscribeSmallWidgetBinding) -> Unit function, so
 * it can be applied to any card binding.
 */
class ExploreSmallItemBinder(private val item: ExploreItemData<ExploreItemDefaultEntry>) :
    (ListItemMySubscribeSmallWidgetBinding) -> Unit {

    override fun invoke(binding: ListItemMySubscribeSmallWidgetBinding) {
        // The shared album entry shows a bundled drawable. Other types use config.previewImg,
        // which is null when config is absent.
        binding.ivSmallImage.loadImage(
            if (item.widgetType == "sharedAlbumEntry") {
                R.drawable.ill_widget_shared_album_preview
            } else {
                item.config?.previewImg
            },
            SmallImageLoader(binding)
        )

        val context = binding.titleText.context
        binding.subtitleText.text = item.name.toString()
        val canAccessAllWidgets = UserManager.getInstance().isVip()
        // A missing config or paymentInfo counts as not paid, so such items go to the locked
        // branch unless the user is VIP.
        val isPaidWidget = item.config?.paymentInfo?.isPaid ?: false
        // Every branch sets titleText, ivLock and the layInstall listener, so a reused binding
        // keeps nothing from the item it showed before.
        if (!canAccessAllWidgets && !isPaidWidget) {
            // 无权限安装的付费组件
            if (item.config?.canFreeTrial() == true) {
                binding.titleText.text = context.getString(R.string.list_my_widget_free_trial)
                binding.ivLock.isVisible = true
                binding.layInstall.setOnSingleClickListener(
                    TrialRecordClick(context, item)
                )
            } else {
                binding.titleText.text = context.getString(R.string.list_my_widget_unlock)
                binding.ivLock.isVisible = true
                binding.layInstall.setOnSingleClickListener {
                    // The purchase choice is read when the tap happens, not when the card is
                    // bound.
                    if (item.config?.canSinglePurchase() == true) {
                        // 显示单独购买组件弹窗
                        PermissionDialogs.showSinglePurchaseWidgetDialog(
                            context,
                            item
                        ) {}
                    } else {
                        // 跳转会员页
                        context.findActivity()?.trackPurchaseWidgetClick(item.name, "开通会员")
                        // The target fragment class travels in the fragment_hub extra for
                        // FragHubActivity to open.
                        context.startActivity(
                            Intent(context, FragHubActivity::class.java).apply {
                                putExtras(
                                    bundleOf("fragment_hub" to WithoutVipFragment::class.java)
                                )
                            }
                        )
                    }
                }
            }
        } else {
            // 有权限安装的付费组件和不收费的组件
            binding.titleText.text = context.getString(R.string.explore_header_add_desktop)
            binding.ivLock.isVisible = false
            binding.layInstall.setOnSingleClickListener(
                    AddWidgetClick(context, item)
            )
        }
    }

}
