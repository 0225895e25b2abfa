/*
 * Handles the start of a long-press drag on the right arrow. It sets the shared flag true, then
 * launches AutoIncrementRoutine in the scope, passing step still as a Number.
 * SecondDragEndCallback clears the flag.
 */
package app.bluetooth.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SecondDragStartCallback(
   private val toggleState: Ref.BooleanRef,
   private val scope: CoroutineScope,
   private val onValue: (Int) -> Unit,
   private val valueState: MutableState<Int>,
   private val step: Number
) : (Offset) -> Unit {
   override fun invoke(offset: Offset) {
      toggleState.element = true
      scope.launch { AutoIncrementRoutine(toggleState, onValue, valueState, step) }
   }
}
