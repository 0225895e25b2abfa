/*
 * Form view for creating or editing a countdown event. The constructor inflates and verifies the
 * layout, builds an EditEventBinding, applies padding and backgrounds, picks the positive or
 * negative mode from its flag, and attaches click actions for the date field, the repeat selector,
 * cancel and confirm. As a DatePickerDialog.OnDateSetListener it writes picked dates into
 * tvTargetDate in onDateSet. setData fills the fields from an existing event or from defaults.
 * onConfirm, onCancel and repeatModeDialog are public and not used in this class; the actions it
 * creates receive this view.
 */
package io.belvinor.android.box.ui.dialog

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import app.databinding.EditEventBinding
import app.dialog.action.ChooseDialogOpenAction
import app.dialog.action.EditEventCancelAction
import app.dialog.action.EditEventDatePickerAction
import app.dialog.action.EditEventSubmitAction
import app.ui3.dipFToFloat
import app.ui3.dipFToPixels
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import ext.toCornerRadii
import app.holder.CornerRadiusBox
import java.util.Calendar
import app.data.CountDownEventDbData
import app.task.SheetDialog
import app.widget10.AppUtils
import app.widget10.ShapeDrawables

class EditEventDialogView :
  LinearLayout, DatePickerDialog.OnDateSetListener {
  private val binding: EditEventBinding
  var repeatModeDialog: SheetDialog? = null
  var onConfirm: ((name: String, date: String, mode: String) -> Unit)? = null
  var onCancel: (() -> Unit)? = null
  /**
   * Set once from the constructor's negative argument; it decides whether the repeat controls are
   * shown.
   */
  val negativeMode: Boolean

  constructor(context: Context, negative: Boolean) : super(context, null, 0) {
    negativeMode = negative
    val calendar = Calendar.getInstance()
    calendar.apply {
      get(Calendar.YEAR)
      get(Calendar.MONTH)
      get(Calendar.DAY_OF_MONTH)
    }
    LayoutInflater.from(context).inflate(R.layout.view_dialog_edit_event, this)
    // Look up the required child views, failing on the first missing one
    fun missing(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    val etInput = ViewBindings.findChildViewById<EditText>(this, R.id.etInput) ?: missing(R.id.etInput)
    val flRepeatInfo = ViewBindings.findChildViewById<FrameLayout>(this, R.id.flRepeatInfo)
      ?: missing(R.id.flRepeatInfo)
    val flTargetDate = ViewBindings.findChildViewById<FrameLayout>(this, R.id.flTargetDate)
      ?: missing(R.id.flTargetDate)
    val inputContainer = ViewBindings.findChildViewById<FrameLayout>(this, R.id.inputContainer)
      ?: missing(R.id.inputContainer)
    val tvCancel = ViewBindings.findChildViewById<TextView>(this, R.id.tvCancel) ?: missing(R.id.tvCancel)
    val tvConfirm = ViewBindings.findChildViewById<TextView>(this, R.id.tvConfirm) ?: missing(R.id.tvConfirm)
    val tvMode = ViewBindings.findChildViewById<TextView>(this, R.id.tvMode) ?: missing(R.id.tvMode)
    val tvRepeatInfo = ViewBindings.findChildViewById<TextView>(this, R.id.tvRepeatInfo)
      ?: missing(R.id.tvRepeatInfo)
    val tvTargetDate = ViewBindings.findChildViewById<TextView>(this, R.id.tvTargetDate)
      ?: missing(R.id.tvTargetDate)
    binding = EditEventBinding(
      this, etInput, flRepeatInfo, flTargetDate, inputContainer,
      tvCancel, tvConfirm, tvMode, tvRepeatInfo, tvTargetDate
    )
    orientation = VERTICAL

    // 20dp is converted to pixels and applied on all four sides.
    val padding = 20.dipToPixels(context)
    setPadding(padding, padding, padding, padding)

    // This must run after binding is assigned, because setMode reads it.
    setMode(if (negative) "mode_negative" else "mode_positive")
    binding.tvCancel.background = ShapeDrawables.createBorderDrawable(R.color.white,
                                                                      12f,
                                                                      1f,
                                                                      R.color.light_brown)
    binding.tvConfirm.background = ShapeDrawables.createBorderDrawable(R.color.box_brown, 12f)
    binding.flTargetDate.background = ShapeDrawables.createBorderDrawable(
      R.color.background_gray,
      12f
    )
    binding.flRepeatInfo.background = ShapeDrawables.createBorderDrawable(
      R.color.background_gray,
      12f
    )
    // Draws a dashed border. setStroke takes width, colour, dash length and gap, so the outline is
    // 2dp wide with 6dp dashes and 3dp gaps, on 12dp rounded corners.
    binding.inputContainer.background = GradientDrawable().apply {
      gradientType = GradientDrawable.LINEAR_GRADIENT
      shape = GradientDrawable.RECTANGLE
      cornerRadii = CornerRadiusBox().apply { radius = 12.dipToFloat(context) }.toCornerRadii()
      setStroke(context.dipFToPixels(2f), ContextCompat.getColor(context, R.color.color_E8E8E8),
                context.dipFToFloat(6f), context.dipFToFloat(3f))
    }
    // Caps etInput at 10 characters.
    binding.etInput.filters = arrayOf(InputFilter.LengthFilter(10))
    background = ShapeDrawables.createBorderDrawable(R.color.white, 12f)
    AppUtils.setOnSingleClickListener(
      binding.flTargetDate, EditEventDatePickerAction(context, this))
    // The items are handed to ChooseDialogOpenAction in this order, together with the binding.
    val repeatItems = listOf(
      context.getString(R.string.repeat_every_year),
      context.getString(R.string.repeat_every_quarter),
      context.getString(R.string.repeat_every_month),
      context.getString(R.string.repeat_every_week),
      context.getString(R.string.do_not_repeat),
    )
    AppUtils.setOnSingleClickListener(
      binding.flRepeatInfo, ChooseDialogOpenAction(this, context, repeatItems, binding))
    AppUtils.setOnSingleClickListener(binding.tvCancel, EditEventCancelAction(this))
    AppUtils.setOnSingleClickListener(binding.tvConfirm, EditEventSubmitAction(binding, context, this))
  }

  /**
   * Only the two mode strings change anything; any other value leaves visibility as the layout set
   * it. Positive hides tvMode and the repeat row, and negative shows both.
   */
  private fun setMode(mode: String) {
    when (mode) {
      "mode_positive" -> {
        binding.tvMode.visibility = View.GONE
        binding.flRepeatInfo.visibility = View.GONE
      }
      "mode_negative" -> {
        binding.tvMode.visibility = View.VISIBLE
        binding.flRepeatInfo.visibility = View.VISIBLE
      }
    }
  }

  /**
   * DatePicker months are zero-based, hence month + 1. The day is zero-padded to two digits but
   * the month is not, so year Y, month 2, day 5 gives "Y-3-05".
   */
  override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
    val day = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
    binding.tvTargetDate.text = year.toString() + "-" + (month + 1).toString() + "-" + day
  }

  /**
   * Null means a new event: the left button reads as cancel and the fields get defaults. A
   * non-null event turns it into a delete button and shows the event's stored values.
   */
  fun setData(eventData: CountDownEventDbData?) {
    if (eventData == null) {
      binding.tvCancel.text = context.getString(R.string.dialog_cancel_text)
    } else {
      binding.tvCancel.text = context.getString(R.string.dialog_delete_text)
    }
    binding.apply {
      etInput.setText(eventData?.eventName)
      // A missing date falls back to today formatted by AppUtils.dateFormat, and a missing repeat
      // mode falls back to the do-not-repeat label.
      tvTargetDate.text = eventData?.eventDate ?: AppUtils.dateFormat.format(Calendar.getInstance().time)
      tvRepeatInfo.text = eventData?.repeatMode ?: context.getString(R.string.do_not_repeat)
    }
  }
}
