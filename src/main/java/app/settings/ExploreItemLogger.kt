/*
 * Builds a lazily evaluated log message that embeds the string form of the given explore item
 * data.
 */
package app.settings

import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

class ExploreItemLogger(private val data: ExploreItemData<ExploreItemDefaultEntry>) : () -> String {
    override fun invoke(): String {
        return "startSinglePurchaseDialogWidgetType $data"
    }
}
