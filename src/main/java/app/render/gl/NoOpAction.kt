/*
 * Function object that does nothing when called and returns Unit.
 */
package app.render.gl

object NoOpAction : () -> (Unit) {

    override fun invoke() = Unit
}
