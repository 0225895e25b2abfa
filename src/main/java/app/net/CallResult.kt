package app.net

import okhttp3.Call
import okhttp3.Response

class CallResult<T> {
  var call: Call? = null
  var response: Response? = null
  /**
   * Mutable holder for one call's outcome; every field starts null and any of them may stay null.
   */
  var body: ByteArray? = null
  var error: Throwable? = null
  var data: T? = null

  /** The same as [call]. */
  var rawCall: Call?
    get() = call
    set(value) {
      call = value
    }

  /** The same as [body]: the raw response bytes. */
  var bytes: ByteArray?
    get() = body
    set(value) {
      body = value
    }
}
