/*
 * Cabin and outside temperatures, the validity of the outside reading, and the four window states
 * and the sunroof state, all strings that default to empty, plus preClimateActive, false by
 * default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoClimateStatus(
    val interiorTemp: String = "", // 驾驶舱温度
    val winStatusDriverRear: String = "", // 左后车窗状态
    val sunroofOpenStatus: String = "", // 天窗状态
    val winStatusPassenger: String = "", // 副驾车窗状态
    val winStatusDriver: String = "", // 主驾车窗状态
    val winStatusPassengerRear: String = "", // 右后车窗状态
    val preClimateActive: Boolean = false,
    val exteriorTempValidity: String = "", // 车外温度有效性
    val exteriorTemp: String = "" // 车外温度
)
