/*
 * Holds a user's profile, invite-code and VIP state, and lets it pass between Android components
 * as a Parcelable. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Equality and hashing rest on id alone.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import app.identity.Identifiable

import io.belvinor.android.box.data.base.Picture

import java.util.Date

@Keep
@StabilityInferred(parameters = 0)
data class User(
    var id: String = "",
    var nickname: String = "",
    var gender: String = "",
    var birthday: String = "",
    var avatar: Picture? = null,
    var inviteCode: String = "",
    var isFriend: Boolean = false,
    var inviteCodeAmountLeft: Int = 4,
    var inviteCodeCopyText: String = "",
    var isBindWx: Boolean = false,
    var isBindPhone: Boolean = false,
    var isVip: Boolean = false,
    var vipExpiredAt: Date? = null,
    var vipRenewAt: Date? = null,
    val isBeta: Boolean = false,
    val vipType: String = "",
) : Parcelable, Identifiable {

    override fun id(): String = id

    fun type(): String = ""

    /**
     * vipType is matched against fixed strings, so at most one of these three checks is true, and
     * any other value makes all three false.
     */
    fun isOnceVip() = vipType == "once"

    fun isSubscriptionVip() = vipType == "subscription"

    fun isLifeVip() = vipType == "life"

    // Two identifiables are equal when their ids match; otherwise fall back to identity.
    override fun equals(other: Any?): Boolean =
        (other as? Identifiable)?.id()?.let { id() == it } ?: super.equals(other)

    /**
     * Only id feeds the hash, so users with equal ids hash alike, as equals needs.
     */
    override fun hashCode(): Int = 17 * 31 + id.hashCode()

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(id)
        p.writeString(nickname)
        p.writeString(gender)
        p.writeString(birthday)
        // A 0 or 1 marker comes before the avatar so the reader knows whether a Picture follows.
        if (avatar == null) p.writeInt(0) else {
            p.writeInt(1)
            avatar?.writeToParcel(p, flags)
        }
        p.writeString(inviteCode)
        p.writeInt(if (isFriend) 1 else 0)
        p.writeInt(inviteCodeAmountLeft)
        p.writeString(inviteCodeCopyText)
        p.writeInt(if (isBindWx) 1 else 0)
        p.writeInt(if (isBindPhone) 1 else 0)
        p.writeInt(if (isVip) 1 else 0)
        // Dates go through Java serialization, which also carries null.
        p.writeSerializable(vipExpiredAt)
        p.writeSerializable(vipRenewAt)
        p.writeInt(if (isBeta) 1 else 0)
        p.writeString(vipType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<User> {
        /**
         * Arguments are read by position in the exact write order, so a field added on one side
         * only shifts every later read. The !! on each string throws if a null comes back.
         */
        override fun createFromParcel(p: Parcel): User = User(
            p.readString()!!,
            p.readString()!!,
            p.readString()!!,
            p.readString()!!,
            p.readInt().let { if (it == 0) null else Picture.CREATOR.createFromParcel(p) },
            p.readString()!!,
            p.readInt() != 0,
            p.readInt(),
            p.readString()!!,
            p.readInt() != 0,
            p.readInt() != 0,
            p.readInt() != 0,
            p.readSerializable() as Date?,
            p.readSerializable() as Date?,
            p.readInt() != 0,
            p.readString()!!,
        )

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }
}
