/*
 * Checks MainActivity's location display: speed in km/h or mi/h, the satellite count, the map
 * marker and camera, and recording started by a shake. setUp grants permissions, runs AsyncTask
 * work inline, and turns the speed display on. It also binds LocationService through its real
 * onBind, so the screen gets the same binder it would get on a device. Each test builds the
 * screen, pushes a location, a GNSS status or a sensor event through the shadows, idles the main
 * looper, then reads views or activity fields.
 */
package com.elsatia.carcam

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import com.elsatia.carcam.testing.Device
import com.elsatia.utils.LocationService
import com.elsatia.utils.MovementDetector
import com.elsatia.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The main screen's driving speed, satellite count, map overlay and motion-started recording. */
@RunWith(RobolectricTestRunner::class)
class DrivingInfoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = Prefs(app)
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun setUp() {
        Device.install()
        Device.installCamera()
        Device.grantAskedPermissions()
        // AsyncTask bodies run at once on the calling thread, so their results are in place when
        // the looper idles.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        prefs.drivingSpeed = true
        // binding LocationService reaches it through its onBind, as the system does
        val intent = Intent(app, LocationService::class.java)
        // bindService for this intent is answered with this service's binder.
        val service = Robolectric.buildService(LocationService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
            ComponentName(app, LocationService::class.java), service.onBind(intent))
    }

    /** The binding state is static: leave none behind for the next test's process. */
    @Test
    fun aFixAt20MetresASecondShows72KmhAnd45MphWithMilesOn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // 20 m/s × 3.6 = 72 km/h.
        fix(20f)
        assertEquals("72 km/h", MainActivity.digitSpeedView!!.text.toString())

        prefs.showMiles = true
        // Pausing and resuming makes the screen read showMiles again.
        controller.pause().resume()
        // 20 m/s ÷ 0.44704 ≈ 44.7 mph, shown rounded as 45.
        fix(20f)
        assertEquals("45 mi/h", controller.get().binding.digitSpeedView.text.toString())
    }

    @Test
    fun aSatelliteStatusShowsUsedOverVisibleSatellitesWhileTheScreenIsResumed() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // 12 satellites visible, and the first 7 are marked as used. The view shows used/visible.
        shadowOf(locationManager).simulateGnssStatus(satellites(12, 7))
        idle()
        assertEquals("7/12", activity.binding.satcount.text.toString())
        // When no satellite is used, the view shows Waiting... instead of 0/5.
        shadowOf(locationManager).simulateGnssStatus(satellites(5, 0))
        idle()
        assertEquals("Waiting...", activity.binding.satcount.text.toString())

        // a paused screen gets neither GPS fixes nor satellite status; resumed, it gets both again
        controller.pause()
        assertFalse(activity in shadowOf(locationManager).locationUpdateListeners)
        shadowOf(locationManager).simulateGnssStatus(satellites(12, 7))
        idle()
        // The status sent while paused never reached the screen.
        assertEquals("Waiting...", activity.binding.satcount.text.toString())
        controller.resume()
        assertTrue(activity in shadowOf(locationManager).locationUpdateListeners)
        shadowOf(locationManager).simulateGnssStatus(satellites(12, 7))
        idle()
        assertEquals("7/12", activity.binding.satcount.text.toString())
    }

    @Test
    fun withTheMapOnAFixPlacesTheMarkerAndCentresTheMap() {
        prefs.showMaps = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work the screen posted while setting up its map, before the first location
        // arrives.
        idle()
        fix(10f, 48.1, 11.5)
        val marker = activity.mCurrLocationMarker!!.position
        assertEquals("48.1 11.5", "${marker.latitude} ${marker.longitude}")
        val camera = activity.mGoogleMap!!.cameraPosition
        // Every location centres the camera at zoom 15.
        assertEquals("48.1 11.5 15.0", "${camera.target.latitude} ${camera.target.longitude} ${camera.zoom}")
    }

    @Test
    fun withTheMapOffTheMapButtonPlacesOneMarkerAtTheFirstFixAndASecondTapHidesTheMap() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With showMaps off, this button shows the map container.
        activity.binding.btnshowmap.performClick()
        idle()
        assertEquals(View.VISIBLE, activity.hidemaps!!.visibility)
        fix(10f, 48.1, 11.5)
        val marker = activity.mCurrLocationMarker!!
        assertEquals("Current position 48.1 11.5", "${marker.title} ${marker.position.latitude} ${marker.position.longitude}")
        val camera = activity.mGoogleMap!!.cameraPosition
        assertEquals("48.1 11.5 15.0", "${camera.target.latitude} ${camera.target.longitude} ${camera.zoom}")
        // the callback removed its updates: a later fix neither adds a marker nor moves the camera
        fix(10f, 52.5, 13.4)
        assertSame(marker, activity.mCurrLocationMarker)
        assertSame(camera, activity.mGoogleMap!!.cameraPosition)
        activity.binding.btnshowmap.performClick()
        assertEquals(View.GONE, activity.hidemaps!!.visibility)
    }

    @Test
    fun withMotionDetectionOnAShakeStartsRecordingOnceAndASmallOneDoesNot() {
        prefs.motionswitch = true
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The detector looks up the default accelerometer once, in its constructor. Adding the
        // sensor before the screen is built is what lets it find one.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The screen is handed its preview surface, which recording needs.
        activity.onSurfaceTextureAvailable(SurfaceTexture(0), activity.binding.surfaceView.width, activity.binding.surfaceView.height)
        idle()
        // the default sensitivity (High) reacts to more than 1 m/s² beyond gravity
        val shake = { beyondGravity: Float ->
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(floatArrayOf(0f, 0f, SensorManager.GRAVITY_EARTH + beyondGravity)).build())
            idle()
        }
        // 0.5 m/s² is below the 1 m/s² threshold, so nothing records.
        shake(0.5f)
        assertEquals(0, recordings())
        // Two shakes over the threshold add one row only: the second comes while recording is
        // already running.
        shake(5f)
        shake(5f)
        assertEquals(1, recordings())
        // a destroyed screen, as on rotation, leaves no listener on its detector
        controller.destroy()
        // getInstance with the same activity returns the same detector, whose private list must
        // now be empty.
        assertEquals(0, ReflectionHelpers.getField<List<*>>(MovementDetector.getInstance(activity), "listeners").size)
    }

    private fun fix(speed: Float, latitude: Double = 0.0, longitude: Double = 0.0) {
        // Advances the main clock by a second and runs what became due, then stamps the location
        // with the current clocks.
        idle(1000)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.speed = speed
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
    }

    private fun satellites(count: Int, used: Int): GnssStatus = GnssStatus.Builder().apply {
        // Arguments: constellation, svid, C/N0, elevation, azimuth, then the flags for ephemeris,
        // almanac, used, carrier frequency and baseband C/N0. i <= used marks the first `used`
        // satellites as used.
        for (i in 1..count) addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30f, 45f, 90f, true, true, i <= used, false, 0f, false, 0f)
    }.build()

    /**
     * Pending rows are included, so a segment still recording counts as one.
     */
    private fun recordings() = app.contentResolver.query(MediaStore.setIncludePending(MediaStore.Video.Media.EXTERNAL_CONTENT_URI), null, null, null, null)!!
        .use { it.count }

    /**
     * Moves the main looper clock on by ms and runs everything due by then. With 0 it runs only
     * what is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
