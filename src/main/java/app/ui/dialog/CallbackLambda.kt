/*
 * Wraps a no-argument action as a function object that runs it on each invoke.
 */
package app.ui.dialog

class CallbackLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
