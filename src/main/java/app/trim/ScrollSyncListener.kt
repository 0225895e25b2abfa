/*
 * Keeps the trimmer's selected time range in step with horizontal scrolling of its frame strip. On
 * each scroll it derives the strip's pixel offset from the first visible frame and turns that into
 * a time offset. It then shifts the start and end positions, pauses playback, seeks to the new
 * start and redraws the range bar's labels. The last pixel offset is kept in the trimmer's
 * leftPosition between calls.
 */
package app.trim

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.android.box.view.videotrim.VideoTrimmerView

class ScrollSyncListener(val trimmer: VideoTrimmerView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        Log.d("VideoTrimmerView", "newState = $newState")
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val trimmer = trimmer
        val layoutManager = trimmer.framesRecyclerView?.layoutManager as? LinearLayoutManager
        // A missing layout manager or view counts as 0.
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val childAt = layoutManager?.findViewByPosition(firstVisibleItemPosition)
        // Horizontal scroll distance of the frame list in pixels
        val newPosition =
            firstVisibleItemPosition * (childAt?.width ?: 0) - (childAt?.left ?: 0)
        // Example: first visible item 2, width 100, left -30 gives 2*100+30 = 230 px.
        val deltaOffset = newPosition - trimmer.leftPosition
        if (Math.abs(deltaOffset) < 0) {
            return
        }
        // At exactly -thumbMargin the offset becomes 0, and the positions, playback and range bar
        // stay as they were.
        if (newPosition == -VideoUtils.thumbMargin) {
            trimmer.trimOffset = 0
        } else {
            // Scrolled pixels plus the margin, scaled by startScale per THUMB_WIDTH, become the
            // offset added to the bar's selected bounds (0 without a bar).
            trimmer.trimOffset =
                (trimmer.startScale * (VideoUtils.thumbMargin + newPosition) / VideoUtils.THUMB_WIDTH).toLong()
            trimmer.startPosition = (trimmer.rangeSeekBar?.selectedMinValue ?: 0L) + trimmer.trimOffset
            trimmer.endPosition = (trimmer.rangeSeekBar?.selectedMaxValue ?: 0L) + trimmer.trimOffset
            trimmer.currentPosition = trimmer.startPosition
            if (trimmer.videoView?.isPlaying == true) {
                trimmer.videoView?.pause()
                trimmer.resetPlayPauseIcon()
            }
            trimmer.positionIcon?.visibility = View.GONE
            trimmer.seekTo(trimmer.startPosition)
            trimmer.rangeSeekBar?.apply {
                // The labels get the positions integer-divided by 1000, e.g. 12500 becomes 12.
                startTime = trimmer.startPosition / 1000L
                endTime = trimmer.endPosition / 1000L
                invalidate()
            }
        }
        trimmer.leftPosition = newPosition
    }
}
