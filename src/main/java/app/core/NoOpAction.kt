/*
 * A shared top-level lambda that does nothing when invoked.
 */
package app.core

val action: () -> Unit = {}
