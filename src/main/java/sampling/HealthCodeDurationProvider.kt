package sampling

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import io.belvinor.android.box.ui.health.NucleicAcidActivity
import java.util.Date

/**
 * Receives the sampling time picked on the health code screen and stores it for the record as it
 * was when the picker opened (the countdown restarts from it).
 */
class HealthCodeDurationProvider(
    private val activity: NucleicAcidActivity,
    private val recordId: Int,
) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        activity.viewModel.updateReportUsedTime(recordId, date.time)
    }
}
