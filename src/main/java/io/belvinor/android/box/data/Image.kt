/*
 * Describes one picture by five sized URLs, an optional format and pixel dimensions, and makes it
 * Parcelable by hand: writeToParcel and ParcelCreator must agree on field order.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Image(
    val picUrl: String,
    val largePicUrl: String,
    val middlePicUrl: String,
    val smallPicUrl: String,
    val thumbnailUrl: String,
    val format: String?,
    val width: Int,
    val height: Int
) : Parcelable {

    /**
     * Writes in constructor order; createFromParcel reads back in this same sequence, so
     * reordering either side shifts every value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(picUrl)
        out.writeString(largePicUrl)
        out.writeString(middlePicUrl)
        out.writeString(smallPicUrl)
        out.writeString(thumbnailUrl)
        out.writeString(format)
        out.writeInt(width)
        out.writeInt(height)
    }

    /**
     * Zero, as only strings and ints are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * Exposes CREATOR as a static field, where Android's Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<Image> {
        /**
         * The five URLs are non-null, so a null read throws; only format may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = Image(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
