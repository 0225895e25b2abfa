/*
 * Describes one explore category, a title plus an optional item list, and parcels it by hand. Each
 * item is written through its own writeToParcel and rebuilt through ExploreItemData.CREATOR.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ExploreClassify(
  var title: String = "",
  var items: MutableList<ExploreItemData<ExploreItemDefaultEntry>>? = null,
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ExploreClassify> =
        ClassifyParcelCreator()
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    // A 0 or 1 flag comes before the list so that null and empty stay distinct: null writes only
    // 0, while an empty list writes 1 and then size 0.
    if (items == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(items!!.size)
      items!!.forEach {
        it.writeToParcel(out, flags)
      }
    }
  }

  class ClassifyParcelCreator : Parcelable.Creator<ExploreClassify> {
    override fun createFromParcel(parcel: Parcel) = ExploreClassify(
      parcel.readString()!!,
      if (parcel.readInt() == 0) {
        null
      } else {
        val size = parcel.readInt()
        mutableListOf<ExploreItemData<ExploreItemDefaultEntry>>().let {
          // The cast cannot be checked at runtime because JVM generics are erased.
          repeat(size) { _ ->
            @Suppress("UNCHECKED_CAST")
            it.add(ExploreItemData.CREATOR.createFromParcel(parcel) as ExploreItemData<ExploreItemDefaultEntry>)
          }
          it
        }
      }
    )

    override fun newArray(size: Int) = arrayOfNulls<ExploreClassify?>(size)
  }
}
