/*
 * Carries a countdown event's name, date and repeat mode as strings, and is Parcelable by writing
 * and reading them in one fixed order.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CountDownEvent(
    val eventName: String,
    val eventDate: String,
    val repeatMode: String
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel fields are unnamed, so this order must match the reads in createFromParcel.
        dest.writeString(this.eventName)
        dest.writeString(this.eventDate)
        dest.writeString(this.repeatMode)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CountDownEvent> = object : Parcelable.Creator<CountDownEvent> {
            // The !! casts assume the parcel came from writeToParcel, which only writes non-null
            // strings.
            override fun createFromParcel(source: Parcel): CountDownEvent = CountDownEvent(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<CountDownEvent?> = arrayOfNulls(size)
        }
    }
}
