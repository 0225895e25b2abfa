/*
 * Holds a DailyTickTimer2 and the tick counter that timer advances.
 */
package app.widget11

class ClockState {
    var tickTimer: DailyTickTimer2? = null
    var tickCount: Int = 0
}
