/*
 * Drag-move handler that does nothing, so only the start and end of a long-press drag matter.
 */
package app.bluetooth.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

object DragChangeIgnorer : (PointerInputChange, Offset) -> Unit {
   override fun invoke(change: PointerInputChange, dragAmount: Offset) = Unit
}
