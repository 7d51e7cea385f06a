package com.elsatia.utils

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.elsatia.carcam.MainActivity
import com.elsatia.carcam.gpsservice.LocUpdate
import com.google.android.gms.location.LocationResult
import kotlin.math.roundToInt

/**
 * The bound service behind the driving speed of the main screen. While bound, and when fine
 * location is granted, it takes GPS fixes from the LocationManager, shows each fix's speed on
 * MainActivity.digitSpeedView in km/h, or mi/h with Prefs.showMiles, and hands the fix to the
 * registered callback. The updates stop when the last client unbinds.
 */
class LocationService : Service(), LocationListener {

    private val binder = LocalBinder()
    private var locationManager: LocationManager? = null
    private var locUpdate: LocUpdate? = null

    inner class LocalBinder : Binder() {
        val service: LocationService
            get() = this@LocationService
    }

    override fun onBind(intent: Intent): IBinder {
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Same request as the main screen's own GPS code: 500 ms and 0 m minimum
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            locationManager!!.allProviders.contains(LocationManager.GPS_PROVIDER)) {
            locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0f, this)
        }
        return binder
    }

    override fun onUnbind(intent: Intent): Boolean {
        locationManager?.removeUpdates(this)
        return false
    }

    // null unregisters the callback
    fun setCallbacks(callback: LocUpdate?) {
        locUpdate = callback
    }

    override fun onLocationChanged(location: Location) {
        // The fix's speed is in m/s: times 3.6 gives km/h, divided by 1.609344 again gives mi/h
        var speed = location.speed * 3.6f
        if (Prefs(this).showMiles) {
            speed /= 1.609344f
        }
        MainActivity.digitSpeedView?.updateSpeed(speed.roundToInt())
        locUpdate?.getLocUpdate(location)
        locUpdate?.getLocResult(LocationResult.create(listOf(location)))
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
