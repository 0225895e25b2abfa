/*
 * A no-op Int callback, passed where progress values are discarded.
 */
package app.download

object IgnoreIntListener : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
