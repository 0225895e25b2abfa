/*
 * Inflates the shortcut permission layout into this vertical LinearLayout, verifies the expected
 * views, and styles the container and confirm button. It then attaches ShortcutPermissionAction,
 * which gets the context, this view and a binding of the root, confirm text and title.
 */
package io.belvinor.android.box.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import databinding.ViewDialogShortcutPermissionBinding
import app.dialog.action.IdleNoOpAction
import app.dialog.action.ShortcutPermissionAction
import app.widget10.createBorderDrawable
import app.widget10.createSolidRoundedDrawable
import app.widget10.setOnSingleClickListener

class ShortcutPermissionDialogView(context: Context) : LinearLayout(context) {
    /**
     * Non-null with no initializer, so the init block must assign it before finishing; it starts
     * as IdleNoOpAction and callers may replace it.
     */
    var confirmClickListener: () -> Unit
    init {
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Attaches the inflated views to this, so the lookups below must run after it.
        LayoutInflater.from(context).inflate(R.layout.view_dialog_shortcut_permission, this)
        ViewBindings.findChildViewById<ImageView>(this, R.id.ivTopTips)
            ?: throw missingView(R.id.ivTopTips)
        val tvConfirm = ViewBindings.findChildViewById<TextView>(this, R.id.tvConfirm)
            ?: throw missingView(R.id.tvConfirm)
        ViewBindings.findChildViewById<TextView>(this, R.id.tvContent)
            ?: throw missingView(R.id.tvContent)
        val tvTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle)
            ?: throw missingView(R.id.tvTitle)
        // The binding holds only the root, confirm and title views; the image and content views
        // are only checked for presence.
        val binding = ViewDialogShortcutPermissionBinding(this, tvConfirm, tvTitle)

        confirmClickListener = IdleNoOpAction
        orientation = VERTICAL
        background = createSolidRoundedDrawable(R.color.white, 16f, 0f)
        tvConfirm.background =
            createBorderDrawable(R.color.box_yellow, 12f)
        tvConfirm.setOnSingleClickListener(ShortcutPermissionAction(context, this, binding))
    }
}
