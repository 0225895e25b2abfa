/*
 * Pairs two car data objects, each defaulting to a fresh instance.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class CarWidgetData(
        val lynkcoCarData: LynkcoCarData = LynkcoCarData(),
        val fawvwCarData: FawVwCarData = FawVwCarData()
)
