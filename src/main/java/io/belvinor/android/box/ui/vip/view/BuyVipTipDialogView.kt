/*
 * Builds a two-button tip dialog body as a FrameLayout. Init inflates the layout, checks that the
 * required children exist, and gives the root and both buttons rounded backgrounds. Taps on the
 * open and refuse buttons go to onOpen and onCancel. The click lambdas read these properties at
 * tap time, so they can be assigned after construction.
 */
package io.belvinor.android.box.ui.vip.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener

class BuyVipTipDialogView(context: Context) : FrameLayout(context) {

    /**
     * Both callbacks start as null, so taps do nothing until the owner assigns them.
     */
    var onOpen: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    init {
        val layoutId = R.layout.view_dialog_buy_vip_tip
        val parent = this
        // attachToRoot is false, so the inflated view itself is returned and addView below
        // attaches it explicitly.
        val root = LayoutInflater.from(context).inflate(layoutId, parent, false)

        addView(root)

        // Fails the same way a generated view binding does when a required child is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Only checked for presence; the result is discarded.
        ViewBindings.findChildViewById<ImageView>(root, R.id.ivImage) ?: missingView(R.id.ivImage)
        val tvOpen = ViewBindings.findChildViewById<TextView>(root, R.id.tvOpen) ?: missingView(R.id.tvOpen)
        val tvRefuse = ViewBindings.findChildViewById<TextView>(root, R.id.tvRefuse) ?: missingView(R.id.tvRefuse)
        ViewBindings.findChildViewById<TextView>(root, R.id.tvSubtitle) ?: missingView(R.id.tvSubtitle)
        ViewBindings.findChildViewById<TextView>(root, R.id.tvTitle) ?: missingView(R.id.tvTitle)

        root.background = ShapeDrawables.createBorderDrawable(solidId = R.color.white, rad = 20f)
        tvRefuse.background = ShapeDrawables.createBorderDrawable(solidId = R.color.white, rad = 12f, strokeWidth = 1f, strokeColor = R.color.light_brown)
        tvOpen.background = ShapeDrawables.createBorderDrawable(solidId = R.color.box_yellow, rad = 12f)
        tvOpen.setOnSingleClickListener { onOpen?.invoke() }
        tvRefuse.setOnSingleClickListener { onCancel?.invoke() }
    }
}
