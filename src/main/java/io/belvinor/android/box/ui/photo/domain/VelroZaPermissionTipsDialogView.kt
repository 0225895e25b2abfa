/*
 * Builds a permission-tips card in two variants chosen by firstRequest, which defaults to false.
 * The constructor inflates the layout, requires eight children and styles the card and its two
 * option rows. It then lets firstRequest decide four things: the title string, the arguments to
 * the body text builder, whether the top tips image shows, and an argument of the no-longer-prompt
 * listener. Both option rows get listeners built from the context, while the two dismiss targets
 * get listeners holding this view. A missing child aborts construction with a NullPointerException
 * naming it.
 */
package io.belvinor.android.box.ui.photo.domain

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.jalvilio.ContextClick
import app.jalvilio.OpenSettingsClick
import app.jalvilio.PermissionTextBuilder
import app.jalvilio.PermissionTipsCloseClick
import app.jalvilio.TipsCloseClick
import app.ui3.dipToPixels
import app.util.setSpanText
import app.widget10.createSolidRoundedDrawable
import app.widget10.createBorderDrawable
import app.widget10.setOnSingleClickListener
import com.box.picai.R
import com.github.iielse.switchbutton.SwitchView

/**
 * Suppressed because construction happens only from code, where firstRequest can be supplied.
 */
@SuppressLint("ViewConstructor")
class VelroZaPermissionTipsDialogView(context: Context, firstRequest: Boolean = false) :
    LinearLayout(context, null, 0) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_dialog_audio_photo_permission_tips, this)

        // Every child of the layout is required, even the ones not used below
        ViewBindings.findChildViewById<SwitchView>(this, R.id.accessibilitySwitch)
            ?: throw missingViewException(R.id.accessibilitySwitch)
        val ivClose = ViewBindings.findChildViewById<ImageView>(this, R.id.ivClose)
            ?: throw missingViewException(R.id.ivClose)
        val ivTopTips = ViewBindings.findChildViewById<ImageView>(this, R.id.ivTopTips)
            ?: throw missingViewException(R.id.ivTopTips)
        val layAccessibility = ViewBindings.findChildViewById<FrameLayout>(this, R.id.layAccessibility)
            ?: throw missingViewException(R.id.layAccessibility)
        val layBackgroundDialog = ViewBindings.findChildViewById<FrameLayout>(this, R.id.layBackgroundDialog)
            ?: throw missingViewException(R.id.layBackgroundDialog)
        val tvContent = ViewBindings.findChildViewById<TextView>(this, R.id.tvContent)
            ?: throw missingViewException(R.id.tvContent)
        val tvNoLongerPrompt = ViewBindings.findChildViewById<TextView>(this, R.id.tvNoLongerPrompt)
            ?: throw missingViewException(R.id.tvNoLongerPrompt)
        val tvTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle)
            ?: throw missingViewException(R.id.tvTitle)

        // Only the bottom padding changes; the other three sides keep their inflated values.
        setPadding(paddingLeft, paddingTop, paddingRight, dipToPixels(30, this.context))
        orientation = VERTICAL
        background = createSolidRoundedDrawable(R.color.white, 16f, 0f)
        layBackgroundDialog.background = createBorderDrawable(R.color.background_gray, 12f)
        layAccessibility.background = createBorderDrawable(R.color.background_gray, 12f)
        // With firstRequest true the first-request title is used; the default false gives the
        // regular title.
        tvTitle.text = context.getString(
            if (firstRequest) R.string.dialog_audio_photo_widget_permission_first_title
            else R.string.dialog_audio_photo_widget_permission_title
        )
        // The same flag goes to the text builder, so title and body stay in the same variant.
        tvContent.setSpanText(PermissionTextBuilder(context, firstRequest))
        // isVisible maps false to GONE, so in the regular variant the image takes no space in the
        // vertical stack.
        ivTopTips.isVisible = firstRequest
        // The background row opens through OpenSettingsClick, and the accessibility row through
        // ContextClick; both get only the context.
        layBackgroundDialog.setOnSingleClickListener(OpenSettingsClick(context))
        layAccessibility.setOnSingleClickListener(ContextClick(context))
        // Unlike the close icon's listener, this one also receives firstRequest, so the variant
        // reaches the no-longer-prompt action.
        tvNoLongerPrompt.setOnSingleClickListener(
            PermissionTipsCloseClick(firstRequest, this@VelroZaPermissionTipsDialogView)
        )
        ivClose.setOnSingleClickListener(TipsCloseClick(this@VelroZaPermissionTipsDialogView))
    }

    /**
     * Declared after init, so its no-op default is assigned only after init completes.
     */
    var ivCloseClickListener: () -> Unit = {}

    private fun missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
