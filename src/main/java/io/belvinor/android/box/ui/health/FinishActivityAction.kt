/*
 * Closes the activity when invoked, for use as a click callback.
 */
package io.belvinor.android.box.ui.health

class FinishActivityAction(private val activity: NucleicAcidActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
