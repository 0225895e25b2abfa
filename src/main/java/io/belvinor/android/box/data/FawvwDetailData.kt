/*
 * Answers door, window, hood and trip-reading queries by scanning the stored vehicle data for
 * fields with given ids and comparing their string values. Every query walks each data group and
 * each field in order. Single queries stop at the first matching id, but the all- queries fold in
 * every match, so duplicates count too. Lock checks compare against "2" and close checks against
 * "3". When no field matches, status queries report true and reading queries return fixed strings.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwDetailData(
    val StoredVehicleDataResponse: FawvwDetailStoredVehicleData = FawvwDetailStoredVehicleData()
) {
    /**
     * Returns on the first match across all groups, so a later field with the same id is ignored.
     * With no match at all, the door is reported as locked.
     */
    fun leftTopDoorIsLock(): Boolean {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301040001")
                    return it1.value == "2"
            }
        }
        return true
    }

    fun leftTopDoorIsClose(): Boolean {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301040002")
                    return it1.value == "3"
            }
        }
        return true
    }

    fun rightTopDoorIsLock(): Boolean {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301040007")
                    return it1.value == "2"
            }
        }
        return true
    }

    fun rightTopDoorIsClose(): Boolean {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301040008")
                    return it1.value == "3"
            }
        }
        return true
    }

    fun leftBottomDoorIsLock(): Boolean {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301040004")
                    return it1.value == "2"
            }
        }
        return true
    }

    fun leftBottomDoorIsClose(): Boolean {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301040005")
                    return it1.value == "3"
            }
        }
        return true
    }

    fun rightBottomDoorIsLock(): Boolean {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x030104000A")
                    return it1.value == "2"
            }
        }
        return true
    }

    fun rightBottomDoorIsClose(): Boolean {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x030104000B")
                    return it1.value == "3"
            }
        }
        return true
    }

    fun rearIsClose(): Boolean {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x030104000E")
                    return it1.value == "3"
            }
        }
        return true
    }

    /**
     * The hood uses the same "3" close value as the doors.
     */
    fun hoodIsClose(): Boolean {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301040011")
                    return it1.value == "3"
            }
        }
        return true
    }

    /**
     * Starts true and ANDs in each of the four listed door ids. An empty list or no matching field
     * gives true, and any one matching field not equal to "3" makes the result false.
     */
    fun allDoorsIsClose(): Boolean {
        var isClose = true
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301040002" || it1.id == "0x0301040005" || it1.id == "0x0301040008" ||
                    it1.id == "0x030104000B"
                )
                    isClose = isClose && it1.value == "3"
            }
        }
        return isClose
    }

    /**
     * Checks five ids: the four single-door lock ids plus 0x030104000D, which no single-door query
     * reads.
     */
    fun allDoorsIsLock(): Boolean {
        var isLock = true
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301040001" || it1.id == "0x0301040004" || it1.id == "0x0301040007" ||
                    it1.id == "0x030104000A" || it1.id == "0x030104000D"
                )
                    isLock = isLock && it1.value == "2"
            }
        }
        return isLock
    }

    /**
     * Uses the same fold as allDoorsIsClose over five window ids, each compared against "3".
     */
    fun allWindowsIsClose(): Boolean {
        var isClose = true
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301050001" || it1.id == "0x0301050003" || it1.id == "0x0301050005" ||
                    it1.id == "0x0301050007" || it1.id == "0x030105000B"
                )
                    isClose = isClose && it1.value == "3"
            }
        }
        return isClose
    }

    /**
     * Returns the raw value string without parsing it, and falls back to "1666" when the id is
     * absent.
     */
    fun getOdometer(): String {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0101010002")
                    return it1.value
            }
        }
        return "1666"
    }

    /**
     * Uses the same first-match lookup as getOdometer, so callers get a fixed fallback string
     * rather than null or empty when the id is missing.
     */
    fun getFuelLevel(): String {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x030103000A")
                    return it1.value
            }
        }
        return "50"
    }

    fun getAveFuelConsumption(): String {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301030007")
                    return it1.value
            }
        }
        return "5"
    }

    fun getDistanceToEmpty(): String {
        StoredVehicleDataResponse.vehicleData.data.forEach {
            it.field.forEach { it1 ->
                if (it1.id == "0x0301030006")
                    return it1.value
            }
        }
        return "668"
    }
}
