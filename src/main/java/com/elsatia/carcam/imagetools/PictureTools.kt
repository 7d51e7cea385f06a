package com.elsatia.carcam.imagetools

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.View
import androidx.annotation.RequiresApi
import com.elsatia.carcam.configs.FileDirectories
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object PictureTools {

    /**
     * Copies what the window shows under the view, a camera preview included, into a bitmap and
     * hands it to the callback on the main thread. A failed copy hands nothing over.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getBitmapFromView(view: View, activity: Activity, callback: (Bitmap) -> Unit) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        PixelCopy.request(activity.window, rect, bitmap, { result ->
            if (result == PixelCopy.SUCCESS) {
                callback(bitmap)
            }
        }, Handler(Looper.getMainLooper()))
    }

    /**
     * Saves the bitmap as a JPEG in Pictures/DashCamPictures and adds it to the media store. From
     * Q on the media store writes the file; the entry stays pending until the image is complete.
     */
    fun saveImageBitmapMediastore(bitmap: Bitmap, context: Context) {
        val filename = "DashCam-" + System.currentTimeMillis() + ".jpg"
        val resolver = context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + FileDirectories.MAIN_DIRECTORY_IMAGES_NO_SLASH + "/")
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
            val item = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)
                ?: return
            resolver.openOutputStream(item)?.let { saveImageToStream(bitmap, it) }
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(item, values, null, null)
        } else {
            val folder = File(FileDirectories.DIRECTORY_PICTURES)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val file = File(folder, filename)
            saveImageToStream(bitmap, FileOutputStream(file))
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
    }

    // Writes the bitmap as a JPEG at full quality and closes the stream
    fun saveImageToStream(bitmap: Bitmap, outputStream: OutputStream) {
        outputStream.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
    }
}
