/*
 * Turns the raw string codes of a vehicle status payload into yes/no checks for doors, locks,
 * windows, hood, trunk, fluids and engine state. Every check walks vehicleStatus down to one
 * nested status block and compares fields with fixed codes. The three all-part checks demand the
 * exact code on every side. The single-part, hood, trunk and fluid checks also accept an empty
 * string.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoVehicleInfoData(
    val platform: String = "",
    val vehicleStatus: LynkcoVehicleStatusData = LynkcoVehicleStatusData(),
) {
    fun allDoorsIsClose(): Boolean {
        // apply only sets the receiver, and the return inside exits allDoorsIsClose itself. An
        // empty code on any door yields false here, although leftTopDoorIsClose and the other
        // single-door checks treat empty as closed.
        vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.apply {
            return doorOpenStatusDriver == "0" &&
                doorOpenStatusDriverRear == "0" &&
                doorOpenStatusPassenger == "0" &&
                doorOpenStatusPassengerRear == "0"
        }
    }

    fun allDoorsIsLock(): Boolean {
        vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.apply {
            // Needs "1" on all four locks. With the driver lock at "1" and the other three "",
            // each single-door lock check is true, yet this returns false.
            return doorLockStatusDriver == "1" &&
                doorLockStatusDriverRear == "1" &&
                doorLockStatusPassenger == "1" &&
                doorLockStatusPassengerRear == "1"
        }
    }

    fun allWindowsIsClose(): Boolean {
        vehicleStatus.additionalVehicleStatus.climateStatus.apply {
            // Windows count as closed only at code "2". Any other value on one side, including
            // empty, makes the result false.
            return winStatusDriver == "2" &&
                winStatusDriverRear == "2" &&
                winStatusPassenger == "2" &&
                winStatusPassengerRear == "2"
        }
    }

    fun brakeFluidLevelStatus(): Boolean {
        // True when the code is "0" or empty, so a payload lacking this field reads the same as
        // "0".
        return vehicleStatus.additionalVehicleStatus.maintenanceStatus.brakeFluidLevelStatus == "0" ||
            vehicleStatus.additionalVehicleStatus.maintenanceStatus.brakeFluidLevelStatus == ""
    }

    fun carIsStart(): Boolean {

        // Lowercasing makes the match case-insensitive: "ENGINE_RUNNING" and "Engine_Running" both
        // return true.
        return vehicleStatus.basicVehicleStatus.engineStatus.lowercase() == "engine_running"
    }

    fun engineCoolantLevelStatus(): Boolean {

        return vehicleStatus.additionalVehicleStatus.runningStatus.engineCoolantLevelStatus == "0" ||
            vehicleStatus.additionalVehicleStatus.runningStatus.engineCoolantLevelStatus == ""
    }

    fun engineOilLevelStatus(): Boolean {

        return vehicleStatus.additionalVehicleStatus.runningStatus.engineOilLevelStatus == "0" ||
            vehicleStatus.additionalVehicleStatus.runningStatus.engineOilLevelStatus == ""
    }

    fun engineOilPressureWarningStatus(): Boolean {

        return vehicleStatus.additionalVehicleStatus.runningStatus.engineOilPressureWarning == "0" ||
            vehicleStatus.additionalVehicleStatus.runningStatus.engineOilPressureWarning == ""
    }

    fun hoodIsClose(): Boolean {

        // The hood uses the same "0"-or-empty rule as the fluid checks.
        return vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.engineHoodOpenStatus == "0" ||
            vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.engineHoodOpenStatus == ""
    }

    fun isEmpty(): Boolean {
        // Both must be empty. A payload with platform set but no distanceToEmpty is not empty, and
        // neither is one with only distanceToEmpty.
        return platform.isEmpty() && vehicleStatus.basicVehicleStatus.distanceToEmpty.isEmpty()
    }

    /**
     * 左下车门是否关闭
     */
    fun leftBottomDoorIsClose(): Boolean {
        return vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorOpenStatusDriverRear == "0" ||
            vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorOpenStatusDriverRear == ""
    }

    /**
     * 左下车门是否锁定
     */
    fun leftBottomDoorIsLock(): Boolean {

        // Empty counts as locked here, unlike allDoorsIsLock, which accepts only "1".
        return vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorLockStatusDriverRear == "1" ||
            vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorLockStatusDriverRear == ""
    }

    /**
     * 左上车门是否关闭
     */
    fun leftTopDoorIsClose(): Boolean {

        return vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorOpenStatusDriver == "0" ||
            vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorOpenStatusDriver == ""
    }

    /**
     * 左上车门是否锁定
     */
    fun leftTopDoorIsLock(): Boolean {
        return vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorLockStatusDriver == "1" ||
            vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorLockStatusDriver == ""
    }

    /**
     * 后备箱是否关闭
     */
    fun rearIsClose(): Boolean {
        // The trunk follows the door rule: "0" or empty means closed.
        return vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.trunkOpenStatus == "0" ||
            vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.trunkOpenStatus == ""
    }

    /**
     * 右下车门是否关闭
     */
    fun rightBottomDoorIsClose(): Boolean {

        return vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorOpenStatusPassengerRear == "0" ||
            vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorOpenStatusPassengerRear == ""
    }

    /**
     * 右下车门是否锁定
     */
    fun rightBottomDoorIsLock(): Boolean {
        return vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorLockStatusPassengerRear == "1" ||
            vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorLockStatusPassengerRear == ""
    }

    /**
     * 右上车门是否关闭
     */
    fun rightTopDoorIsClose(): Boolean {

        return vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorOpenStatusPassenger == "0" ||
            vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorOpenStatusPassenger == ""
    }

    /**
     * 右上车门是否锁定
     */
    fun rightTopDoorIsLock(): Boolean {

        // As in the other three single-door lock checks, "1" or empty counts as locked.
        return vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorLockStatusPassenger == "1" ||
            vehicleStatus.additionalVehicleStatus.drivingSafetyStatus.doorLockStatusPassenger == ""
    }
}
