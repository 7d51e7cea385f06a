package com.elsatia.carcam.admobstuff

import android.content.Context
import android.util.Log
import com.elsatia.utils.Prefs
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GetInfo {
    /**
     * Looks up the advertising ID on an IO coroutine, stores it in prefs.adIdValue and returns it
     * once the lookup has finished. Any failure is only printed, prefs keeps its earlier value and
     * "" is returned.
     */
    suspend fun getAdId(context:Context): String? {
        var idInfo: AdvertisingIdClient.Info? = null
        var advertisingId: String? = ""
        val prefs = Prefs(context)
        // AdvertisingIdClient.getAdvertisingIdInfo blocks, so it runs on Dispatchers.IO rather
        // than the caller's thread, and the caller suspends until it is done.
        withContext(Dispatchers.IO) {
            try {


                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // Either !! throws NullPointerException if no info or ID is returned. The
                    // outer catch prints it, and prefs is not written.
                    advertisingId = idInfo!!.id!!
                    Log.e("DashCam", "Your getiad id is $advertisingId")
                    prefs.adIdValue = advertisingId

                    // Check if user has opted out of tracking
                    if (idInfo!!.isLimitAdTrackingEnabled) {
                        Log.e("DashCam", "Limit Ad Tracking is enabled")
                    } else {
                        Log.e("DashCam", "Limit Ad Tracking is not enabled")
                    }
                } catch (e: IOException) {
                    // Unrecoverable error connecting to Google Play services (e.g., the old version of the service doesn't support getting AdvertisingId).
                    e.printStackTrace()
                } catch (e: GooglePlayServicesNotAvailableException) {
                    // Google Play services is not available entirely.
                    e.printStackTrace()
                } catch (e: GooglePlayServicesRepairableException) {
                    // Encountered a recoverable error connecting to Google Play services.
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.e("DashCam", "Returning ad id is $advertisingId")
        return advertisingId
    }
}
