/*
 * Describes one image by its URLs, size, crop position and owner, and copies it through an Android
 * Parcel field by field. writeToParcel and createFromParcel must use the same order and types, so
 * a new field goes into both at the same position. Equality and hashing depend only on id.
 */
package io.belvinor.android.box.data.base

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.identity.Identifiable

@Keep
data class Picture(
    var id: String = "",
    val picUrl: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val thumbnailUrl: String = "",
    val smallPicUrl: String = "",
    val middlePicUrl: String? = "",
    var cropperPosX: Float = 0.5f,
    var cropperPosY: Float = 0.5f,
    val format: String = "",
    var userId: String = "",
    @Transient
    var moreCount: Int = 0
) : Parcelable, Identifiable {

    override fun id(): String = id

    class PictureCreator : Parcelable.Creator<Picture> {
        override fun createFromParcel(parcel: Parcel): Picture {
            // Reads fields in the exact order writeToParcel wrote them; middlePicUrl alone is read
            // without !! because it may be null.
            return Picture(
                    id = parcel.readString()!!,
                    picUrl = parcel.readString()!!,
                    width = parcel.readInt(),
                    height = parcel.readInt(),
                    thumbnailUrl = parcel.readString()!!,
                    smallPicUrl = parcel.readString()!!,
                    middlePicUrl = parcel.readString(),
                    cropperPosX = parcel.readFloat(),
                    cropperPosY = parcel.readFloat(),
                    format = parcel.readString()!!,
                    userId = parcel.readString()!!,
                    moreCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Picture?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(picUrl)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(smallPicUrl)
        parcel.writeString(middlePicUrl)
        parcel.writeFloat(cropperPosX)
        parcel.writeFloat(cropperPosY)
        parcel.writeString(format)
        parcel.writeString(userId)
        // moreCount is @Transient yet still goes into the Parcel, since that marker does not
        // affect Parcel writes.
        parcel.writeInt(moreCount)
    }

    override fun equals(other: Any?): Boolean {
        // Any Identifiable with the same id is equal, even one of another class; other values fall
        // back to reference equality.
        return other.takeIf { it is Identifiable }?.let {
            id() == (it as Identifiable).id()
        } ?: super.equals(other)
    }

    override fun hashCode(): Int {
        // Uses only id, so Pictures that are equal by id hash alike; 17 * 31 only offsets the id's
        // hash.
        return 17 * 31 + id().hashCode()
    }

    fun type(): String = ""

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Picture> = PictureCreator()
    }
}
