/*
 * A settings row that inflates its item layout into itself and sets 15dp of left and right
 * padding, keeping its top and bottom padding. It hands its XML attributes to ApplyAttrsAction
 * through useAttrs. setRightText changes the right text later, applying the same non-empty check
 * used when the attributes were read.
 */
package io.belvinor.android.box.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ViewItemSettingBinding
import app.ui3.dipToPixels
import app.ui.takeIfVisible
import app.util.useAttrs

class SettingItemView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  val binding =
    ViewItemSettingBinding.inflate(LayoutInflater.from(context), this)

  init {
    setPadding(dipToPixels(15, this.context), paddingTop, dipToPixels(15, this.context), paddingBottom)
    useAttrs(attrs, com.box.picai.R.styleable.SettingItemView, ApplyAttrsAction(binding, context))

  }

  fun setRightText(text: String) {
    binding.tvRightText.takeIfVisible(HasRightTextCheck(text)::invoke)?.text = text
  }
}
