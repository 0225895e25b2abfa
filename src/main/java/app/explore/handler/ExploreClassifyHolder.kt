/*
 * Holds one process-wide explore classify list, or null when none is set.
 */
package app.explore.handler

import io.belvinor.android.box.data.ExploreClassify

object ExploreClassifyHolder {
    var classifies: List<ExploreClassify>? = null
}
