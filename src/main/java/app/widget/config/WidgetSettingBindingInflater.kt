/*
 * Inflates the common widget settings layout and looks up each child view the settings screen
 * needs by id. It hands the views to SettingsScrollBinding in the constructor's order. The first
 * id that cannot be found stops inflation with a NullPointerException naming that resource. Some
 * ids are checked without being kept, so the layout must still contain them. The root is cast to
 * ConstraintLayout, so the layout's top element must be one.
 */
package app.widget.config

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.databinding.SettingsScrollBinding
import com.box.picai.R
import com.iwdael.loading.LoadingView
import io.belvinor.android.box.view.easyselector.EasySelector

/**
 * This is a single shared instance with no state, so the fragment can return the same object from
 * getBindingInflater every time.
 */
object WidgetSettingBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> SettingsScrollBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): SettingsScrollBinding {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent.
        // The later lookups and the root cast depend on that.
        val view = inflater.inflate(
            R.layout.fragment_common_widget_setting,
            parent,
            false
        )
        // With attachToParent true a null parent throws at the !!. With false, a null parent is
        // accepted and the view stays detached.
        if (attachToParent) {
            parent!!.addView(view)
        }

        // Every required child must exist, otherwise report the first missing id
        fun missing(id: Int): Nothing {
            // This runs only on failure and turns the numeric id into its full resource name for
            // the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // Lookups run in this fixed order and the first absent id throws. A layout missing several
        // views therefore reports only the earliest one in this list.
        val backgroundSelector = ViewBindings.findChildViewById<EasySelector>(view, R.id.backgroundSelector)
            ?: missing(R.id.backgroundSelector)
        val fontColorSelector = ViewBindings.findChildViewById<EasySelector>(view, R.id.fontColorSelector)
            ?: missing(R.id.fontColorSelector)
        // The binding field names do not echo the ids: imageFirst is ivVipCrown, imageSecond is
        // the 2x2 preview and imageThird is the 4x2 preview.
        val imageFirst = ViewBindings.findChildViewById<ImageView>(view, R.id.ivVipCrown)
            ?: missing(R.id.ivVipCrown)
        val imageSecond = ViewBindings.findChildViewById<ImageView>(view, R.id.ivWidgetPreview2x2)
            ?: missing(R.id.ivWidgetPreview2x2)
        val imageThird = ViewBindings.findChildViewById<ImageView>(view, R.id.ivWidgetPreview4x2)
            ?: missing(R.id.ivWidgetPreview4x2)
        // contentLayout is layBottom, scrollView is layInfo, and bottomLayout is the
        // notification-service permission block.
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layBottom)
            ?: missing(R.id.layBottom)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.layInfo)
            ?: missing(R.id.layInfo)
        val bottomLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layNotificationServicePermission)
            ?: missing(R.id.layNotificationServicePermission)
        // This is a presence check only and the result is dropped. The same holds for the two
        // notify-service texts and tvPhotoTitle below.
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layWidget)
            ?: missing(R.id.layWidget)
        // frameFirst holds the 2x2 preview and frameSecond the 4x2 one. The binder picks
        // frameSecond only for the medium family.
        val frameFirst = ViewBindings.findChildViewById<FrameLayout>(view, R.id.layWidgetPreview2x2)
            ?: missing(R.id.layWidgetPreview2x2)
        val frameSecond = ViewBindings.findChildViewById<FrameLayout>(view, R.id.layWidgetPreview4x2)
            ?: missing(R.id.layWidgetPreview4x2)
        val loadingView = ViewBindings.findChildViewById<LoadingView>(view, R.id.loadingView)
            ?: missing(R.id.loadingView)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: missing(R.id.toolbar)
        // textOne is the background title, textTwo the confirm label and textThree the font-colour
        // title. textFour is the introduction, textFive the permission status and textSix the
        // widget title.
        val textOne = ViewBindings.findChildViewById<TextView>(view, R.id.tvBackgroundTitle)
            ?: missing(R.id.tvBackgroundTitle)
        val textTwo = ViewBindings.findChildViewById<TextView>(view, R.id.tvConfirm)
            ?: missing(R.id.tvConfirm)
        val textThree = ViewBindings.findChildViewById<TextView>(view, R.id.tvFontColorTitle)
            ?: missing(R.id.tvFontColorTitle)
        val textFour = ViewBindings.findChildViewById<TextView>(view, R.id.tvIntroduction)
            ?: missing(R.id.tvIntroduction)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvNotifyServicePerDescription)
            ?: missing(R.id.tvNotifyServicePerDescription)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvNotifyServicePermission)
            ?: missing(R.id.tvNotifyServicePermission)
        val textFive = ViewBindings.findChildViewById<TextView>(view, R.id.tvNotifyServicePermissionStatus)
            ?: missing(R.id.tvNotifyServicePermissionStatus)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvPhotoTitle)
            ?: missing(R.id.tvPhotoTitle)
        val textSix = ViewBindings.findChildViewById<TextView>(view, R.id.tvWidgetTitle)
            ?: missing(R.id.tvWidgetTitle)

        // The arguments are positional, so their order must match the binding constructor. The
        // cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return SettingsScrollBinding(
            view as ConstraintLayout,
            backgroundSelector,
            fontColorSelector,
            imageFirst,
            imageSecond,
            imageThird,
            contentLayout,
            scrollView,
            bottomLayout,
            frameFirst,
            frameSecond,
            loadingView,
            toolbar,
            textOne,
            textTwo,
            textThree,
            textFour,
            textFive,
            textSix,
        )
    }
}
