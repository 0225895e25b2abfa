/*
 * Error callback that discards whatever Throwable it is given.
 */
package app.debug


object IgnoreResultAction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
