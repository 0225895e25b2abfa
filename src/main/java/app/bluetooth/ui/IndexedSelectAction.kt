/*
 * Calls the setter with the fixed index first, then calls onDone.
 */
package app.bluetooth.ui

internal class IndexedSelectAction(
    val setVal: (Int) -> Unit,
    val idx: Int,
    val onDone: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        setVal(idx)
        onDone()
    }
}
