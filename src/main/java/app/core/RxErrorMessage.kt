/*
 * A top-level lambda that returns a fixed RxJava error message text.
 */
package app.core

val message: () -> String = { "RxJava error" }
