/*
 * Loads and shows one AdMob interstitial at a time for the given activity, and does nothing once
 * prefs marks the app as purchased. Construction starts the first load. When it succeeds, the ad
 * is stored and loadCallback attaches its full-screen callbacks. showInterstitial displays the
 * stored ad if one is ready. Showing an ad clears the stored reference, and dismissing it starts
 * the next load, so each closed ad is followed by a new request.
 */
package com.elsatia.carcam.admobstuff

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.elsatia.carcam.R
import com.elsatia.carcam.configs.ConstantValues
import com.elsatia.utils.Prefs
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class InterstitAdvertising(
    private val _activity: Activity,
    mContext: Context
) {
    /**
     * Null until a load succeeds, and again after an ad has been shown or a load has failed; while
     * it is null, showInterstitial does nothing.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var mActivity: Activity = _activity
    private val prefs: Prefs = Prefs(mActivity)

    /**
     * Only IsUserinEurope reads this, to decide the request branch.
     */
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(mContext)


    /**
     * Loading is asynchronous, so a showInterstitial call made before onAdLoaded fires finds no ad
     * and shows nothing.
     */
    init {
        requestNewInterstitial()
    }



    /**
     * Called from onAdLoaded; callbacks belong to a single ad object, so each newly loaded ad
     * needs this call before it is shown.
     */
    fun loadCallback() {
        if (!prefs.isPurchased) {
            if (mInterstitialAd != null) {
                mInterstitialAd!!.apply {
                    fullScreenContentCallback = object : FullScreenContentCallback() {

                        override fun onAdDismissedFullScreenContent() {
                            // Code to be executed when the ad is closed.
                            Log.e("DashCam", "Ad dismissed closed?")
                            // Dismissal is the only event that triggers a reload; a failure to
                            // show leaves the current reference in place without requesting
                            // another ad.
                            requestNewInterstitial()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            Log.e("DashCam", "Ad failed to show.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.e("DashCam", "Ad showed fullscreen content.")
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            mInterstitialAd = null
                        }
                    }
                }
            }
        }
    }


    fun showInterstitial() {
        if (!prefs.isPurchased) {
            if (mInterstitialAd != null) {
                mInterstitialAd!!.show(mActivity)
            }
        }
    }

    private fun requestNewInterstitial() {
        if (!prefs.isPurchased) {

            val builder = AdRequest.Builder()

            // In either consent case, the "npa" = "1" extra is added for the AdMob adapter only
            // when the saved ad ID equals ConstantValues.ZEROADID; otherwise the request is sent
            // without extras.
            if (IsUserinEurope()) {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                }
            }
            else {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                }
            }


            InterstitialAd.load(
                mActivity, mActivity.resources.getString
                    (R.string.interstitial_ad_unit_id), builder.build(),
                object : InterstitialAdLoadCallback() {

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        mInterstitialAd = interstitialAd
                        loadCallback()
                        Log.e("DashCam","onAdLoaded")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        Log.e("DashCam",loadAdError.message)
                        // Dropping any older ad means a failed reload leaves nothing for
                        // showInterstitial to show.
                        mInterstitialAd = null
                    }
                })
        }
    }


    /**
     * Gives true for every consent status except NOT_REQUIRED, so UNKNOWN and REQUIRED both count
     * as true.
     */
    fun IsUserinEurope(): Boolean = when (consentInformation.consentStatus) {
                ConsentInformation.ConsentStatus.NOT_REQUIRED -> false
                else -> true
            }
}
