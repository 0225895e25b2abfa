/*
 * Handles the start of a long-press drag on the left arrow. It raises the shared flag first, then
 * launches countdownCoroutine in the given scope with the flag, callback, state and step as an
 * Int. DragEndCallback later lowers the flag.
 */
package app.bluetooth.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragStartCallback(
   private val toggleState: Ref.BooleanRef,
   private val scope: CoroutineScope,
   private val onValue: (Int) -> Unit,
   private val valueState: MutableState<Int>,
   private val step: Number
) : (Offset) -> Unit {
   override fun invoke(offset: Offset) {
      toggleState.element = true
      scope.launch { countdownCoroutine(toggleState, onValue, valueState, step.toInt()) }
   }
}
