/*
 * Saves a new event and shows it at the top of the list.
 */
package io.belvinor.android.box.ui.countdown

import app.core.AppHolder
import app.data.CountDownEventDbData
import app.room.util.WidgetDatabase

class InsertEventAction(private val activity: CountDownEventActivity) :
  (CountDownEventDbData) -> Unit {
  override fun invoke(event: CountDownEventDbData) {
    val id = WidgetDatabase.getInstance(AppHolder.context).database.countDownEventDao().insert(event)
    // The row id returned by insert is copied into eventId, so the list entry carries the id the
    // database assigned.
    activity.viewModel.entries.add(0, event.copy(eventId = id.toInt()))
  }
}
