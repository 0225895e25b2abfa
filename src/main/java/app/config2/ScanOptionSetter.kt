package app.config2

/** Forwards the chosen list index to [onSelection]. */
class ScanOptionSetter(private val onSelection: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onSelection(index)
    }
}
