/*
 * Builds the agreement dialog's content view. init inflates the layout and checks that each
 * required child exists, then wraps the children in a ViewDialogAgreementBinding and styles the
 * panel and both buttons. It wires cancel and confirm to AgreementDisagreeClickAction and
 * AgreementConfirmClickAction, each given this view, the activity and the binding. The body text
 * is filled by setSpanText with an AgreementSpanTextSetter built from the activity.
 */
package io.belvinor.android.box.ui.dialog

import android.util.Log
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import app.databinding.ViewDialogAgreementBinding
import app.dialog.action.AgreementConfirmClickAction
import app.dialog.action.AgreementDisagreeClickAction
import app.dialog.action.AgreementSpanTextSetter
import app.util.setSpanText
import logging.EventLogAction
import app.looker.Looker
import app.widget10.AppUtils
import app.widget10.ShapeDrawables

class AgreementDialogView(activity: FragmentActivity) : LinearLayout(activity, null, 0) {
  /**
   * Both listeners get no-op lambdas in init rather than here; this class never calls them itself,
   * though the click actions it creates are handed this view.
   */
  var confirmClickListener: () -> Unit
  var cancelClickListener: () -> Unit

  init {
    LayoutInflater.from(activity).inflate(R.layout.view_dialog_agreement, this)
    // Look up the required child views, failing on the first missing one
    fun missing(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    // Each lookup throws a NullPointerException naming the missing resource, so a layout lacking
    // any of these ids fails at construction rather than later on a click.
    val scrollView = ViewBindings.findChildViewById<NestedScrollView>(this, R.id.scrollView) ?: missing(R.id.scrollView)
    val tvCancel = ViewBindings.findChildViewById<TextView>(this, R.id.tvCancel) ?: missing(R.id.tvCancel)
    val tvConfirm = ViewBindings.findChildViewById<TextView>(this, R.id.tvConfirm) ?: missing(R.id.tvConfirm)
    val tvContent = ViewBindings.findChildViewById<TextView>(this, R.id.tvContent) ?: missing(R.id.tvContent)
    val tvTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle) ?: missing(R.id.tvTitle)
    // inflate(..., this) attaches the layout's root as this view's first child, so index 0 is that
    // root; the cast throws ClassCastException if that root is not a ConstraintLayout.
    val binding = ViewDialogAgreementBinding(getChildAt(0) as androidx.constraintlayout.widget.ConstraintLayout, tvTitle, scrollView, tvContent, tvCancel, tvConfirm)
    confirmClickListener = {}
    cancelClickListener = {}
    orientation = VERTICAL
    background = ShapeDrawables.createSolidRoundedDrawable(R.color.white, 16f, 0f)
    binding.tvCancel.also {
      it.background = ShapeDrawables.createBorderDrawable(R.color.color_F2F2F2, 12f)
      AppUtils.setOnSingleClickListener(
        it, AgreementDisagreeClickAction(
          this@AgreementDialogView, activity, binding)
      )
    }
    binding.tvConfirm.also {
      it.background = ShapeDrawables.createBorderDrawable(R.color.box_brown, 12f)
      AppUtils.setOnSingleClickListener(
        it, AgreementConfirmClickAction(
          this@AgreementDialogView, activity, binding)
      )
    }
    // 显示内容
    if ("".isNotEmpty()) {
      var webView: WebView? = null
      // Creating a WebView can throw. The exception text is reported through EventLogAction only
      // when Looker is installed and not disabled; otherwise only an error line is logged. webView
      // then stays null and the load below is skipped.
      try {
        webView = WebView(activity)
      } catch (e: Exception) {
        val event = e.toString()
        val report = EventLogAction(event)
        if (Looker.installed) {
          if (!Looker.disabled) {
            report.invoke()
          }
        } else {
          Log.e("Looker", "log" + "Looker Not Installed!! when ")
        }
      }
      if (webView != null) {
        webView.layoutParams = FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT
        )
        webView.loadUrl("")
      }
    } else {
      binding.tvContent.setSpanText(AgreementSpanTextSetter(activity))
    }
  }
}
