package com.elsatia.carcam.imagetools

import android.content.Intent
import android.net.Uri
import com.elsatia.carcam.R
import com.elsatia.carcam.configs.FileDirectories
import com.elsatia.carcam.testing.Device
import com.elsatia.carcam.videoalbum.sentIntent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    private val picture get() = File(FileDirectories.DIRECTORY_PICTURES, "DashCam-1.jpg")

    @Before
    fun setUp() {
        Device.install()
    }

    @Test
    fun shareSendsThePicture() {
        picture.parentFile!!.mkdirs()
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
        val viewer = open(picture)
        shadowOf(viewer).clickMenuItem(R.id.action_printpicture)
        assertEquals(viewer.getString(R.string.no_image_to_share), ShadowToast.getTextOfLatestToast())
    }

    private fun open(file: File) = Robolectric.buildActivity(ImageviewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ImageviewActivity::class.java).putExtra("photo", file.path)).setup().get()
}
