/*
 * Phone-binding dialog view. init inflates the layout as a detached root, adds it as the only
 * child, checks that the required children exist, and keeps the used ones in a public
 * ViewDialogBindPhoneBinding. It styles the inputs and panel and routes the send-code and confirm
 * buttons to BindPhoneSendCodeClickAction and BindPhoneVerifyClickAction, each given the binding,
 * the context and this view. onSuccess, lifecycle and countDownTimer are public state that this
 * class does not use itself.
 */
package io.belvinor.android.box.ui.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import app.databinding.ViewDialogBindPhoneBinding
import app.dialog.action.BindPhoneSendCodeClickAction
import app.dialog.action.BindPhoneVerifyClickAction
import app.debug.GradientStyles
import app.widget10.AppUtils
import app.widget10.ShapeDrawables

class BindPhoneDialogView(context: Context) : FrameLayout(context, null, 0) {
  val binding: ViewDialogBindPhoneBinding
  var onSuccess: (() -> Unit)? = null
  var lifecycle: Lifecycle? = null
  var countDownTimer: CountDownTimer? = null

  init {
    // With attachToRoot false, inflate returns the layout root itself, which the cast below relies
    // on; addView then makes it this FrameLayout's child.
    val view = LayoutInflater.from(context).inflate(R.layout.view_dialog_bind_phone, this, false)
    addView(view)
    // Look up the required child views, failing on the first missing one
    fun missing(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    val btnVerifyCode = ViewBindings.findChildViewById<TextView>(view, R.id.btnVerifyCode)
      ?: missing(R.id.btnVerifyCode)
    val etPhone = ViewBindings.findChildViewById<EditText>(view, R.id.etPhone) ?: missing(R.id.etPhone)
    val etPwd = ViewBindings.findChildViewById<EditText>(view, R.id.etPwd) ?: missing(R.id.etPwd)
    val layPhone = ViewBindings.findChildViewById<FrameLayout>(view, R.id.layPhone) ?: missing(R.id.layPhone)
    val layPwd = ViewBindings.findChildViewById<FrameLayout>(view, R.id.layPwd) ?: missing(R.id.layPwd)
    val tvConfirm = ViewBindings.findChildViewById<TextView>(view, R.id.tvConfirm) ?: missing(R.id.tvConfirm)
    // tvTip and tvTitle are only checked for presence and are not stored in the binding.
    ViewBindings.findChildViewById<TextView>(view, R.id.tvTip) ?: missing(R.id.tvTip)
    ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: missing(R.id.tvTitle)
    val layout = view as ConstraintLayout
    binding = ViewDialogBindPhoneBinding(layout, btnVerifyCode, etPhone, etPwd, layPhone, layPwd, tvConfirm)

    binding.layPwd.also {
      it.background = ShapeDrawables.createBorderDrawable(R.color.color_F8F8F8, 12f)
    }
    binding.layPhone.also {
      it.background = ShapeDrawables.createBorderDrawable(R.color.color_F8F8F8, 12f)
    }
    binding.root.also {
      it.background = ShapeDrawables.createSolidRoundedDrawable(R.color.white, 20f, 0f)
    }

    binding.tvConfirm.background = GradientStyles.gradientDrawable(12f)
    AppUtils.setOnSingleClickListener(
      binding.btnVerifyCode, BindPhoneSendCodeClickAction(binding, context, this))
    AppUtils.setOnSingleClickListener(
      binding.tvConfirm, BindPhoneVerifyClickAction(binding, context, this))
  }

  /**
   * Restores the code button's label, orange text colour and clickability; it neither cancels nor
   * clears countDownTimer.
   */
  fun resetVerifyButton() {
    binding.btnVerifyCode.apply {
      text = context.getString(R.string.album_login_get_code)
      setTextColor(ContextCompat.getColor(context, R.color.box_orange))
      isClickable = true
    }
  }
}
