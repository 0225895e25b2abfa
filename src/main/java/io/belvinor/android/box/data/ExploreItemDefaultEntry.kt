/*
 * Carries a remote URL and an optional pattern through a Parcel, writing and reading both strings
 * in the same order.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ExploreItemDefaultEntry(
    var remoteURL: String = "",
    var pattern: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(remoteURL)
        out.writeString(pattern)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExploreItemDefaultEntry> {
            // remoteURL is read with !! because it is always written from a non-null field, while
            // pattern may come back null.
            override fun createFromParcel(parcel: Parcel): ExploreItemDefaultEntry {
                return ExploreItemDefaultEntry(
                    remoteURL = parcel.readString()!!,
                    pattern = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ExploreItemDefaultEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
