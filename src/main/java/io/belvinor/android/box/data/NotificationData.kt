/*
 * Carries a notification's id, package, title, content, optional icons and optional pending
 * intent, and flattens them into a Parcel so they can be passed between components. The four
 * strings are written first, then the three nullable Parcelables. The creator reads them back in
 * that order, using this class's class loader.
 */
package io.belvinor.android.box.data

import android.app.PendingIntent
import android.graphics.drawable.Icon
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class NotificationData(
    val id: String = "",
    val packageName: String = "",
    val title: String = "",
    val content: String = "",
    val smallIcon: Icon? = null,
    val largeIcon: Icon? = null,
    val pendingIntent: PendingIntent? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(packageName)
        out.writeString(title)
        out.writeString(content)
        // writeParcelable accepts null, so a missing icon or intent is recorded and read back as
        // null.
        out.writeParcelable(smallIcon, flags)
        out.writeParcelable(largeIcon, flags)
        out.writeParcelable(pendingIntent, flags)
    }

    class NotificationDataCreator : Parcelable.Creator<NotificationData> {

        /**
         * Arguments are positional, so their order must match both the constructor and
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): NotificationData {
            return NotificationData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<Icon>(NotificationData::class.java.classLoader),
                parcel.readParcelable<Icon>(NotificationData::class.java.classLoader),
                parcel.readParcelable<PendingIntent>(NotificationData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<NotificationData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationData> = NotificationDataCreator()
    }
}
