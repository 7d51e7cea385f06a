/*
 * Reads and reacts to ad-consent state gathered through the User Messaging Platform. On
 * construction it loads the stored IABTCF purpose and vendor strings from default shared
 * preferences and logs them. initConsentCheck records the cached status in Prefs, requests a
 * status update and, if a form is available, hands off to loadForm. The form is shown while the
 * status is REQUIRED; after each dismissal, if AdsAreServing passes, the hosting activity prepares
 * its banner (and, for MainActivityNewApi, its interstitial), and the form is loaded again. Ad
 * eligibility comes from the TCF strings, read as 1-based bit strings through hasAttribute.
 */
package com.elsatia.carcam.constentstuff

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.preference.PreferenceManager

import com.elsatia.carcam.MainActivity
import com.elsatia.carcam.MainActivityNewApi
import com.elsatia.carcam.admobstuff.GetAdInfo
import com.elsatia.utils.Prefs
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * mActivity hosts the UMP calls, the preferences and the ad callbacks; context is kept for
 * GetAdInfo and for the personalized-ads check.
 */
class CheckConsent

    (val mActivity: Activity, context: Context) {

    val CONSENTSTUFF = "Consentstuff"

    private val mContext: Context

    private val prefs: Prefs

    private val getAdInfo: GetAdInfo

    // Its consentStatus is read afresh at each check rather than copied into a field here.
    val consentInformation: ConsentInformation

    private var consentForm: ConsentForm? = null
    // Default shared preferences, where the IABTCF keys read by this class are found.
    private val preferences: SharedPreferences

    private var vendorconsent: String? = null

    private var LegitimateInterests: String? = null

    var editor: SharedPreferences.Editor


    // Last purpose-consent string read; refreshed by the form's dismiss callback,
    // CheckAdservingCustomDialog and AdsAreServing.
    var consinfosaved: String? = null


    init {

        mContext = context
        prefs = Prefs(mActivity)


        getAdInfo = GetAdInfo(mContext)
        consentInformation = UserMessagingPlatform.getConsentInformation(mActivity)
        preferences = PreferenceManager.getDefaultSharedPreferences(mActivity)
        editor = preferences.edit()
        // Defaults to "0" when the key is absent, while the other IABTCF keys default to an empty
        // string.
        consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0")


        val consinfo = preferences.getString("IABTCF_PurposeLegitimateInterests", "")
        LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "")
        vendorconsent = preferences.getString("IABTCF_VendorConsents", "")
        val legit = preferences.getString("IABTCF_VendorLegitimateInterests", "")
        Log.e(CONSENTSTUFF, " IABTCF_PurposeConsents consinfo is $consinfosaved")

        Log.e(
            CONSENTSTUFF,
            " IABTCF_PurposeLegitimateInterests consinfo interests is $consinfo"
        )

        Log.e(CONSENTSTUFF, " IABTCF_VendorConsents vendor consent is $vendorconsent")
        Log.e(
            CONSENTSTUFF,
            " IABTCF_VendorLegitimateInterests vendor consent is $legit"
        )

    }

    // Clears the consent state UMP has stored, so the next update request starts over.
    fun resetConsent() {
        consentInformation.reset()
    }

    // Requests a consent status update and loads the consent form when one is available.
    fun initConsentCheck() {


        // Marks the user as not under the age of consent for this request.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()



        // Reads the status left from earlier, before the update below runs; REQUIRED is not
        // written to Prefs, so Prefs keeps its previous value in that case.
        val consentStatus = consentInformation.consentStatus
        Log.e(CONSENTSTUFF, " Consent Status is $consentStatus")
        when (consentInformation.consentStatus) {


            ConsentInformation.ConsentStatus.OBTAINED -> {
                Log.e(CONSENTSTUFF, " Consent type is obtained " + consentStatus)
                prefs.consentStatus = consentStatus
            }


            ConsentInformation.ConsentStatus.NOT_REQUIRED ->
                {
                    Log.e(CONSENTSTUFF, " Consent type is not required " + consentStatus)
                    prefs.consentStatus = consentStatus
                }


            ConsentInformation.ConsentStatus.UNKNOWN ->
                {
                    Log.e(CONSENTSTUFF, " Consent type is unknown " + consentStatus)
                    prefs.consentStatus = consentStatus
                }


            ConsentInformation.ConsentStatus.REQUIRED -> {
            }
            else -> {

            }
        }

        // Runs asynchronously; the success callback loads a form only when UMP reports one is
        // available, and errors are only logged.
        consentInformation.requestConsentInfoUpdate(
            mActivity,
            params,
            {
                if (consentInformation.isConsentFormAvailable) {
                    loadForm()
                }
            },
            { formError ->
                Log.e("DashCam", "Consent info error is " + formError.message)
            }
        )


    }

    // Loads a form on every call but shows it only when the status is REQUIRED; otherwise the
    // loaded form is not used.
    fun loadForm() {
        UserMessagingPlatform.loadConsentForm(
            mActivity,
            { consentForm ->
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm.show(
                        mActivity
                    ) {


                        // check Ads Serving

                        val adserving = AdsAreServing()
                        // Ads are prepared on dismissal only when AdsAreServing passes; the
                        // activity type decides whether an interstitial is prepared as well.
                        if (adserving) {
                            Log.e("Consentstuff", " Adserving is true after dialog closed")
                            if (mActivity is MainActivity) {
                                Log.e("DashCam", " Consent comes from MainActivity ")
                                mActivity.prepareAdmobBanner()
                            }
                            if (mActivity is MainActivityNewApi) {
                                Log.e("DashCam", " Consent comes from MyStatistic ")
                                mActivity.prepareAdmobBanner()
                                mActivity.prepareinterstitial()
                            }
                        } else {
                            Log.e("Consentstuff", " Ads are not serving")

                        }


                        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                            Log.e(CONSENTSTUFF, "Consentstatus is obtained on load form")

                        }

                        Log.e(CONSENTSTUFF, " Consent form dissmissed callback")

                        // Rereads the default preferences so consinfosaved holds what the form
                        // just stored.
                        val preferences = PreferenceManager.getDefaultSharedPreferences(mActivity)

                        consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0")

                        Log.e(CONSENTSTUFF, "The saved IABTCF_PurposeConsents is $consinfosaved")

                        // Loads again after each dismissal; the form reappears only while the
                        // status is still REQUIRED, so the cycle ends once the user's choice
                        // changes the status.
                        loadForm()


                    }
                }
            }


        ) { formError ->
            // Handle the error.
            Log.e("DashCam", "Form error is " + formError.message)

        }


    }

    fun isConsentRequired(): Boolean {
        return consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
    }

    // Returns true for every status except NOT_REQUIRED, so UNKNOWN also counts as in Europe.
    fun IsUserinEurope(): Boolean {
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            return false
        } else {
            return true
        }


    }


    // When consent may apply, only refreshes the cached vendor and purpose strings; nothing is
    // returned.
    fun CheckAdservingCustomDialog(): Unit {

        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED) {


            vendorconsent = preferences.getString("IABTCF_VendorConsents", "")

            val isconsentallowed = vendorconsent!!.contains("1")


            consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0")


        }


    }


    // Returns true at once when consent is NOT_REQUIRED; otherwise the result comes only from
    // canShowPersonalizedAds at the end.
    fun AdsAreServing(): Boolean {

        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            return true
        }


        // Rereads the strings on each call, so a choice just made in the form is used.
        vendorconsent = preferences.getString("IABTCF_VendorConsents", "")
        LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "")

        consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0")

        val isconsentallowed = vendorconsent!!.contains("1")
        var checkadserving = true

        var eventfordepMeasurement = false



        when (consinfosaved) {


            "1100001011" -> {

                if (isconsentallowed) {
                    eventfordepMeasurement = true

                } else {
                    eventfordepMeasurement = false

                }


            }
            "1000001011" -> {
                if (isconsentallowed) {
                    eventfordepMeasurement = true

                } else {
                    eventfordepMeasurement = false

                }


            }
            "11" -> {

                if (isconsentallowed) {
                    eventfordepMeasurement = true

                } else {
                    eventfordepMeasurement = false

                }


            }

            "1111001011" -> {

                eventfordepMeasurement = true


            }
            "1011" -> {
                eventfordepMeasurement = true
            }

            "1111111111" -> {
                eventfordepMeasurement = true
            }
            "1111001001" -> {
                eventfordepMeasurement = true
            }

            "1111111011" -> {
                eventfordepMeasurement = true
            }

            "1" -> {
                eventfordepMeasurement = false

            }


        }

        // Logs whether the purpose legitimate-interest string matches one of these listed values;
        // this does not change the result.
        if (
            LegitimateInterests == "0100111011"
            ||
            LegitimateInterests == "0100001011"
            ||
            LegitimateInterests == "0100111111"
            ||
            LegitimateInterests == "0100001111"

        ) {

            Log.e(CONSENTSTUFF, " value legitim is true !!!")

        } else {

            Log.e(CONSENTSTUFF, " value legitim is false !!!")

        }

        // CHECK PERSONALIZED ADS !
        if (canShowPersonalizedAds(mContext)) {

            Log.e(CONSENTSTUFF, " Can show pers. ads is true !!!")

        } else {


            Log.e(CONSENTSTUFF, " Can show pers. ads is false !!!")
            // Lacking any consent needed for personalized ads turns the result false, even where
            // canShowAds would pass.
            checkadserving = false

        }
        return checkadserving


    }


    // Unlike loadForm, this shows the form whatever the status is, except NOT_REQUIRED. As in
    // loadForm, ads are prepared only when AdsAreServing passes, and the follow-up loadForm shows
    // again only if the status is REQUIRED.
    fun loadFormoptionsfromUserlink() {


        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            UserMessagingPlatform.loadConsentForm(
                mActivity,
                { consentForm ->
                    consentForm.show(
                        mActivity
                    ) {
                        // && short-circuits, so AdsAreServing runs only for the matching activity
                        // type.
                        if (mActivity is MainActivity && AdsAreServing()) {
                            Log.e("DashCam", " Consent comes from MainActivity ")
                            mActivity.prepareAdmobBanner()
                        }
                        if (mActivity is MainActivityNewApi && AdsAreServing()) {
                            Log.e("DashCam", " Consent comes from MyStatistic ")
                            mActivity.prepareAdmobBanner()
                            mActivity.prepareinterstitial()
                        }


                        if (consentInformation.consentStatus ==
                            ConsentInformation.ConsentStatus.OBTAINED
                        ) {
                            // App can start requesting ads.
                            Log.e(CONSENTSTUFF, "Consentstatus is obtained ")

                        }

                        Log.e(CONSENTSTUFF, " Consent form user reload dissmissed callback")


                        val preferences =
                            PreferenceManager.getDefaultSharedPreferences(mActivity)
                        // Hands off to loadForm, which shows another form only if the status is
                        // REQUIRED.
                        loadForm()

                    }
                }
            ) { formError ->
                Log.e("DashCam", "Form error is " + formError.message)
            }
        }


    }


    // Checks the minimum for non-personalized ads: purpose 1 needs consent, and purposes 2, 7, 9
    // and 10 need consent or legitimate interest, each paired with the matching bit for vendor
    // 755.
    fun canShowAds(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        // A missing key gives an empty string, on which every bit check fails, so the result is
        // then false.
        val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "")!!
        val vendorConsents = prefs.getString("IABTCF_VendorConsents", "")!!
        val vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "")!!
        val purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "")!!
        // Vendor strings are indexed by vendor ID, so this reads the character at position 754.
        val hasGoogleVendorConsent = hasAttribute(vendorConsents, 755)
        val hasGoogleVendorLI = hasAttribute(vendorLI, 755)

        // Minimum required for at least non-personalized ads
        val hasConsentFor = hasConsentFor(listOf(1), purposeConsents, hasGoogleVendorConsent)
        val hasLIFor = hasConsentOrLegitimateInterestFor(
            listOf(2, 7, 9, 10),
            purposeConsents,
            purposeLI,
            hasGoogleVendorConsent,
            hasGoogleVendorLI
        )

        return hasConsentFor && hasLIFor
    }

    // Same as canShowAds, but consent is also required for purposes 3 and 4; for example,
    // purposeConsents starting "1011" with vendor consent passes purposes 1, 3 and 4.
    fun canShowPersonalizedAds(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "")!!
        val vendorConsents = prefs.getString("IABTCF_VendorConsents", "")!!
        val vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "")!!
        val purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "")!!
        val hasGoogleVendorConsent = hasAttribute(vendorConsents, 755)
        val hasGoogleVendorLI = hasAttribute(vendorLI, 755)

        // Minimum required for personalized ads
        val hasConsentFor = hasConsentFor(listOf(1, 3, 4), purposeConsents, hasGoogleVendorConsent)
        val hasLIFor = hasConsentOrLegitimateInterestFor(
            listOf(2, 7, 9, 10),
            purposeConsents,
            purposeLI,
            hasGoogleVendorConsent,
            hasGoogleVendorLI
        )

        return hasConsentFor && hasLIFor
    }

