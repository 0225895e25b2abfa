/*
 * Copies the first three values of a SensorEvent with value equality; equals uses Float.compareTo,
 * so NaN equals NaN and 0.0 differs from -0.0, consistent with Float.hashCode.
 */
package app.motion

import android.hardware.SensorEvent

class SensorData(event: SensorEvent) {
    val x = event.values[0]
    val y = event.values[1]
    val z = event.values[2]

    override fun hashCode(): Int {
        return (x.hashCode() * 31 + y.hashCode()) * 31 + z.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SensorData) {
            return false
        }
        return x.compareTo(other.x) == 0 && y.compareTo(other.y) == 0 && z.compareTo(other.z) == 0
    }

    override fun toString(): String {
        return "SensorData(x=$x, y=$y, z=$z)"
    }
}
