/*
 * Holds the tick callback, its interval, a running flag and the current TickTimer.
 */
package app.clock

class ClockTicker(
  val onTick: () -> Unit
) {
  var interval = 100
  var running = false
  var timer: TickTimer? = null
}
