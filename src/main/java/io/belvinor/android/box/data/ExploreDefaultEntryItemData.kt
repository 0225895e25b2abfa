/*
 * Carries an explore item's type, name, widget fields and optional config and entry across Android
 * parcels. It can also be turned into a generic ExploreItemData. Writing puts four strings into
 * the parcel, then each nested object behind an int presence flag. The creator reads them back in
 * the same order.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ExploreDefaultEntryItemData(
  var type: String = "",
  var name: String = "",
  var widgetType: String = "",
  var widgetFamily: String = "",
  var config: ExploreItemConfig? = null,
  val entry: ExploreItemDefaultEntry? = null
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ExploreDefaultEntryItemData> {
      // Reads in exactly the order writeToParcel writes. A flag of 0 means null with no nested
      // bytes following; any other value hands the parcel to the nested creator.
      override fun createFromParcel(parcel: Parcel): ExploreDefaultEntryItemData =
        ExploreDefaultEntryItemData(
          type = parcel.readString()!!,
          name = parcel.readString()!!,
          widgetType = parcel.readString()!!,
          widgetFamily = parcel.readString()!!,
          config = if (parcel.readInt() == 0) null else ExploreItemConfig.CREATOR.createFromParcel(
            parcel
          ),
          entry = if (parcel.readInt() == 0) null else ExploreItemDefaultEntry.CREATOR.createFromParcel(
            parcel
          )
        )

      override fun newArray(size: Int): Array<ExploreDefaultEntryItemData?> =
        arrayOfNulls(size)
    }
  }

  /**
   * Passes the six fields in this order to ExploreItemData, with ExploreItemDefaultEntry as its
   * type argument.
   */
  fun toExploreItemData(): ExploreItemData<ExploreItemDefaultEntry> {
    return ExploreItemData(type, name, widgetType, widgetFamily, config, entry)
  }

  override fun describeContents(): Int = 0

  /**
   * Reordering these writes without changing createFromParcel would misalign every later read.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type)
    parcel.writeString(name)
    parcel.writeString(widgetType)
    parcel.writeString(widgetFamily)
    // A local copy of the mutable property lets the compiler smart-cast it to non-null below.
    val config = this.config
    if (config == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      config.writeToParcel(parcel, flags)
    }

    val entry = this.entry
    if (entry == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      entry.writeToParcel(parcel, flags)
    }
  }

}
