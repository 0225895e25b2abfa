/*
 * Empty abstract base, covariant in T; platform exceptions accept any Platform<*> and use it to
 * label their message.
 */
package app.platform

abstract class Platform<out T>
