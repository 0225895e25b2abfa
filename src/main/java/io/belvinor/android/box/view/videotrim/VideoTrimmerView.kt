/*
 * Builds a video trimming screen from an inflated layout: a video view, a crop overlay fixed to a
 * square aspect, a horizontal strip of decoded thumbnails and a position marker. The play icon
 * toggles playback. While the video plays, a linear animator slides the marker toward endPosition,
 * and a handler loop polls the video until it reaches endPosition, then rewinds it to
 * startPosition and pauses it. The finish button sends the scale pair and the range seek bar's
 * rectangle to onTrimVideoListener. Scrolling, prepare and animation updates go to separate
 * listener objects that receive this view.
 */
package io.belvinor.android.box.view.videotrim

import android.graphics.Bitmap
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.box.picai.R

import io.belvinor.android.box.view.CutView

import java.io.IOException


import app.trim.AnimatorUpdateListener
import app.trim.BackgroundExecutor
import app.trim.OnTrimVideoListener
import app.trim.PreparedListener
import app.trim.ScrollSyncListener
import app.trim.ThumbAdapter
import trim.UiThreadExecutor
import app.trim.VideoUtils

@Suppress("unused")
class VideoTrimmerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  private var surfaceLayout: RelativeLayout? = null
  var videoView: VideoView? = null
  private var playIcon: ImageView? = null
  private var seekBarLayout: LinearLayout? = null
  var positionIcon: ImageView? = null
  var cutView: CutView? = null

  private var framesLayout: ViewGroup? = null
  var onTrimVideoListener: OnTrimVideoListener? = null
  var trimStartIndex = 0
  var framesRecyclerView: RecyclerView? = null

  private val frameAdapter = ThumbAdapter(context)
  private var restoreState = false
  var videoUri: Uri? = null
  var minFrameCount = 0
  var maxFrameCount = 0
  var startPosition = 0L
  var endPosition = 0L
  var currentPosition = 0L
  /**
   * Time subtracted from playback positions before they are scaled to marker pixels.
   */
  var trimOffset = 0L
  var leftPosition = 0
  var rightPosition = 0
  private var positionAnimator: ValueAnimator? = null
  var rangeSeekBar: RangeSeekBarView? = null
  /**
   * Compared with scale when finishing; the listener's first argument is true when the two differ.
   */
  var startScale = 0f
  /**
   * Multiplier from time past trimOffset to marker pixels; the finish button does nothing while it
   * is zero or below.
   */
  var scale = 0f

  private val maxFrameWidth = VideoUtils.thumbAreaWidth
  private val handler = Handler()
  private val scrollListener = ScrollSyncListener(this)

  /**
   * Re-posts itself with no delay until the video reaches endPosition. It then rewinds to
   * startPosition, pauses and stops the marker. cancelPositionAnimation removes any pending pass.
   */
  private val positionRunnable: Runnable = Runnable {
    val position = videoView?.currentPosition?.toLong() ?: 0L
    if (position >= endPosition) {
      seekTo(startPosition)
      videoView?.pause()
      setPlayPauseViewIcon(false)
      cancelPositionAnimation()
    } else {
      handler.post(positionRunnable)
    }
  }

  private var viewContext: Context = context

  init {
    LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true)
    surfaceLayout = findViewById(R.id.layout_surface_view)
    videoView = findViewById(R.id.video_loader)
    playIcon = findViewById(R.id.icon_video_play)
    seekBarLayout = findViewById(R.id.seekBarLayout)
    positionIcon = findViewById(R.id.positionIcon)
    cutView = findViewById(R.id.cutView)
    framesLayout = findViewById(R.id.video_frames_layout)

    cutView?.setAspect(1.0f)

    // Only logs the video view's size, 500 ms after construction.
    videoView?.postDelayed({
      val videoWidth = videoView?.width ?: 0
      Log.d("VideoTrimmerView", "videoWidth = $videoWidth")
      val videoHeight = videoView?.height ?: 0
      Log.d("VideoTrimmerView", "videoHeight = $videoHeight")
    }, 500)

    framesRecyclerView = findViewById(R.id.video_frames_recyclerView)

    framesRecyclerView?.let {
      it.layoutManager = LinearLayoutManager(viewContext, RecyclerView.HORIZONTAL, false)
      it.adapter = frameAdapter
      it.addOnScrollListener(scrollListener)
    }

    findViewById<Toolbar>(R.id.toolbar).apply {
      setNavigationOnClickListener {
        (getContext() as? Activity)?.onBackPressed()
      }
    }

    findViewById<View>(R.id.finishBtn).apply {
      setOnClickListener {
        // The first argument reports whether scale moved from startScale; with no range seek bar
        // the rectangle is null.
        if (null != onTrimVideoListener && scale > 0) {
          try {
            onTrimVideoListener?.onStartTrim(startScale != scale, startScale, scale,
                rangeSeekBar?.rectF?.apply {
                  Log.i("VideoTrimmerView"
                      , """
                  -------左-------
                  left:$left
                  top:$top
                  right:$right
                  bottom:$bottom
                """.trimIndent())
                })
          } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(context, "裁剪失败", Toast.LENGTH_SHORT).show()
          }
        }
      }
    }

    videoView?.setOnPreparedListener(PreparedListener(this))

    // At completion the video rewinds to startPosition and shows the play icon.
    videoView?.setOnCompletionListener {
      seekTo(startPosition)
      setPlayPauseViewIcon(false)
    }

    playIcon?.setOnClickListener {
      // The position is read before toggling, so a resumed marker animation starts where playback
      // is.
      currentPosition = videoView?.currentPosition?.toLong() ?: 0L
      if (videoView?.isPlaying == true) {
        videoView?.pause()
        cancelPositionAnimation()
      } else {
        videoView?.start()
        cancelPositionAnimation()

        positionIcon?.apply {
          if (visibility == View.GONE) {
            visibility = View.VISIBLE
          }
        }

        // Animation of position icon starts from current position to end position
        val params = positionIcon?.layoutParams as FrameLayout.LayoutParams
        // The marker's x runs from thumbMargin plus the scaled current offset to the scaled end
        // offset. For example, with thumbMargin 20, trimOffset 1000, scale 0.1, current 3000 and
        // end 5000, it runs from 220 to 420.
        positionAnimator = ValueAnimator.ofInt(
            (VideoUtils.thumbMargin + (currentPosition - trimOffset) * scale).toInt()
            , (VideoUtils.thumbMargin + (endPosition - trimOffset) * scale).toInt()
        ).apply {
          // This reduces to endPosition - currentPosition, so the marker moves in step with
          // playback: 2000 ms in the example above.
          duration = endPosition - trimOffset - (currentPosition - trimOffset)
          interpolator = LinearInterpolator()
        }
        positionAnimator?.addUpdateListener(AnimatorUpdateListener(params, this@VideoTrimmerView))
        positionAnimator?.start()
        handler.post(positionRunnable)
      }
      // Sets the icon from the video's real state after the toggle.
      videoView?.let {
        setPlayPauseViewIcon(it.isPlaying)
      }
    }
  }

  /**
   * Acts only while playing: it rewinds to startPosition, pauses, stops the marker and hides it.
   */
  fun pausePlayback() {
    videoView?.apply {
      if (isPlaying) {
        this@VideoTrimmerView.seekTo(startPosition)
        pause()
        setPlayPauseViewIcon(false)
        cancelPositionAnimation()
        positionIcon?.visibility = View.GONE
      }
    }
  }

  private fun cancelPositionAnimation() {
    positionIcon?.clearAnimation()
    // The poll is always removed; the animator is cancelled only while it is still running.
    handler.removeCallbacks(positionRunnable)
    if (null != positionAnimator && positionAnimator?.isRunning == true) {
      positionAnimator?.cancel()
    }
  }

  fun setRestoreState(restoreState: Boolean) {
    this.restoreState = restoreState
  }

  /**
   * Positions are truncated to Int because VideoView.seekTo takes milliseconds as an Int.
   */
  fun seekTo(position: Long) {
    videoView?.seekTo(position.toInt())
    Log.d("VideoTrimmerView", "seekTo = $position")
  }

  /** A decoded frame joins the end of the frame strip. */
  fun onPictureDecode(bitmap: Bitmap) {
    frameAdapter.thumbs.add(bitmap)
    // Only the appended index is announced, so existing thumbnails are not rebound.
    frameAdapter.notifyItemInserted(frameAdapter.thumbs.size - 1)
  }

  /** Shows the play icon (playback is paused). */
  fun resetPlayPauseIcon() {
    setPlayPauseViewIcon(false)
  }

  private fun setPlayPauseViewIcon(isPlaying: Boolean) {
    playIcon?.setImageResource(if (isPlaying) R.drawable.ic_video_pause_black else R.drawable.ic_video_play_black)
  }

  // Cancels background tasks and pending UI callbacks registered under the empty id
  fun cancelBackgroundTasks() {
    synchronized(BackgroundExecutor::class.java) {
      // Walks backwards so that removeAt(i) does not shift entries still to be visited.
      for (i in BackgroundExecutor.tasks.size - 1 downTo 0) {
        val tasks = BackgroundExecutor.tasks
        val task = tasks[i]
        if ("" == task.id) {
          val future = task.future
          if (future != null) {
            // Interrupts a running task; the getAndSet flag lets finish() run here only if the
            // task was not already marked finished.
            future.cancel(true)
            if (!task.finished.getAndSet(true)) {
              task.finish()
            }
          } else if (task.started) {
            Log.w("BackgroundExecutor",
                "A task with id ${task.id} cannot be cancelled (the executor set does not support it)")
          } else {
            tasks.removeAt(i)
          }
        }
      }
    }
    val tokens = UiThreadExecutor.tokens
    // The token is detached under the lock on tokens, then every callback and message posted with
    // it is removed from the UI handler.
    val token = synchronized(tokens) {
      tokens.remove("")
    }
    if (token != null) {
      UiThreadExecutor.handler.removeCallbacksAndMessages(token)
    }
  }
}
