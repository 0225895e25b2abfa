/*
 * Detects shakes from accelerometer events. Each event is compared with the previous reading, and
 * a change above MIN_ACCELERATION marks the device as moving. The isMoving observer posts onShake
 * through the handler when movement ends and cancels that post if movement resumes, so one burst
 * of motion reports one shake. Events reach this class only through onSensorChanged.
 */
package app.motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import kotlin.math.sqrt
import kotlin.properties.Delegates

class MovementDetector(context: Context) : SensorEventListener {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var lastReading: SensorData? = null
    /**
     * The last isMoving state seen by the observer; only a change from true to false posts
     * onShake.
     */
    private var wasMoving = false

    // onShake fires SHAKE_DELAY ms after movement stops; movement starting again cancels it
    var isMoving: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            // When motion restarts, the pending onShake run is removed, so the delay counts again
            // from the next still reading.
            if (new) {
                handler.removeCallbacks(onShakeRunner)
            } else {
                if (wasMoving) {
                    handler.postDelayed(onShakeRunner, SHAKE_DELAY)
                }
            }

            // Inside an observable callback the property already holds the new value, so this
            // records the new state.
            wasMoving = isMoving
        }
    }

    var onShake: () -> Unit = EmptyCallback

    /**
     * Built without a Looper, this Handler binds to the looper of the constructing thread, which
     * must have one; onShake runs on that thread.
     */
    val handler = Handler()
    /**
     * The runner reads detector.onShake only when it runs, so replacing onShake also changes a run
     * that is already posted.
     */
    val onShakeRunner = CallbackRunner(this)

    override fun onSensorChanged(event: SensorEvent) {
        val currentReading = SensorData(event)
        val lastReading = lastReading

        // The first event only stores a reading, since a change needs two readings.
        if (lastReading != null) {
            val deltaX = (currentReading.x - lastReading.x)
            val deltaY = (currentReading.y - lastReading.y)
            val deltaZ = (currentReading.z - lastReading.z)
            // magnitude of the change between two readings
            val x = deltaX.toDouble() * deltaX + deltaY * deltaY + deltaZ * deltaZ
            val acce = sqrt(x).toFloat()

            // Example: deltas (2, 0, 0) give 2.0, above 1.8, so moving; deltas (1, 1, 1) give
            // about 1.73, so not moving.
            if(acce > MIN_ACCELERATION) {
                isMoving = true
            } else {
                isMoving = false
            }
        }

        this.lastReading = currentReading
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    class CallbackRunner(private val detector: MovementDetector): Runnable {
        override fun run() {
            detector.onShake()
        }
    }

    private object EmptyCallback: () -> Unit {
        override fun invoke() {}
    }

    companion object {
        /**
         * This is a threshold on the change between consecutive readings, so steady gravity alone
         * never counts as movement.
         */
        private const val MIN_ACCELERATION = 1.8

        private const val SHAKE_DELAY = 300L
    }
}
