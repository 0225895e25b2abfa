/*
 * Renders the birth and life-span home-screen widgets as finished bitmaps, using a birth date and
 * a chosen death age read from SettingsStore. The companion computes the figures on demand: age
 * with a fractional year, days lived, days left, total life span and a 24-hour life clock. It also
 * holds key lists whose positions match the kind numbers. renderSmallWidget and renderMediumWidget
 * pick a layout by kind and show a no-data card when the needed settings flag is off outside
 * preview. Otherwise they fill in text and colours by theme and pass the root view to
 * createBitmap2. Nothing is cached between calls, so each render reads the settings and the clock
 * again.
 */
package app.compose.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.viewbinding.ViewBindings
import app.databinding.BirthAgeEventBinding
import app.databinding.BirthPastMediumBinding
import app.text.CustomTypefaceSpan
import stats.LifeEstimates
import app.ui.setSize
import app.ui3.dimenToPixelSize
import app.ui3.dipToPixels
import app.widget10.AppUtils
import app.widget10.BitmapUtils
import app.widget10.SettingsStore
import app.widget10.createBorderDrawable
import app.widget10.createGradientDrawable
import app.widget10.diffDaysFromNow
import app.widget10.diffSecondsFromNow
import app.widget10.toDate
import com.box.picai.R
import io.belvinor.android.box.ui.birth.clock.DeathClock
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * Each render call inflates fresh views with no parent, fills them and returns a new Bitmap. In
 * renderSmallWidget and renderMediumWidget theme 0 selects the light palette and any other value
 * selects the dark one.
 */
class BirthWidget {
    /**
     * Maps a kind index within a widget family to its string key, reading the companion's lists.
     */
    object WidgetKeys {
        /**
         * A kind outside the chosen list's range throws IndexOutOfBoundsException from List.get,
         * for example kind 3 with "medium", which has only three entries.
         */
        fun getWidgetKey(kind: Int, widgetFamily: String): String {
            // Matching on the family string is exact and case-sensitive. Any other value,
            // including "large" or "Small", falls to the else branch and yields an empty string.
            return when (widgetFamily) {
                "small" -> smallWidgetKeys[kind]
                "medium" -> mediumWidgetKeys[kind]
                else -> ""
            }
        }
    }

    companion object {
        /**
         * Positions match the kind branches of renderSmallWidget: 0 shows formatAge, 1 shows
         * getDaysLived, 2 shows the life clock and 3 shows the share of the current year that has
         * passed.
         */
        val smallWidgetKeys = listOf(
            "BIRTH_AGE",
            "BIRTH_DAYS",
            "BIRTH_CLOCK",
            "BIRTH_PAST",
        )
        /**
         * Positions match renderMediumWidget: 0 is the age with the life clock, 1 is the age with
         * the remaining-life counts, and 2 is the share of the year passed.
         */
        val mediumWidgetKeys = listOf(
            "BIRTH_AGE_CLOCK",
            "BIRTH_AGE_EVENT",
            "BIRTH_PAST_MEDIUM",
        )
        /**
         * Five keys taken from the two lists above. WidgetKeys.getWidgetKey reads only the small
         * and medium lists.
         */
        val largeWidgetKeys = listOf(
            "BIRTH_DAYS",
            "BIRTH_CLOCK",
            "BIRTH_PAST",
            "BIRTH_AGE_EVENT",
            "BIRTH_PAST_MEDIUM",
        )

        /**
         * Returns the age as whole years plus a fraction of a 365-day year, formatted to digits
         * decimal places. The birth date comes from the stored string, with "2000-07-07" as the
         * fallback. getBirthDate, by contrast, falls back to today. Whole years come from stepping
         * a copy of the birth date forward; the fraction comes from how far this year's birthday
         * lies from now.
         */
        fun formatAge(digits: Int): String {
            val birthCalendar = Calendar.getInstance().apply {
                time = (SettingsStore.getStoredValue(
                    defaultValue = "2000-07-07",
                    prefName = "key_user_birth_time"
                ) as String).toDate()
            }
            // now is read once, so every loop pass compares against the same instant.
            val now = Calendar.getInstance()
            // The clone is taken before birthCalendar's year is overwritten below, so the year
            // count still starts from the real birth date.
            val dateClone = birthCalendar.clone() as Calendar
            // 循环结束时会多算一年，所以从 -1 开始
            var year = -1
            // Each pass moves the copy one year ahead until it lies after now. If the 24th
            // birthday is still ahead this year, the copy first passes now on its 24th step, so
            // year ends at 23. A copy equal to now is not after it, so it is still counted.
            while (!dateClone.after(now)) {
                dateClone.add(Calendar.YEAR, 1)
                year++
            }
            // Puts the birth date into the current year, giving this year's birthday, which may
            // lie before or after now.
            birthCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
            // A positive delta is treated as seconds still to go and subtracted from 31,536,000;
            // otherwise its size is taken as the seconds already gone. For example, 7,884,000
            // gives (31,536,000 - 7,884,000) / 31,536,000 = 0.75, and -15,768,000 gives 0.5.
            val birthTodayTimeDelta = birthCalendar.time.diffSecondsFromNow()
            // 3.1536E7 为 365 天的秒数
            val yearFraction =
                (if (birthTodayTimeDelta > 0L) 3.1536E7 - birthTodayTimeDelta else abs(birthTodayTimeDelta).toDouble()) / 3.1536E7
            // The format pattern is built at run time, so digits 6 turns 23 + 0.75 into
            // "23.750000". String.format without a Locale uses the default locale, so the decimal
            // separator can be a comma.
            return String.format("%.${digits}f", year + yearFraction)
        }

        /**
         * Turns an unattached view into a bitmap with rounded corners. The defaults are a 155dp
         * square and the app_widget_radius dimension; medium cards pass 329x155dp. Measure with
         * EXACTLY specs fixes the size, layout assigns width and height, and only then can the
         * bitmap be sized. Without the layout step the width stays 0, which Bitmap.createBitmap
         * rejects. It is an extension on BirthWidget, so BirthWidget's own methods can call it
         * directly.
         */
        fun BirthWidget.createBitmap2(
            view: View,
            width: Int = dipToPixels(155, view.context),
            height: Int = dipToPixels(155, view.context),
            radius: Float = dimenToPixelSize(R.dimen.app_widget_radius, view.context).toFloat()
        ): Bitmap {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    width,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    height,
                    View.MeasureSpec.EXACTLY
                )
            )
            // Laying out at the origin copies the measured size into width and height, which the
            // bitmap and the clip rectangle read next.
            view.layout(
                0,
                0,
                view.measuredWidth,
                view.measuredHeight
            )
            // ARGB_8888 keeps an alpha channel and starts fully transparent, so pixels outside the
            // clip stay see-through. At 3x density the default 465x465 pixels take 864,900 bytes.
            val bitmap = Bitmap.createBitmap(
                view.width,
                view.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val rectF = RectF(
                0f,
                0f,
                view.width.toFloat(),
                view.height.toFloat()
            )
            // A clockwise rounded rectangle over the whole bitmap, with the same x and y corner
            // radius.
            val path = Path().apply {
                addRoundRect(
                    rectF,
                    radius,
                    radius,
                    Path.Direction.CW
                )
            }
            // Clipping before draw keeps the view's square background out of the rounded corners.
            canvas.clipPath(path)
            view.draw(canvas)
            // A new bitmap is created on each call; nothing is reused between renders.
            return bitmap
        }

