/*
 * Location reply holding a regeocode, which defaults to one with an empty address.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class AmapLocationResponse(
    val regeocode: AmapRegeocode = AmapRegeocode()
)
