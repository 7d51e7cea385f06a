/*
 * Puts an adaptive AdMob banner into a caller-supplied container. Construction adds the AdView,
 * sets its unit id and sets a size derived from the container or screen width. prepareAdmobBanner
 * then either hides the container for purchased users or loads an ad. It asks for non-personalized
 * ads when the stored ad ID equals ConstantValues.ZEROADID. resume and pause forward lifecycle
 * calls only while the banner is shown and unpurchased.
 */
package com.elsatia.carcam.admobstuff

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.elsatia.carcam.R
import com.elsatia.carcam.configs.ConstantValues
import com.elsatia.utils.Prefs
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class AdmobAdsAdaptive(private val mContext: Context, private val ad_view_container: FrameLayout) {


    private val prefs = Prefs(mContext)
    private var adView: AdView = AdView(mContext)
    private val consentInformation: ConsentInformation

    /**
     * The size is computed here, at construction, before any loadAd. A container that isn't laid
     * out yet reports width 0, so the banner takes the full screen width.
     */
    init {
        ad_view_container.addView(adView)
        // For Admob ads
        adView.adUnitId = mContext.resources.getString(R.string.banner_ad_unit_id)
        adView.setAdSize(adSize)
        consentInformation = UserMessagingPlatform.getConsentInformation(mContext)
    }

    fun prepareAdmobBanner() {
        Log.e("Prepare admob", "called")
        if (prefs.isPurchased) {
            ad_view_container.visibility = View.GONE
        }else {
            ad_view_container.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder()
            if(IsUserinEurope()) {
                val m_adId = prefs.adIdValue
                // A stored ID other than ZEROADID gets a plain request. Otherwise the "npa"="1"
                // extra asks AdMob for non-personalized ads.
                if (m_adId != ConstantValues.ZEROADID) {
                    Log.e("DashCam","Loading personalized ads")
                    adView.loadAd(adRequest.build())
                } else {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    Log.e("DashCam","Loadind non personalized ads")
                    // addNetworkExtrasBundle changes the builder itself, so the build result here
                    // is dropped and the build on the next line still carries the extras.
                    adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                    adView.loadAd(adRequest.build())
                }
            }else {
                val m_adId = prefs.adIdValue
                if (m_adId != ConstantValues.ZEROADID) {
                    Log.e("DashCam","Loading personalized ads")
                    adView.loadAd(adRequest.build())
                } else {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    Log.e("DashCam","Loadind non personalized ads")
                    adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                    adView.loadAd(adRequest.build())
                }
            }
        }
    }

    /**
     * Width is converted from pixels to dp. For example, a 0-width container on a 1080 px screen
     * at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp. The SDK then picks the
     * anchored banner height for that width.
     */
    private val adSize: AdSize
        private get() {

            // Determine the screen width (less decorations) to use for the ad width.
            val display =
                (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = ad_view_container.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth)
        }

    /**
     * The same visible-and-unpurchased guard as pause keeps lifecycle calls off a banner that
     * prepareAdmobBanner hid.
     */
    fun resume() {
        if (ad_view_container.visibility == View.VISIBLE && !prefs.isPurchased)
            adView.resume()
    }

    fun pause() {
        if (ad_view_container.visibility == View.VISIBLE && !prefs.isPurchased)
            adView.pause()
    }

    /**
     * Any consent status other than NOT_REQUIRED, UNKNOWN included, counts as Europe.
     */
    fun IsUserinEurope(): Boolean {
        return consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }
}
