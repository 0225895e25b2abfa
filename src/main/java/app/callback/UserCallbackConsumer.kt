package app.callback

import io.reactivex.functions.Consumer

/** Hands each value of a stream to [callback]; [kind] tells the call sites apart in logs. */
class UserCallbackConsumer<T>(private val callback: (T) -> Unit, val kind: Int) : Consumer<T> {
    override fun accept(value: T) {
        callback(value)
    }
}
