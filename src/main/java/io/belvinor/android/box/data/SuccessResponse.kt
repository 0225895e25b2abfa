/*
 * Adds no fields to Response and is open so other classes can extend it.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
open class SuccessResponse : Response()
