/*
 * Holds one shared-album entry and flattens it into a Parcel so it can pass between Android
 * components. writeToParcel and SharedAlbumItemCreator.createFromParcel must handle the six fields
 * in the same order. The nested Picture and User each read back exactly what they wrote.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.belvinor.android.box.data.base.Picture
import java.util.Date

@Keep
class SharedAlbumItemData(
    val id: String = "",
    val photo: Picture = Picture(),
    val creator: User = User(),
    val createdAt: Date = Date(),
    var hasRead: Boolean = false,
    val readCount: Int = 0
) : Response(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly, or every later field is read from the
     * wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        photo.writeToParcel(out, flags)
        creator.writeToParcel(out, flags)
        out.writeSerializable(createdAt)
        // The Boolean is stored as an int, 1 or 0, and any nonzero value reads back as true.
        out.writeInt(if (hasRead) 1 else 0)
        out.writeInt(readCount)
    }

    class SharedAlbumItemCreator : Parcelable.Creator<SharedAlbumItemData> {
        override fun createFromParcel(parcel: Parcel): SharedAlbumItemData {
            // Reads in write order. The !! on id holds because a non-null id was written.
            return SharedAlbumItemData(
                id = parcel.readString()!!,
                photo = Picture.CREATOR.createFromParcel(parcel),
                creator = User.CREATOR.createFromParcel(parcel),
                createdAt = parcel.readSerializable() as Date,
                hasRead = parcel.readInt() != 0,
                readCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SharedAlbumItemData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharedAlbumItemData> = SharedAlbumItemCreator()
    }
}
