/*
 * Drag-end handler that clears the shared flag that DragStartCallback raised.
 */
package app.bluetooth.ui

import kotlin.jvm.internal.Ref

class DragEndCallback(private val toggleState: Ref.BooleanRef) : () -> Unit {
   override fun invoke() {
      toggleState.element = false
   }
}
