/*
 * Opens the update-time confirmation for the activity's current recordId.
 */
package io.belvinor.android.box.ui.health

class ConfirmUpdateAction(private val activity: NucleicAcidActivity) : () -> Unit {
    override fun invoke() {
        activity.showUpdateTimeDialog(activity.recordId)
    }
}
