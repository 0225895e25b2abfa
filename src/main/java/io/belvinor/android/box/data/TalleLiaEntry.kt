/*
 * Carries one location's weather data between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and the nested creator rebuilds an entry by reading them
 * back in exactly that order, so the two methods must change together. Each nullable field is
 * preceded by an int presence flag.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TalleLiaEntry(
    val province: String,
    val city: String,
    val adcode: String,
    val live: TalleLiaLives? = null,
    val forecasts: List<TalleLiaForcast>? = null,
    val location: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.province)
        out.writeString(this.city)
        out.writeString(this.adcode)
        // Flag 0 means the live data is absent; the reader checks this flag before it hands the
        // parcel to TalleLiaLives.
        if (this.live == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.live.writeToParcel(out, flags)
        }
        if (this.forecasts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size tells the reader how many times to loop. Two forecasts write 1, 2 and then
            // both records, while an empty list writes 1, 0 and is read back as an empty list, not
            // null.
            out.writeInt(this.forecasts.size)
            this.forecasts.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(this.location)
    }

    class TalleLiaEntryCreator : Parcelable.Creator<TalleLiaEntry> {
        override fun createFromParcel(parcel: Parcel): TalleLiaEntry {
            return TalleLiaEntry(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else TalleLiaLives.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else mutableListOf<TalleLiaForcast>().apply {
                    repeat(parcel.readInt()) {
                        add(TalleLiaForcast.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TalleLiaEntry?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalleLiaEntry> = TalleLiaEntryCreator()
    }
}
