/*
 * Control result holding only isSuccess, false by default; unlike the other responses it extends
 * no base class.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoControlResponse(val isSuccess: Boolean = false)
