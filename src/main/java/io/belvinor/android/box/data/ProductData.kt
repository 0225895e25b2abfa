/*
 * Describes a purchasable product with its amounts, payment type and period count, and implements
 * Parcelable so it can be written to and rebuilt from a Parcel. The productId alone drives the
 * helper methods. isSubscription tests it against six ids, subscribeWechatProductId folds it to a
 * plain period id, and unitString picks a localized period label through AppHolder.context.
 * writeToParcel and CREATOR must handle the seven fields in the same order.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.core.AppHolder
import com.box.picai.R

@Keep
class ProductData(
    val productId: String = "",
    val googlePlayProductId: String = "",
    val amount: Int = 0,  // 续费金额
    val firstTimeAmount: Int = 0,  // 首次购买金额
    val paymentType: String = "",
    val description: String = "",
    val periods: Int = 1,
) : Parcelable {

    companion object {
        const val PRODUCT_ID_VIP_YEARLY = "VIP_YEARLY"
        const val PRODUCT_ID_VIP_SEASONLY = "VIP_SEASONLY"
        const val PRODUCT_ID_VIP_MONTHLY = "VIP_MONTHLY"
        const val PRODUCT_ID_VIP_LIFE = "VIP_LIFE"

        const val PRODUCT_ID_VIP_YEARLY_SUB = "VIP_YEARLY_SUB"
        const val PRODUCT_ID_VIP_SEASONLY_SUB = "VIP_SEASONLY_SUB"
        const val PRODUCT_ID_VIP_MONTHLY_SUB = "VIP_MONTHLY_SUB"

        const val PAYMENT_TYPE_SUBSCRIPTION = "SUBSCRIPTION"
        const val PAYMENT_TYPE_ONCE = "ONCE"
        const val PAYMENT_TYPE_FREE_TRIAL = "FREE_TRIAL"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductData> {
            // Reads the seven values back in exactly the order writeToParcel wrote them; the !!
            // calls assert that each string read is non-null.
            override fun createFromParcel(parcel: Parcel): ProductData {
                return ProductData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ProductData?> = arrayOfNulls(size)
        }
    }

    /**
     * Only the three _SUB ids and the plain yearly, seasonly and monthly ids count, so VIP_LIFE
     * and any unknown id return false.
     */
    fun isSubscription(): Boolean {
        return productId in listOf(
            PRODUCT_ID_VIP_YEARLY_SUB,
            PRODUCT_ID_VIP_SEASONLY_SUB,
            PRODUCT_ID_VIP_MONTHLY_SUB,
            PRODUCT_ID_VIP_YEARLY,
            PRODUCT_ID_VIP_SEASONLY,
            PRODUCT_ID_VIP_MONTHLY,
        )
    }

    /**
     * Maps VIP_YEARLY_SUB to VIP_YEARLY and VIP_SEASONLY_SUB to VIP_SEASONLY; every other id,
     * VIP_LIFE included, falls back to VIP_MONTHLY.
     */
    fun subscribeWechatProductId(): String {
        return if (productId == PRODUCT_ID_VIP_YEARLY_SUB) {
            PRODUCT_ID_VIP_YEARLY
        } else if (productId == PRODUCT_ID_VIP_SEASONLY_SUB) {
            PRODUCT_ID_VIP_SEASONLY
        } else {
            PRODUCT_ID_VIP_MONTHLY
        }
    }

    /**
     * Only the three _SUB ids get a period label of their own.
     */
    fun unitString(): String {
        return when (productId) {
            PRODUCT_ID_VIP_YEARLY_SUB -> {
                AppHolder.context.getString(R.string.text_vip_time_yearly)
            }
            PRODUCT_ID_VIP_SEASONLY_SUB -> {
                AppHolder.context.getString(R.string.text_vip_time_seasonly)
            }
            PRODUCT_ID_VIP_MONTHLY_SUB -> {
                AppHolder.context.getString(R.string.text_vip_time_monthly)
            }
            PRODUCT_ID_VIP_LIFE -> {
                AppHolder.context.getString(R.string.text_vip_time_life)
            }
            else -> {
                // Every other id, including plain VIP_YEARLY or VIP_MONTHLY, gets the lifetime
                // label, the same as VIP_LIFE.
                AppHolder.context.getString(R.string.text_vip_time_life)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in CREATOR, and a new field has to go at the
     * same position in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(productId)
        writeString(googlePlayProductId)
        writeInt(amount)
        writeInt(firstTimeAmount)
        writeString(paymentType)
        writeString(description)
        writeInt(periods)
    }
}
