/*
 * Holds one explore-list widget entry and carries it across Android Parcel boundaries. The
 * widgetFamily string decides both the list view type, through itemType, and the three size
 * checks. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * four strings, an int flag for config, config's own fields, then entry.
 */
package io.belvinor.android.box.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.list.MultiTypeItem
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class ExploreItemData<T : Parcelable>(
    var type: String = "",
    var name: String = "",
    var widgetType: String = "",
    var widgetFamily: String = "",
    var config: ExploreItemConfig? = null,
    val entry: T? = null
) : Parcelable, MultiTypeItem, MultiItemEntity {

    /**
     * Example: "medium" gives 1, while an empty or unknown family gives 2. isLargeWidget, however,
     * is true only for the exact string "large".
     */
    override val itemType: Int
        get() = when (widgetFamily) {
            "small" -> ITEM_WIDGET_SMALL
            "medium" -> ITEM_WIDGET_MEDIUM
            else -> ITEM_WIDGET_LARGE
        }

    val isSmallWidget: Boolean
        get() = widgetFamily == "small"
    val isMediumWidget: Boolean
        get() = widgetFamily == "medium"
    val isLargeWidget: Boolean
        get() = widgetFamily == "large"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(name)
        out.writeString(widgetType)
        out.writeString(widgetFamily)
        // The 0 or 1 flag tells the reader whether config's fields follow, so a null config is not
        // mistaken for the data written after it.
        if (config == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            config?.writeToParcel(out, flags)
        }
        out.writeParcelable(entry, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreItemData<Parcelable>> =
            object : Parcelable.Creator<ExploreItemData<Parcelable>> {
                // Reads fields in writeToParcel's order, and the !! reads rely on the four strings
                // having been written from non-null fields. entry is rebuilt with this class's
                // loader, so the generic T is lost and the result is typed as Parcelable.
                override fun createFromParcel(parcel: Parcel): ExploreItemData<Parcelable> {
                    return ExploreItemData(
                        type = parcel.readString()!!,
                        name = parcel.readString()!!,
                        widgetType = parcel.readString()!!,
                        widgetFamily = parcel.readString()!!,
                        config = if (parcel.readInt() == 0) null else {
                            ExploreItemConfig.CREATOR.createFromParcel(parcel)
                        },
                        entry = parcel.readParcelable(ExploreItemData::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<ExploreItemData<Parcelable>?> {
                    return arrayOfNulls(size)
                }

            }

        const val ITEM_WIDGET_SMALL = 0
        const val ITEM_WIDGET_MEDIUM = 1
        const val ITEM_WIDGET_LARGE = 2
    }
}
