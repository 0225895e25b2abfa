/*
 * Keeps latitude and longitude as unparsed strings, both empty unless set.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoPositionData(
    val latitude: String = "",
    val longitude: String = "",
)
