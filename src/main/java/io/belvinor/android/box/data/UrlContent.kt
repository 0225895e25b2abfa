/*
 * Holds a URL's raw content and derived text, and parcels them as five strings. writeToParcel and
 * UrlContentCreator.createFromParcel must use the same field order. transformContent and
 * platformType may be null and are read back without assertion.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UrlContent(
    val rawContent: String,
    val text: String,
    val transformContent: String?,
    val transformType: String,
    val platformType: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing this order without changing createFromParcel shifts every later string into the
     * wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(rawContent)
            writeString(text)
            // writeString accepts null, so a null value here comes back as null.
            writeString(transformContent)
            writeString(transformType)
            writeString(platformType)
        }
    }

    class UrlContentCreator : Parcelable.Creator<UrlContent> {
        override fun createFromParcel(parcel: Parcel): UrlContent {
            // The !! on the three non-null fields holds because the constructor never lets them be
            // null when written.
            return UrlContent(
                rawContent = parcel.readString()!!,
                text = parcel.readString()!!,
                transformContent = parcel.readString(),
                transformType = parcel.readString()!!,
                platformType = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UrlContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlContent> = UrlContentCreator()
    }
}
