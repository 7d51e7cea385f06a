/*
 * Gives typed read and write access to app settings kept in the default SharedPreferences, the
 * same store TrialInfo reads InstallDate from. Each property pairs one of the key constants below
 * with a getter and a setter. The getter falls back to a fixed default when the key is absent. The
 * setter edits and calls apply(), which updates the in-memory map at once and writes to disk in
 * the background. Nothing is cached here, so every read goes to the shared store and sees writes
 * made through any other Prefs instance.
 */
package com.elsatia.utils

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import androidx.preference.PreferenceManager
import com.elsatia.carcam.configs.ConstantValues

/*
 Class that manage the different preferences variables
 As a Constructor we have the context we will be using

 */

class Prefs (context: Context) {
      val PREFS_FILENAME = "com.teamtreehouse.colorsarefun.prefs"
    /**
     * These strings are the keys actually stored on disk. Changing a constant's value leaves data
     * saved under the old string behind, and the matching getter then returns its default.
     */
    val BACKGROUND_COLOR = "background_color"
    val DRIVING_SPEED = "driving_speed"
    val SHOW_MILES = "show_miles"
    val SD_CARD_VALUE = "sd_card_value"
    /**
     * Passing null to the gettheTreeUri setter makes putString remove the entry, after which the
     * getter returns its default again.
     */
    val TREE_URI_VALUE = "tree_uri_value"
    val MOTION_SENSITY_VALUE = "sensity_value"
    val SHOW_MAPS = "show_maps"
    val MOTION_SWITCH = "motion_switch"
    val ALWAYSMINIAPP_SWITCH = "background_quality"
    val OLD_VERSION_SWITCH = "old_version_switch"
    val PRODUCT_ID_BOUGHT ="item_1_bought"
    val START_RECORDING_MINI_APP  = "recording_mini_app"
    val START_AT_BOOTING = "start_at_boot"
    val ONETIMESPURCHASE = "onetimepurchase"
    val SUBSPURCHASE = "subscriptionpurchase"
    val INTROSHOWN = "intro_shows"
    /**
     * MAXSAVEFILES below holds the same string, so both constants address one stored entry, which
     * maxSaveFiles reads with a default of 3.
     */
    val MAX_FILES_TO_SAVE = "max_numbers_files"
    val APPSTART  = "appstart"
    val INFODIALOG = "info_dialog"
    val MAXSAVEFILES = "max_numbers_files"
    val THESAVEDVIDEOS = "savedvideos_to_sdcard"
    /**
     * Read by demoAppCount; while no entry exists it reads as 30.
     */
    val DEMOAPPCOUNT = "demoapp_counter"
    val SAVEADID = "save_adid"
    val CONSSTATUS = "cons_status"
    val PURPCONSENT = "IABTCF_PurposeConsentsvaluesaved"
    /**
     * TrialInfo.showOKTrialDialog runs isTrialUsing += 1, a get followed by a set. With 2 stored
     * it reads 2 and writes 3; with nothing stored it reads the default 0 and writes 1. apply()
     * updates memory at once, so a second tap straight after sees the new count.
     */
    val TRIALUSING = "trial_use"

    // TRIAL using variable:
    var isTrialUsing: Int
        get() = prefs.getInt(TRIALUSING,0)
        set(appstartvalue) = prefs.edit().putInt(TRIALUSING, appstartvalue).apply()

    // purpose consent variable saved
    var purposeConsent: Int
        get() = prefs.getInt(PURPCONSENT,0)
        set(purpvalue) = prefs.edit().putInt(PURPCONSENT, purpvalue).apply()
    // consent status
    var consentStatus: Int
        get() = prefs.getInt(CONSSTATUS,0)
        set(consvalue) = prefs.edit().putInt(CONSSTATUS, consvalue).apply()
    // save adid value

    var adIdValue: String?
        get() = prefs.getString(SAVEADID,ConstantValues.ZEROADID)
        set(idvalue) = prefs.edit().putString(SAVEADID, idvalue).apply()


    // demo app counter
    var demoAppCount: Int
        get() = prefs.getInt(DEMOAPPCOUNT,30)
        set(mainvalue) = prefs.edit().putInt(DEMOAPPCOUNT, mainvalue).apply()

    // saved videos values
    var savedVideosSD: String?
        get() = prefs.getString(THESAVEDVIDEOS,"")
        set(savedvideosvalue) = prefs.edit().putString(THESAVEDVIDEOS, savedvideosvalue).apply()

    // max files to save preferences
    var maxSaveFiles: Int
        get() = prefs.getInt(MAXSAVEFILES,3)
        set(maxfilesvalue) = prefs.edit().putInt(MAXSAVEFILES, maxfilesvalue).apply()

