/*
 * Runs the User Messaging Platform consent flow for one activity and decides, from the IAB TCF
 * strings in default shared preferences, whether ads may be prepared. initConsentCheck requests a
 * consent-info update and, when a form is available, hands off to loadForm. loadForm shows the
 * form while the status is REQUIRED and calls itself again after each dismissal. On each dismissal
 * AdsAreServing rereads the stored TCF strings and, if it passes, asks MainActivity or
 * MainActivityNewApi to prepare ads. The fields consinfosaved, vendorconsent and
 * LegitimateInterests are filled in the constructor and refreshed by the checking methods, so they
 * hold whatever was read last.
 */
package com.elsatia.carcam.constentstuff

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import com.elsatia.carcam.MainActivity
import com.elsatia.carcam.MainActivityNewApi
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * mActivity is a val, which lets the `is` checks in the dismissal callbacks smart-cast it and call
 * the activity-specific ad methods directly.
 */
class CheckConsentalt(val mActivity: Activity) {

    val CONSENTSTUFF = "Consentstuff"
    private var consentForm: ConsentForm? = null // The consent form
    /**
     * Obtained once at construction; every status check in this class reads its live consentStatus
     * rather than a saved copy.
     */
    val consentInformation = UserMessagingPlatform.getConsentInformation(mActivity)
    /**
     * Last value read from IABTCF_PurposeConsents, or "0" when the key is absent; it is rewritten
     * by the dismissal callback, CheckAdservingCustomDialog and AdsAreServing.
     */
    var consinfosaved: String?
    private val preferences = PreferenceManager.getDefaultSharedPreferences(mActivity)
    private var vendorconsent: String?
    var editor: SharedPreferences.Editor = preferences.edit()
    private var LegitimateInterests: String?

    init {
        // The constructor takes a snapshot of the stored TCF strings, so the fields hold values
        // even before any consent check runs.
        val consinfo = preferences.getString("IABTCF_PurposeConsents", "0")
        consinfosaved = consinfo
        // interests and vendorinterests are local and used only for the log lines below.
        val interests = preferences.getString("IABTCF_PurposeLegitimateInterests", "")
        LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "")
        vendorconsent = preferences.getString("IABTCF_VendorConsents", "")
        val vendorinterests = preferences.getString("IABTCF_VendorLegitimateInterests", "")

