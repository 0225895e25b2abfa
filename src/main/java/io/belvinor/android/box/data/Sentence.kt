/*
 * Holds one dated text entry, with an image URL and authors, and lets it pass through an Android
 * Parcel. writeToParcel and CREATOR must handle the four strings in the same order, or fields are
 * swapped on read. dayOfMonth and monthYear both parse hp_makettime with AppUtils.dateTimeFormat
 * before formatting it.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.widget10.AppUtils

@Keep
data class Sentence(
    val hp_img_url: String = "",
    val text_authors: String = "",
    val hp_content: String = "",
    val hp_makettime: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sentence> {
            // Reads the four strings in writeToParcel's order; a null string throws.
            override fun createFromParcel(parcel: Parcel) = Sentence(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Sentence?> = arrayOfNulls(size)
        }

        private val englishMonth =
            listOf(
                *arrayOf(
                    "Jan",
                    "Feb",
                    "Mar",
                    "Apr",
                    "May",
                    "Jun",
                    "Jul",
                    "Aug",
                    "Sep",
                    "Oct",
                    "Nov",
                    "Dec"
                )
            )
    }

    fun dayOfMonth(): String = with(AppUtils.dateTimeFormat.parse(hp_makettime)) {
        AppUtils.dayFormat.format(this)
    }

    /**
     * A month value of 03 becomes index 2, giving "Mar." followed by the year; this relies on
     * monthFormat yielding 1 to 12.
     */
    fun monthYear(): String = with(AppUtils.dateTimeFormat.parse(hp_makettime)) {
        "${englishMonth[AppUtils.monthFormat.format(this).toInt() - 1]}." + AppUtils.yearFormat.format(
            this
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hp_img_url)
        parcel.writeString(text_authors)
        parcel.writeString(hp_content)
        parcel.writeString(hp_makettime)
    }

    override fun describeContents(): Int {
        return 0
    }
}
