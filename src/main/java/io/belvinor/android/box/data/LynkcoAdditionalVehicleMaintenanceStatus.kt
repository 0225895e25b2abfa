package io.belvinor.android.box.data

import androidx.annotation.Keep

/**
 * 保养信息
 */
@Keep
class LynkcoAdditionalVehicleMaintenanceStatus(
    val odometer: String = "", // 总里程
    val daysToService: String = "", // 保养剩余天数
    val distanceToService: String = "", // 保养剩余里程
    val mainBatteryStatus: LynkcoAdditionalVehicleMainBatteryStatus = LynkcoAdditionalVehicleMainBatteryStatus(),
    val brakeFluidLevelStatus: String = "0" // 制动液位提醒
)
