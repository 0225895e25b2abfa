/*
 * Sets the rest background on the given RemoteViews: the default image for hours 8 through 17 and
 * the night image otherwise. So 17:59 gets the default image and 18:00 the night image.
 */
package app.widget11

import android.widget.RemoteViews
import com.box.picai.R
import java.util.Calendar

object NightBackgroundUpdater : (RemoteViews) -> Unit {
    override fun invoke(views: RemoteViews) {
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        views.setImageViewResource(
            R.id.ivBottomBg,
            if (hour in 8..17) {
                R.drawable.ill_widget_fish_work_countdown_rest_default
            } else {
                R.drawable.ill_widget_fish_work_countdown_rest_night
            }
        )
    }
}
