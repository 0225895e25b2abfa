/*
 * Contract for a refresh header: it receives state changes and offsets and reports its refresh
 * height. The int codes are what requestState takes, and COMPLETE and SETTLE both map to SETTLE.
 */
package app.ui.refresh

interface RefreshView {
    enum class RefreshState {
        IDLE,
        DRAG_TO_REFRESH,
        REFRESH,
        RELEASE_TO_REFRESH,
        SETTLE
    }

    fun onStateChanged(state: RefreshState)
    fun onOffsetChanged(offset: Int)
    fun getRefreshHeight(): Int

    companion object {
        const val STATE_IDLE: Int = 1
        const val STATE_DRAG_TO_REFRESH: Int = 2
        const val STATE_REFRESH: Int = 4
        const val STATE_RELEASE_TO_REFRESH: Int = 6
        const val STATE_COMPLETE: Int = 5
        const val STATE_SETTLE: Int = 3
    }
}
