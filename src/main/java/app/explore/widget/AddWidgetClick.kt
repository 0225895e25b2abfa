/*
 * Click handler that opens the widget action for the captured item through AppHelper and ignores
 * the clicked view.
 */
package app.explore.widget

import android.content.Context
import android.view.View
import app.widget10.AppHelper
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

class AddWidgetClick(private val context: Context, private val data: ExploreItemData<ExploreItemDefaultEntry>) :
    (View) -> Unit {

    override fun invoke(view: View) {
        AppHelper.openWidgetAction(context, data)
    }
}
