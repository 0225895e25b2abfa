/*
 * Writes a zero-padded hour and minute plus an Am/Pm label into two identical sets of text views.
 * For example, hour 7, minute 5 and apm 1 give "07", "05" and "Pm". The hour is shown as given.
 */
package app.widget11

import android.widget.RemoteViews
import com.box.picai.R

class TimeDigitsUpdater(
    private val hour: Int,
    private val minute: Int,
    private val apm: Int,
) : (RemoteViews) -> Unit {
    override fun invoke(views: RemoteViews) {
        views.run {
            setTextViewText(R.id.tvHour1, if (hour >= 10) "$hour" else "0$hour")
            setTextViewText(R.id.tvMinute1, if (minute >= 10) "$minute" else "0$minute")
            setTextViewText(R.id.tvApm1, if (apm == 0) "Am" else "Pm")
            setTextViewText(R.id.tvHour2, if (hour >= 10) "$hour" else "0$hour")
            setTextViewText(R.id.tvMinute2, if (minute >= 10) "$minute" else "0$minute")
            setTextViewText(R.id.tvApm2, if (apm == 0) "Am" else "Pm")
        }
    }
}
