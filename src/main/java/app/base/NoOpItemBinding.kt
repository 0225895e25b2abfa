/*
 * Shared binding callback that does nothing, for rows that need no setup.
 */
package app.base

import androidx.viewbinding.ViewBinding

val NoOpItemBinding: (ViewBinding) -> Unit = {}
