package app.ui.refresh

/**
 * Passes each pull offset from the refresh controller on to the header holder.
 */
class OffsetChangeFunction(private val headerHolder: HeaderHolder) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        headerHolder.changeOffset(offset)
    }
}
