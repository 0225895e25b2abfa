/*
 * Extends SuccessResponse with one token string, empty when absent.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class QiniuUptokenResponse(
    val token: String = ""
) : SuccessResponse()
