package app.explore.handler

import io.belvinor.android.box.data.ExploreItemConfig
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

/**
 * Access to the cached explore widget list held by ExploreWidgetManager, under the names the
 * bluetooth screens use.
 */
class ExploreWidgetRepository private constructor(private val manager: ExploreWidgetManager) {

    fun getItemData(widgetType: String, widgetFamily: String): ExploreItemData<ExploreItemDefaultEntry>? =
        manager.findWidgetData(widgetType, widgetFamily)

    /** Replaces the config of the cached small bluetooth item. */
    fun updateConfig(config: ExploreItemConfig?) {
        manager.applyBluetoothConfig(config)
    }

    companion object {
        val instance: ExploreWidgetRepository by lazy {
            ExploreWidgetRepository(ExploreWidgetManager.getInstance())
        }
    }
}
