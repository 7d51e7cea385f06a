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

class GetAdInfo(context: Context) {
    var mContext = context

    private lateinit var prefs : Prefs

    init {
        prefs = Prefs(mContext)
    }

    suspend fun getAdId():String?{
        var idInfo: AdvertisingIdClient.Info? = null
        var advertisingId: String = ""

        val adPrefs = Prefs(mContext)
        // The advertising id lookup blocks, so it runs on the IO dispatcher; the result is shared
        // through adIdValue in Prefs. The caller suspends until the lookup is done.
        withContext(Dispatchers.IO) {
            try {
                idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext)
                advertisingId = idInfo!!.id ?: ""
                Log.e("DashCam","Your getiad id is $advertisingId")
                // If the lookup throws one of the caught exceptions, this line is skipped and the
                // previously stored adIdValue stays.
                adPrefs.adIdValue= advertisingId
                if (idInfo!!.isLimitAdTrackingEnabled) {
                    Log.e("DashCam","Limit Ad Tracking is enabled")
                } else {
                    Log.e("DashCam","Limit Ad Tracking is not enabled")
                }

            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            }
            withContext(Dispatchers.Main){
                Log.e("DashCam","Your obtained adxxx id is $advertisingId")
                try{
                    if(idInfo!=null){
                        Log.e("DashCam","Your ad id idinfo is $advertisingId")
                    }else{
                        Log.e("DashCam","Idinfo is null ")
                    }

                    // When idInfo is null this throws, and the surrounding catch prints the stack
                    // trace.
                    if (idInfo!!.isLimitAdTrackingEnabled) {
                        Log.e("DashCam","Limit Ad Tracking is enabled")
                    } else {
                        Log.e("DashCam","Limit Ad Tracking is not enabled")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        Log.e("DashCam","Returning ad id is now ${adPrefs.adIdValue}")
        return if(advertisingId == null){
            null
        }else{
            // The returned value is read from Prefs after the lookup above has finished: the new ID,
            // or the stored one if the lookup failed.
            adPrefs.adIdValue
        }

    }

}