    // info dialog to show or not shown
    var infoDialogCount : Int
        get() = prefs.getInt(INFODIALOG,1)
        set(infovalue) = prefs.edit().putInt(INFODIALOG, infovalue).apply()

    // Intro to show or not shown
    var introShown: Boolean
        get() = prefs.getBoolean(INTROSHOWN,false)
        set(introvalue) = prefs.edit().putBoolean(INTROSHOWN, introvalue).apply()

    //One Time Purchase
    var oneTimePurchase : Boolean
        get() = prefs.getBoolean(ONETIMESPURCHASE,false)
        set(onetimevalue) = prefs.edit().putBoolean(ONETIMESPURCHASE, onetimevalue).apply()

    //Subscription Purchase
    var subscriptionPurchase : Boolean
        get() = prefs.getBoolean(SUBSPURCHASE,false)
        set(subsvalue) = prefs.edit().putBoolean(SUBSPURCHASE, subsvalue).apply()

    // How many times app has been started
    var appstartCount: Int
        get() = prefs.getInt(APPSTART,1)
        set(appstartvalue) = prefs.edit().putInt(APPSTART, appstartvalue).apply()

    // Mini App Start Recording
    var miniAppStartRecording: Boolean
        get() = prefs.getBoolean(START_RECORDING_MINI_APP,false)
        set(miniappstartvalue) = prefs.edit().putBoolean(START_RECORDING_MINI_APP, miniappstartvalue).apply()

    // Mini App Start at booting
    var miniAppStartatBoot: Boolean
    get() = prefs.getBoolean(START_AT_BOOTING,false)
    set(startatbootvalue) = prefs.edit().putBoolean(START_AT_BOOTING, startatbootvalue).apply()


    /**
     * Stored as a packed ARGB Int; with nothing saved it reads Color.BLACK.
     */
    var bgColor: Int
        get() = prefs.getInt(BACKGROUND_COLOR, Color.BLACK)
        set(value) = prefs.edit().putInt(BACKGROUND_COLOR, value).apply()
   // Motion sensitivity value
    var motionSensityValue : Int
        get() = prefs.getInt(MOTION_SENSITY_VALUE,2)
        set(sensityvalue) = prefs.edit().putInt(MOTION_SENSITY_VALUE, sensityvalue).apply()

    // always use Mini App
    var alwaysMiniApp: Boolean
        get() = prefs.getBoolean(ALWAYSMINIAPP_SWITCH, false)
        set(miniappvalue) = prefs.edit().putBoolean(ALWAYSMINIAPP_SWITCH, miniappvalue).apply()


// Purchased values ID
    var isPurchased: Boolean
        get() = prefs.getBoolean(PRODUCT_ID_BOUGHT, false)
        set(ispurchasedvalue) = prefs.edit().putBoolean(PRODUCT_ID_BOUGHT, ispurchasedvalue).apply()
    // motion switch set on or off
    var motionswitch: Boolean
        get() = prefs.getBoolean(MOTION_SWITCH, false)
        set(switchvalue) = prefs.edit().putBoolean(MOTION_SWITCH, switchvalue).apply()
// old version start
    var startOldVersion: Boolean
        get() = prefs.getBoolean(OLD_VERSION_SWITCH, false)
        set(oldversionvalue) = prefs.edit().putBoolean(OLD_VERSION_SWITCH, oldversionvalue).apply()
// show driving speed
    var drivingSpeed: Boolean
    get() = prefs.getBoolean(DRIVING_SPEED, false)
    set(speedvalue) = prefs.edit().putBoolean(DRIVING_SPEED, speedvalue).apply()

    /**
     * Like every Boolean setting in this class, it reads false until something is saved.
     */
    var showMiles : Boolean
    get() = prefs.getBoolean(SHOW_MILES, false)
    set(milesvalue) = prefs.edit().putBoolean(SHOW_MILES, milesvalue).apply()

    var showMaps: Boolean
    get() = prefs.getBoolean(SHOW_MAPS, false)
    set(mapsvalue) = prefs.edit().putBoolean(SHOW_MAPS, mapsvalue).apply()
// SD Card preferences
    var sdCardActive : Boolean
        get() = prefs.getBoolean(SD_CARD_VALUE, false)
        set(sdcardvalue) = prefs.edit().putBoolean(SD_CARD_VALUE, sdcardvalue).apply()
// getTree URI value
    var gettheTreeUri: String?
    get() = prefs.getString(TREE_URI_VALUE, "")
    set(treeurivalue) = prefs.edit().putString(TREE_URI_VALUE, treeurivalue).apply()

/**
 * Declared after the properties, which works because the accessors only use prefs when called
 * after construction, never during initialization. getDefaultSharedPreferences returns one
 * instance per process for the package's default file, so this object and TrialInfo's preferences
 * field share the same data.
 */
val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)



}
