/*
 * Restarts the view model's countdown from the given record's stored sampling time.
 */
package app.sampling.ui

import app.data.NucleicAcidData

class ReportUsedTimeUpdate(
    private val viewModel: HealthViewModel,
    private val report: NucleicAcidData
) {

    fun update() {
        viewModel.setTime(report.time)
    }
}
