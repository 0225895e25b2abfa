/*
 * Function object that reports whether two Gregorian calendars hold the same value for a given
 * calendar field.
 */
package app.util.calendar

import java.util.GregorianCalendar

class CalendarFieldEquality(private val first: GregorianCalendar, private val second: GregorianCalendar): (Int) -> Boolean {

    override fun invoke(calendarField: Int): Boolean {
        return first.get(calendarField).equals(second.get(calendarField))
    }
}
