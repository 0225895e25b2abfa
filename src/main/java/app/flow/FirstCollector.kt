@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class FirstCollector(
    val predicate: suspend (value: Any?) -> Boolean,
    val state: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {
    // Keeps the first value that matches the predicate and stops the collection.
    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            state.element = value
            // Tagging the exception with this collector lets the catching operator recognise its
            // own abort rather than another collector's.
            throw AbortFlowException(this)
        }
    }
}
