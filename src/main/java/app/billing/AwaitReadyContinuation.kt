/*
 * Suspend function object that returns the readiness flag it receives unchanged.
 */
package app.billing

class AwaitReadyContinuation : suspend (Boolean) -> Boolean {
    override suspend fun invoke(ready: Boolean) = ready
}
