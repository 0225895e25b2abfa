/*
 * Removes one event from the selection, the visible list and the database, then refreshes the
 * countdown widgets.
 */
package io.belvinor.android.box.ui.countdown

import app.core.AppHolder
import app.room.util.WidgetDatabase
import app.widget6.BoxWidgetManager

class DeleteEventAction(private val activity: CountDownEventActivity, private val index: Int) : () -> Unit {
  override fun invoke() {
    // The id must be read before removeAt, because removeAt shifts the later entries down.
    activity.viewModel.selectedIds.remove(activity.viewModel.entries[index].eventId)
    val event = activity.viewModel.entries.removeAt(index)
    WidgetDatabase.getInstance(AppHolder.context).database.countDownEventDao().delete(event)
    BoxWidgetManager.updateCountdownWidgets()
  }
}
