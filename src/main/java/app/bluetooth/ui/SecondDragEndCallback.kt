/*
 * Clears the shared flag when the right arrow's long-press drag ends.
 */
package app.bluetooth.ui

import kotlin.jvm.internal.Ref

class SecondDragEndCallback(private val toggleState: Ref.BooleanRef) : () -> Unit {
   override fun invoke() {
      toggleState.element = false
   }
}
