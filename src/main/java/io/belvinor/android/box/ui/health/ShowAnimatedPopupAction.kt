package io.belvinor.android.box.ui.health

import sampling.HealthCodeDurationProvider

/**
 * Opens the health code duration picker for the activity's recordId as it is at invoke time.
 */
class ShowAnimatedPopupAction(private val activity: NucleicAcidActivity) : () -> Unit {
    override fun invoke() {
        val listener = HealthCodeDurationProvider(
            activity,
            activity.recordId
        )
        val options = f1.a_2()
        options.d = activity
        options.a = listener
        options.b = booleanArrayOf(true, true, true, true, true, false)
        val picker: h1.a_2 = h1.c(options)
        // attach and animate the picker in unless it is already shown
        if (picker.c.parent == null && !picker.h) {
            // Setting the flag before attaching makes the guard above fail on a repeated call.
            picker.h = true
            picker.d.c.addView(picker.c)
            picker.b.startAnimation(picker.g)
            picker.c.requestFocus()
        }
    }
}
