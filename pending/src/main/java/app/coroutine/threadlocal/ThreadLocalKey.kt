/*
 * Context key for ThreadLocalElement that compares and hashes by the wrapped ThreadLocal, so keys
 * built from the same ThreadLocal are equal.
 */
package app.coroutine.threadlocal

import tg.CoroutineContext

class ThreadLocalKey(threadLocal: ThreadLocal<out Any?>) :
    CoroutineContext.Key<ThreadLocalElement<*>> {
    val threadLocal: ThreadLocal<*> = threadLocal

    override fun toString(): String {
        return "ThreadLocalKey(threadLocal=$threadLocal)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadLocalKey) return false

        if (threadLocal != other.threadLocal) return false

        return true
    }

    override fun hashCode(): Int {
        return threadLocal.hashCode()
    }
}
