/*
 * Applies a choice from the used-time picker. It maps the position to hours, writes the hours to
 * the view model and to the stored record, then refreshes the report state and the widgets.
 */
package io.belvinor.android.box.ui.health

import androidx.lifecycle.viewModelScope
import app.widget6.BoxWidgetManager
import app.widget10.SettingsStore
import app.core.AppHolder
import kotlinx.coroutines.launch
import app.room.util.WidgetDatabase
import app.sampling.ui.ReportUsedTimeUpdate

class DurationChangeAction(private val activity: NucleicAcidActivity) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        activity.durationPicker?.dismiss()
        if (pos == 1) {
            SettingsStore.put("key_shortcut_scheme_2", false)
        }
        val viewModel = activity.viewModel
        // Position to hours: 0→0, 1→6, 3→24, 4→36; 2 and any other value give 12.
        val hour = when (pos) {
            0 -> 0
            1 -> 6
            3 -> 24
            4 -> 36
            else -> 12
        }
        val recordId = activity.recordId
        viewModel.usedCount.value = hour
        WidgetDatabase.getInstance(AppHolder.context).database.run {
            // If no record has this recordId, only the view model changes; nothing is written or
            // refreshed.
            nucleicAcidDao().findById(recordId)?.apply {
                nucleicAcidDao().update(copy(timeToReport = hour))
                viewModel.viewModelScope.launch {
                    ReportUsedTimeUpdate(viewModel, this@apply).update()
                }
                BoxWidgetManager.updateNucleicAcidWidgets()
            }
        }
    }
}
