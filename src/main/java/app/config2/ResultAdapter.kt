package app.config2

import io.reactivex.functions.Consumer

/**
 * Passes a stream's value to a callback of any of the shapes the callers give: no argument, the
 * value, or the two halves of a Pair.
 */
class ResultAdapter(private val callback: Function<Unit>, val kind: Int) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (callback) {
            is Function0<*> -> (callback as () -> Unit)()
            is Function1<*, *> -> (callback as (Any?) -> Unit)(value)
            is Function2<*, *, *> -> {
                val pair = value as Pair<*, *>
                (callback as (Any?, Any?) -> Unit)(pair.first, pair.second)
            }
        }
    }
}
