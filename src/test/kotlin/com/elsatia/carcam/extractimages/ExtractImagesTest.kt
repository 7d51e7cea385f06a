/*
 * Tests the frame extractor reached from the album's row menu. It must save the frame at the range
 * bar's left handle as a JPEG in the pictures directory and open the image viewer on it. This is
 * checked for a local video shared through the FileProvider and for an SD card URI. The extractor
 * must also survive being stopped right after playback runs to the end. Each test registers the
 * video's duration and frames with the shadowed MediaMetadataRetriever under a data source. The
 * extractor is then started from the intent the album sent.
 */
package com.elsatia.carcam.extractimages

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import com.elsatia.carcam.R
import com.elsatia.carcam.configs.FileDirectories
import com.elsatia.carcam.imagetools.ImageviewActivity
import com.elsatia.carcam.testing.Device
import com.elsatia.carcam.videoalbum.record
import com.elsatia.carcam.videoalbum.rowMenu
import com.elsatia.carcam.videoalbum.sdCard
import com.elsatia.carcam.videoalbum.startAlbum
import org.florescu.android.rangeseekbar.RangeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExtractImagesTest {
    @Before
    fun setUp() = Device.install()

    @Test
    fun savesTheFrameAtTheLeftHandleAsJpegAndOpensTheViewer() {
        val video = record("DashCam_a.mp4", 1_000, addedAt = 1_000)
        val album = startAlbum()
        // Metadata is keyed by data source, so the URI built here must equal the one the extractor
        // opens.
        val picture = extractAt2500ms(album, FileProvider.getUriForFile(album, "com.elsatia.carcam.fileprovider", video))
        assertEquals(File(FileDirectories.DIRECTORY_PICTURES), picture.parentFile)
        val options = BitmapFactory.Options()
        val saved = BitmapFactory.decodeFile(picture.path, options)
        assertEquals("image/jpeg", options.outMimeType)
        // The size 64 by 48 and the red centre pixel match the bitmap registered at 2.5 s, which
        // proves that frame was saved. The loose channel bounds allow for JPEG loss.
        assertEquals(64 to 48, saved.width to saved.height)
        val pixel = saved.getPixel(32, 24)
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50)
    }

    @Test
    fun savesTheFrameOfAnSdCardVideo() {
        // Only the URIs from sdCard are used, and index 0 is this video's.
        val (_, uris) = sdCard("DashCam_1.mp4")
        val album = startAlbum()
        assertTrue(extractAt2500ms(album, Uri.parse(uris[0])).length() > 0)
    }

    @Test
    fun stoppingWithinASecondOfPlayingToTheRightHandleDoesNotCrash() {
        val video = record("DashCam_a.mp4", 1_000, addedAt = 1_000)
        val album = startAlbum()
        val source = DataSource.toDataSource(album, FileProvider.getUriForFile(album, "com.elsatia.carcam.fileprovider", video))
        // Registers a duration of 5000 ms and no frames. The 5.1 s idle after the play click runs
        // the clock just past the end of the video.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        rowMenu(album, 0, R.string.extract_images)
        val extract = Robolectric.buildActivity(ExtractImagesActivity::class.java, shadowOf(album).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        extract.get().findViewById<View>(R.id.video_control_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_100))
        // Pause and stop, then 1 s more so that anything still scheduled runs. The test passes if
        // nothing throws.
        extract.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Opens the album's only video in the extractor, saves the frame at 2.5 s of [video] and returns the picture the viewer opens. */
    private fun extractAt2500ms(album: Activity, video: Uri): File {
        val source = DataSource.toDataSource(album, video)
        // Durations are in milliseconds and addFrame takes microseconds: 2_500_000 µs is the same
        // 2.5 s as the 2_500 ms set on the range bar below.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        // The video's only frame; any other time has none.
        ShadowMediaMetadataRetriever.addFrame(source, 2_500_000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        rowMenu(album, 0, R.string.extract_images)
        val extract = Robolectric.buildActivity(ExtractImagesActivity::class.java, shadowOf(album).nextStartedActivity).setup().get()
        // Runs what setup posted before the handle is moved.
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        (extract.findViewById<View>(R.id.rangeseekbar) as RangeSeekBar<Number>).selectedMinValue = 2_500
        // From here AsyncTasks run at once on the calling thread, so the save finishes within the
        // click and the idle that follows.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        extract.findViewById<View>(R.id.saveButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = shadowOf(extract).nextStartedActivity
        assertEquals(ImageviewActivity::class.java.name, viewer.component!!.className)
        // The viewer receives the saved picture's path in the photo extra.
        return File(viewer.getStringExtra("photo")!!)
    }
}
