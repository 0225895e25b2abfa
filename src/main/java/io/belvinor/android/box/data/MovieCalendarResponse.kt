/*
 * Holds one movie-calendar entry whose fields default to empty values, and flattens it into a
 * Parcel one field at a time so it can be passed between components. The nested creator rebuilds
 * an entry by reading the same fields back in the same order.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MovieCalendarResponse(
    val score: Float = 0f,
    val subtitle: String = "",
    val title: String = "",
    val publishedYear: String = "",
    val poster: String = "",
    val link: String = "",
    val directors: List<String> = emptyList(),
    val date: String = "",
    val content: String = "",
    val color: String = ""
) : Response(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back. Adding, removing or
     * reordering a field here needs the same change there, or values shift into the wrong
     * properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(score)
        out.writeString(subtitle)
        out.writeString(title)
        out.writeString(publishedYear)
        out.writeString(poster)
        out.writeString(link)
        out.writeStringList(directors)
        out.writeString(date)
        out.writeString(content)
        out.writeString(color)
    }

    class MovieCalendarResponseCreator : Parcelable.Creator<MovieCalendarResponse> {
        override fun createFromParcel(parcel: Parcel) = MovieCalendarResponse(
            score = parcel.readFloat(),
            subtitle = parcel.readString()!!,
            title = parcel.readString()!!,
            publishedYear = parcel.readString()!!,
            poster = parcel.readString()!!,
            link = parcel.readString()!!,
            directors = parcel.createStringArrayList()!!,
            date = parcel.readString()!!,
            content = parcel.readString()!!,
            color = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<MovieCalendarResponse?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieCalendarResponse> = MovieCalendarResponseCreator()
    }

}