        /**
         * Returns the whole days between the stored birth date (fallback "2000-07-07") and now, as
         * a string. Long division truncates toward zero, so a day that is only partly complete is
         * not counted. A birth date less than a day ahead gives "0"; one further ahead gives a
         * negative count.
         */
        fun getDaysLived(): String {
            val birthTimestamp =
                (SettingsStore.getStoredValue(
                    defaultValue = "2000-07-07",
                    prefName = "key_user_birth_time"
                ) as String).toDate().time
            val msTimeNow = Date().time

            // 60L makes the whole product a Long: 86,400,000 milliseconds per day.
            val msDeltaDays = 1000 * 60L * 60 * 24
            return ((msTimeNow - birthTimestamp) / msDeltaDays).toString()
        }

        /**
         * Parses the stored birth date string with toDate; a stored value that is not a String
         * makes the cast throw. When nothing is stored, the fallback is today formatted with
         * AppUtils.dateFormat. Figures built on this method then start near zero, not from
         * formatAge's fixed fallback.
         */
        fun getBirthDate() = (SettingsStore.getStoredValue(
            defaultValue = Calendar.getInstance().time.let {
                AppUtils.dateFormat.format(it)
            }, prefName = "key_user_birth_time"
        ) as String).toDate()

        /**
         * Days between the death date and now, through diffDaysFromNow. abs drops the sign, so a
         * death date already past still gives a positive count. The meal, weekend and life-clock
         * figures build on this value.
         */
        fun getDaysUntilDeath(): Long = abs(getDeathDate().diffDaysFromNow())

        /**
         * Length of the whole span from birth to death date, in days. 1000 * 60 * 60 * 24 is Int
         * arithmetic that still fits in an Int, and the Long difference makes the quotient a Long.
         * With the default death age of 120 this is about 43,830 days.
         */
        fun getTotalDays(): Long = abs((getBirthDate().time - getDeathDate().time) / (1000 * 60 * 60 * 24))

        /**
         * Adds getDeadAge() years to the birth date. All other fields come from the birth date
         * itself.
         */
        fun getDeathDate() = Calendar.getInstance().apply {
            time = getBirthDate()
            set(Calendar.YEAR, get(Calendar.YEAR) + getDeadAge())
        }.time

