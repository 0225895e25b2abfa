/*
 * Wraps one fixed String as a no-argument function that always returns it.
 */
package app.analytics

class ConstantProvider(
    private val value: @JvmSuppressWildcards String,
) : () -> String {
  override fun invoke(): String = value
}
