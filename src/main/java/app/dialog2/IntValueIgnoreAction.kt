package app.dialog2

/**
 * A single stateless object serves every caller that ignores the selected index.
 */
internal object IntValueIgnoreAction : (Int) -> Unit {
    override fun invoke(value: Int) {
        // The selected index is ignored.
    }
}
