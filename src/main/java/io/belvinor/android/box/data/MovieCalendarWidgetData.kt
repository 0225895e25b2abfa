/*
 * Wraps one movie-calendar entry, defaulting to an entry with every field empty.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class MovieCalendarWidgetData(val data: MovieCalendarResponse = MovieCalendarResponse())
