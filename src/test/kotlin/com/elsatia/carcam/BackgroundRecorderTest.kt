/*
 * Runs the background recording service with a faked back camera, a surface from its overlay
 * window, and its recorder read through reflection. setUp describes the camera to camera2.
 * startRecorder starts the service and fires surfaceCreated. idle runs the service's handler
 * thread so that work queued there is done before each assertion. The tests check the
 * MediaRecorder state and the IS_PENDING flag of each video row: 1 means the segment is still
 * being written, and 0 means it is published.
 */
package com.elsatia.carcam

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Size
import android.view.SurfaceView
import com.elsatia.carcam.backgroundservice.BackgroundVideoRecorderCamera2
import com.elsatia.carcam.testing.Device
import com.elsatia.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import java.nio.file.Files

/** The mini app's recorder: segments into the media store, rollover at the maximum duration, stop from its notification. */
@RunWith(RobolectricTestRunner::class)
class BackgroundRecorderTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Device.install()
        Device.installCamera()
        // The same back camera as camera2 sees it: the recorder reads its sizes and sensor orientation
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        // The only output size offered is 1920x1080, so the recorder's size choice has one
        // candidate.
        shadowOf(chars).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(1920, 1080)).build())
        shadowOf(chars).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        // Without this, CameraManager lists no cameras in the test.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", chars)
    }

    /** Starts the recorder as the widget does and hands it the surface of its overlay window. */
    private fun startRecorder(): ServiceController<BackgroundVideoRecorderCamera2> {
        // No flags and start id 1. The stop action later comes in as start id 2.
        val controller = Robolectric.buildService(BackgroundVideoRecorderCamera2::class.java).create().startCommand(0, 1)
        // single() fails unless the service added exactly one SurfaceView to the window manager.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
        val holder = shadowOf(windows.filterIsInstance<SurfaceView>().single()).fakeSurfaceHolder
        // The fake holder never creates its surface by itself, so each registered callback is
        // called here, as the window would call it.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        // Runs the segment setup that surfaceCreated posted to the service's thread.
        idle(controller.get())
        return controller
    }

    // The recorder sets up each segment on its own thread
    private fun idle(service: BackgroundVideoRecorderCamera2) =
        shadowOf(ReflectionHelpers.getField<Handler>(service, "backgroundThread").looper).idle()

    /**
     * A new object after each rollover, or null when the service never made one.
     */
    private fun recorder(service: BackgroundVideoRecorderCamera2) =
        ReflectionHelpers.getField<MediaRecorder>(service, "mMediaRecorder")

    /**
     * Pending rows are left out of queries unless the uri includes them. Ordering by _ID lists the
     * flags oldest segment first.
     */
    private fun pendingFlags(): List<Int> = app.contentResolver.query(MediaStore.setIncludePending(MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
        arrayOf(MediaStore.Video.Media.IS_PENDING), null, null, MediaStore.Video.Media._ID)!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList() }

    @Test
    fun surfaceRecordsSegmentsIntoTheMediaStoreAndRollsOverAtMaxDuration() {
        val service = startRecorder().get()
        val first = recorder(service)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(first).state)
        // The recorder takes its segment length from Application.recordLength.
        assertEquals(Application.recordLength, shadowOf(first).maxDuration)
        // One row, still pending while the first segment records.
        assertEquals(listOf(1), pendingFlags())

        // Raises the event the recorder sends when a segment reaches maxDuration.
        shadowOf(first).infoListener.onInfo(first, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0)
        // The next segment is set up on the service's thread.
        idle(service)
        // The finished segment is published and the next one records into a new entry
        assertEquals(listOf(0, 1), pendingFlags())
        // Each segment gets a fresh recorder object.
        assertNotSame(first, recorder(service))
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder(service)).state)
    }

    @Test
    @Config(shadows = [StopFailsRecorder::class])
    fun aStopThatFailsStillPublishesTheSegmentAndReleasesTheRecorder() {
        val controller = startRecorder()
        val recording = recorder(controller.get())
        // Read before destroy so the test can wait for the shutdown work queued on this thread.
        val thread = ReflectionHelpers.getField<HandlerThread>(controller.get(), "thread")
        // Destroying the service makes it stop the recorder, and StopFailsRecorder throws there.
        controller.destroy()
        // Waits at most 5 s. If the thread is still running after that, the assertions below are
        // what fail.
        thread.join(5000)
        // Released even though stop threw, and the pending row below is still published.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recording).state)
        assertEquals(listOf(0), pendingFlags())
    }

    @Test
    fun anSdFolderThatIsNoLongerThereStopsTheService() {
        // A real folder is needed to build the tree uri. It is deleted after the choice is stored,
        // so the stored uri points at nothing.
        val folder = Files.createTempDirectory("sdcard").toFile()
        Prefs(app).sdCardActive = true
        Prefs(app).gettheTreeUri = Device.sdCardTreeUri(folder).toString()
        folder.delete()
        val service = startRecorder().get()
        // The service stops itself and never builds a recorder.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(recorder(service))
    }

    @Test
    fun notificationActionStopsTheRecorder() {
        val controller = startRecorder()
        val service = controller.get()
        // single() requires exactly one action on the foreground notification.
        val action = shadowOf(service).lastForegroundNotification.actions.single()
        // Delivers that action's saved intent as start id 2, as a tap would.
        controller.withIntent(shadowOf(action.actionIntent).savedIntent).startCommand(0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)

        val recording = recorder(service)
        val thread = ReflectionHelpers.getField<HandlerThread>(service, "thread")
        // Same shutdown as the failing-stop test: the recorder is released and the segment is
        // published.
        controller.destroy()
        thread.join(5000)
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recording).state)
        assertEquals(listOf(0), pendingFlags())
    }
}

/** A recorder whose stop fails, as a device's does when it is stopped before any data was written. */
@Implements(MediaRecorder::class)
class StopFailsRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        throw RuntimeException("stop failed")
    }
}
