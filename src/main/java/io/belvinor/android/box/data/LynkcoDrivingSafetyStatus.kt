/*
 * Holds one snapshot of the vehicle's safety state as plain strings: central locking, lock and
 * open state for each door, seat belts for each seat, SRS, engine hood and trunk.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

/**
 * Every property defaults to an empty string, so callers cannot tell a missing value from an empty
 * one.
 */
@Keep
class LynkcoDrivingSafetyStatus(
    val centralLockingStatus: String = "",
    val doorLockStatusDriverRear: String = "",
    val doorOpenStatusPassengerRear: String = "",
    val seatBeltStatusDriver: String = "",
    val doorLockStatusPassenger: String = "",
    val srsStatus: String = "",
    val seatBeltStatusMidRear: String = "",
    val doorOpenStatusDriver: String = "",
    val seatBeltStatusPassenger: String = "",
    val trunkLockStatus: String = "",
    val doorLockStatusDriver: String = "",
    val seatBeltStatusDriverRear: String = "",
    val engineHoodOpenStatus: String = "",
    val doorOpenStatusDriverRear: String = "",
    val seatBeltStatusPassengerRear: String = "",
    val doorOpenStatusPassenger: String = "",
    val doorLockStatusPassengerRear: String = "",
    val trunkOpenStatus: String = "",
)
