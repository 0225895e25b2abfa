/*
 * A shared no-argument action that does nothing, for use as a default callback.
 */
package app.velroza

object DefaultNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
