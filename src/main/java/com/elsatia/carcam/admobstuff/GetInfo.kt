package com.elsatia.carcam.admobstuff

import android.content.Context
import android.util.Log
import com.elsatia.utils.Prefs
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GetInfo {
    /**
     * Starts an IO coroutine that looks up the advertising ID and stores it in prefs.adIdValue.
     * Any failure is only printed, and prefs keeps its earlier value.
     */
    fun getAdId(context:Context): String? {
        var idInfo: AdvertisingIdClient.Info? = null
        var advertisingId: String? = ""
        val prefs = Prefs(context)
        val scope = CoroutineScope(Dispatchers.IO)
        // AdvertisingIdClient.getAdvertisingIdInfo blocks, so it runs on Dispatchers.IO rather
        // than the caller's thread.
        scope.launch {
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
