/*
 * Function object whose invoke returns what the wheel item view's createTextView gives.
 */
package app.ui.picker

import io.belvinor.android.box.ui.birth.view.WheelItemView

class WheelItemValueLambda2(private val wheelItemView: WheelItemView) : () -> Any {
    override fun invoke(): Any {
        return wheelItemView.createTextView()
    }
}
