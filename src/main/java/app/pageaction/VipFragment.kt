/*
 * Shows a VIP membership page whose text, buttons and visibility follow the signed-in user's VIP
 * state. The data source asks the service for VIP info and keeps the result in payment. The
 * binding callback styles the views and wires the trial, protocol and back clicks. It then applies
 * the current user through bindUser and observes UserLiveData, so later user changes reach the
 * page through ListObserver. The buy button's subscription path reads payment, so it only takes
 * that path after the data source has emitted.
 */
package app.pageaction

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.analytics.events.trackPurchaseClick
import app.velroza.ListObserver
import app.base.BaseBindingFragment
import app.core.ServiceLocator
import app.core.UserActionConsumer
import app.debug.ClickActionListener
import app.debug.LoginResultConsumer
import app.dialog2.PermissionDialogs
import app.ui3.dipToPixels
import app.explore.handler.ActionConsumer
import app.network2.TaskConsumer
import app.purchase.VipSubscriptions
import views.takeIfVisible
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import app.user.UserLiveData
import app.user.UserManager
import app.user.UserRepository
import app.util.CommonUtils
import app.widget10.AppHelper
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener
import app.widget10.setPressScaleTouch
import avatar.AvatarImageLoader
import com.box.picai.R
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.User
import io.belvinor.android.box.databinding.FragmentVipBinding
import java.text.SimpleDateFormat
import java.util.Date

class VipFragment : BaseBindingFragment<FragmentVipBinding>() {

    private var sectionColor = 0

    private var accentColor = 0

    /**
     * Holds the last VIP info from createDataSource and stays null until it emits; bindUser reads
     * its life product.
     */
    var payment: VipSubscriptions? = null

    private val viewModel: UserRepository by viewModels()

