/*
 * Carries an item's payment state, meaning the paid flag, the trial flag and expiry date, and the
 * purchasable products. It writes this state to a Parcel and reads it back in one fixed order.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

/**
 * isPaid defaults to true, so a default-built instance counts as paid in ExploreItemConfig's
 * checks.
 */
@Keep data class ExploreItemConfigPaymentInfo constructor (var isPaid: Boolean = true,
                                          var isTrialing: Boolean = false,
                                          var trialExpiredAt: Date? = null,
                                          var products: List<ProductData>? = null,

): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (isPaid) 1 else 0))
        dest.writeInt((if (isTrialing) 1 else 0))
        // The date goes through Java serialization, so a null date is written and read back as
        // null.
        dest.writeSerializable(trialExpiredAt)
        // A 0/1 marker and then the size come before the products, and each product writes itself.
        if(products==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(products!!.size)
            products!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
    /**
     * The primary constructor gets null products; the block then reads the marker and, if it is
     * set, the size and that many ProductData entries. An empty list (marker 1, size 0) comes back
     * as an empty list, not null.
     */
    constructor(source: Parcel) : this (
            source.readInt() != 0,
            source.readInt() != 0,
            source.readSerializable() as Date?,
            null
             )  {
                 if(source.readInt() != 0){
                     val size = source.readInt()
                     val list = ArrayList<ProductData>(size)
                     for (index in 0 until size) {
                         list.add(ProductData.CREATOR.createFromParcel(source))
                     }
                     products = list
                 }
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExploreItemConfigPaymentInfo> {
            override fun createFromParcel(source: Parcel): ExploreItemConfigPaymentInfo = ExploreItemConfigPaymentInfo(source)
            override fun newArray(size: Int): Array<ExploreItemConfigPaymentInfo?> = arrayOfNulls(size)
        }
    }
}
