/*
 * Holds one day's forecast fields and moves them through a Parcel. writeToParcel writes eight
 * strings and one int array in declaration order, and the creator reads them back in the same
 * order, so each read maps to the constructor argument in that position.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class TalleLiaForcast(
        val date: String,
        val week: String,
        val weather: String,
        val maxtemp: String,
        val mintemp: String,
        val wind: String,
        val windpower: String,
        val weatherCode: IntArray,
        val hfWeatherCodeMap: String
) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(this.date)
                out.writeString(this.week)
                out.writeString(this.weather)
                out.writeString(this.maxtemp)
                out.writeString(this.mintemp)
                out.writeString(this.wind)
                out.writeString(this.windpower)
                // writeIntArray stores the length before the values, and createIntArray reads that
                // length to size the new array.
                out.writeIntArray(this.weatherCode)
                out.writeString(this.hfWeatherCodeMap)
        }


        class TalleLiaForcastCreator : Parcelable.Creator<TalleLiaForcast> {
                override fun createFromParcel(parcel: Parcel): TalleLiaForcast {
                        // Every string read is asserted non-null, so reading a parcel that
                        // writeToParcel did not produce can throw NullPointerException here.
                        return TalleLiaForcast(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.createIntArray()!!,
                            parcel.readString()!!
                        )
                }

                override fun newArray(size: Int): Array<TalleLiaForcast?> = arrayOfNulls(size)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TalleLiaForcast> = TalleLiaForcastCreator()
        }

}
