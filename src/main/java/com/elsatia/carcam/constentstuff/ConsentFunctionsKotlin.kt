/*
 * Decides whether ads may be shown by reading the IAB TCF strings that the consent SDK keeps in
 * default shared preferences. AdsAreServing passes at once when the UMP status is NOT_REQUIRED and
 * otherwise returns the result of canShowPersonalizedAds. canShowAds applies the smaller
 * non-personalized requirement. Both build on hasAttribute, which reads one 1-based position of a
 * bit string, and on two helpers that combine purpose bits with the vendor flags for position 755.
 */
package com.elsatia.carcam.constentstuff

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import com.elsatia.carcam.admobstuff.GetAdInfo
import com.elsatia.utils.Prefs
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentFunctionsKotlin(private val mContext: Context) {

    private val CONSENTSTUFF = "Consentinfos"
    private var consentForm: ConsentForm? = null


    private var consinfosaved: String? = null
    private var vendorconsent: String? = null
    private var LegitimateInterests: String? = null
    private var prefs = Prefs(mContext)
    private var getAdInfo = GetAdInfo(mContext)

    private val preferences = PreferenceManager.getDefaultSharedPreferences(mContext)
    private var editor: SharedPreferences.Editor = preferences.edit()


    private val consentInformation = UserMessagingPlatform.getConsentInformation(mContext)

    fun getEditor(): SharedPreferences.Editor {
        return editor
    }

    fun setEditor(editor: SharedPreferences.Editor) {
        this.editor = editor
    }

    /**
     * Any status other than NOT_REQUIRED, including UNKNOWN, returns true.
     */
    fun IsUserinEurope() :Boolean
    {
        return if(consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED)
        {
            false
        }
        else
        {
            true
        }
    }

    /**
     * The fields filled in the else branch affect only logging; inside the consent region the
     * result comes only from canShowPersonalizedAds.
     */
    fun AdsAreServing(): Boolean
    {
        val consentStatus = consentInformation.consentStatus
        if(consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED)
        {
            // Users outside the consent region are always served
            return true
        }
        else // User in Europe
        {
            vendorconsent = preferences.getString("IABTCF_VendorConsents", "")

            val isconsentallowed = vendorconsent!!.contains("1")


            consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0")

            LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "")

            // This exact-match test on the legitimate-interest string only writes a log line and
            // never changes the return value.
            if((LegitimateInterests !="0100111011"
                        && LegitimateInterests != "0100001011"
                        && LegitimateInterests != "0100111111" && LegitimateInterests != "0100001111")
                ){
                Log.e(CONSENTSTUFF," value legitim is false !!!")
            }
            else
            {
                Log.e(CONSENTSTUFF," value legitim is true !!!")
            }

        }

        return if(canShowPersonalizedAds(mContext)){
            Log.e(CONSENTSTUFF," Can show pers. ads is true !!!")
            true
        } else {
            Log.e(CONSENTSTUFF," Can show pers. ads is false !!!")
            false
        }


    }

    /**
     * Needs consent for purpose 1 plus vendor consent, and for each of purposes 2, 7, 9 and 10
     * either consent or legitimate interest. Example: purposes "1" with vendor consent true fails,
     * because purpose 2 has no bit in either string.
     */
    fun canShowAds(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "")!!
        val vendorConsent = prefs.getString("IABTCF_VendorConsents", "")!!
        val vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "")!!
        val purposeLi = prefs.getString("IABTCF_PurposeLegitimateInterests", "")!!

        // 755 is Google's vendor id in the TCF strings
        val hasVendorConsent = hasAttribute(vendorConsent, 755)
        val hasVendorLI = hasAttribute(vendorLI, 755)

        // Minimum required for at least non-personalized ads
        return hasConsentFor(listOf(1), purposeConsent, hasVendorConsent) && hasConsentOrLegitimateInterestFor(
            listOf(
                2,
                7,
                9,
                10
            ),
            purposeConsent,
            purposeLi,
            hasVendorConsent,
            hasVendorLI
        )
    }

    /**
     * Adds purposes 3 and 4 to the consent-only list. These cannot be met by legitimate interest,
     * so this check is stricter than canShowAds.
     */
    fun canShowPersonalizedAds(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "")!!
        val vendorConsent = prefs.getString("IABTCF_VendorConsents", "")!!
        val vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "")!!
        val purposeLi = prefs.getString("IABTCF_PurposeLegitimateInterests", "")!!

        // 755 is Google's vendor id in the TCF strings
        val hasVendorConsent = hasAttribute(vendorConsent, 755)
        val hasVendorLI = hasAttribute(vendorLI, 755)

        return hasConsentFor(
            listOf( // Purpose 3 & 4 required for personalized ads depending on the configuration
                1,
                3,
                4
            ), purposeConsent, hasVendorConsent
        ) && hasConsentOrLegitimateInterestFor(
            listOf(
                2,
                7,
                9,
                10
            ),
            purposeConsent,
            purposeLi,
            hasVendorConsent,
            hasVendorLI
        )
    }

    /**
     * Index is 1-based: for "0110", index 2 checks input[1] and gives true, while index 5 exceeds
     * the length of 4 and gives false without reading out of range.
     */
    private fun hasAttribute(input: String?, index: Int): Boolean {
        return input != null && input.length >= index && input[index - 1] == '1'
    }

    /**
     * Stops at the first purpose without a '1' and logs it. Vendor consent decides only after all
     * purposes pass, so an empty list returns hasVendorConsent.
     */
    private fun hasConsentFor(
        indexes: List<Int>,
        purposeConsent: String?,
        hasVendorConsent: Boolean
    ): Boolean {
        for (i in indexes) {
            if (!hasAttribute(purposeConsent, i)) {
                Log.e("DashCam", "hasConsentFor: denied for purpose #$i")
                return false
            }
        }
        return hasVendorConsent
    }

    /**
     * For each purpose, either consent paired with vendor consent or legitimate interest paired
     * with vendor legitimate interest is enough. An empty list returns true.
     */
    fun hasConsentOrLegitimateInterestFor(
        indexes: List<Int>,
        purposeConsent: String,
        purposeLI: String,
        hasVendorConsent: Boolean,
        hasVendorLI: Boolean
    ): Boolean {
        for (i in indexes) {
            val hasLegitimateInterest =
                hasAttribute(purposeLI, i) && hasVendorLI

            val hasConsent =
                hasAttribute(purposeConsent, i) && hasVendorConsent

            // A purpose fails only when neither pair holds; the loop stops at the first such
            // purpose.
            if (!(hasLegitimateInterest || hasConsent)) {
                Log.e("DashCam", "hasConsentOrLegitimateInterestFor: denied for #$i")
                return false
            }
        }
        return true
    }


}
