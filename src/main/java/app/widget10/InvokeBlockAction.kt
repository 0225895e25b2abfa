package app.widget10

import kotlin.jvm.internal.Lambda

/**
 * Forwards each call to the wrapped no-argument block, returning Unit.
 */
class InvokeBlockAction(
    private val block: Function0<Unit>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        block.invoke()
    }
}
