/*
 * Tests the main dashcam screen: the capture button, segment rollover with its delay, the trial
 * gate, pruning old videos and screenshots. Settings go into default shared preferences or Prefs
 * before the screen starts. started() builds the activity and gives it a preview surface. The
 * tests then read the private mediaRecorder field and the video rows in the media store. A row's
 * IS_PENDING is 1 while its segment records and 0 once it is published.
 */
package com.elsatia.carcam

import android.content.ContentValues
import android.graphics.SurfaceTexture
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.elsatia.carcam.testing.Device
import com.elsatia.carcam.videoalbum.sdCard
import com.elsatia.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** The dashcam screen: recording segments into the media store, the trial gate, clean-up, screenshots. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    private val settings = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        Device.install()
        Device.installCamera()
        // a user who granted everything on the splash screen
        Device.grantAskedPermissions()
        // the app's background tasks run at once, on the test's thread
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }

    @Test
    fun captureRecordsASegmentAtTheQualitySettingAndASecondTapPublishesIt() {
        // The test expects quality 3 to select the 720p profile registered for camera 0 below,
        // whose 5 Mbit/s bitrate it checks.
        settings.edit().putInt(Application.KEY_VIDEO_QUALITY, 3).commit()
        // Arguments: duration, quality, format, video codec, video bitrate, frame rate, 1280x720,
        // audio codec, 96 kbit/s audio, 48 kHz, 2 channels.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
            30, CamcorderProfile.QUALITY_720P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
            5_000_000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96_000, 48_000, 2))
        val activity = start()
        activity.binding.capturebutton.performClick()
        idle()
        val recorder = recorder(activity)!!
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).state)
        assertEquals(5_000_000, shadowOf(recorder).videoEncodingBitRate)
        // One row in Movies/DashCamVideos/ that is still pending while it records.
        assertEquals(listOf("Movies/DashCamVideos/ 1"), videos().map { "${it.second} ${it.third}" })

        // Lets 3 s of recording pass before the second tap.
        idle(3000)
        activity.binding.capturebutton.performClick()
        idle()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).state)
        // The same row, now published, and the recorder is released.
        assertEquals(listOf("Movies/DashCamVideos/ 0"), videos().map { "${it.second} ${it.third}" })
    }

    @Test
    fun aFullSegmentIsPublishedAndTheNextStartsAfterTheDelay() {
        // The delay is stored as 5 and read as seconds: the next segment starts 5000 ms after the
        // last one ended.
        settings.edit().putInt(Application.KEY_DELAY_BETWEEN_RECORD, 5).commit()
        val activity = start()
        activity.binding.capturebutton.performClick()
        idle()
        val first = recorder(activity)!!
        // The default segment length is 180000 ms, that is 3 minutes.
        assertEquals(180_000, shadowOf(first).maxDuration)
        shadowOf(first).infoListener.onInfo(first, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0)
        // The full segment is published at once, before the delay starts.
        assertEquals(listOf(0), videos().map { it.third })

        // At 4900 ms no recorder exists yet. The next 100 ms reaches the 5000 ms delay.
        idle(4900)
        assertNull(recorder(activity))
        idle(100)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder(activity)!!).state)
        // The first row is published and the second is still pending.
        assertEquals(listOf(0, 1), videos().map { it.third })
    }

    @Test
    fun afterThreeDaysOfTrialCaptureOnlyShowsTheTrialOverDialog() {
        // Four days before today, in the yyyy-MM-dd form the InstallDate key is read in: one day
        // past a three-day trial.
        val fourDaysAgo = Date(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L)
        settings.edit().putString("InstallDate", SimpleDateFormat("yyyy-MM-dd").format(fourDaysAgo)).commit()
        val activity = start()
        // Dialogs shown at start are counted first, so only the one from the tap is measured.
        val shown = ShadowDialog.getShownDialogs().size
        activity.binding.capturebutton.performClick()
        idle()
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        // The trial-over dialog is recognised by its pro-version button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.proversionbutton))
        assertNull(recorder(activity))
        assertEquals(emptyList<Any>(), videos())
        // The button stays clickable after the refusal.
        assertTrue(activity.binding.capturebutton.isClickable)
    }

    @Test
    fun leavingTheScreenWhileTheRecorderIsPreparedStartsNoRecording() {
        val controller = started()
        // the recorder is prepared at once; its start waits on the main thread
        controller.get().binding.capturebutton.performClick()
        // The pause comes before the main looper runs, so the queued start finds the screen
        // paused.
        controller.pause()
        idle()
        assertNull(recorder(controller.get()))
        assertTrue(controller.get().binding.capturebutton.isClickable)
        // The row made while preparing is left published, not pending.
        assertEquals(listOf(0), videos().map { it.third })
    }

    @Test
    fun aNewSegmentKeepsOnlyTheNewestMaxSaveFilesVideosOfTheDashcamFolder() {
        // Three dashcam videos added at 100, 300 and 200, plus one in another folder that pruning
        // must ignore.
        Prefs(app).maxSaveFiles = 2
        for ((name, folder, added) in listOf(Triple("a.mp4", "Movies/DashCamVideos/", 100), Triple("b.mp4", "Movies/DashCamVideos/", 300),
            Triple("c.mp4", "Movies/DashCamVideos/", 200), Triple("other.mp4", "Movies/Other/", 50))) {
            app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, name)
                put(MediaStore.Video.Media.RELATIVE_PATH, folder)
                put(MediaStore.Video.Media.DATE_ADDED, added)
            })
        }
        val activity = start()
        activity.binding.capturebutton.performClick()
        idle()
        val names = videos().map { it.first }
        assertEquals(3, names.size)
        // With maxSaveFiles 2, the new DashCam_ row and b.mp4, the newest older one, stay. a.mp4
        // and c.mp4 are removed, and other.mp4 lies outside the folder.
        assertEquals(listOf("b.mp4", "other.mp4"), names.filter { !it.startsWith("DashCam_") })
    }

    @Test
    fun inSdModeTheFolderHoldsMaxSaveFilesVideosTheNewSegmentIncluded() {
        Prefs(app).maxSaveFiles = 3
        val (files, _) = sdCard("DashCam_1.mp4", "DashCam_2.mp4", "DashCam_3.mp4")
        start().binding.capturebutton.performClick()
        idle()
        // Three files were there before. With the new segment the folder still holds 3, so
        // DashCam_1.mp4 is the one removed.
        val folder = files[0].parentFile!!.list()!!.toList()
        assertEquals(3, folder.size)
        assertTrue(folder.containsAll(listOf("DashCam_2.mp4", "DashCam_3.mp4")))
    }

    @Test
    fun aScreenshotLandsAsJpegInDashCamPictures() {
        val activity = start()
        activity.binding.btnscreenshot.performClick()
        idle()
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.RELATIVE_PATH,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.IS_PENDING, MediaStore.Images.Media.DATA), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            // A JPEG under Pictures/DashCamPictures/ that is already published.
            assertEquals("Pictures/DashCamPictures/ image/jpeg 0", "${it.getString(0)} ${it.getString(1)} ${it.getInt(2)}")
            // DATA points at a file with content, so the image bytes were written.
            assertEquals(true, File(it.getString(3)).length() > 0)
        }
    }

    private fun start(): MainActivity = started().get()

    /** Starts the screen and hands it its preview surface, as the window does once the view is drawn. */
    private fun started(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Uses the view's own size, as the window would.
        activity.onSurfaceTextureAvailable(SurfaceTexture(0), activity.binding.surfaceView.width, activity.binding.surfaceView.height)
        idle()
        return controller
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The field is private. It holds null when no recording was started.
     */
    private fun recorder(activity: MainActivity) = MainActivity::class.java.getDeclaredField("mediaRecorder")
        .apply { isAccessible = true }.get(activity) as MediaRecorder?

    /** (display name, relative path, pending) of each video in the media store, oldest id first. */
    private fun videos(): List<Triple<String, String, Int>> {
        val rows = mutableListOf<Triple<String, String, Int>>()
        // Pending rows included and ordered by _ID, so rows come oldest first.
        app.contentResolver.query(MediaStore.setIncludePending(MediaStore.Video.Media.EXTERNAL_CONTENT_URI), arrayOf(MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.RELATIVE_PATH, MediaStore.Video.Media.IS_PENDING), null, null, MediaStore.Video.Media._ID)!!.use {
            while (it.moveToNext()) rows += Triple(it.getString(0), it.getString(1), it.getInt(2))
        }
        return rows
    }
}
