/*
 * Passes each string unchanged to the wrapped callback.
 */
package app.dranolia

/**
 * Forwards string callback
 */
class ForwardStringCallback(
    private val callback: Function1<String, Unit>
) : Function1<String, Unit> {
    override fun invoke(target: String) {
        callback.invoke(target)
    }
}
