/*
 * A functional interface for a callback that takes no arguments and returns nothing.
 */
package app.transcode

fun interface Callback2 {
    fun call()
}
