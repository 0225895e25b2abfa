/*
 * Goods is a Parcelable record of one goods item that writes its own fields to a Parcel and
 * rebuilds them in CREATOR. writeToParcel and createFromParcel must handle the fields in the same
 * order. Each list is stored as its size followed by each element, and Image and UrlContent handle
 * their own element fields.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Goods(
  val id: String,
  val images: List<Image>,
  val content: String,
  val urlContentList: List<UrlContent>,
  val publishedAt: Long,
  val price: String,
  val headline: String
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Goods> = object : Parcelable.Creator<Goods> {
      override fun createFromParcel(parcel: Parcel): Goods {
        return Goods(
          id = parcel.readString()!!,
          images = (0 until parcel.readInt()).map {
            Image.CREATOR.createFromParcel(parcel)
          },
          content = parcel.readString()!!,
          urlContentList = (0 until parcel.readInt()).map {
            UrlContent.CREATOR.createFromParcel(parcel)
          },
          publishedAt = parcel.readLong(),
          price = parcel.readString()!!,
          headline = parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<Goods?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  /**
   * Changing this order, or adding a field here without adding it at the same spot in
   * createFromParcel, shifts every later read.
   */
  override fun writeToParcel(out: Parcel, i: Int) {
    out.writeString(id)
    out.writeInt(images.size)
    images.forEach { it.writeToParcel(out, i) }
    out.writeString(content)
    out.writeInt(urlContentList.size)
    urlContentList.forEach { it.writeToParcel(out, i) }
    out.writeLong(publishedAt)
    out.writeString(price)
    out.writeString(headline)
  }
}
