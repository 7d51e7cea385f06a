/*
 * Settings screen with two stores. Switches, motion sensitivity, the kept-file count and the
 * SD-card folder go to Prefs. Disable sound, record length, delay and quality go to the default
 * SharedPreferences, and each change to these is followed by Application.loadSettings so the
 * static copies update at once. Every list button goes through choose, which saves the choice,
 * reloads the settings and refreshes the summaries through showSummaries. The SD-card switch turns
 * on only after the folder picker returns a folder.
 */
package com.elsatia.carcam

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager

import com.elsatia.carcam.admobstuff.AdmobAdsAdaptive
import com.elsatia.carcam.databinding.ActivitySettingsBinding
import com.elsatia.utils.Prefs

/**
 * Settings screen. Each switch writes its value as soon as it is clicked, and each button opens a
 * single-choice list whose chosen value is shown in its summary. Record length, delay and quality
 * go to the default SharedPreferences, where Application.loadSettings reads them.
 */
class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var mContext: Context
    /**
     * Prefs holds the switches, motion sensitivity, kept-file count and SD-card folder; settings
     * holds the keys that Application reads.
     */
    private lateinit var prefs: Prefs
    private lateinit var settings: SharedPreferences

    //ADMOBADS
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null

    // Record lengths in minutes, delays in seconds and numbers of kept videos to choose from.
    // Application keeps lengths and delays in milliseconds and reads them as seconds.
    private val recordLengths = intArrayOf(1, 2, 3, 5, 10)
    private val delays = intArrayOf(0, 1, 2, 5, 10)
    private val maxFiles = intArrayOf(3, 5, 10, 20, 50)

    // The system's folder picker for the SD card. A cancelled pick gives null and the SD card
    // stays off.
    private val pickSdCardFolder =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
            if (uri != null) {
                // The grant is kept so the folder can still be written after a restart
                contentResolver.takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // The folder URI is stored before sdCardActive turns on, so on this path the flag
                // turns on only with a saved folder.
                prefs.gettheTreeUri = uri.toString()
                prefs.sdCardActive = true
            }
            // Also runs on cancel, putting the switch back to the stored state, which is off when
            // it was just turned on.
            binding.btnSdcard.isChecked = prefs.sdCardActive
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        prefs = Prefs(mContext)
        settings = PreferenceManager.getDefaultSharedPreferences(mContext)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The banner hides itself for purchased users
        admobAdsAdaptive = AdmobAdsAdaptive(mContext, binding.adViewContainer)
        admobAdsAdaptive?.prepareAdmobBanner()

        // Click listeners run after the switch has toggled, and setting isChecked from code
        // does not call them.
        binding.btnSwitchspeed.isChecked = prefs.drivingSpeed
        binding.btnSwitchspeed.setOnClickListener {
            prefs.drivingSpeed = binding.btnSwitchspeed.isChecked
        }
        binding.btnMiles.isChecked = prefs.showMiles
        binding.btnMiles.setOnClickListener {
            prefs.showMiles = binding.btnMiles.isChecked
        }
        binding.btnMovement.isChecked = prefs.motionswitch
        binding.btnMovement.setOnClickListener {
            prefs.motionswitch = binding.btnMovement.isChecked
        }
        binding.btnOldversion.isChecked = prefs.startOldVersion
        binding.btnOldversion.setOnClickListener {
            prefs.startOldVersion = binding.btnOldversion.isChecked
        }
        // This switch lives in the default SharedPreferences, so it is written there and
        // Application reloads to update its static copy.
        binding.btnSwitchDisableSound.isChecked = Application.getDisableSound()
        binding.btnSwitchDisableSound.setOnClickListener {
            settings.edit().putBoolean(Application.KEY_DISABLE_SOUND,
                binding.btnSwitchDisableSound.isChecked).apply()
            (application as Application).loadSettings()
        }

        // Mini app switches
        binding.btnSwitchbackground.isChecked = prefs.alwaysMiniApp
        binding.btnSwitchbackground.setOnClickListener {
            // checkPremium runs before the write, so a user who has not purchased stores false.
            checkPremium(binding.btnSwitchbackground)
            prefs.alwaysMiniApp = binding.btnSwitchbackground.isChecked
        }
        binding.btnMiniAppAutoRecord.isChecked = prefs.miniAppStartRecording
        binding.btnMiniAppAutoRecord.setOnClickListener {
            checkPremium(binding.btnMiniAppAutoRecord)
            prefs.miniAppStartRecording = binding.btnMiniAppAutoRecord.isChecked
        }

        // SD card: turning it on waits for the picked folder
        binding.btnSdcard.isChecked = prefs.sdCardActive
        binding.btnSdcard.setOnClickListener {
            if (binding.btnSdcard.isChecked) {
                // Stays off until the picker returns a folder; the result callback then sets the
                // real state.
                binding.btnSdcard.isChecked = false
                pickSdCardFolder.launch(null)
            } else {
                prefs.sdCardActive = false
            }
        }

        binding.btnChangeRecordLength.setOnClickListener {
            // The checked item is the current length in whole minutes: the default 180000 ms is 3
            // min, index 2. A value not in the list gives -1, and no item is checked. The choice
            // is stored in seconds, so 5 min is stored as 300.
            choose(R.string.text_record_length, recordLengths.map { "$it min" },
                recordLengths.indexOf(Application.recordLength / 60000)) { which ->
                settings.edit().putInt(Application.KEY_RECORD_LENGTH, recordLengths[which] * 60)
                    .apply()
            }
        }
        // Delays are stored in seconds as chosen and read back from the milliseconds in
        // Application.
        binding.btnChangeDelayBetweenRecords.setOnClickListener {
            choose(R.string.title_select_delay_value, delays.map { "$it s" },
                delays.indexOf(Application.delayBetweenRecord / 1000)) { which ->
                settings.edit().putInt(Application.KEY_DELAY_BETWEEN_RECORD, delays[which]).apply()
            }
        }
        // The quality setting is stored as 1 to 4, the list position plus one
        binding.btnChangeQuality.setOnClickListener {
            // Stored quality 1 checks position 0; choosing position 3 stores 4, which Application
            // reads as 1080P.
            choose(R.string.choose_video_quality_title,
                resources.getStringArray(R.array.quality_options).toList(),
                Application.getVideoQuality() - 1) { which ->
                settings.edit().putInt(Application.KEY_VIDEO_QUALITY, which + 1).apply()
            }
        }
        // Motion sensitivity is stored as the list position itself.
        binding.btnChangeMotionSensity.setOnClickListener {
            choose(R.string.choose_sensity,
                resources.getStringArray(R.array.sensor_sensity_options).toList(),
                prefs.motionSensityValue) { which ->
                prefs.motionSensityValue = which
            }
        }
        binding.btnChangeNumberDeleteFiles.setOnClickListener {
            // Gives -1 when the kept count is not one of the choices.
            choose(R.string.number_max_files, maxFiles.map { it.toString() },
                maxFiles.indexOf(prefs.maxSaveFiles)) { which ->
                prefs.maxSaveFiles = maxFiles[which]
            }
        }
        showSummaries()
    }

    // The mini app is for purchased users: for others the switch goes back off and says why
    private fun checkPremium(switch: SwitchCompat) {
        // Only a switch just turned on is reverted, so turning it off always works.
        if (!prefs.isPurchased && switch.isChecked) {
            switch.isChecked = false
            Toast.makeText(mContext, R.string.mini_app_premium_only, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows a single-choice list. A choice is saved through onChosen, Application reloads its
     * settings and the summaries are refreshed.
     */
    private fun choose(title: Int, items: List<String>, checked: Int, onChosen: (Int) -> Unit) {
        // apply updates the in-memory preferences at once, so loadSettings in the click callback
        // already reads the new value.
        AlertDialog.Builder(mContext)
            .setTitle(title)
            .setSingleChoiceItems(items.toTypedArray(), checked) { dialog, which ->
                onChosen(which)
                (application as Application).loadSettings()
                showSummaries()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showSummaries() {
        // Built from Application's milliseconds, so these show the state of the last loadSettings.
        binding.tvRecordLengthValue.text = "${Application.recordLength / 60000} min"
        binding.tvDelayBetweenRecordsValue.text = "${Application.delayBetweenRecord / 1000} s"
        // The stored quality minus one, and the motion sensitivity below, must lie within their
        // arrays, or the index throws.
        binding.videoQualitySummary.text =
            resources.getStringArray(R.array.quality_options)[Application.getVideoQuality() - 1]
        binding.tvMotionSensitySummary.text =
            resources.getStringArray(R.array.sensor_sensity_options)[prefs.motionSensityValue]
        binding.automaticDeleteSummary.text = prefs.maxSaveFiles.toString()
    }

    override fun onPause() {
        super.onPause()
        // The banner is paused while the screen is hidden and resumed in onResume.
        admobAdsAdaptive?.pause()
    }

    override fun onResume() {
        super.onResume()
        admobAdsAdaptive?.resume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
