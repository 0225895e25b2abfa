/*
 * Holds six weather report strings and implements Parcelable by writing and reading them in one
 * fixed order.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class TalleLiaLives(
    val weather: String,
    val temperature: String,
    val wind: String,
    val windpower: String,
    val humidity: String,
    val reporttime: String,
) : Parcelable {

    override fun describeContents() = 0
    /**
     * The six strings are written with no count or tags, so adding a field means changing this
     * method and createFromParcel together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.weather)
        dest.writeString(this.temperature)
        dest.writeString(this.wind)
        dest.writeString(this.windpower)
        dest.writeString(this.humidity)
        dest.writeString(this.reporttime)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TalleLiaLives> = object : Parcelable.Creator<TalleLiaLives> {
            // Arguments are positional, so each readString fills the field written at the same
            // position. A !! throws if a null string is read.
            override fun createFromParcel(source: Parcel): TalleLiaLives =
                TalleLiaLives(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )

            override fun newArray(size: Int): Array<TalleLiaLives?> = arrayOfNulls(size)
        }
    }

}
