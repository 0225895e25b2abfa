package app.request

import io.reactivex.functions.Consumer

/** Hands each result of a request to [callback]; [kind] tells the call sites apart. */
class ResultConsumer<T>(private val callback: (T) -> Unit, val kind: Int) : Consumer<T> {
    override fun accept(value: T) {
        callback(value)
    }
}
