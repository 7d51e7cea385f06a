/*
 * Holds the permission-name arrays handed to runtime requests and checks, plus helpers that report
 * whether they are granted. hasPermissions tests each name in order and stops at the first one not
 * granted. canWrite and writePermissionoverR branch on the SDK level and treat Android 11 (R) and
 * above as not needing the storage write permission.
 */
package com.elsatia.carcam.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object Permissions {

    /**
     * Below R, canWrite checks only WRITE_EXTERNAL_STORAGE from this pair.
     */
    val PERMISSIONS: Array<String> = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val PERMISSIONSLOCATION: Array<String> = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION)

val PERMISSIONSLOCATIONANDWIFI: Array<String> = arrayOf(
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION)
    val PERMISSIONSNOTIFICATION = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS)

    val PERMISSIONSLOCATIONFINE: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * These arrays are var, so callers can replace them, unlike the val arrays above.
     */
    var PERMISSIONSCAMERA: Array<String> = arrayOf(
        Manifest.permission.CAMERA,)
    var PERMISSIONSCAMERAANDWRITE: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
    var PERMISSIONSAUDIO: Array<String> = arrayOf(
        Manifest.permission.RECORD_AUDIO, )
    var PERMISSIONSAUDIOANDWRITE: Array<String> = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)
    var PERMISSIONSCONTACT: Array<String> = arrayOf(
        Manifest.permission.READ_CONTACTS)
    var PERMISSIONSCAMAUDLOC: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION)


    var PERMISSIONSCAMAUDLOCWRITE: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

/**
 * Checks all given permissions have been granted.
 *
 * @param context used to check permissions.
 * @param permissions names to check.
 * @return true if permissions have been granted.
 */
    fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
        // A null context skips all checks and returns true; an empty permission list also returns
        // true.
        if (context != null) {
            for (permission in permissions) {
                // A null entry throws through !!; for example, ("CAMERA", null) throws only if
                // CAMERA is granted, because a denial returns first.
                if (ActivityCompat.checkSelfPermission(context, permission!!) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    // From Android 11 on no write permission is needed
    fun canWrite(context: Context?): Boolean {
        // On R and above this returns true without a check; below R, context must be non-null or
        // !! throws.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            true
        } else {
            val result = ContextCompat.checkSelfPermission(
                context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            result == PackageManager.PERMISSION_GRANTED
        }
    }

    fun writePermissionoverR(context: Context?): Boolean {
            // The result depends only on the SDK level and matches the branch where canWrite skips
            // its check.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

}
