/*
 * App IOException base, built from a message or a wrapped IOException.
 */
package app.error

import java.io.IOException

open class AppIoException : IOException {

  constructor(message: String) : super(message)
  constructor(t: IOException) : super(t)
}
