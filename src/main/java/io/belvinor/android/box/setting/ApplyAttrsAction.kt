/*
 * Copies one item's styled attributes onto its views by index. The strings at 4, 3 and 2 fill the
 * title, subtitle and right text, 5 colours the title, 0 tints the left icon and 1 gives its
 * drawable. The subtitle, right text and icon pass through takeIfVisible with a non-empty or
 * non-null check, and get content only when it returns the view.
 */
package io.belvinor.android.box.setting

import android.content.Context
import android.content.res.TypedArray
import app.databinding.ViewItemSettingBinding
import app.ui.takeIfVisible
import com.box.picai.R

/**
 * Applies the SettingItemView attributes, read by index, to the item's views.
 */
class ApplyAttrsAction(
  private val binding: ViewItemSettingBinding,
  private val context: Context,
): Function1<TypedArray, Unit> {

  override fun invoke(array: TypedArray) {
    binding.tvItemTitle.text = array.getString(4).orEmpty()

    val subtitle = array.getString(3).orEmpty()
    binding.tvItemSubtitle.takeIfVisible(NonEmptyTitleCheck(subtitle)::invoke)?.text = subtitle

    val rightText = array.getString(2).orEmpty()
    binding.tvRightText.takeIfVisible(NonEmptySubtitleCheck(rightText)::invoke)?.text = rightText

    // Without a colour at index 5, the title uses dark_brown.
    binding.tvItemTitle.setTextColor(
      array.getColor(
        5,
        context.getColor(R.color.dark_brown)
      )
    )

    if (array.getBoolean(0, false)) {
      binding.ivLeft.imageTintList =
        array.resources.getColorStateList(R.color.gray_40)
    }

    val drawable = array.getDrawable(1)
    binding.ivLeft.takeIfVisible(HasDrawableCheck(drawable)::invoke)
      ?.setImageDrawable(drawable)
  }

}
