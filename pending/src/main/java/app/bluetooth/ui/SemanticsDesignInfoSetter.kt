/*
 * Wraps a ConstraintLayout Measurer as a semantics lambda, and each call registers that same
 * measurer on the receiver through setDesignInfoProvider.
 */
package app.bluetooth.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class SemanticsDesignInfoSetter(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
