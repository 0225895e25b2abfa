/*
 * Builds a fixed permission-tips card entirely in its constructor. It inflates a layout into
 * itself, checks that all eight expected children exist, styles the card and its two option rows,
 * fills the body text from a span builder and wires four click targets. Its only public member of
 * its own is ivCloseClickListener. The close and confirm listeners receive this view, while the
 * two row listeners receive only the context. Construction fails with a NullPointerException
 * naming the first missing child, so the layout file and these lookups must change together.
 */
package io.belvinor.android.box.ui.photo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.velroza.BluetoothTipsCloseClickListener
import app.velroza.BluetoothTipsConfirmClickListener
import app.velroza.OpenPermissionClickListener
import app.velroza.OpenSettingsClickListener
import app.velroza.PermissionDialogSpanBuilder
import app.ui3.dipToPixels
import app.util.setSpanText
import app.widget10.createSolidRoundedDrawable
import app.widget10.createBorderDrawable
import app.widget10.setOnSingleClickListener
import com.box.picai.R
import com.github.iielse.switchbutton.SwitchView

/**
 * Lint warns because the view lacks the (Context, AttributeSet) constructor that XML inflation
 * needs, so this view can only be created from code.
 */
@SuppressLint("ViewConstructor")
class BluetoothHeadsetBgPermissionTipsDialogView(context: Context) : LinearLayout(context, null, 0) {

    init {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so every lookup below depends on running after this call.
        LayoutInflater.from(context)
            .inflate(R.layout.view_dialog_bluetooth_headset_bg_permission_tips, this)

        // Every child of the layout is required, even the ones not used below
        ViewBindings.findChildViewById<SwitchView>(this, R.id.accessibilitySwitch)
            ?: throw missingViewException(R.id.accessibilitySwitch)
        val ivClose = ViewBindings.findChildViewById<ImageView>(this, R.id.ivClose)
            ?: throw missingViewException(R.id.ivClose)
        ViewBindings.findChildViewById<ImageView>(this, R.id.ivTopTips)
            ?: throw missingViewException(R.id.ivTopTips)
        val layAccessibility = ViewBindings.findChildViewById<FrameLayout>(this, R.id.layAccessibility)
            ?: throw missingViewException(R.id.layAccessibility)
        val layBackgroundDialog = ViewBindings.findChildViewById<FrameLayout>(this, R.id.layBackgroundDialog)
            ?: throw missingViewException(R.id.layBackgroundDialog)
        val tvContent = ViewBindings.findChildViewById<TextView>(this, R.id.tvContent)
            ?: throw missingViewException(R.id.tvContent)
        val tvNoLongerPrompt = ViewBindings.findChildViewById<TextView>(this, R.id.tvNoLongerPrompt)
            ?: throw missingViewException(R.id.tvNoLongerPrompt)
        ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle)
            ?: throw missingViewException(R.id.tvTitle)

        // Only the bottom padding is replaced; left, top and right keep whatever the inflated
        // layout or theme gave them.
        setPadding(paddingLeft, paddingTop, paddingRight, dipToPixels(30, this.context))
        orientation = VERTICAL
        background = createSolidRoundedDrawable(R.color.white, 16f, 0f)
        layBackgroundDialog.background = createBorderDrawable(R.color.background_gray, 12f)
        layAccessibility.background = createBorderDrawable(R.color.background_gray, 12f)
        tvContent.setSpanText(PermissionDialogSpanBuilder(context))
        layBackgroundDialog.setOnSingleClickListener(OpenPermissionClickListener(context))
        layAccessibility.setOnSingleClickListener(OpenSettingsClickListener(context))
        // The confirm and close listeners get this view, not a context.
        tvNoLongerPrompt.setOnSingleClickListener(BluetoothTipsConfirmClickListener(this))
        ivClose.setOnSingleClickListener(BluetoothTipsCloseClickListener(this))
    }

    /**
     * Declared after init, so it is assigned its no-op default only once init has finished; code
     * in init must not read it.
     */
    var ivCloseClickListener: () -> Unit = {}

    /**
     * getResourceName yields the package:id/name form, for example one ending in id/ivClose, and
     * throws Resources.NotFoundException for an id the resources do not know.
     */
    private fun missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
