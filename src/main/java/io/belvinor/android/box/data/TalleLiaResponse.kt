package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TalleLiaResponse(
    val entry: TalleLiaEntry
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }


    /**
     * The entry's fields are written inline with no wrapper, so createFromParcel must pass the
     * same parcel straight to TalleLiaEntry.CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        entry.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TalleLiaResponse> = object : Parcelable.Creator<TalleLiaResponse> {
            override fun createFromParcel(source: Parcel): TalleLiaResponse = TalleLiaResponse(
                TalleLiaEntry.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<TalleLiaResponse?> = arrayOfNulls(size)
        }
    }

}
