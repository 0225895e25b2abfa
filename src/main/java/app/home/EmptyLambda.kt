/*
 * A do-nothing callback, the default for MainActivityHelper.dismissAction.
 */
package app.home

internal object EmptyLambda : () -> Unit {
    override fun invoke() {
    }
}
