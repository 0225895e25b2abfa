/*
 * Holds a nullable ReminderCountdownTimer field that starts out empty.
 */
package app.widget11

import android.content.Context

class WidgetImageHolder(context: Context) {
    var imageUtils: ReminderCountdownTimer? = null
}
