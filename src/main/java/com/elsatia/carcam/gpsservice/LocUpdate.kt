package com.elsatia.carcam.gpsservice

import android.location.Location
import com.google.android.gms.location.LocationResult

/**
 * Callback of LocationService: each GPS fix arrives once as a Location and once wrapped in a
 * LocationResult, the form the map code reads.
 */
interface LocUpdate {
    fun getLocUpdate(location: Location)
    fun getLocResult(locationResult: LocationResult)
    fun testString(test: String)
}
