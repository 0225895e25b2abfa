/*
 * Pairs user info with optional vehicle detail data, and is open so it can be subclassed.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
open class FawVwCarData(
    val userInfo: FawvwUserData = FawvwUserData(),
    val fawvwDetailData: FawvwDetailData? = null
)
