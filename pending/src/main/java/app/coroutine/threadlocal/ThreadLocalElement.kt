/*
 * A one-element coroutine context that binds a ThreadLocal to a fixed value: updateThreadContext
 * stores value in the ThreadLocal and returns what was there before, and H writes that returned
 * value back. Its key wraps the ThreadLocal, so get and minusKey match any key built from the same
 * ThreadLocal.
 */
package app.coroutine.threadlocal

import mh.ThreadContextElement
import tg.CoroutineContext
import tg.EmptyCoroutineContext

class ThreadLocalElement<T>(
    val value: T,
    val threadLocal: ThreadLocal<T>
) : ThreadContextElement<T> {
    override val key: CoroutineContext.Key<*> = ThreadLocalKey(threadLocal)

    override fun updateThreadContext(context: CoroutineContext): T {
        val old = threadLocal.get()
        threadLocal.set(value)
        return old
    }

    override fun H(oldState: T) {
        threadLocal.set(oldState)
    }

    override fun toString(): String {
        return "ThreadLocal(value=$value, threadLocal = $threadLocal)"
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        @Suppress("UNCHECKED_CAST")
        if (this.key == key) this as E else null

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    override fun plus(context: CoroutineContext): CoroutineContext =
        super.plus(context)
}