        Log.e(CONSENTSTUFF, " IABTCF_PurposeConsents consinfo is " + consinfosaved)
        Log.e(CONSENTSTUFF, " IABTCF_PurposeLegitimateInterests consinfo interests is " + interests)
        Log.e(CONSENTSTUFF, " IABTCF_VendorConsents vendor consent is " + vendorconsent)
        Log.e(
            CONSENTSTUFF,
            " IABTCF_VendorLegitimateInterests vendor consent is " + vendorinterests
        )
    }

    /**
     * Clears the consent state held by the UMP SDK, so later status reads and initConsentCheck no
     * longer see the earlier answer.
     */
    fun resetConsent() {
        consentInformation.reset()
    }

    fun initConsentCheck() {
        // Built without debug settings; the user is tagged as not under the age of consent.
        val params =
            ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()


        // Read before requestConsentInfoUpdate runs, so this is the status the SDK held before
        // this update.
        val consentType = consentInformation.consentStatus
        Log.e(CONSENTSTUFF, " Consent Status is $consentType")

        // REQUIRED has no branch here, so that status produces no log line from this block.
        when (consentInformation.consentStatus) {
            ConsentInformation.ConsentStatus.UNKNOWN -> Log.e(
                CONSENTSTUFF,
                " Consent type is unknown $consentType"
            )
            ConsentInformation.ConsentStatus.OBTAINED -> Log.e(
                CONSENTSTUFF,
                " Consent type is obtained $consentType"
            )
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> Log.e(
                CONSENTSTUFF,
                " Consent type is not required $consentType"
            )
        }

        // The form loads only after an update succeeds and reports that a form is available. If
        // the update fails, no form is loaded and the error is logged.
        consentInformation.requestConsentInfoUpdate(
            mActivity,
            params,
            {
                // A successful update alone does not show anything; loadForm runs only when the
                // SDK reports a form for this user.
                if (consentInformation.isConsentFormAvailable) {
                    loadForm()
                }
            },
            { requestConsentError ->
                Log.e("DashCam", "Consent info error is " + requestConsentError.message)
            }
        )
    }

    /**
     * Loads a fresh form on every call. Because each dismissal calls loadForm again, the form
     * keeps coming back until the status is no longer REQUIRED.
     */
    fun loadForm() {

        UserMessagingPlatform.loadConsentForm(
            mActivity,
            object : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
                override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
                    // When the status is not REQUIRED, the loaded form is dropped without being
                    // shown, which ends the reload cycle.
                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                            mActivity,
                            object : ConsentForm.OnConsentFormDismissedListener {
                                override fun onConsentFormDismissed(loadAndShowError: FormError?) {

                                    // AdsAreServing rereads the TCF strings the form has just
                                    // written, so ad preparation follows the user's latest choice.
                                    if(AdsAreServing())
                                    {
                                        Log.e(CONSENTSTUFF," Adserving is true after dialog closed")
                                        // MainActivity receives only a banner, while
                                        // MainActivityNewApi below receives a banner and an
                                        // interstitial.
                                        if(mActivity is MainActivity){
                                            Log.e("DashCam"," Consent comes from MainActivity ")
                                            mActivity.prepareAdmobBanner()
                                        }
                                        if(mActivity is MainActivityNewApi){
                                            Log.e("DashCam"," Consent comes from MyStatistic ")
                                            mActivity.prepareAdmobBanner()

                                            // Load InterstitialAD after consent
                                            mActivity.prepareinterstitial()
                                        }
                                    }
                                    else
                                    {
                                        Log.e(CONSENTSTUFF," Ads are not serving")
                                    }


                                    // Handle dismissal by reloading form.
                                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                                        Log.e(CONSENTSTUFF, "Consentstatus is obtained ")
                                    }


                                    Log.e(CONSENTSTUFF, " Consent form dissmissed callback")

                                    // A fresh default-preferences instance is read so
                                    // consinfosaved reflects the purpose consents stored after
                                    // this dismissal.
                                    val preferences1 =
                                        PreferenceManager.getDefaultSharedPreferences(mActivity)
                                    val consinfo = preferences1.getString("IABTCF_PurposeConsents", "0")
                                    consinfosaved = consinfo
                                    Log.e(CONSENTSTUFF, "The saved IABTCF_PurposeConsents is $consinfo")


                                    // Re-entering loadForm shows the form again only if the status
                                    // is still REQUIRED; otherwise the cycle stops here.
                                    loadForm()
                                }
                            }
                        )
                    }
                }
            },
            object : UserMessagingPlatform.OnConsentFormLoadFailureListener {
                override fun onConsentFormLoadFailure(formError: FormError) {
                    // Load errors are ignored.
                }
            }
        )
    }

    /**
     * True only for REQUIRED; UNKNOWN, OBTAINED and NOT_REQUIRED all give false.
     */
    fun isConsentRequired(): Boolean {
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            return true
        }
        return false
    }

    /**
     * Any status other than NOT_REQUIRED counts as inside the region, including UNKNOWN before any
     * update has completed.
     */
    fun IsUserinEurope() :Boolean
    {
            if(consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED)
            {
                return false
            }
        else
            {
                return true
            }
    }

    /**
     * Returns nothing; inside the consent region it only refreshes vendorconsent and consinfosaved
     * from preferences.
     */
    fun CheckAdservingCustomDialog(){
        val consentStatus = consentInformation.consentStatus

        if(consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED)
        {
            // Nothing to check outside the consent region
        }
        else // User in Europe
        {
            val allowvendor = preferences.getString("IABTCF_VendorConsents", "")
            vendorconsent = allowvendor
            val isconsentallowed = allowvendor!!.contains("1")


            val consinfo = preferences.getString("IABTCF_PurposeConsents", "0")
            consinfosaved = consinfo
        }
    }

    /**
     * Gives true at once for NOT_REQUIRED. Otherwise three checks must all pass: the vendor string
     * contains a '1', the purpose string equals one of the listed values, and the purpose
     * legitimate-interest string equals one of three values. Example: vendor "0010", purposes
     * "1111111111" and interests "0100111011" give true, but purposes "1111111110" give false.
     */
    fun AdsAreServing(): Boolean
    {
        val consentStatus = consentInformation.consentStatus
        if(consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED)
        {
            // Nothing to check outside the consent region
        }
        else // User in Europe
        {
        val allowvendor = preferences.getString("IABTCF_VendorConsents", "")
        vendorconsent= allowvendor

        // True when any vendor position holds '1', not a particular vendor; "0001" and "1000" both
        // pass.
        val isconsentallowed = allowvendor!!.contains("1")


        val consinfo = preferences.getString("IABTCF_PurposeConsents", "0")
        consinfosaved = consinfo

        LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "")

        if(!isconsentallowed)
        {
            return false
        }

        // Check what the user has allowed
        if(consinfo != "1" && consinfo!= "11" && consinfo!= "1011" && consinfo!= "1000001011" &&
            consinfo != "1100001011" && consinfo!= "1111001011" && consinfo !="1111111011" && consinfo !="1111111111"
            && consinfo!= "1111001001")
        {
            return false
        }



        // Only these three exact legitimate-interest strings pass.
        if((LegitimateInterests !="0100111011"
           && LegitimateInterests != "0100001011"
           && LegitimateInterests != "0100111111") ||
            !isconsentallowed){
            return false
            }
        }

        // Reached when the status is NOT_REQUIRED or when every check above passed.
        return true
    }


    /**
     * Reopens the consent form on the user's request. It does nothing for NOT_REQUIRED.
     */
    fun loadFormoptionsfromUserlink() {
        val consentStatus = consentInformation.consentStatus

        if(consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED)
        {
            // Nothing to show outside the consent region
        }
        else // User in Europe
        {
            UserMessagingPlatform.loadConsentForm(
                mActivity,
                object : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
                    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {

                        // Shown without checking for REQUIRED, unlike loadForm, so the user can
                        // change choices already given.
                        consentForm.show(
                            mActivity,
                            object : ConsentForm.OnConsentFormDismissedListener {
                                override fun onConsentFormDismissed(loadAndShowError: FormError?) {
                                    // Handle dismissal by reloading form. As in loadForm, ads
                                    // are prepared only when AdsAreServing passes.

                                    if(mActivity is MainActivity && AdsAreServing()){
                                        Log.e("DashCam"," Consent comes from MainActivity ")
                                        mActivity.prepareAdmobBanner()
                                    }
                                    if(mActivity is MainActivityNewApi && AdsAreServing()){
                                        Log.e("DashCam"," Consent comes from MyStatistic ")
                                        mActivity.prepareAdmobBanner()

                                        // Load InterstitialAD after consent
                                        mActivity.prepareinterstitial()
                                    }


                                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                                        Log.e(CONSENTSTUFF, "Consentstatus is obtained ")
                                    }

                                    Log.e(CONSENTSTUFF, " Consent form user reload dissmissed callback")

                                    val preferences =
                                        PreferenceManager.getDefaultSharedPreferences(mActivity)


                                    // After the user-opened form closes, loadForm shows the form
                                    // again only if the status has become REQUIRED.
                                    loadForm()
                                }
                            }
                        )

                    }
                },
                object : UserMessagingPlatform.OnConsentFormLoadFailureListener {
                    // Unlike loadForm, a load failure here is logged.
                    override fun onConsentFormLoadFailure(formError: FormError) {
                        Log.e("DashCam", "Form error is " + formError.message)
                    }
                }
            )
        }
    }
}
