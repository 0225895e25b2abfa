/*
 * Builds a rounded dialog card by inflating dialog_custom into itself and binding its seven child
 * views by hand, so construction fails if any is absent. The constructor styles the buttons and
 * input, caps the scroll area's height and routes button taps to the onBtnCancelClick and
 * onBtnOkClick properties. Those properties are read at click time, so callers can assign them
 * after construction. Callers then fill the card through bindContent, setInputText and
 * setCancelCountdown.
 */
package io.belvinor.android.box.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.blankj.utilcode.util.Utils
import com.box.picai.R
import databinding.DialogCustomBinding
import app.debug.GradientStyles
import io.belvinor.android.box.util.widget.MaxHeightNestedScrollView
import app.ui3.dipToPixels
import util.KeyboardResultReceiver
import util.ScreenMetrics
import views.takeIfVisible
import app.widget10.AppUtils
import app.widget10.ShapeDrawables

@StabilityInferred(parameters = 0)
class CustomDialogView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding: DialogCustomBinding

  init {
    // Keeps any horizontal padding from attributes and sets 20dp of top and 15dp of bottom
    // padding.
    setPadding(
      paddingLeft,
      dipToPixels(20, context),
      paddingRight,
      dipToPixels(15, context)
    )
    inflate(context, R.layout.dialog_custom, this)

    // 绑定布局中的子 View，缺少任何一个都会抛出异常
    binding = run {
      // missingId moves to each id just before that lookup, so the exception names the first
      // absent view: if btnCancel and btnOk are found but input is not, the message names input.
      var missingId = R.id.btnCancel
      val btnCancel = ViewBindings.findChildViewById<TextView>(this, R.id.btnCancel)
      if (btnCancel != null) {
        missingId = R.id.btnOk
        val btnOk = ViewBindings.findChildViewById<TextView>(this, R.id.btnOk)
        if (btnOk != null) {
          missingId = R.id.input
          val input = ViewBindings.findChildViewById<AppCompatEditText>(this, R.id.input)
          if (input != null) {
            missingId = R.id.ivTop
            val ivTop = ViewBindings.findChildViewById<ImageView>(this, R.id.ivTop)
            if (ivTop != null) {
              missingId = R.id.scrollView
              val scrollView = ViewBindings.findChildViewById<MaxHeightNestedScrollView>(this, R.id.scrollView)
              if (scrollView != null) {
                missingId = R.id.tvContent
                val tvContent = ViewBindings.findChildViewById<TextView>(this, R.id.tvContent)
                if (tvContent != null) {
                  missingId = R.id.tvTitle
                  val tvTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle)
                  if (tvTitle != null) {
                    return@run DialogCustomBinding(
                      this, btnCancel, btnOk, input, ivTop, scrollView, tvContent, tvTitle
                    )
                  }
                }
              }
            }
          }
        }
      }
      throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    setBackground(
      ShapeDrawables.createBorderDrawable(R.color.white, 20f)
    )
    binding.btnCancel.setBackground(
      ShapeDrawables.createBorderDrawable(R.color.transparent, Float.MAX_VALUE, 0.5f)
    )
    binding.btnOk.setBackground(
      GradientStyles.gradientDrawable(Float.MAX_VALUE)
    )
    binding.input.setBackground(
      ShapeDrawables.createBorderDrawable(R.color.gray_porcelain, 10f)
    )
    AppUtils.setPressScaleTouch(binding.btnCancel)
    AppUtils.setPressScaleTouch(binding.btnOk)

    AppUtils.setOnSingleClickListener(binding.btnCancel) { onBtnCancelClick() }
    // The OK callback gets the input's text as it stands at click time, an empty string if nothing
    // was typed.
    AppUtils.setOnSingleClickListener(binding.btnOk) { onBtnOkClick(binding.input.text.toString()) }

    // Caps the scroll area at 60% of screen height, e.g. 2000 px gives 1200 px.
    binding.scrollView.setMaxHeight((ScreenMetrics.screenHeight() * 0.6f).toInt())
  }

  /**
   * Default no-ops; the click listeners set in init call whichever lambda these hold when the tap
   * arrives.
   */
  var onBtnCancelClick: () -> Unit = {}
  var onBtnOkClick: (String) -> Unit = {}

  fun bindContent(
    subtitle: String?,
    description: String,
    descriptionComment: SpannedString?,
    icon: Drawable?,
    centerAlign: Boolean
  ) {
    AppUtils.setTextIfNotEmpty(binding.tvTitle, subtitle)
    // A non-empty description wins over descriptionComment; the spanned comment gets
    // LinkMovementMethod so any link spans in it respond to taps.
    binding.tvContent.takeIfVisible { description.isNotEmpty() || descriptionComment != null }
      ?.let { tvContent ->
        if (description.isNotEmpty()) {
          tvContent.text = description
        } else {
          tvContent.movementMethod = LinkMovementMethod.getInstance()
          tvContent.text = descriptionComment
        }
        // False leaves the existing gravity as it is instead of resetting it.
        if (centerAlign) tvContent.gravity = Gravity.CENTER_HORIZONTAL
      }
    binding.ivTop.takeIfVisible { icon != null }
      ?.setImageDrawable(icon)
  }

  fun setInputText(title: String, text: String) {
    binding.input.takeIfVisible { title.isNotEmpty() || text.isNotEmpty() }?.let {
      it.setText(text)
      // Puts the cursor after the text, e.g. index 3 for "abc"; the keyboard request follows 500
      // ms later on the view's handler.
      it.setSelection(text.length)
      it.hint = title
      it.postDelayed(
        {
          showSoftKeyboard(it)
        }, 500
      )
    }
  }

  fun setCancelCountdown(countdown: Long, cancel: String) {
    binding.btnOk.run {
      // Only a countdown of exactly 0 enables the button; with countdown 3 and cancel "Close" it
      // shows "Close(3s)", disabled at half opacity.
      isEnabled = countdown == 0L
      alpha = if (countdown > 0L) 0.5f else 1f
      AppUtils.setTextIfNotEmpty(
        this,
        if (countdown > 0L && cancel.isNotEmpty()) "$cancel(${countdown}s)" else cancel
      )
    }
  }

  companion object {

    private fun focusAndShowKeyboard(editText: AppCompatEditText) {
      // Uses the application context's input method service; if that is unavailable, nothing is
      // focused or shown.
      val imm = Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
      if (imm != null) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // Handler() ties the result receiver to the calling thread's looper; the forced toggle
        // after it asks for the keyboard a second way.
        imm.showSoftInput(
          editText, 0,
          KeyboardResultReceiver(Handler())
        )
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
      }
    }

    @JvmStatic
    fun showSoftKeyboard(editText: AppCompatEditText) {
      focusAndShowKeyboard(editText)
    }
  }
}
