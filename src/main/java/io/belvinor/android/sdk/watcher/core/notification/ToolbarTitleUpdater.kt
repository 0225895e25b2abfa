/*
 * When run, sets the activity's action bar title to the fragment's getQuery() result; it is
 * skipped when there is no action bar.
 */
package io.belvinor.android.sdk.watcher.core.notification

import debug.QueryFragment

class ToolbarTitleUpdater(
    private val fragment: QueryFragment,
    private val activity: DebugQueryActivity
) : Runnable {

    override fun run() {
        activity.supportActionBar?.title = fragment.getQuery()
    }
}
