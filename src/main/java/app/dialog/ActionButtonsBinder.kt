/*
 * Wires a two-button row: the second text view is the cancel button on a white bordered
 * background, and the first is the confirm button on a yellow one. Both buttons scale when
 * pressed. Each click handler reads onCancel or onConfirm at click time, so callers can replace
 * these properties after construction.
 */
package app.dialog

import app.databinding.TextPairConstraintBinding
import app.widget10.AppUtils
import app.widget10.ShapeDrawables
import com.box.picai.R

class ActionButtonsBinder(
    binding: TextPairConstraintBinding,
) {
    /**
     * Both handlers are no-ops until a caller assigns real ones.
     */
    var onCancel: () -> Unit = DefaultCancelAction
    var onConfirm: () -> Unit = DefaultConfirmAction

    init {
        AppUtils.setPressScaleTouch(binding.textSecond)
        binding.textSecond.background = ShapeDrawables.createBorderDrawable(
            R.color.white,
            Float.MAX_VALUE,
            1f,
        )
        AppUtils.setOnSingleClickListener(binding.textSecond) {
            onCancel()
        }
        AppUtils.setPressScaleTouch(binding.textFirst).also {
            binding.textFirst.background = ShapeDrawables.createBorderDrawable(
                R.color.box_yellow,
                Float.MAX_VALUE,
            )
            AppUtils.setOnSingleClickListener(binding.textFirst) {
                onConfirm()
            }
        }
    }
}
