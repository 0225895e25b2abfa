/*
 * Builds the widget purchase dialog body for one ExploreItemData. It inflates the layout, styles
 * the membership and single purchase buttons, shows the small and/or medium preview according to
 * the widget flags, and loads one preview image. It logs a popup view event when an Activity can
 * be found, then attaches click actions. The membership action is always attached; the single
 * purchase action is attached only when takeIfVisible returns the layout. Both listener fields
 * start as the shared default actions and can be replaced by callers.
 */
package io.belvinor.android.box.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.analytics.Tracker
import com.box.picai.R
import com.lihang.ShadowLayout
import app.dialog.action.CardImageLoader
import app.dialog.DefaultCancelAction as DefaultPurchaseCloseAction
import app.dialog.DefaultConfirmAction as DefaultPurchaseConfirmAction
import app.dialog.action.MembershipOpenClickAction
import app.dialog.action.SinglePurchaseAvailabilityCheck
import app.dialog.action.SinglePurchaseUnlockClickAction
import app.dialog.action.ThumbnailImageLoader
import app.ui3.dipToPixels
import app.util.BundleUtils
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import app.analytics.events.trackPopupWindowView
import app.widget10.createBorderDrawable
import app.widget10.createSolidRoundedDrawable
import app.widget10.setOnSingleClickListener
import app.ui.takeIfVisible

/**
 * 单独购买挂件弹窗内容view
 */
@SuppressLint("ViewConstructor")
class SinglePurchaseWidgetDialogView(context: Context, widgetData: ExploreItemData<ExploreItemDefaultEntry>) :
    LinearLayout(context) {
    /**
     * Starts as DefaultConfirmAction, imported under an alias; a caller may assign its own
     * handler.
     */
    var confirmClickListener: () -> Unit
    /**
     * Starts as DefaultCancelAction, likewise imported under an alias.
     */
    var closeClickListener: () -> Unit

    init {
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        LayoutInflater.from(context).inflate(R.layout.view_dialog_widget_single_purchase, this)
        val ivMediumImage = ViewBindings.findChildViewById<ImageView>(this, R.id.ivMediumImage)
            ?: throw missingView(R.id.ivMediumImage)
        val ivSmallImage = ViewBindings.findChildViewById<ImageView>(this, R.id.ivSmallImage)
            ?: throw missingView(R.id.ivSmallImage)
        val layBuyVip = ViewBindings.findChildViewById<FrameLayout>(this, R.id.layBuyVip)
            ?: throw missingView(R.id.layBuyVip)
        val layMedium = ViewBindings.findChildViewById<ShadowLayout>(this, R.id.layMedium)
            ?: throw missingView(R.id.layMedium)
        val laySinglePurchase = ViewBindings.findChildViewById<FrameLayout>(this, R.id.laySinglePurchase)
            ?: throw missingView(R.id.laySinglePurchase)
        val laySmall = ViewBindings.findChildViewById<ShadowLayout>(this, R.id.laySmall)
            ?: throw missingView(R.id.laySmall)
        ViewBindings.findChildViewById<TextView>(this, R.id.tvConfirm)
            ?: throw missingView(R.id.tvConfirm)
        ViewBindings.findChildViewById<TextView>(this, R.id.tvContent)
            ?: throw missingView(R.id.tvContent)
        ViewBindings.findChildViewById<TextView>(this, R.id.tvTips)
            ?: throw missingView(R.id.tvTips)
        val tvWidgetName = ViewBindings.findChildViewById<TextView>(this, R.id.tvWidgetName)
            ?: throw missingView(R.id.tvWidgetName)

        this.confirmClickListener = DefaultPurchaseConfirmAction
        this.closeClickListener = DefaultPurchaseCloseAction
        this.orientation = VERTICAL
        // Keeps the existing left, top and right padding and replaces only the bottom with 40 dp
        // converted to pixels.
        this.setPadding(paddingLeft, paddingTop, paddingRight, dipToPixels(40, this.context))
        this.background =
            createSolidRoundedDrawable(R.color.white, 16f, 0f)
        layBuyVip.background = createBorderDrawable(R.color.box_yellow, 12f)

        laySinglePurchase.background = createBorderDrawable(
            R.color.transparent,
            12f,
            1f,
            R.color.light_brown,
        )

        // Each preview container follows its own flag independently, so both can be visible or
        // both gone.
        laySmall.visibility = if (widgetData.isSmallWidget) VISIBLE else GONE
        layMedium.visibility = if (widgetData.isMediumWidget) VISIBLE else GONE
        // Exactly one image load happens: the small preview when isSmallWidget is true, otherwise
        // the medium preview even if isMediumWidget is false. For example, with both flags true
        // both containers show but only ivSmallImage gets an image. Each branch uses a different
        // loader, and previewImg may be null.
        if (widgetData.isSmallWidget) {
            BundleUtils.loadImage(
                ivSmallImage,
                widgetData.config?.previewImg,
                CardImageLoader(context)
            )
        } else {
            BundleUtils.loadImage(
                ivMediumImage,
                widgetData.config?.previewImg,
                ThumbnailImageLoader(context)
            )
        }
        // Skipped when no Activity is found for the context. The name comes from tvWidgetName as
        // inflated, since nothing here sets its text, and a missing description becomes an empty
        // string.
        Tracker.findActivity(context)?.let {
            trackPopupWindowView(
                it,
                tvWidgetName.text.toString(),
                widgetData.config?.description ?: "",
            )
        }
        layBuyVip.setOnSingleClickListener(MembershipOpenClickAction(context, widgetData))
        // The click action is attached only when takeIfVisible returns the layout; on null, this
        // code gives the layout no single click listener.
        laySinglePurchase.takeIfVisible(SinglePurchaseAvailabilityCheck(widgetData))?.also {
            it.setOnSingleClickListener(
                SinglePurchaseUnlockClickAction(
                    context,
                    widgetData,
                    this
                )
            )
        }
    }
}
