/*
 * Holds the display and access settings for one explore item, and decides from them, the user
 * state in UserManager and the FeatureFlags flag whether to show login, VIP or free-trial prompts.
 * needShowVipPage and isVipFeature run the same chain of checks. isVipFeature adds a branch for a
 * null paymentInfo and matches one feature name against vipFeatures. Trial state comes from the
 * nested ExploreItemConfigPaymentInfo, whose products list drives the purchase queries. Parcelling
 * works in a fixed order: the Parcel constructor reads fields exactly as writeToParcel writes
 * them, with an int marker before the optional payment info.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.config.FeatureFlags
import app.util.logD as debugLog
import app.user.UserManager
import util.AppInfo
import java.util.Date

@Keep data class ExploreItemConfig(
    var description: String="",
    var previewImg: String ="",
    var needVip: Boolean = false,
    var needPayment: Boolean = false,
    var vipFeatures: Array<String> = arrayOf(),
    var paymentInfo: ExploreItemConfigPaymentInfo? = null
) : Parcelable {

    /**
     * True only for items that need VIP when UserManager.isWechatLogin() reports false;
     * needPayment plays no part here.
     */
    fun needShowLoginPage(): Boolean{
        return (needVip && !(UserManager.isWechatLogin()))
    }

    /**
     * Checks run in order and the first match wins. A loaded FeatureFlags returns true outright,
     * and non-VIP items or VIP users return false. For a wildcard or empty vipFeatures, or any
     * non-empty currentFeatures, the result is the trial-expiry test while trialing and otherwise
     * whether isPaid is false. A null paymentInfo yields false there, because null == false is
     * false.
     */
    fun needShowVipPage(currentFeatures: List<String>?): Boolean {
        debugLog { "needShowVipPage $needVip $description ${vipFeatures.firstOrNull()}  ${paymentInfo?.isTrialing} ${paymentInfo?.isPaid}" }
        // True when the trial is running and its expiry date has already passed
        val isTrialExpired = {
            val isTrialing = paymentInfo?.isTrialing == true
            var expired = 1L
            if (isTrialing) {
                // Starting expired at 1 means a non-trialing item never counts as expired; a
                // missing trialExpiredAt falls back to the current time on both sides.
                expired = AppInfo.dateDiff( paymentInfo?.trialExpiredAt
                        ?: Date(), Date(), 86400000 )
            }
            expired < 0
        }
        return if (FeatureFlags.isLoaded) {
            true
        } else {
            if (!needVip || UserManager.getInstance().isVip()) {
                false
            } else if (vipFeatures.isEmpty() || vipFeatures.firstOrNull() == "*") {
                if (paymentInfo?.isTrialing==true) {
                    isTrialExpired()
                } else {
                    paymentInfo?.isPaid == false
                }
            } else if (currentFeatures != null && currentFeatures.isNotEmpty() ) {
                if (paymentInfo?.isTrialing == true) {
                    isTrialExpired()
                } else {
                    paymentInfo?.isPaid == false
                }
            } else {
                false
            }
        }

    }


    //是否需要提示免费试用
    fun needFreeTrial():Boolean{
        // True only for wildcard VIP items whose trial the non-VIP user has already used or
        // started, per isFreeTrialed.
        val needFreeTrial = (needVip && !UserManager.getInstance().isVip()
                && vipFeatures.firstOrNull()=="*" && isFreeTrialed())
        return needFreeTrial
    }


    fun canFreeTrial():Boolean{
        // Needs a FREE_TRIAL product and no earlier trial; a null paymentInfo or products list
        // gives false.
        return  paymentInfo?.products?.any { it.paymentType=="FREE_TRIAL" }==true && !isFreeTrialed()
    }

    fun canSinglePurchase():Boolean{
        return  paymentInfo?.products?.any { it.paymentType=="ONCE" }==true
    }

    fun getTrialProductId():String{
        // Returns the first FREE_TRIAL product's id, or an empty string when there is none.
        return  paymentInfo?.products?.find { it.paymentType=="FREE_TRIAL" }?.productId ?: ""
    }

    fun isFreeTrialed():Boolean{
        // A trial counts as used if one is running or an expiry date was ever recorded.
        return (paymentInfo?.isTrialing==true || paymentInfo?.trialExpiredAt!=null)
    }


    /**
     * Follows the same ordered checks as needShowVipPage, except that a null paymentInfo returns
     * true and the non-wildcard case needs currentFeature to be in vipFeatures. For example,
     * vipFeatures ["hd"] with an unpaid, non-trialing paymentInfo gives true for "hd" and false
     * for "sd".
     */
    fun isVipFeature(currentFeature: String): Boolean {
        debugLog { "needShowVipPage $needVip $description ${vipFeatures.firstOrNull()}  ${paymentInfo?.isTrialing} ${paymentInfo?.isPaid}" }
        // True when the trial is running and its expiry date has already passed
        val isTrialExpired = {
            val isTrialing = paymentInfo?.isTrialing == true
            var expired = 1L
            if (isTrialing) {
                expired = AppInfo.dateDiff( paymentInfo?.trialExpiredAt
                        ?: Date(), Date(), 86400000 )
            }
            expired < 0
        }
        return if (FeatureFlags.isLoaded) {
            true
        } else {
            if (!needVip || UserManager.getInstance().isVip()) {
                false
            } else if (paymentInfo == null) {
                true
            } else if (vipFeatures.isEmpty() || vipFeatures.firstOrNull() == "*") {
                if (paymentInfo?.isTrialing==true) {
                    isTrialExpired()
                } else {
                    paymentInfo?.isPaid == false
                }
            } else if (vipFeatures.contains(currentFeature)) {
                if (paymentInfo?.isTrialing == true) {
                    isTrialExpired()
                } else {
                    paymentInfo?.isPaid == false
                }
            } else {
                false
            }
        }
    }

    /**
     * The !! calls throw if a string or the array was written as null. A marker of 0 means no
     * payment info; otherwise the nested fields follow directly in the parcel.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt() != 0,
        source.readInt() != 0,
        source.createStringArray()!!,
        if (source.readInt()==0) null else ExploreItemConfigPaymentInfo.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(previewImg)
        dest.writeInt((if (needVip) 1 else 0))
        dest.writeInt((if (needPayment) 1 else 0))
        dest.writeStringArray(vipFeatures)
        if(paymentInfo==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // Writes the nested object inline rather than through writeParcelable, which is why
            // the constructor reads it back with CREATOR.createFromParcel.
            paymentInfo?.writeToParcel(dest,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExploreItemConfig> {
            override fun createFromParcel(source: Parcel): ExploreItemConfig = ExploreItemConfig(source)
            override fun newArray(size: Int): Array<ExploreItemConfig?> = arrayOfNulls(size)
        }
    }
}
