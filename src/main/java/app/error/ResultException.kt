/*
 * Throwable carrying a CallResult, with result.error handed to the Throwable constructor.
 */
package app.error

import app.net.CallResult

class ResultException(val result: CallResult<*>) : Throwable(result.error) {

  constructor() : this(throw NullPointerException())

  companion object {
    const val DEFAULT_CODE = 0
  }
}
