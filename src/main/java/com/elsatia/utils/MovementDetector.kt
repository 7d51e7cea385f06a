/*
 * Turns accelerometer readings into motion events for the screens that want them. getInstance
 * hands out one detector per context, and callers add listeners to it. start() turns the
 * sensitivity setting into a threshold and registers with the sensor service, and stop()
 * unregisters. Each reading is reduced to its distance from gravity, and every listener is called
 * when that distance is above the threshold.
 */
package com.elsatia.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.util.WeakHashMap
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Listens to the accelerometer between start() and stop() and tells its listeners of every reading
 * whose acceleration beyond gravity is above the threshold of the motion sensitivity setting.
 * Prefs.motionSensityValue is the index of the choice on the settings screen (Low, Medium, High),
 * and the threshold is 3 m/s² divided by index + 1: 3, 1.5 and 1 m/s². The setting is read again
 * at each start().
 */
class MovementDetector private constructor(context: Context) : SensorEventListener {

    /**
     * Only readings over the threshold get here, so acceleration is always a positive excess over
     * gravity in m/s² that is larger than the current threshold.
     */
    fun interface Listener {
        fun onMotionDetected(event: SensorEvent?, acceleration: Float)
    }

    private val sensorManager =
        context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val prefs = Prefs(context)
    /**
     * Listeners are kept in the order they were added. Adding the same listener twice makes it run
     * twice per reading, and removeListener takes out only the first copy.
     */
    private val listeners = ArrayList<Listener>()
    /**
     * start() sets this, and it keeps its last value after stop().
     */
    private var threshold = 0f

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun start() {
        // Float division: a sensitivity of 2 gives 3 / 3 = 1 m/s², and 0 gives 3 m/s².
        threshold = BASE_THRESHOLD / (prefs.motionSensityValue + 1)
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun stop() {
        // The listeners stay attached, so a later start() calls them again.
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // At rest the accelerometer reads gravity alone, so only what is beyond it is movement
        val acceleration = abs(sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH)
        if (acceleration > threshold) {
            for (listener in listeners) {
                listener.onMotionDetected(event, acceleration)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        private const val BASE_THRESHOLD = 3f

        // One detector per context, so each screen hears only its own listeners
        private val instances = WeakHashMap<Context, MovementDetector>()

        @JvmStatic
        fun getInstance(context: Context): MovementDetector =
            instances.getOrPut(context) { MovementDetector(context) }
    }
}
