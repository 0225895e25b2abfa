/*
 * Tick callback that calls update() on the clock's hand angles and then invalidates the clock so
 * it redraws.
 */
package app.clock

import io.belvinor.android.box.ui.birth.clock.CustomClock

class CustomClockRefresh(
  private val clock: CustomClock
) : () -> Unit {

  override fun invoke() {
    clock.handAngles.update()
    clock.invalidate()
  }
}
