/*
 * Wraps a no-argument lambda as a Function0 that simply calls it.
 */
package app.sampling.ui

class RunnableAction(private val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
