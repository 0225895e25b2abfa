/*
 * A no-argument function object that does nothing when invoked.
 */
package app.debug

object EmptyAction :
  () -> Unit {
  override fun invoke() {}
}
