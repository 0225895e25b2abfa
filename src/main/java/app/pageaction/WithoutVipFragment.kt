/*
 * Shows the page offered to users without VIP, either as a plain plan page or, when a widget type
 * arrives in the arguments, as a preview of that widget. Arguments are read first. The binding
 * callback then styles views, wires the plan selector and click handlers, and calls updateView,
 * which subscribeToData repeats once the binding exists. The selector's change listener turns the
 * checked option's tag into selectedPurchase from purchaseTypes. The companion's openVipActivity
 * moves to VipActivity when called for a user who is already VIP.
 */
package app.pageaction

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.base.BaseBindingFragment
import app.core.ServiceLocator
import app.core.UserActionConsumer
import app.debug.ClickActionListener
import app.debug.GradientStyles
import app.explore.handler.ExploreWidgetManager
import app.purchase.PurchaseProduct
import app.purchase.VipSubscriptions
import app.settings.VipObserver
import app.splash.SplashAdHelper
import app.task.SelectorGroup
import app.transform.RoundedCornerTransform
import app.ui3.dipToFloat
import app.user.UserLiveData
import app.user.UserManager
import app.user.UserRepository
import app.util.load
import app.widget.config.TaskRunnable
import app.widget10.ChannelResolver
import app.widget10.ShapeDrawables
import app.widget10.AppUtils
import app.widget10.setOnSingleClickListener
import app.widget10.setPressScaleTouch
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentWithoutVipBinding
import io.belvinor.android.box.ui.VipActivity
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class WithoutVipFragment : BaseBindingFragment<FragmentWithoutVipBinding>() {
	val viewModel: UserRepository by viewModels()
	/**
	 * Empty means the plain plan page; any other value switches updateView to the widget layout
	 * and is looked up together with widgetFamily.
	 */
	var widgetType: String = ""
	var widgetFamily: String = ""
	/**
	 * While this is null, every option the selector maps resolves selectedPurchase to null.
	 */
	var purchaseTypes: VipSubscriptions? = null
	var selectedPurchase: PurchaseProduct? = null

	/**
	 * Maps the checked option's tag to a product: _1 gives month, _2 season and _3 year, and any
	 * other tag, such as the permanent one, gives lifetime.
	 */
	val purchaseTypeGroup = SelectorGroup().apply {
		setupListener()
		changeListener = SelectorGroup.ChangeListener { checkingView: String?, checked: Boolean ->
			selectedPurchase = when (checkingView) {
				"vip_purchase_type_1" -> purchaseTypes?.month
				"vip_purchase_type_2" -> purchaseTypes?.season
				"vip_purchase_type_3" -> purchaseTypes?.year
				else -> purchaseTypes?.life
			}
		}
	}

	override fun isMarkerHost(): Boolean = true

	/**
	 * Runs the base handler first, then reads the widget arguments; a missing widget_type gives
	 * the plain page, and a missing widget_family defaults to medium.
	 */
	override fun getBundleHandler(): (Bundle).() -> Unit = {
		super.getBundleHandler().invoke(this)
		widgetType = getString("widget_type", "")
		widgetFamily = getString("widget_family", "medium")
	}

	override fun subscribeToData(embedded: Boolean) {
		super.subscribeToData(embedded)
		// updateView writes to binding views, so it is skipped until the binding exists; the
		// binding callback makes its own call once it does.
		if (!isBindingInitialized) return

		updateView(binding)
	}

	override fun createDataSource(): Observable<*> {
		return rxSingle(Dispatchers.Main) {
			ServiceLocator.getService().loadVipInfo()
		}.toObservable()
			// Kept for the selector listener, which maps the chosen option onto one of these
			// products; the plan cards show them, with lifetime selected.
			.doOnNext(VipConsumer(this, 0))
	}

	override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentWithoutVipBinding =
		FragmentWithoutVipBinding::inflate

	/**
	 * Runs on a fresh binding: styles backgrounds, shows content for the current widgetType, joins
	 * the three plan cards into one group, then attaches click handlers and user observers.
	 */
	override fun getBindingCallback(): (FragmentWithoutVipBinding) -> Unit = {
			it.toolbar.setNavigationOnClickListener(ClickActionListener(this@WithoutVipFragment, 3))

			it.ivEnvelope.visibility = if (ChannelResolver.isGooglePlay()) View.GONE else View.VISIBLE
			it.tvBuy.background = GradientStyles.gradientDrawable(12f)
			ShapeDrawables.createBorderDrawable(
				solidId = R.color.without_vip_buy_button_color,
				rad = 12f
			)
			it.tvTrial.background = ShapeDrawables.createBorderDrawable(
				solidId = R.color.without_vip_free_7_days_button_color,
				rad = 12f,
				strokeWidth = 1f,
				strokeColor = R.color.light_brown
			)
			it.layBottom.background = ShapeDrawables.createSolidRoundedDrawable(R.color.white, 20f, 0f)
			it.tvWidgetName.background = ShapeDrawables.createBorderDrawable(
				solidId = R.color.black_ar20,
				rad = 12f
			)
			updateView(it)

			it.purchaseTypePermanent.bindGroup("purchase_type", purchaseTypeGroup, "vip_purchase_type_permanent")
			it.purchaseType2.bindGroup("purchase_type", purchaseTypeGroup, "vip_purchase_type_2")
			it.purchaseType3.bindGroup("purchase_type", purchaseTypeGroup, "vip_purchase_type_3")

			purchaseTypeGroup.select(true, it.purchaseTypePermanent)

			it.ivEnvelope.apply {
				setPressScaleTouch()
				setOnSingleClickListener(EnvelopeClickListener(this@WithoutVipFragment))
			}
			it.tvBuy.apply {
				setPressScaleTouch()
				setOnSingleClickListener(SubmitClickHandler(it, this@WithoutVipFragment))
			}
			it.tvTrial.apply {
				setPressScaleTouch()
				setOnSingleClickListener(SecondaryClickHandler(it, this@WithoutVipFragment))
			}
			if (UserManager.isWechatLogin()) {
				viewModel.fetchUser().doOnNext(UserActionConsumer(2)).subscribe()
			}
			UserLiveData.Provider.getInstance().observe(viewLifecycleOwner, VipObserver(this, 1))

			it.root.post {
			}
			refreshIfNeeded()
		}

	/**
	 * Chooses between the plan layout (trial button and detail block) and the widget layout by
	 * whether widgetType is empty, then fills the widget name and preview in widget mode.
	 */
	fun updateView(binding: FragmentWithoutVipBinding) {
		if (widgetType.isEmpty()) {
			binding.tvTrial.isVisible = true
			binding.layVipDetailInfo.isVisible = true
			binding.layVipWidget.isVisible = false
			binding.tvBottomTitle.text = getString(R.string.without_vip_title)
			binding.tvBottomSubtitle.text = getString(R.string.without_vip_subtitle)
			binding.root.setBackgroundColor(
				ContextCompat.getColor(
					rootContext,
					R.color.without_vip_root_bg
				)
			)
		} else {
			binding.tvTrial.isVisible = false
			binding.layVipDetailInfo.isVisible = false
			binding.layVipWidget.isVisible = true
			binding.tvBottomTitle.text = getString(R.string.without_vip_widget_title)
			binding.tvBottomSubtitle.text = getString(R.string.without_vip_widget_subtitle)
			binding.root.setBackgroundColor(
				ContextCompat.getColor(
					rootContext,
					R.color.without_vip_root_bg
				)
			)
		}

		if (widgetType.isNotEmpty()) {
			// A null result leaves the name empty and falls through to the 4x2 preview with a null
			// URL.
			val widgetData = ExploreWidgetManager.instance.findWidgetData(widgetType, widgetFamily)
			binding.tvWidgetName.text = widgetData?.name ?: ""
			if (widgetData != null && widgetData.isSmallWidget) {
				binding.ivWidgetPreview2x2.isVisible = true
				// INVISIBLE rather than GONE keeps the 4x2 view laid out while it loads the same
				// image without the rounded transform.
				binding.ivWidgetPreview4x2.visibility = View.INVISIBLE
				binding.ivWidgetPreview4x2.load(widgetData.config?.previewImg, null)
				binding.ivWidgetPreview2x2.load(url = widgetData.config?.previewImg) {
					dontAnimate()
					placeholder(R.drawable.shape_rounded_10_image_placehold)
					transform(RoundedCornerTransform(dipToFloat(13, requireActivity())))
				}
				// Posted to the 4x2 view's message queue, so TaskRunnable runs after the current
				// work finishes rather than inline.
				binding.ivWidgetPreview4x2.post(TaskRunnable(1, binding, this))
			} else {
				binding.ivWidgetPreview2x2.visibility = View.GONE
				binding.ivWidgetPreview4x2.isVisible = true
				binding.ivWidgetPreview4x2.load(url = widgetData?.config?.previewImg) {
					dontAnimate()
					placeholder(R.drawable.shape_rounded_10_image_placehold)
					transform(RoundedCornerTransform(dipToFloat(13, requireActivity())))
				}
			}
		}
	}

	companion object {
		/**
		 * Does nothing unless the user is VIP. Otherwise it records the show time, finishes the
		 * current activity and starts VipActivity from rootContext, with the intent first passed
		 * to AppUtils.addNewTaskFlag.
		 */
		fun openVipActivity(fragment: WithoutVipFragment) {
			if (UserManager.getInstance().isVip()) {
				SplashAdHelper.recordShowTime()
				fragment.finishActivity()
				fragment.rootContext.apply {
					val intent = Intent(this, VipActivity::class.java)
					AppUtils.addNewTaskFlag(this, intent)
					startActivity(intent)
				}
			}
		}
	}
}
