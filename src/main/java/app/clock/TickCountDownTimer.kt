package app.clock

/**
 * The repeating count-down that drives a [ClockTicker]: the same timer as [TickTimer], named the
 * way the death-clock view starts it.
 */
typealias TickCountDownTimer = TickTimer
