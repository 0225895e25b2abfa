/*
 * Drag-move handler for the right arrow that does nothing, so finger movement after the long press
 * is ignored.
 */
package app.bluetooth.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

object SecondDragChangeIgnorer : (PointerInputChange, Offset) -> Unit {
   override fun invoke(change: PointerInputChange, dragAmount: Offset) = Unit
}