// Helper methods


    private fun hasAttribute(input: String?, index: Int): Boolean {
        // Treats input as a 1-based bit string: index 3 checks input[2]. A null input, or one
        // shorter than index, returns false instead of throwing.
        return input != null && input.length >= index && input[index - 1] == '1'

    }

    private fun hasConsentFor(
        indexes: List<Int>,
        purposeConsent: String?,
        hasVendorConsent: Boolean
    ): Boolean {
        // Every listed purpose must have its consent bit set; the first missing one is logged and
        // ends the check.
        for (i in indexes)
            if (!hasAttribute(purposeConsent, i)) {
                Log.e("DashCam", "hasConsentFor: denied for purpose #${i}")
                return false
            }
        // Once all purpose bits are set, the vendor consent flag decides; an empty list also
        // returns this flag.
        return hasVendorConsent

    }

    fun hasConsentOrLegitimateInterestFor(
        indexes: List<Int>,
        purposeConsent: String,
        purposeLI: String,
        hasVendorConsent: Boolean,
        hasVendorLI: Boolean
    ): Boolean {
        for (i in indexes) {

            // A purpose passes on legitimate interest (its LI bit plus vendor LI) or on consent
            // (its consent bit plus vendor consent). For purpose 2, consents "10" with LI "01" and
            // vendor LI true gives hasLI true, so the purpose passes.
            val hasLI = hasAttribute(purposeLI, i) && hasVendorLI
            val hasConsent = hasAttribute(purposeConsent, i) && hasVendorConsent


            if (!hasLI && !hasConsent) {
                Log.e("DashCam", "hasConsentOrLegitimateInterestFor: denied for #${i}")
                return false
            }

        }
        // Reached only when each purpose passed; an empty list returns true.
        return true


    }


}
