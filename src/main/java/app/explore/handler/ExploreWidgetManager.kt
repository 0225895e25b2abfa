/*
 * Keeps the explore classify list in memory for widget lookups. The list starts from the shared
 * holder or from stored JSON. Lookups search it by widget type and family. The bluetooth and
 * payment updates change items in place, while updateClassify replaces the list in memory, in the
 * holder and in storage.
 */
package app.explore.handler

import app.json.JsonHelper
import app.widget6.BoxWidgetManager
import app.widget10.SettingsStore
import io.belvinor.android.box.data.ExploreClassify
import io.belvinor.android.box.data.ExploreItemConfig
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

class ExploreWidgetManager private constructor() {
    companion object {
        @Volatile
        private var sharedInstance: ExploreWidgetManager? = null
        fun getInstance(): ExploreWidgetManager {
            return sharedInstance ?: synchronized(this) {
                sharedInstance ?: ExploreWidgetManager().also { sharedInstance = it }
            }
        }

        /** The same shared manager, for callers that read it as a property. */
        val instance: ExploreWidgetManager
            @JvmName("instance") get() = getInstance()
    }

    /**
     * This is read once, when the manager is built. A null holder falls back to parsing the stored
     * JSON. A non-String stored value, a parse failure or a null parse all end in null, because
     * runCatching catches them.
     */
    @JvmField
    var classifies: List<ExploreClassify>? = ExploreClassifyHolder.classifies
        ?: runCatching {
            JsonHelper.fromJson(
                SettingsStore.getStoredValue("", "key_explore_widget_data") as String,
                Array<ExploreClassify>::class.java
            )!!.toList()
        }.getOrNull()

    // The match from the last classify that has one wins.
    fun findWidgetData(
        widgetType: String,
        widgetFamily: String
    ): ExploreItemData<ExploreItemDefaultEntry>? {
        // Each classify contributes only its first item whose type and family both match.
        // Classifies with no match, or with null items, are dropped.
        var widget = classifies?.mapNotNull { classify ->
            classify.items?.firstOrNull {
                it.widgetType == widgetType && it.widgetFamily == widgetFamily
            }
        }?.lastOrNull()
        // This is the fallback when no classify has the exact family. Any family of that type is
        // accepted, again taking the last classify that has one.
        if (widget == null) widget = classifies?.mapNotNull { classify ->
            classify.items?.firstOrNull {
                it.widgetType == widgetType
            }
        }?.lastOrNull()
        return widget
    }

    fun applyBluetoothConfig(config: ExploreItemConfig?) {
        // Only the first classify that holds any bluetooth item is searched for the small
        // bluetooth item. A null config clears that item's config.
        val bluetooth = classifies?.find {
            it.items?.any { item -> item.widgetType == "bluetooth" } == true
        }
        val small = bluetooth?.items?.firstOrNull {
            it.widgetType == "bluetooth" && it.widgetFamily == "small"
        }
        small?.config = config
    }

    fun markPaid(data: ExploreItemData<ExploreItemDefaultEntry>?) {
        // The item is found the same way as the bluetooth one: first the classify containing the
        // type, then the first item with both type and family. The flags change only when that
        // item has payment info.
        classifies?.find {
            it.items?.any { item -> item.widgetType == data?.widgetType } == true
        }?.items?.firstOrNull {
            it.widgetType == data?.widgetType && it.widgetFamily == data?.widgetFamily
        }?.apply {
            config?.paymentInfo?.apply {
                isPaid = true
                isTrialing = false
            }
        }

        // Widgets are refreshed whenever data is non-null, even if no item was found to mark.
        data?.let {
            BoxWidgetManager.refreshAllWidgets()
            BoxWidgetManager.updateWidgetsByType(it.widgetType, null)
        }
    }

    /**
     * A fresh explore list from the server: it goes to this manager, to the shared holder and to
     * the stored JSON, and then every placed widget is refreshed.
     */
    fun updateClassify(list: Array<ExploreClassify>) {
        val classifyList = list.toList()
        classifies = classifyList
        ExploreClassifyHolder.classifies = classifyList
        SettingsStore.putStoredValue("key_explore_widget_data", JsonHelper.toJson(classifyList))
        BoxWidgetManager.refreshAllWidgets()
    }
}