        /**
         * Returns the age as a Double: whole years from stepping a copy of the birth date, plus
         * the part of a 365-day year measured from this year's birthday, the same scheme as
         * formatAge. It reads the date through getBirthDate, so with nothing stored it gives
         * roughly 0, not an age counted from a fixed date. LifeEstimates.loveCount takes this
         * value.
         */
        fun getAgeInYears(): Double {
            val birthCalendar = Calendar.getInstance().apply {
                time = getBirthDate()
            }

            val now = Calendar.getInstance()

            // Counts how many steps of field fit between the birth date and now; only
            // Calendar.YEAR is passed here.
            fun diff(field: Int): Int {
                var difference = 0
                // Steps a clone so the loop does not move birthCalendar itself.
                val dateClone = birthCalendar.clone() as Calendar

                while (!dateClone.after(now)) {
                    dateClone.add(field, 1)
                    difference++
                }
                return difference - 1//循环结束时会多算一次，所以这里减 1
            }

            //年份差值
            val year = diff(Calendar.YEAR)

            // This must run after diff because it rewrites birthCalendar's year in place. Run
            // first, the count would start from this year's birthday and give -1 or 0.
            val birthTodayTimeDeltaMs = birthCalendar.let {
                it.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
                // The value comes from diffSecondsFromNow, so it is in seconds, the same unit as
                // 3.1536E7 below.
                it.time.diffSecondsFromNow().toDouble()
            }
            // 3.1536E7 为 365 天的秒数
            val msDeltaDays =
                (if (birthTodayTimeDeltaMs > 0) 3.1536E7 - birthTodayTimeDeltaMs else abs(
                    birthTodayTimeDeltaMs
                )) / 3.1536E7

            // Whole years plus a fraction normally between 0 and 1, for example 23 + 0.75 = 23.75.
            return year + msDeltaDays
        }

        /**
         * Chosen death age from settings, default 120. Reading through Number accepts an Int, Long
         * or Float stored value, and toInt truncates, so 80.9 becomes 80. getDeathDate, and
         * through it every remaining-life figure, depends on this value.
         */
        fun getDeadAge(): Int =
            (SettingsStore.getStoredValue(
                defaultValue = 120,
                prefName = "key_user_dead_age"
            ) as Number).toInt()

        /**
         * Maps the share of life already lived onto a 24-hour clock and returns (hour, minute).
         * For example, 43,800 total days with 29,200 left gives 14,600 lived, a share of 1/3, an
         * intermediate 120, 480 minutes and so (8, 0). If total days is 0, the share is NaN and
         * toInt turns it into 0, giving (0, 0).
         */
        fun getLifeClockTime(): Pair<Int, Int> {
            val totalDays = getTotalDays()
            // This is a day count from getDaysUntilDeath, so totalDays - totalHours is days lived.
            val totalHours = getDaysUntilDeath()
            // 已度过的比例换算为一天中的分钟数
            val hour = (totalDays - totalHours).toFloat() / totalDays.toFloat() * 360
            // 2 * hour * 2 multiplies the 0..360 value by 4, reaching 1440 minutes at a share of
            // 1; toInt drops any partial minute.
            val minutes = (2 * hour * 2).toInt()
            // Integer division and remainder split the minutes into clock parts, so 485 gives (8,
            // 5).
            return Pair(minutes / 60, minutes % 60)
        }

