/*
 * Applies an edited event: it replaces the entry at index in the list, saves it through the DAO,
 * then refreshes the countdown widgets so they show the change.
 */
package io.belvinor.android.box.ui.countdown

import app.core.AppHolder
import app.data.CountDownEventDbData
import app.room.util.WidgetDatabase
import app.widget6.BoxWidgetManager

class UpdateEventAction(private val activity: CountDownEventActivity) :
  (CountDownEventDbData, Int) -> Unit {
  override fun invoke(event: CountDownEventDbData, index: Int) {
    activity.viewModel.entries[index] = event
    WidgetDatabase.getInstance(AppHolder.context).database.countDownEventDao().update(event)
    (BoxWidgetManager.updateCountdownWidgets())
  }
}
