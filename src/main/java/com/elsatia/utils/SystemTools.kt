/*
 * Reports the free bytes on the shared external storage volume.
 */
package com.elsatia.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs

object SystemTools {

    /**
     * Free bytes on the shared external storage, where the videos are saved.
     */
    fun getExternalAvailableSpaceInBytes(context: Context): Long {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        return stat.availableBytes
    }
}
