/*
 * Describes one explore banner and its widget settings, and makes it Parcelable by hand.
 * writeToParcel writes the nine fields in declaration order, and BannerParcelCreator reads them
 * back in that same order, so the two must change together.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ExploreBanner(
  var imgUrl: String = "",
  var name: String = "",
  var content: String = "",
  var widgetType: String = "",
  var widgetFamily: String = "",
  var pinned: Boolean = false,
  var link: String = "",
  var button: String = "",
  var shadowColor: String = "1FFFFFFF",
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ExploreBanner> =
        BannerParcelCreator()
  }

  /**
   * These size checks compare exactly and are case-sensitive, so any other widgetFamily value
   * makes all three false.
   */
  fun isLargeWidget() = widgetFamily == "large"

  fun isMediumWidget() = widgetFamily == "medium"

  fun isSmallWidget() = widgetFamily == "small"

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(imgUrl)
    out.writeString(name)
    out.writeString(content)
    out.writeString(widgetType)
    out.writeString(widgetFamily)
    // The Boolean travels as an int, 1 for true; the reader treats any nonzero value as true.
    out.writeInt((if (pinned) 1 else 0))
    out.writeString(link)
    out.writeString(button)
    out.writeString(shadowColor)
  }

  class BannerParcelCreator : Parcelable.Creator<ExploreBanner> {
    /**
     * Each readString pairs with a writeString above; the !! throws if a null string arrives.
     */
    override fun createFromParcel(parcel: Parcel) = ExploreBanner(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readInt() != 0,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<ExploreBanner?>(size)
  }
}
