/*
 * Sets the bottom background image by local hour: the default drawable from 08:00 through 17:59
 * and the night drawable at any other hour.
 */
package app.widget11

import android.widget.RemoteViews
import com.box.picai.R
import java.util.Calendar

object BackgroundUpdater : (RemoteViews) -> Unit {
    override fun invoke(rv: RemoteViews) {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        rv.setImageViewResource(
            R.id.ivBottomBg,
            if (hour in 8..<18) R.drawable.ill_widget_fish_work_countdown_rest_default
            else R.drawable.ill_widget_fish_work_countdown_rest_night
        )
    }
}
