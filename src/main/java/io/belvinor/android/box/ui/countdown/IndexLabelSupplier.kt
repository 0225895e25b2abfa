/*
 * Formats an integer as text on demand and serves as the message supplier for BundleUtils.log.
 */
package io.belvinor.android.box.ui.countdown

class IndexLabelSupplier(private val value: Int) : () -> String {
  override fun invoke(): String = value.toString()
}