        /** The key of style [kind] in [widgetFamily]'s list, as [WidgetKeys.getWidgetKey]. */
        fun getWidgetKey(kind: Int, widgetFamily: String): String =
            WidgetKeys.getWidgetKey(kind, widgetFamily)
    }

    /**
     * Renders the 155dp small widget for kinds 0 to 3. Each branch inflates its own layout with no
     * parent and finds views by id, throwing NullPointerException with the resource name if one is
     * missing. It then fills in the text, sets a top-to-bottom gradient background and returns
     * createBitmap2's result. isPreview bypasses both settings guards.
     */
    fun renderSmallWidget(
        context: Context,
        kind: Int,
        theme: Int,
        isPreview: Boolean = false
    ): Bitmap {
        // For every kind except 2, an unset birth-date flag outside preview returns the no-data
        // card. The Boolean cast throws if the stored value has another type. Kind 3 also passes
        // through this guard, although its figure depends only on today's date.
        if (kind != 2 && SettingsStore.getStoredValue(
                defaultValue = false,
                prefName = "key_is_select_user_birth_date"
            ) as Boolean == false && !isPreview
        ) return renderNoData(context, kind, "生之时", theme)

        // Kind 0: the age to six decimals followed by a smaller unit label.
        if (kind == 0) {
            if (theme == 0) {
                // Inflating with a null parent means the root's layout parameters are not applied;
                // the size comes only from createBitmap2's exact measure.
                return LayoutInflater.from(context).inflate(R.layout.layout_birth_age_light, null, false).run {
                    val ivAge = ViewBindings.findChildViewById<ImageView>(this, R.id.ivAge)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivAge))
                    ViewBindings.findChildViewById<TextView>(this, R.id.tvTip)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvTip))
                    // Both kind-0 layouts are cast to ConstraintLayout; a different root type
                    // throws ClassCastException.
                    val rootView = this as ConstraintLayout
                    // A new, unattached TextView carries the spanned age. It is never added to the
                    // layout; instead it is drawn into a bitmap for ivAge.
                    val tvTip = TextView(context).apply {
                        text = buildSpannedString {
                            // AbsoluteSizeSpan with dip true reads 24 as dp, so the number is
                            // twice the size of the 12dp unit label that follows.
                            inSpans(
                                AbsoluteSizeSpan(
                                    24,
                                    true
                                ),
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.color_313131
                                    )
                                )
                            ) { append(formatAge(6)) }

                            inSpans(
                                AbsoluteSizeSpan(
                                    12,
                                    true
                                ),
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.color_3C3C43
                                    )
                                )
                            ) { append(" 岁了") }
                        }
                        // The condensed typeface is set on the whole TextView, so it covers both
                        // spans.
                        typeface = Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL)
                    }
                    // BitmapUtils captures the text view into a 155x28dp bitmap, which is shown as
                    // an image.
                    val bitmap = BitmapUtils.captureViewBitmap(tvTip, dipToPixels(155, context), dipToPixels(28, context), false)
                    ivAge.setImageBitmap(bitmap)
                    // Light palette: white fading to color_f0f0f0 from top to bottom.
                    rootView.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.white,
                        R.color.color_f0f0f0,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                    // This is the last expression of run, so its bitmap is what the outer return
                    // hands back.
                    createBitmap2(rootView)
                }
            } else {
                // Dark counterpart of the branch above. It has the same views and sizes, white and
                // white_30 text, and a color_1f1f1f to color_0d0d0d background.
                return LayoutInflater.from(context).inflate(R.layout.layout_birth_age_dark, null, false).run {
                    val ivAge = ViewBindings.findChildViewById<ImageView>(this, R.id.ivAge)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivAge))
                    ViewBindings.findChildViewById<TextView>(this, R.id.tvTip)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvTip))
                    val rootView = this as ConstraintLayout
                    val tvTip = TextView(context).apply {
                        text = buildSpannedString {
                            inSpans(
                                AbsoluteSizeSpan(
                                    24,
                                    true
                                ),
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.white
                                    )
                                )
                            ) { append(formatAge(6)) }

                            inSpans(
                                AbsoluteSizeSpan(
                                    12,
                                    true
                                ),
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.white_30
                                    )
                                )
                            ) { append(" 岁了") }
                        }
                        typeface = Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL)
                    }
                    val bitmap = BitmapUtils.captureViewBitmap(tvTip, dipToPixels(155, context), dipToPixels(28, context), false)
                    ivAge.setImageBitmap(bitmap)
                    rootView.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.color_1f1f1f,
                        R.color.color_0d0d0d,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                    createBitmap2(rootView)
                }
            }
        } else if (kind == 1) {
            // Kind 1: days lived in 36dp type with a 12dp day unit. Unlike kind 0, the text goes
            // straight into tvDays with no bitmap capture.
            if (theme == 0) {
                return LayoutInflater.from(context).inflate(R.layout.layout_birth_days_live, null, false).run {
                    val tvDays = ViewBindings.findChildViewById<TextView>(this, R.id.tvDays)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvDays))
                    val rootView = this as ConstraintLayout
                    // The spanned text replaces whatever tvDays held from the layout.
                    tvDays.text = buildSpannedString {
                        inSpans(
                            AbsoluteSizeSpan(
                                36,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_313131
                                )
                            )
                        ) { append(getDaysLived()) }

                        // Only the unit text gets CustomTypefaceSpan(Typeface.DEFAULT); the number
                        // keeps tvDays' own typeface.
                        inSpans(
                            AbsoluteSizeSpan(12, true),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_3C3C43_4D
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) { append(" 天") }
                    }
                    rootView.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.white,
                        R.color.color_f0f0f0,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )

                    // A return inside the inline run exits renderSmallWidget directly with this
                    // bitmap.
                    return createBitmap2(rootView)
                }
            } else {
                // Dark days-lived card: white number and white_30 unit on a color_393939 to
                // color_212121 gradient, a different dark pair from the other kinds.
                return LayoutInflater.from(context).inflate(R.layout.layout_birth_days_death, null, false).run {
                    val tvDays = ViewBindings.findChildViewById<TextView>(this, R.id.tvDays)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvDays))
                    val rootView = this as ConstraintLayout
                    tvDays.text = buildSpannedString {
                        inSpans(
                            AbsoluteSizeSpan(
                                36,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.white
                                )
                            )
                        ) { append(getDaysLived()) }

                        inSpans(
                            AbsoluteSizeSpan(12, true),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.white_30
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) { append(" 天") }
                    }
                    rootView.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.color_393939,
                        R.color.color_212121,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )

                    return createBitmap2(rootView)
                }
            }
        } else if (kind == 2) {
            // Kind 2 skips the birth-date guard above and checks only the dead-age flag. Its
            // no-data card is drawn dark by renderNoData for any theme.
            if (SettingsStore.getStoredValue(
                    defaultValue = false,
                    prefName = "key_user_select_dead_age"
                ) as Boolean == false && !isPreview
            ) return renderNoData(context, kind, "死之钟", theme)

            // The life-clock card has no theme branch, so it uses dark colours for every theme
            // value.
            return LayoutInflater.from(context).inflate(R.layout.layout_birth_clock_death, null, false).run {
                val deathClock = ViewBindings.findChildViewById<DeathClock>(this, R.id.deathClock)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.deathClock))
                val tvLifeClock = ViewBindings.findChildViewById<TextView>(this, R.id.tvLifeClock)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvLifeClock))
                val rootView = this as ConstraintLayout
                // hour and minute are shown as plain integers, so 8 and 5 appear with no zero
                // padding.
                val (hour, minute) = getLifeClockTime()
                // Four spans in sequence: the 24dp hour, a 12dp unit, the 24dp minute and a 12dp
                // unit, with both units in white_30.
                tvLifeClock.text = buildSpannedString {
                    inSpans(
                        AbsoluteSizeSpan(
                            24,
                            true
                        ),
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                    ) { append(hour.toString()) }

                    inSpans(
                        AbsoluteSizeSpan(12, true),
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.white_30
                            )
                        ),
                        CustomTypefaceSpan(Typeface.DEFAULT)
                    ) { append("点") }

                    inSpans(
                        AbsoluteSizeSpan(
                            24,
                            true
                        ),
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                    ) { append(minute.toString()) }

                    inSpans(
                        AbsoluteSizeSpan(12, true),
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.white_30
                            )
                        ),
                        CustomTypefaceSpan(Typeface.DEFAULT)
                    ) { append("分") }
                }
                // Passes days lived, total days and the death age to DeathClock. Days lived is
                // total days minus days left, for example 43,800 - 29,200 = 14,600.
                deathClock.setProgress((getTotalDays() - getDaysUntilDeath()), getTotalDays(), getDeadAge())

                // Fixed dark gradient from color_1f1f1f to color_0d0d0d.
                rootView.background = createGradientDrawable(
                    0f,
                    0f,
                    R.color.color_1f1f1f,
                    R.color.color_0d0d0d,
                    GradientDrawable.Orientation.TOP_BOTTOM
                )

                return createBitmap2(rootView)
            }
        } else if (kind == 3) {
            // Kind 3: how much of the current year has passed. DAY_OF_YEAR starts at 1, so the
            // first day already shows 1/365, printed as 0.273973%.
            if (theme == 0) {
                return LayoutInflater.from(context).inflate(R.layout.layout_birth_past_live, null, false).run {
                    val ivPercent = ViewBindings.findChildViewById<ImageView>(this, R.id.ivPercent)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivPercent))
                    val mask = ViewBindings.findChildViewById<View>(this, R.id.mask)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.mask))
                    ViewBindings.findChildViewById<ImageView>(this, R.id.maskEnd)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.maskEnd))
                    val rootView = this as ConstraintLayout
                    val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    val year = 365
                    // Divides by a fixed 365, so day 73 gives 0.2 (20.000000%). Day 366 of a leap
                    // year gives about 1.0027, shown as 100.273973%, with the mask slightly wider
                    // than 153dp.
                    val percent = day / year.toDouble()

                    // The light mask gradient runs left to right from white_00 to color_ebebeb_80;
                    // its width is set below from percent.
                    mask.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.white_00,
                        R.color.color_ebebeb_80,
                        GradientDrawable.Orientation.LEFT_RIGHT
                    )

                    // The percent text is drawn into ivPercent the same way kind 0 draws the age,
                    // at 24dp with six decimals.
                    val tvPercent = TextView(context).apply {
                        text = "${String.format("%.6f", percent * 100)}%"
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                        setTextColor(ContextCompat.getColor(context, R.color.color_313131))
                        typeface = Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL)
                    }
                    // The capture is 149x28dp, slightly narrower than the 155dp card.
                    val bitmap = BitmapUtils.captureViewBitmap(tvPercent, dipToPixels(149, context), dipToPixels(28, context), false)
                    ivPercent.setImageBitmap(bitmap)
                    // setSize is given only a width: 153dp scaled by percent, truncated to whole
                    // pixels. At 3x density that is 459 x 0.2 = 91.8, so 91 pixels.
                    mask.setSize(w = (dipToPixels(153, context) * percent).toInt())
                    rootView.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.white,
                        R.color.color_f0f0f0,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                    return createBitmap2(rootView)
                }
            } else {
                // Dark version: a mask from color_00666666 to white_20, white percent text and the
                // color_1f1f1f to color_0d0d0d background.
                return LayoutInflater.from(context).inflate(R.layout.layout_birth_past_death, null, false).run {
                    val ivPercent = ViewBindings.findChildViewById<ImageView>(this, R.id.ivPercent)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivPercent))
                    val mask = ViewBindings.findChildViewById<View>(this, R.id.mask)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.mask))
                    ViewBindings.findChildViewById<ImageView>(this, R.id.maskEnd)
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.maskEnd))
                    val rootView = this as ConstraintLayout
                    val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    val year = 365
                    val percent = day / year.toDouble()

                    mask.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.color_00666666,
                        R.color.white_20,
                        GradientDrawable.Orientation.LEFT_RIGHT
                    )

                    val tvPercent = TextView(context).apply {
                        text = "${String.format("%.6f", percent * 100)}%"
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                        typeface = Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL)
                    }
                    val bitmap = BitmapUtils.captureViewBitmap(tvPercent, dipToPixels(149, context), dipToPixels(28, context), false)
                    ivPercent.setImageBitmap(bitmap)
                    mask.setSize(w = (dipToPixels(153, context) * percent).toInt())
                    rootView.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.color_1f1f1f,
                        R.color.color_0d0d0d,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                    return createBitmap2(rootView)
                }
            }
        }

        // Any kind outside 0..3 gets a plain View with nothing set on it, drawn into a 155dp
        // rounded bitmap.
        return createBitmap2(View(context))
    }

    /**
     * Placeholder card for small widgets whose settings are not filled in. It shows the given
     * title and a clock icon in a light or dark style; kind is passed in so the life-clock kind
     * can pick its own style.
     */
    fun renderNoData(context: Context, kind: Int, title: String, theme: Int): Bitmap {
        return LayoutInflater.from(context).inflate(R.layout.layout_birth_2x2_nodata, null, false).run {
            val ivClock = ViewBindings.findChildViewById<ImageView>(this, R.id.ivClock)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivClock))
            val tvName = ViewBindings.findChildViewById<TextView>(this, R.id.tvName)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvName))
            val tvTip = ViewBindings.findChildViewById<TextView>(this, R.id.tvTip)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvTip))
            val rootView = this as ConstraintLayout
            // The title is shown as given; renderSmallWidget passes one title for the life-clock
            // kind and another for the rest.
            tvName.text = title

            // This reduces to kind == 2 || theme == 1. Kind 2 is dark for any theme, and only
            // theme 1 makes other kinds dark. A theme of 2 is light here, whereas
            // renderSmallWidget's branches treat every non-zero theme as dark.
            if (kind == 2 || (kind != 2 && theme == 1)) {
                rootView.background = createGradientDrawable(
                    0f,
                    0f,
                    R.color.color_1f1f1f,
                    R.color.color_0d0d0d,
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
                tvName.setTextColor(ContextCompat.getColor(context, R.color.white_30))
                tvTip.setTextColor(ContextCompat.getColor(context, R.color.white_30))
                // The dark style pairs with ic_death_clock; the light style below pairs with
                // ic_live_clock.
                ivClock.setImageResource(R.drawable.ic_death_clock)
            } else {
                rootView.background = createGradientDrawable(
                    0f,
                    0f,
                    R.color.white,
                    R.color.color_f0f0f0,
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
                tvName.setTextColor(ContextCompat.getColor(context, R.color.color_3C3C43_4D))
                tvTip.setTextColor(ContextCompat.getColor(context, R.color.color_313131))
                ivClock.setImageResource(R.drawable.ic_live_clock)
            }

            // Same 155dp default size as the small widgets.
            return createBitmap2(rootView)
        }
    }

    /**
     * Renders the 329x155dp medium widget for kinds 0 to 2. A single guard, the birth-date flag,
     * covers all kinds, and the dead-age flag is not checked. Remaining-life figures therefore use
     * getDeadAge, which falls back to 120.
     */
    fun renderMediumWidget(
        context: Context,
        kind: Int,
        theme: Int,
        isPreview: Boolean = false
    ): Bitmap {
        if (SettingsStore.getStoredValue(
                false,
                "key_is_select_user_birth_date"
            ) as Boolean == false && !isPreview) {
            // The 4x2 no-data layout has a FrameLayout root and gets the light or dark gradient by
            // theme, with tvTip coloured to match.
            return LayoutInflater.from(context).inflate(R.layout.layout_birth_4x2_nodata, null, false).run {
                val tvTip = ViewBindings.findChildViewById<TextView>(this, R.id.tvTip)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvTip))
                val rootView = this as FrameLayout
                if (theme == 0) {
                    tvTip.setTextColor(ContextCompat.getColor(context, R.color.color_313131))
                    rootView.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.white,
                        R.color.color_f0f0f0,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                } else {
                    tvTip.setTextColor(ContextCompat.getColor(context, R.color.color_d2d2d2))
                    rootView.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.color_1f1f1f,
                        R.color.color_0d0d0d,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                }
                // Medium cards pass 329x155dp explicitly; the defaults would produce a 155dp
                // square.
                return createBitmap2(rootView, width = dipToPixels(329, context), height = dipToPixels(155, context))
            }
        }

        // Kind 0: the age to eight decimals beside the life clock, with two illustration images
        // chosen by theme.
        if (kind == 0) {
            return LayoutInflater.from(context).inflate(R.layout.layout_birth_age_clock, null, false).run {
                val ivClock1 = ViewBindings.findChildViewById<ImageView>(this, R.id.ivClock1)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivClock1))
                val ivClock2 = ViewBindings.findChildViewById<ImageView>(this, R.id.ivClock2)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivClock2))
                val tvAge = ViewBindings.findChildViewById<TextView>(this, R.id.tvAge)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvAge))
                val tvAgeUnit = ViewBindings.findChildViewById<TextView>(this, R.id.tvAgeUnit)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvAgeUnit))
                val tvHour = ViewBindings.findChildViewById<TextView>(this, R.id.tvHour)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvHour))
                val tvHourUnit = ViewBindings.findChildViewById<TextView>(this, R.id.tvHourUnit)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvHourUnit))
                val tvMinute = ViewBindings.findChildViewById<TextView>(this, R.id.tvMinute)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvMinute))
                val tvMinuteUnit = ViewBindings.findChildViewById<TextView>(this, R.id.tvMinuteUnit)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvMinuteUnit))
                val tvYou = ViewBindings.findChildViewById<TextView>(this, R.id.tvYou)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvYou))
                val tvYourLife = ViewBindings.findChildViewById<TextView>(this, R.id.tvYourLife)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvYourLife))
                val rootView = this as ConstraintLayout
                // Same (hour, minute) computation as the small life clock, shown as plain integers
                // with no zero padding.
                val (hour, minute) = getLifeClockTime()
                tvHour.text = hour.toString()
                tvMinute.text = minute.toString()
                // Eight decimals, so 23.75 is shown as "23.75000000".
                tvAge.text = formatAge(8)

                // Light palette: color_313131 for the figures and color_3C3C43 for the labels and
                // units.
                if (theme == 0) {
                    rootView.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.white,
                        R.color.color_f0f0f0,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                    ivClock1.setImageResource(R.drawable.ill_age_clock_light_1)
                    ivClock2.setImageResource(R.drawable.ill_age_clock_light_2)
                    tvAge.setTextColor(ContextCompat.getColor(context, R.color.color_313131))
                    tvYou.setTextColor(ContextCompat.getColor(context, R.color.color_3C3C43))
                    tvAgeUnit.setTextColor(ContextCompat.getColor(context, R.color.color_3C3C43))
                    tvYourLife.setTextColor(ContextCompat.getColor(context, R.color.color_3C3C43))
                    tvHourUnit.setTextColor(ContextCompat.getColor(context, R.color.color_3C3C43))
                    tvMinuteUnit.setTextColor(ContextCompat.getColor(context, R.color.color_3C3C43))
                    tvHour.setTextColor(ContextCompat.getColor(context, R.color.color_313131))
                    tvMinute.setTextColor(ContextCompat.getColor(context, R.color.color_313131))
                } else {
                    // Dark palette: white figures, color_d2d2d2 labels and dark illustrations.
                    rootView.background = createGradientDrawable(
                        0f,
                        0f,
                        R.color.color_1f1f1f,
                        R.color.color_0d0d0d,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                    ivClock1.setImageResource(R.drawable.ill_age_clock_dark_1)
                    ivClock2.setImageResource(R.drawable.ill_age_clock_dark_2)
                    tvAge.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tvYou.setTextColor(ContextCompat.getColor(context, R.color.color_d2d2d2))
                    tvAgeUnit.setTextColor(ContextCompat.getColor(context, R.color.color_d2d2d2))
                    tvYourLife.setTextColor(ContextCompat.getColor(context, R.color.color_d2d2d2))
                    tvHourUnit.setTextColor(ContextCompat.getColor(context, R.color.color_d2d2d2))
                    tvMinuteUnit.setTextColor(ContextCompat.getColor(context, R.color.color_d2d2d2))
                    tvHour.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tvMinute.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                return createBitmap2(rootView, width = dipToPixels(329, context), height = dipToPixels(155, context))
            }
        } else if (kind == 1) {
            // Kind 1: the age plus four remaining-life counts. It is built with the generated
            // BirthAgeEventBinding rather than by id lookups, so the binding's own inflate checks
            // for the views.
            return BirthAgeEventBinding.inflate(LayoutInflater.from(context)).run {
                this.ageView.text = formatAge(8)

                if (theme == 0) {
                    root.background = createGradientDrawable(
                        10f,
                        10f,
                        R.color.white,
                        R.color.color_f0f0f0,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                    this.youView.setTextColor(ContextCompat.getColor(context, R.color.color_3C3C43))
                    this.ageUnitView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_3C3C43
                        )
                    )
                    this.ageView.setTextColor(ContextCompat.getColor(context, R.color.color_313131))
                    this.eventView.setTextColor(context.getColor(R.color.color_A2A1A2))
                    // Each count line has the same shape: a 12dp lead word, a 14dp figure and a
                    // 12dp unit. Only the lead word and the unit get
                    // CustomTypefaceSpan(Typeface.DEFAULT).
                    this.mealView.text = buildSpannedString {
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_3C3C43
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append("吃 ")
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                14,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_313131
                                )
                            )
                        ) {
                            // Three meals per remaining day, so 29,200 days left gives 87,600.
                            append((getDaysUntilDeath() * 3).toString())
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_3C3C43
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append(" 顿饭")
                        }
                    }
                    this.loveView.text = buildSpannedString {
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_3C3C43
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append("爱上 ")
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                14,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_313131
                                )
                            )
                        ) {
                            // LifeEstimates.loveCount receives the Double age from getAgeInYears
                            // and the whole-number death age.
                            append(
                                LifeEstimates.loveCount(
                                    getAgeInYears(),
                                    getDeadAge()
                                ).toString()
                            )
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_3C3C43
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append(" 个人")
                        }
                    }
                    this.weekendView.text = buildSpannedString {
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_3C3C43
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append("度过 ")
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                14,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_313131
                                )
                            )
                        ) {
                            // Remaining days divided by 7 using Long division, so 29,200 gives
                            // 4,171.
                            append((getDaysUntilDeath() / 7).toString())
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_3C3C43
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append(" 个周末")
                        }
                    }
                    this.holidayView.text = buildSpannedString {
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_3C3C43
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append("享受 ")
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                14,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_313131
                                )
                            )
                        ) {
                            // Two per calendar year between now and the death date. Only the year
                            // numbers are subtracted, so a death date 40 calendar years ahead
                            // gives 80 whatever the month.
                            val deathDate = getDeathDate()
                            val currentDate = Date()
                            val diffYear = Calendar.getInstance().apply {
                                time = deathDate
                            }.get(Calendar.YEAR) - Calendar.getInstance().apply {
                                time = currentDate
                            }.get(Calendar.YEAR)
                            append((2 * diffYear).toString())
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_3C3C43
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append(" 个长假")
                        }
                    }
                    // The light event panel gets a createBorderDrawable with white and rad 10f.
                    this.eventLayout.background =
                        createBorderDrawable(R.color.white, rad = 10f)
                } else {
                    // Dark version: the same figures with white numbers, color_d2d2d2 labels and a
                    // white_05 event panel.
                    root.background = createGradientDrawable(
                        10f,
                        10f,
                        R.color.color_1f1f1f,
                        R.color.color_0d0d0d,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                    this.youView.setTextColor(ContextCompat.getColor(context, R.color.color_d2d2d2))
                    this.ageUnitView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_d2d2d2
                        )
                    )
                    this.ageView.setTextColor(ContextCompat.getColor(context, R.color.white))
                    this.eventView.setTextColor(context.getColor(R.color.white_30))
                    this.mealView.text = buildSpannedString {
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_d2d2d2
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append("吃 ")
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                14,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.white
                                )
                            )
                        ) {
                            append((getDaysUntilDeath() * 3).toString())
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_d2d2d2
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append(" 顿饭")
                        }
                    }
                    this.loveView.text = buildSpannedString {
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_d2d2d2
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append("爱上 ")
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                14,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.white
                                )
                            )
                        ) {
                            append(
                                LifeEstimates.loveCount(
                                    getAgeInYears(),
                                    getDeadAge()
                                ).toString()
                            )
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_d2d2d2
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append(" 个人")
                        }
                    }
                    this.weekendView.text = buildSpannedString {
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_d2d2d2
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append("度过 ")
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                14,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.white
                                )
                            )
                        ) {
                            append((getDaysUntilDeath() / 7).toString())
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_d2d2d2
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append(" 个周末")
                        }
                    }
                    this.holidayView.text = buildSpannedString {
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_d2d2d2
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append("享受 ")
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                14,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.white
                                )
                            )
                        ) {
                            val deathDate = getDeathDate()
                            val currentDate = Date()
                            val diffYear = Calendar.getInstance().apply {
                                time = deathDate
                            }.get(Calendar.YEAR) - Calendar.getInstance().apply {
                                time = currentDate
                            }.get(Calendar.YEAR)
                            append((2 * diffYear).toString())
                        }
                        inSpans(
                            AbsoluteSizeSpan(
                                12,
                                true
                            ),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_d2d2d2
                                )
                            ),
                            CustomTypefaceSpan(Typeface.DEFAULT)
                        ) {
                            append(" 个长假")
                        }
                    }
                    this.eventLayout.background = createBorderDrawable(
                        R.color.white_05,
                        rad = 10f
                    )
                }

                // This is the last expression of run; the outer return hands back this 329x155dp
                // bitmap.
                createBitmap2(this.root, width = dipToPixels(329, context), height = dipToPixels(155, context))
            }
        } else if (kind == 2) {
            // Kind 2: the share of the year passed, as in small kind 3, with an eight-decimal
            // label and a progress bar.
            return BirthPastMediumBinding.inflate(LayoutInflater.from(context)).run {
                val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                val year = 365
                // Same fixed 365 divisor as small kind 3, so the last day of a leap year goes past
                // 100%.
                val percent = day / year.toDouble()

                // Eight decimals here compared with six on the small card, so percent 0.2 is shown
                // as "20.00000000%".
                this.tvPercent.text = "${String.format("%.8f", percent * 100)}%"
                // The progress bar takes a whole number, and toInt truncates, so 37.53 becomes 37.
                this.progressBar.progress = (percent * 100).toInt()
                // Each theme also sets the background illustration in ivBg and the progress bar's
                // drawable, along with the text colours.
                if (theme == 0) {
                    this.tvPast.setTextColor(context.getColor(R.color.color_3C3C43_4D))
                    this.tvPercent.setTextColor(context.getColor(R.color.color_313131))
                    this.root.background = createGradientDrawable(
                        0f, 0f, R.color.white, R.color.color_dddddd,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                    this.ivBg.setImageResource(R.drawable.ill_birth_days_live_medium)
                    this.progressBar.progressDrawable = context.getDrawable(R.drawable.progress_bar_birth_widget_light)
                } else {
                    this.tvPast.setTextColor(context.getColor(R.color.white_30))
                    this.tvPercent.setTextColor(context.getColor(R.color.white))
                    this.root.background = createGradientDrawable(
                        0f, 0f, R.color.color_1f1f1f, R.color.color_0d0d0d,
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                    this.ivBg.setImageResource(R.drawable.ill_birth_days_death_medium)
                    this.progressBar.progressDrawable = context.getDrawable(R.drawable.progress_bar_birth_widget_dark)
                }

                return createBitmap2(this.root, width = dipToPixels(329, context), height = dipToPixels(155, context))
            }
        } else {
            // Kinds outside 0..2 get a blank bitmap at createBitmap2's 155dp default size, not the
            // 329x155dp medium size.
            return createBitmap2(View(context))
        }
    }

    /** The small (2x2) widget bitmap of style [kind] in mode [theme]; see [renderSmallWidget]. */
    fun drawSmall(context: Context, kind: Int, theme: Int, isPreview: Boolean): Bitmap =
        renderSmallWidget(context, kind, theme, isPreview)

    /** The medium (4x2) widget bitmap of style [kind] in mode [theme]; see [renderMediumWidget]. */
    fun drawMedium(context: Context, kind: Int, theme: Int, isPreview: Boolean): Bitmap =
        renderMediumWidget(context, kind, theme, isPreview)
}
