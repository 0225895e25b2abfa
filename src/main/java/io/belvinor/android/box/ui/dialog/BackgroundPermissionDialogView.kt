/*
 * A configurable permission prompt view. The constructor inflates the layout, verifies all
 * required children, stores them in a DialogBackgroundPermissionBinding, fills the text fields
 * with default strings and a default image, styles the panel and the three buttons, and wires each
 * button to its own click action. Callers then set title, confirmString, cancelString, topImageRes
 * and contentSpanBuilder and call refreshViews, the only place these values reach the views. The
 * confirm and cancel listener fields are not invoked in this class.
 */
package io.belvinor.android.box.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import app.databinding.DialogBackgroundPermissionBinding
import app.dialog.action.BackgroundPermissionCancelClickAction
import app.dialog.action.BackgroundPermissionConfirmClickAction
import app.dialog.action.BackgroundPermissionGoClickAction
import ext.loadRoundedImage
import app.util.setSpanText
import app.transform.RoundedCorners
import app.text.SpanTextBuilder
import app.widget10.AppUtils
import app.widget10.ShapeDrawables

class BackgroundPermissionDialogView : LinearLayout {
  private val binding: DialogBackgroundPermissionBinding
  var confirmClickListener: () -> Unit = {}
  var cancelClickListener: () -> Unit = {}
  var cancelString: String
  var confirmString: String
  var title: String
  var pageId: String
  var topImageRes: Int
  var contentSpanBuilder: SpanTextBuilder.() -> Unit = {}

  constructor(context: Context) : super(context, null, 0) {
    LayoutInflater.from(context).inflate(R.layout.view_dialog_background_permission, this)
    // Look up the required child views, failing on the first missing one
    fun missing(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    val ivTopTips = ViewBindings.findChildViewById<ImageView>(this, R.id.ivTopTips) ?: missing(R.id.ivTopTips)
    val layBottom = ViewBindings.findChildViewById<LinearLayout>(this, R.id.layBottom) ?: missing(R.id.layBottom)
    val layBottomWithoutCancel = ViewBindings.findChildViewById<FrameLayout>(this, R.id.layBottomWithoutCancel)
      ?: missing(R.id.layBottomWithoutCancel)
    // The scroll view is looked up only so that a layout without it fails here; the result is
    // discarded and not kept in the binding.
    ViewBindings.findChildViewById<NestedScrollView>(this, R.id.scrollView) ?: missing(R.id.scrollView)
    val tvCancel = ViewBindings.findChildViewById<TextView>(this, R.id.tvCancel) ?: missing(R.id.tvCancel)
    val tvConfirm = ViewBindings.findChildViewById<TextView>(this, R.id.tvConfirm) ?: missing(R.id.tvConfirm)
    val tvConfirmWithoutCancel = ViewBindings.findChildViewById<TextView>(this, R.id.tvConfirmWithoutCancel)
      ?: missing(R.id.tvConfirmWithoutCancel)
    val tvContent = ViewBindings.findChildViewById<TextView>(this, R.id.tvContent) ?: missing(R.id.tvContent)
    val tvTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle) ?: missing(R.id.tvTitle)
    binding = DialogBackgroundPermissionBinding(
      this, ivTopTips, layBottom, layBottomWithoutCancel,
      tvCancel, tvConfirm, tvConfirmWithoutCancel, tvContent, tvTitle
    )
    // These defaults come from resources and appear on screen only once refreshViews runs.
    cancelString = context.getString(R.string.dialog_permission_background_cancel)
    confirmString = context.getString(R.string.dialog_permission_background_confirm)
    title = context.getString(R.string.dialog_permission_background_title1)
    pageId = ""
    topImageRes = R.drawable.ill_dialog_background_tips

    orientation = VERTICAL
    background = ShapeDrawables.createSolidRoundedDrawable(R.color.bg_permission_color, 16f, 0f)
    binding.tvConfirm.also {
      it.background = ShapeDrawables.createBorderDrawable(R.color.bg_permission_positive_button_color, 12f)
    }
    binding.tvCancel.also {
      it.background = ShapeDrawables.createBorderDrawable(
        R.color.bg_permission_negative_button_color,
        12f,
        1f,
        R.color.bg_permission_nagative_stroke_color
      )
    }
    binding.tvConfirmWithoutCancel.also {
      it.background = ShapeDrawables.createBorderDrawable(R.color.box_brown, 12f)
    }

    // Each action object holds this view, the context and the binding; tvConfirmWithoutCancel uses
    // the separate Go action rather than the confirm one.
    AppUtils.setOnSingleClickListener(
      binding.tvCancel, BackgroundPermissionCancelClickAction(this, context, binding))
    AppUtils.setOnSingleClickListener(
      binding.tvConfirm, BackgroundPermissionConfirmClickAction(this, context, binding))
    AppUtils.setOnSingleClickListener(
      binding.tvConfirmWithoutCancel, BackgroundPermissionGoClickAction(this, context, binding))
  }

  /**
   * Pushes the current field values into the views, so call it after changing any of them.
   * cancelString picks the button row: an empty value hides layBottom and shows
   * layBottomWithoutCancel, leaving only tvConfirmWithoutCancel, while any non-empty value shows
   * the two-button row.
   */
  fun refreshViews() {
    with(binding) {
      // The image is reloaded with 10f rounded corners on every refresh.
      ivTopTips.loadRoundedImage(topImageRes, RoundedCorners(10f))
      layBottom.isVisible = cancelString.isNotEmpty()
      layBottomWithoutCancel.isVisible = cancelString.isEmpty()
      tvTitle.text = title
      tvConfirm.text = confirmString
      tvCancel.text = cancelString
      tvConfirmWithoutCancel.text = confirmString
      // contentSpanBuilder runs with a SpanTextBuilder receiver to build tvContent's text; the
      // default empty lambda adds nothing.
      tvContent.setSpanText(contentSpanBuilder)
    }
  }
}
