/*
 * A Function0 whose invoke does nothing, with one shared INSTANCE exposed as a static field for
 * Java callers.
 */
package app.update2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Shared no-op lambda
class NoOpAction : Lambda<kotlin.Unit>(0), Function0<kotlin.Unit> {
    override fun invoke() { /* No op */ }

    companion object {
        @JvmField
        val INSTANCE = NoOpAction()
    }
}
