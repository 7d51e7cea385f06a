package com.elsatia.carcam.admobstuff

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.elsatia.carcam.R
import com.elsatia.carcam.configs.ConstantValues
import com.elsatia.utils.Prefs
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.util.Date

/**
 * Listens to both the process lifecycle and activity callbacks; a process ON_START tries to show
 * an ad on the last recorded activity.
 */
class AppOpenManager(private val myApplication: Application) : LifecycleEventObserver,
  ActivityLifecycleCallbacks {

  private var loadCallback: AppOpenAdLoadCallback? = null
  private var appOpenAd: AppOpenAd? = null
  private var currentActivity: Activity? = null
  private val mContext: Context
  var isShowingAd = false
  private var isLoadingAd = false
  private var loadTime: Long = 0
  private val prefs : Prefs
  private val consentInformation: ConsentInformation

  /**
   * Constructor
   */
  init {
    Log.e("DashCam","Init open ads")
    // Each instance registers itself here and gets every callback, so each one would try to show
    // its own ad.
    myApplication.registerActivityLifecycleCallbacks(this)
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    mContext = myApplication
    prefs = Prefs(mContext)
      consentInformation = UserMessagingPlatform.getConsentInformation(mContext)
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_START -> {
        onMoveToForeground()
      }
      else -> {}
    }
  }

  /**
   * Shows the app open ad when the app moves to foreground.
   */
  fun onMoveToForeground() {
    Log.e("DashCam","Init open ads foreground")
    // Show the ad (if available) when the app moves to foreground.
    if (currentActivity != null) {
      showAdIfAvailable(currentActivity!!, object : OnShowAdCompleteListener {
            override fun onShowAdComplete() {
            }
          })
    }
  }

  fun loadAd() {
    Log.e("DashCam","Init open ads loading the ad")
    // Do not load ad if there is an unused ad or one is already loading.
    if (isLoadingAd || isAdAvailable) {
      return
    }

    isLoadingAd = true
    loadCallback =
        object : AppOpenAdLoadCallback() {
          override fun onAdLoaded(ad: AppOpenAd) {
            super.onAdLoaded(ad)
            Log.e("DashCam","Init open ads the ad is loaded ")
            appOpenAd = ad
            isLoadingAd = false
            // This timestamp is what isAdAvailable measures its four-hour window from.
            loadTime = Date().time
          }

          override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Log.d(LOG_TAG, loadAdError.message)
            isLoadingAd = false
          }
        }
    val request = adRequest
    val appOpenAdId = myApplication.resources.getString(R.string.app_open_ads_id)
    AppOpenAd.load(mContext, appOpenAdId, request, loadCallback!!)
  }

  // region Helper methods.

  /** Builds the ad request, asking for non-personalized ads when the ad id is zeroed out. */
  private val adRequest: AdRequest
    get() {
      val adRequest: AdRequest.Builder = AdRequest.Builder()
      if(IsUserinEurope()){
        //you are in europe
        if(prefs.adIdValue.equals(ConstantValues.ZEROADID)){
          val extras = Bundle()
          extras.putString("npa", "1");
          adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java,extras);
        }
      }else{
        //you are not in europe
        if(prefs.adIdValue.equals(ConstantValues.ZEROADID)){
          //Adid non transparent, show non-personalized ads instead
          val extras = Bundle()
          extras.putString("npa", "1");
          adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java,extras);
        }
      }
      return adRequest.build()
    }

  /**
   * Utility method to check if ad was loaded more than n hours ago.
   */
  private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
    // Example: loaded 3h59m ago gives 14,340,000 < 14,400,000, so true; at exactly 4h it is false.
    // loadTime starts at 0, but then appOpenAd is null, so availability stays false.
    val dateDifference = Date().time - loadTime
    val numMilliSecondsPerHour: Long = 3600000
    return dateDifference < numMilliSecondsPerHour * numHours
  }

  /** Check if ad exists and can be shown. */
  private val isAdAvailable: Boolean
    get() = appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
  // endregion

  // ActivityLifecycleCallback methods.
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
  override fun onActivityStarted(activity: Activity) {
    // Activities started while an ad is on screen are not recorded, so currentActivity keeps
    // pointing at the app's own screen.
    if (!isShowingAd) {
      currentActivity = activity
    }
  }

  override fun onActivityResumed(activity: Activity) {}
  override fun onActivityStopped(activity: Activity) {}
  override fun onActivityPaused(activity: Activity) {}
  override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
  override fun onActivityDestroyed(activity: Activity) {}

  /**
   * Shows the ad if one isn't already showing.
   */
  fun showAdIfAvailable(
    activity: Activity,
    onShowAdCompleteListener: OnShowAdCompleteListener
  ) {
    if (isShowingAd) {
      Log.d("DashCam", "The app open ad is already showing.")
      return
    }
    // If the app open ad is not available yet, invoke the callback then load the ad.
    if (!isAdAvailable) {
      Log.d("DashCam", "The app open ad is not ready yet.")
      // The caller is released at once when nothing can be shown; the load only prepares a later
      // attempt.
      onShowAdCompleteListener.onShowAdComplete()
      loadAd()
      return
    }
    val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
          override fun onAdDismissedFullScreenContent() {
            // Clearing the ad makes isAdAvailable false, so the loadAd call below is not skipped.
            appOpenAd = null
            isShowingAd = false
            onShowAdCompleteListener.onShowAdComplete()
            loadAd()
          }

          override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d(LOG_TAG, adError.message)
            appOpenAd = null
            isShowingAd = false

            onShowAdCompleteListener.onShowAdComplete()
            loadAd()
          }

          override fun onAdShowedFullScreenContent() {
            isShowingAd = true
          }
        }

      // Purchased users never see the ad and the start counter is left untouched.
      if(!prefs.isPurchased){// Purchased, no need to show ads
      // A stored count of 1 becomes 2 without an ad; at 2 or more the ad shows and the count
      // resets to 1. Eligible foregrounds therefore alternate between no ad and ad.
      if(prefs.appstartCount>=2){
        //call ad after 2nd start
        appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
        // The ad is shown on currentActivity, not on the activity argument.
        appOpenAd!!.show(currentActivity!!)
        prefs.appstartCount =1
      }else{
        //check next time
        prefs.appstartCount = prefs.appstartCount+1
      }
    }


  }

    fun IsUserinEurope() : Boolean{

    var iseuro = false
    // Any status other than NOT_REQUIRED, including UNKNOWN, counts as Europe.
    if(consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED){
      iseuro= true
    }
    return iseuro
  }

  companion object {

    private const val LOG_TAG = "AppOpenManager"
    private var isShowingAd = false
  }
}
