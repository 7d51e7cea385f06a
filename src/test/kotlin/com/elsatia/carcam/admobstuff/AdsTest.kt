/*
 * Exercises the app's ad paths. Interstitials appear on every second use of several main-screen
 * actions. The settings banner hides for purchased users. Returning to the foreground requests an
 * app-open ad. The advertising ID lookups are also checked. Private state is read and replaced by
 * reflection through field, and idle advances the main looper. PlayServicesAdId is a Robolectric
 * shadow that replaces AdvertisingIdClient's static lookup in the one test configured with it.
 */
package com.elsatia.carcam.admobstuff

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.android.billingclient.api.BillingClient
import com.elsatia.carcam.Application
import com.elsatia.carcam.MainActivity
import com.elsatia.carcam.NewsActivity
import com.elsatia.carcam.R
import com.elsatia.carcam.SettingsActivity
import com.elsatia.carcam.testing.Device
import com.elsatia.utils.Prefs
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication() as Application

    /**
     * Advances the paused main looper by ms and runs what falls due; with the default 0 it runs
     * only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Reads a field declared on the owner's own class, not a superclass. The unchecked cast means
     * a wrong T fails only where the value is used.
     */
    private fun <T> field(owner: Any, name: String): T =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

    @Test
    fun everySecondUseOfSettingsAlbumNewsInfoAndStopShowsAnInterstitial() {
        BillingClient.clearTestData()
        Device.install()
        Device.installCamera()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // From here AsyncTask work runs on the calling thread as soon as it is executed, so the
        // counts below need no waiting on background threads.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Calls the texture callback by hand with a 1 by 1 surface, since no texture view becomes
        // available on its own here.
        activity.onSurfaceTextureAvailable(SurfaceTexture(0), 1, 1)
        idle()
        // No ad fills here: hand the app's interstitial holder a loaded ad that counts its showings.
        var shown = 0
        // Reads the holder from the activity's interstitAds field and replaces its
        // mInterstitialAd. The anonymous ad ignores callbacks and only counts show calls.
        InterstitAdvertising::class.java.getDeclaredField("mInterstitialAd").apply { isAccessible = true }
            .set(field(activity, "interstitAds"), object : InterstitialAd() {
                override fun getFullScreenContentCallback(): FullScreenContentCallback? = null
                override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {}
                override fun show(activity: Activity) { shown++ }
            })
        val b = activity.binding
        // Six uses in order: the settings, file list, news and info buttons, the settings menu
        // item, and a recording started and stopped 3 s apart.
        val uses = listOf<() -> Unit>({ b.btnSettings.performClick() }, { b.btnFilelist.performClick() },
            { b.btnNews.performClick() }, { b.btnInfo.performClick() },
            { shadowOf(activity).clickMenuItem(R.id.action_settings) },
            { b.capturebutton.performClick(); idle(3000); b.capturebutton.performClick() })
        // The counter is shared by all uses. For use i, the earlier uses have shown i ads, so the
        // first run must leave the count at i and the second must raise it to i + 1. For example,
        // the news button at index 2 expects 2 and then 3.
        for ((i, use) in uses.withIndex()) {
            use()
            idle()
            assertEquals("first use $i", i, shown)
            use()
            idle()
            assertEquals("second use $i", i + 1, shown)
        }
    }

    @Test
    fun theBannerHidesForAPurchasedUser() {
        // Builds a fresh settings screen on each call so the banner reflects the purchase
        // preference at that moment.
        fun banner() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            .findViewById<View>(R.id.ad_view_container).visibility
        assertEquals(View.VISIBLE, banner())
        Prefs(app).isPurchased = true
        assertEquals(View.GONE, banner())
    }

    @Test
    fun comingToTheForegroundAsksForAnAppOpenAd() {
        // A device starts the lifecycle-process provider of the manifest with the process; Robolectric only on demand.
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer::class.java).create()
        val manager: AppOpenManager = field(app, "appOpenManager")
        val controller = Robolectric.buildActivity(NewsActivity::class.java).setup()
        // loadCallback holds the pending request object, so a different object after the restart
        // means a new app-open ad was requested.
        val firstRequest: Any? = field(manager, "loadCallback")
        assertNotNull(firstRequest)
        // Pause and stop send the process to the background. The idle of 1 s lets the process
        // lifecycle's delayed background event fire before start brings the process back.
        controller.pause().stop()
        idle(1000)
        controller.start()
        assertNotSame(firstRequest, field(manager, "loadCallback"))
        controller.stop()
    }

    @Test
    @Config(shadows = [PlayServicesAdId::class], instrumentedPackages = ["com.google.android.gms.ads.identifier"])
    fun theAdIdLookupsAnswerTheIdFoundNotTheStoredOne() {
        // A stale value is stored before each lookup, so both lookups must return the found ID
        // rather than the stored one.
        Prefs(app).adIdValue = "stale"
        assertEquals(PlayServicesAdId.ID, runBlocking { GetInfo.getAdId(app) })
        Prefs(app).adIdValue = "stale"
        // The lookup runs on the main dispatcher, so the loop idles the main looper until the
        // deferred completes; runBlocking then only collects the finished result.
        val found = CoroutineScope(Dispatchers.Main).async { GetAdInfo(app).getAdId() }
        while (!found.isCompleted) idle()
        assertEquals(PlayServicesAdId.ID, runBlocking { found.await() })
    }
}

/** Play services answering the advertising ID lookup, as on a device that has them. */
@Implements(AdvertisingIdClient::class)
class PlayServicesAdId {
    companion object {
        const val ID = "38400000-8cf0-11bd-b23e-10b96e40000d"

        /**
         * JvmStatic makes this a static method, as Robolectric needs to replace the static
         * getAdvertisingIdInfo. The returned Info carries ID with ad tracking not limited.
         */
        @JvmStatic @Implementation
        fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info(ID, false)
    }
}
