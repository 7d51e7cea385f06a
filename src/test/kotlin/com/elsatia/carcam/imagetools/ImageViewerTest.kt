/*
 * Tests the picture viewer, which is opened with a file path in the photo extra. It must show the
 * picture, share it as a stream, and report a missing picture with a toast when asked to print.
 * All tests use DashCam-1.jpg in the pictures directory, and open builds the viewer from that
 * path.
 */
package com.elsatia.carcam.imagetools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import com.elsatia.carcam.R
import com.elsatia.carcam.configs.FileDirectories
import com.elsatia.carcam.testing.Device
import com.elsatia.carcam.videoalbum.sentIntent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    /**
     * A getter, so FileDirectories is read on each use rather than once when the test class is
     * built.
     */
    private val picture get() = File(FileDirectories.DIRECTORY_PICTURES, "DashCam-1.jpg")

    @Before
    fun setUp() {
        Device.install()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showsThePicture() {
        picture.parentFile!!.mkdirs()
        // A solid red 64 by 48 JPEG, so the size and colour of the shown bitmap can be checked.
        picture.outputStream().use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val view = open(picture).findViewById<ImageView>(R.id.imageViewFull)
        // Picasso decodes on its own threads and hands the bitmap over in batches, 200 ms apart
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Stops once the view holds a bitmap. The loop runs at most 100 rounds of 200 ms of
            // looper time and 50 ms of real sleep, about 5 s of real waiting.
            if (view.drawable is BitmapDrawable) break
            Thread.sleep(50)
        }
        val shown = (view.drawable as BitmapDrawable).bitmap
        assertEquals(64 to 48, shown.width to shown.height)
        // Red above 200 leaves room for JPEG loss.
        assertTrue(Color.red(shown.getPixel(32, 24)) > 200)
    }

    @Test
    fun shareSendsThePicture() {
        picture.parentFile!!.mkdirs()
        // Any bytes will do, because the check compares what is read through the shared URI with
        // the file's own bytes.
        picture.writeBytes(byteArrayOf(-1, -40, -1, -39))
        val viewer = open(picture)
        shadowOf(viewer).clickMenuItem(R.id.menu_share_button)
        val send = sentIntent(viewer)
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertArrayEquals(picture.readBytes(), viewer.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun printingAMissingPictureShowsTheNoImageMessage() {
        // The file is not created here, so the print action finds no picture.
        val viewer = open(picture)
        shadowOf(viewer).clickMenuItem(R.id.action_printpicture)
        assertEquals(viewer.getString(R.string.no_image_to_share), ShadowToast.getTextOfLatestToast())
    }

    private fun open(file: File) = Robolectric.buildActivity(ImageviewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ImageviewActivity::class.java).putExtra("photo", file.path)).setup().get()
}
