/*
 * Tests the consent checks against the stored TCF strings and the consent status. For each row,
 * the table test writes the strings into the default shared preferences under the IABTCF keys and
 * sets the UMP test state. It then builds a fresh CheckConsent and compares its three answers with
 * the expected row. The second test runs both consent helpers' settings-link form with nothing
 * consented. It then checks that the main screen's interstitial holder is still the same object.
 */
package com.elsatia.carcam.constentstuff

import android.app.Activity
import android.os.Looper
import androidx.preference.PreferenceManager
import com.elsatia.carcam.MainActivity
import com.elsatia.carcam.MainActivityNewApi
import com.elsatia.carcam.testing.Device
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.ConsentInformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    /** Vendor bit strings with and without Google (vendor 755). */
    private val google = "0".repeat(754) + "1"
    /**
     * 754 ones: every vendor before 755 consents, but the string stops short of Google's position.
     */
    private val noGoogle = "1".repeat(754)

    /** (status, purpose consents, purpose LI, vendor consents, vendor LI) to (canShowAds, personalized, AdsAreServing). */
    @Test
    fun storedTcfStringsDecideWhichAdsMayServe() {
        // Row three as an example: purpose 1 is consented, purposes 2, 7, 9 and 10 rest on
        // legitimate interest, and Google appears in both vendor strings. That gives ads but not
        // personalized ones, with AdsAreServing false. Dropping Google's legitimate interest in
        // row four turns canShowAds off as well.
        val cases = listOf(
            listOf(ConsentStatus.OBTAINED, "1111111111", "", google, "") to listOf(true, true, true),
            listOf(ConsentStatus.OBTAINED, "0111111111", "1111111111", google, google) to listOf(false, false, false),
            listOf(ConsentStatus.OBTAINED, "1000000000", "0100001011", google, google) to listOf(true, false, false),
            listOf(ConsentStatus.OBTAINED, "1000000000", "0100001011", google, "") to listOf(false, false, false),
            listOf(ConsentStatus.OBTAINED, "1111111111", "", noGoogle, "") to listOf(false, false, false),
            listOf(ConsentStatus.NOT_REQUIRED, "", "", "", "") to listOf(false, false, true))
        // Built but never set up; the activity serves only as both CheckConsent arguments and as
        // the context.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        for ((tcf, expected) in cases) {
            // The row is a mixed list typed Any, so the status is cast back to Int.
            ConsentInformation.setTestState(tcf[0] as Int, false)
            // commit writes at once, so the CheckConsent built next reads this row's strings
            // rather than the previous row's.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", tcf[1] as String)
                .putString("IABTCF_PurposeLegitimateInterests", tcf[2] as String)
                .putString("IABTCF_VendorConsents", tcf[3] as String)
                .putString("IABTCF_VendorLegitimateInterests", tcf[4] as String).commit()
            val consent = CheckConsent(activity, activity)
            assertEquals("$tcf", expected, listOf(consent.canShowAds(activity),
                consent.canShowPersonalizedAds(activity), consent.AdsAreServing()))
        }
    }

    @Test
    fun declinedConsentFromTheSettingsLinkPreparesNoAds() {
        Device.install()
        val activity = Robolectric.buildActivity(MainActivityNewApi::class.java).setup().get()
        val interstitial = MainActivity::class.java.getDeclaredField("interstitAds").apply { isAccessible = true }
        val ads = interstitial.get(activity)
        // The form answers with nothing consented.
        ConsentInformation.setTestState(ConsentStatus.REQUIRED, true)
        // Both helper classes are sent through their settings-link form path.
        CheckConsentalt(activity).loadFormoptionsfromUserlink()
        CheckConsent(activity, activity).loadFormoptionsfromUserlink()
        shadowOf(Looper.getMainLooper()).idle()
        // Resets the test state so that consent is no longer required.
        ConsentInformation.setTestState(ConsentStatus.NOT_REQUIRED, false)
        // The field still holds the object read before the form, so the declined consent did not
        // replace the interstitial holder.
        assertSame(ads, interstitial.get(activity))
    }
}
