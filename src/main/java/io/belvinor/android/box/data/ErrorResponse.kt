/*
 * Response subtype carrying error and toast strings, each empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class ErrorResponse(
  val error: String = "",
  val toast: String = ""
) : Response()
