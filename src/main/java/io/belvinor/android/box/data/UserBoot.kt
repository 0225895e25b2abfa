/*
 * Carries daily open-ad settings: a show count defaulting to 0 and an interval defaulting to 600.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class UserBoot(
    val dailyOpenAdsShowCount: Int = 0,
    val dailyOpenAdsShowInterval: Int = 600,
)
