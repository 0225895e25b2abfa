/*
 * Builds the tutorial dialog for adding a widget. It inflates the layout, picks a preview image
 * from the widget family and styles the buttons. Both the cancel and confirm click actions receive
 * this view, the context and a binding of the buttons, image and title. The two listener fields
 * start as shared default actions and may be replaced. A popup view event is logged with the title
 * text when an Activity can be found.
 */
package io.belvinor.android.box.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics.Tracker
import com.box.picai.R
import databinding.ViewDialogWidgetAddTutorialBinding
import app.dialog.DefaultCancelAction as DefaultTutorialCancelAction
import app.dialog.DefaultConfirmAction as DefaultTutorialConfirmAction
import app.dialog.action.WidgetTutorialCancelClickAction
import app.dialog.action.WidgetTutorialConfirmClickAction
import app.analytics.events.trackPopupWindowView
import app.widget10.createBorderDrawable
import app.widget10.setOnSingleClickListener

class WidgetAddTutorialDialogView(context: Context, widgetFamily: String) :
    ConstraintLayout(context) {
    var confirmClickListener: () -> Unit
    var cancelClickListener: () -> Unit

    init {
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        LayoutInflater.from(context).inflate(R.layout.view_dialog_widget_add_tutorial, this)
        val btnCancel = ViewBindings.findChildViewById<TextView>(this, R.id.btnCancel)
            ?: throw missingView(R.id.btnCancel)
        val btnOk = ViewBindings.findChildViewById<TextView>(this, R.id.btnOk)
            ?: throw missingView(R.id.btnOk)
        val ivImage = ViewBindings.findChildViewById<ImageView>(this, R.id.ivImage)
            ?: throw missingView(R.id.ivImage)
        ViewBindings.findChildViewById<TextView>(this, R.id.tvContent)
            ?: throw missingView(R.id.tvContent)
        val tvTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle)
            ?: throw missingView(R.id.tvTitle)
        // Built only after every lookup succeeds, so the actions never receive a partial binding.
        val binding = ViewDialogWidgetAddTutorialBinding(this, btnCancel, btnOk, ivImage, tvTitle)

        this.confirmClickListener = DefaultTutorialConfirmAction
        this.cancelClickListener = DefaultTutorialCancelAction
        this.background =
            createBorderDrawable(R.color.white, 16f)
        btnCancel.background = createBorderDrawable(R.color.color_F2F2F2, 12f)
        btnOk.background = createBorderDrawable(R.color.box_brown, 12f)
        // Only the exact string "medium" selects the medium preview; "Medium", "small" or an empty
        // string all get the small widget image.
        ivImage.setImageResource(
            if (widgetFamily == "medium") {
                R.drawable.ill_common_widget_medium_preview
            } else {
                R.drawable.ill_common_widget_small_widget
            }
        )
        btnCancel.setOnSingleClickListener(WidgetTutorialCancelClickAction(this, context, binding))
        btnOk.setOnSingleClickListener(WidgetTutorialConfirmClickAction(this, context, binding))
        // The title is read as inflated, since nothing here changes it, and the description is
        // always empty; nothing is logged if no Activity is found.
        Tracker.findActivity(context)?.let { trackPopupWindowView(it, tvTitle.text.toString(), "") }
    }
}
