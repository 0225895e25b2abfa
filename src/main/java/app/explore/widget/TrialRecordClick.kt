package app.explore.widget

import android.content.Context
import android.view.View
import app.explore.handler.ExploreWidgetManager
import app.trial.AppTrialRecordTask
import app.widget10.AppHelper
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import org.greenrobot.eventbus.EventBus

class TrialRecordClick(private val context: Context, private val data: ExploreItemData<ExploreItemDefaultEntry>) :
    (View) -> Unit {

    override fun invoke(view: View) {
        // On success the item is marked paid and an ExploreStabilityMarker (list refresh) is posted. The failure
        // callback does nothing.
        AppTrialRecordTask.startTrial(data.config?.getTrialProductId() ?: "", {
            ExploreWidgetManager.getInstance().markPaid(data)
            EventBus.getDefault().post(ExploreStabilityMarker())
        }, {})
        // Called right after start, independent of the success callback.
        AppHelper.openWidgetAction(context, data)
    }
}