    override fun createDataSource(): Observable<*> {
        // The suspend call runs on the main dispatcher, and its single result is turned into a
        // one-item Observable for the base class.
        val observable = rxSingle(Dispatchers.Main) {
            ServiceLocator.getService().loadVipInfo()
        }.toObservable()
        // Keeps each emitted value before it is passed on downstream, so click handlers can read
        // it without subscribing again.
        return observable.doOnNext { payment = it }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentVipBinding =
        FragmentVipBinding::inflate

    /**
     * The user-dependent views are bound once here from the cached user; later updates come from
     * the UserLiveData observer. runLayoutStep is posted from both tvTrial and root, so it runs at
     * least twice after bind.
     */
    override fun getBindingCallback(): FragmentVipBinding.() -> Unit = {
            sectionColor = dipToPixels(181, requireActivity())
            accentColor = dipToPixels(151, requireActivity())
            refreshIfNeeded()
            toolbar.setNavigationOnClickListener(ClickActionListener(this@VipFragment, 2))
            tvTime.background = ShapeDrawables.createBorderDrawable(R.color.box_brown_50, 30f)
            tvBuy.background = ShapeDrawables.createBorderDrawable(R.color.color_FFD66B, 12f)
            layBottom.background = ShapeDrawables.createSolidRoundedDrawable(R.color.vip_page_bottom_bg,
                20f, 0f)
            tvBuy.setPressScaleTouch()
            tvTrial.post { runLayoutStep(this) }
            tvTrial.setOnSingleClickListener {
                // A user not logged in with WeChat is sent to login and sees neither the dialog
                // nor the tracking.
                when (UserManager.isWechatLogin()) {
                    false -> AppHelper.openLogin(rootContext, null)
                    true -> {
                        PermissionDialogs.showTrialVipDialog(rootContext) {
                            // The refetch is added to the fragment's disposables, so it is
                            // disposed with the fragment. Progress is shown while it runs, and a
                            // success or a failure goes to its own consumer.
                            addDisposable(
                                CommonUtils.withProgress(viewModel.fetchUser(), rootContext).doOnNext(LoginResultConsumer(3)).doOnError(ActionConsumer(this@VipFragment, 9)).subscribe()
                            )
                        }
                        // This is tracked when the dialog is shown, not when the user confirms it.
                        this@VipFragment.trackPurchaseClick(tvTrial.text.toString())
                    }
                }
            }
            bindUser(this@VipFragment, this, UserManager.getInstance().user)
            UserLiveData.Provider.getInstance().observe(this@VipFragment, ListObserver(this@VipFragment, this, 1))
            CommonUtils.loadImage(ivAvatar, UserManager.getInstance().user?.avatar?.picUrl, AvatarImageLoader())
            tvNickname.text = UserManager.getInstance().user?.nickname.orEmpty()
            tvProtocol.setOnSingleClickListener {
                AppHelper.openPaymentProtocol(rootContext)
            }
            root.post { runLayoutStep(this) }
        }
    override fun isMarkerHost(): Boolean = true

    // The layout step posted on bind: until the page has been laid out it waits for one layout
    // pass (LayoutChangeListener posts this step again); then it lays the bottom bar out again
    // against the measured page.
    internal fun runLayoutStep(binding: FragmentVipBinding) {
        // Until the root has been laid out, a listener is added and the step ends; the listener
        // removes itself after one layout pass and posts this step again.
        if (!ViewCompat.isLaidOut(binding.root)) {
            binding.root.addOnLayoutChangeListener(LayoutChangeListener(this, binding))
            return
        }
        // This point is only reached after the root has been laid out.
        binding.layBottom.requestLayout()
    }

    companion object {

        // Applies the VIP state of the given user to the page.
        fun bindUser(r: VipFragment, binding: FragmentVipBinding, user: User?) {
            // Anything other than a lifetime VIP, including a null user, gets vip_open_success.
            binding.tvTitle.text = when (user?.isLifeVip() == true) {
                false -> r.getString(R.string.vip_open_success)
                true -> r.getString(R.string.vip_open_perpetual_success)
            }
            binding.tvContent.isVisible = user?.isVip == true
            // The buy setup runs only when takeIfVisible returns the view; the predicate is true
            // only for a known user who is not a lifetime VIP.
            binding.tvBuy.takeIfVisible {
                user != null && !user.isLifeVip()
            }?.let { view ->
                view.text = r.getString(if (user?.isSubscriptionVip() == true)
                    R.string.text_buy_vip else R.string.text_buy_vip_normal)
                view.setOnSingleClickListener {
                    when (UserManager.isWechatLogin()) {
                        false -> AppHelper.openLogin(r.rootContext, null)
                        true -> {
                            r.trackPurchaseClick(binding.tvBuy.text.toString())
                            val life = r.payment?.life
                            // The billing refresh needs both a subscription VIP and a loaded life
                            // product. If payment has not arrived yet, life is null and the click
                            // opens the hub page instead.
                            if (user?.isSubscriptionVip() == true && life != null) {
                                ServiceLocator.getService().refreshProducts(r.rootContext, life) {
                                    // Reload the user once the billing call reports back
                                    r.addDisposable(
                                        CommonUtils.withProgress(r.viewModel.fetchUser(), r.rootContext).doOnNext(UserActionConsumer(1)).doOnError(TaskConsumer(r, 8)).subscribe()
                                    )
                                }
                            } else {
                                // FragHubActivity gets the fragment class to show under the
                                // "fragment_hub" key of the bundle.
                                val context = r.rootContext
                                val intent = Intent(context, FragHubActivity::class.java)
                                intent.putExtras(CommonUtils.createBundle("fragment_hub" to WithoutVipFragment::class.java))
                                context.startActivity(intent)
                            }
                        }
                    }
                }
            }
            binding.tvTime.takeIfVisible {
                // Shown only for a VIP who is not a lifetime VIP, so a null user hides it.
                user?.isLifeVip() != true && user?.isVip == true
            }?.let { view ->
                val expireTime = when (user?.vipRenewAt != null && user.isSubscriptionVip()) {
                    false -> user?.vipExpiredAt
                    true -> user?.vipRenewAt
                }
                // Uses the same test as expireTime, so the label and the date always agree. For
                // example, a subscription VIP with vipRenewAt set gets the renew label and the
                // renew date; anyone else gets the expiry label and vipExpiredAt.
                val format = when (user?.vipRenewAt != null && user.isSubscriptionVip()) {
                    false -> R.string.vip_expire_time
                    true -> R.string.vip_renew_time
                }
                // A null date is formatted as the current date. SimpleDateFormat uses the default
                // locale.
                view.text = "${view.context.getString(format)} ${
                    SimpleDateFormat("yyyy-MM-dd").format(expireTime ?: Date())
                }"
            }
            // A null user hides both the open-VIP tips and the trial button, since both need a
            // known user.
            binding.tvOpenVipTips.isVisible = user != null && !user.isVip
            binding.tvTrial.isVisible = user != null && !user.isLifeVip()
        }
    }
}
