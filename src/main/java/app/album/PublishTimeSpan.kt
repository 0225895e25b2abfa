/*
 * Builds a photo's creator line: the nickname, a tip styled by PublishTipSpanStyle, then a publish
 * time from createdAt. Under ten days the time is relative: a fixed label below one minute,
 * otherwise whole minutes, hours or days with fixed suffixes. Older photos get a formatted date
 * instead.
 */
package app.album

import app.text.SpanTextBuilder
import app.util.calendar.CalendarFieldEquality
import com.box.picai.R
import io.belvinor.android.box.data.SharedAlbumItemData
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class PublishTimeSpan(private val item: SharedAlbumItemData, private val fragment: AlbumPhotoFragment) : (SpanTextBuilder) -> Unit {
    override fun invoke(builder: SpanTextBuilder) {
        builder.appendText(item.creator.nickname, null)
        builder.appendText(
            " ${fragment.getString(R.string.album_photo_publish_tips)} ",
            PublishTipSpanStyle(fragment)
        )
        // relative time up to ten days, then a date depending on how far back it is
        val time = item.createdAt.time
        // A createdAt of zero or less gives an empty time string.
        val publishTime = if (time > 0L) {
            val elapsed = System.currentTimeMillis() - time
            // Values truncate: an elapsed 7,500,000 ms is past one hour, so it shows 7,500,000 /
            // 3,600,000 = 2 hours. A future createdAt gives a negative elapsed and falls into this
            // first label.
            if (elapsed < 60000L) {
                "\u521a\u521a"
            } else if (elapsed < 3600000L) {
                "${elapsed / 60000L}\u5206\u949f\u524d"
            } else if (elapsed < 86400000L) {
                "${elapsed / 3600000L}\u5c0f\u65f6\u524d"
            } else if (elapsed <= 864000000L) {
                "${elapsed / 86400000L}\u5929\u524d"
            } else if (time > 0L) {
                val calendar = GregorianCalendar()
                val now = GregorianCalendar()
                calendar.timeInMillis = time
                val sameField = CalendarFieldEquality(calendar, now)
                // Fields are compared in the default calendar. A different year gives yyyy/MM/dd,
                // another day of the same year gives MM/dd, and the same day gives HH:mm.
                val pattern = if (!sameField(Calendar.YEAR)) {
                    "yyyy/MM/dd"
                } else if (!sameField(Calendar.DAY_OF_YEAR)) {
                    "MM/dd"
                } else {
                    "HH:mm"
                }
                if (time > 0L) {
                    // Only the applied pattern counts, since the default date-time format is
                    // overwritten.
                    val dateFormat = DateFormat.getDateTimeInstance() as SimpleDateFormat
                    dateFormat.applyPattern(pattern)
                    dateFormat.timeZone = TimeZone.getDefault()
                    dateFormat.format(time)
                } else {
                    ""
                }
            } else {
                ""
            }
        } else {
            ""
        }
        builder.appendText(publishTime, null)
    }
}
