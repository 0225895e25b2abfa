/*
 * Opens a date-and-time picker whose selection goes to a HealthCodeDurationProvider bound to the
 * activity and its current recordId.
 */
package io.belvinor.android.box.ui.health

import com.bigkoo.pickerview.builder.TimePickerBuilder
import sampling.HealthCodeDurationProvider

class ShowAnimatedPopupAction(private val activity: NucleicAcidActivity) : () -> Unit {
    override fun invoke() {
        val listener = HealthCodeDurationProvider(
            activity,
            activity.recordId
        )
        // Year, month, day, hours and minutes are picked; seconds are not.
        TimePickerBuilder(activity, listener)
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .build()
            .show()
    }
}
