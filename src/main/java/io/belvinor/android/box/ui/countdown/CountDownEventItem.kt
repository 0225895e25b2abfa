/*
 * Self-contained list item view for one countdown event. It inflates layout_count_down_item, finds
 * its five child views and wraps them in a CountDownItemBinding built by hand. It then sets bold
 * text and lets callers recolor every part at once through setColor.
 */
package io.belvinor.android.box.ui.countdown

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.viewbinding.ViewBindings
import app.databinding.CountDownItemBinding
import com.box.picai.R

class CountDownEventItem(context: Context) :
    FrameLayout(context) {
  val binding: CountDownItemBinding

  init {

    // The layout is inflated with attachToRoot false and then added explicitly, so its own root
    // becomes the only child of this FrameLayout.
    val root =
        LayoutInflater.from(context).inflate(R.layout.layout_count_down_item, this, false)

    addView(root)

    val ivIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.ivIcon)
        ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.ivIcon)}"
        )
    val tvDay = ViewBindings.findChildViewById<TextView>(root, R.id.tvDay)
        ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.tvDay)}"
        )
    // The view with id tvDayUnit is held here as tvDayStr and reaches the binding as its tvDayUnit
    // field.
    val tvDayStr = ViewBindings.findChildViewById<TextView>(root, R.id.tvDayUnit)
        ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.tvDayUnit)}"
        )
    val tvEventDate = ViewBindings.findChildViewById<TextView>(root, R.id.tvEventDate)
        ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.tvEventDate)}"
        )
    val tvEventName = ViewBindings.findChildViewById<TextView>(root, R.id.tvEventName)
        ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.tvEventName)}"
        )
    // The layout root must be a RelativeLayout, otherwise this cast throws a ClassCastException.
    binding = CountDownItemBinding(
        root as RelativeLayout, ivIcon, tvDay, tvDayStr, tvEventDate, tvEventName
    )

    binding.tvEventName.paint.isFakeBoldText = true
    binding.tvDay.paint.isFakeBoldText = true
  }

  /**
   * One color tints the icon and all four texts, so the item shows in a single theme color.
   */
  fun setColor(@ColorInt color: Int) {
    binding.ivIcon.imageTintList = ColorStateList.valueOf(color)
    binding.tvEventName.setTextColor(color)
    binding.tvEventDate.setTextColor(color)
    binding.tvDay.setTextColor(color)
    binding.tvDayUnit.setTextColor(color)
  }
}
