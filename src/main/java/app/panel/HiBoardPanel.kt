/*
 * Shows a live frame-rate and memory readout page and a grid of registered shortcut views.
 * createView must run first, since it inflates the layout and builds the FpsCounter and
 * MemoryState presenters. Each time the panel becomes visible, update registers the frame callback
 * and starts a memory poll on the main thread. Hiding the panel removes the frame callback and
 * disposes the poll.
 */
package app.panel

import android.view.Choreographer
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.shortcut.AppGlobals.ShortcutRegistry
import com.box.picai.R
import monitor.FpsCounter
import monitor.MemoryConsumer
import monitor.MemoryState
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal class HiBoardPanel : FloatPanel {
  override lateinit var rootView: View

  private lateinit var fpsPresenter: FpsCounter
  private lateinit var memoryPresenter: MemoryState

  /**
   * Set after the first update, so the shortcut views are added to the grid only once.
   */
  private var shortcutsAdded = false

  override fun setVisible(visible: Boolean) {
    if (visible) {
      update()
    } else {
      stopMonitoring()
    }
  }

  override fun createView(pager: ViewPager) {
    rootView = LayoutInflater.from(pager.context).inflate(R.layout.layout_float_hiboard, pager, false)
    val tvFps = rootView.findViewById<TextView>(R.id.tvFps)
    fpsPresenter = FpsCounter(tvFps)
    val tvMemory = rootView.findViewById<TextView>(R.id.tvMemory)
    memoryPresenter = MemoryState(tvMemory)
  }

  override fun title(): String = "HiBoard"

  private fun stopMonitoring() {
    // Stops FpsCounter from receiving further frame callbacks while the panel is hidden.
    Choreographer.getInstance().removeFrameCallback(fpsPresenter)
    // callback stays null until the first update, so hiding before any show skips the dispose.
    memoryPresenter.callback?.dispose()
  }

  override fun update() {
    Choreographer.getInstance().postFrameCallback(fpsPresenter)
    // Poll the memory readout every 500 ms
    memoryPresenter.callback = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).doOnNext(MemoryConsumer<Long>(memoryPresenter)).subscribe()

    // The zero initial delay above emits the first memory reading at once, and each tick after
    // that goes through MemoryConsumer.
    if (!shortcutsAdded) {
      addShortcuts()
    }
    shortcutsAdded = true
  }

  private fun addShortcuts() {
    // Each view from ShortcutRegistry.sydaNorViews is added to the glShortcut grid, which is
    // looked up again for every view.
    for (shortcutView in ShortcutRegistry.sydaNorViews) {
      rootView.findViewById<GridLayout>(R.id.glShortcut).run {
        addView(shortcutView, GridLayout.LayoutParams().also { GridLayout.spec(GridLayout.UNDEFINED, 1f) })
      }
    }
  }
}
