/*
 * A shared function object that accepts a string and discards it.
 */
package app.jalvilio

object IgnoreStringAction : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
