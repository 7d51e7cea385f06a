/*
 * Hosts a PreferenceFragmentCompat filled from the prefs xml inside the toolbar layout. Most
 * preferences act by themselves. The fragment adds click handlers for three keys: the auto-start
 * switch reloads Application's static settings, consent_options opens the consent form, and about
 * shows a dialog with the app name and version. Each of these keys must exist in the xml, because
 * the findPreference results are unwrapped with !!, which throws when a key is missing.
 */
package com.elsatia.carcam

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.elsatia.carcam.constentstuff.CheckConsent
import com.elsatia.carcam.databinding.ActivitySettingsToolbarBinding

/**
 * Info screen: the preferences of res/xml/prefs.xml in content_frame. The auto-start switch is
 * stored by the preference itself under Application.KEY_START_AUTOMATICALLY; premium, rate and
 * privacy open the intents given in the xml.
 */
class SetPreferenceActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After a recreation the fragment manager restores the fragment itself
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, PrefsFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    class PrefsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.prefs, rootKey)

            // The switch has stored its new value when the click listener runs, so Application
            // can read it again at once
            findPreference<Preference>(Application.KEY_START_AUTOMATICALLY)!!
                .setOnPreferenceClickListener {
                    (requireActivity().application as Application).loadSettings()
                    // Returning true marks the click as handled.
                    true
                }

            // The consent form as the user asks for it from this link
            findPreference<Preference>("consent_options")!!.setOnPreferenceClickListener {
                CheckConsent(requireActivity(), requireContext()).loadFormoptionsfromUserlink()
                true
            }

            findPreference<Preference>("about")!!.setOnPreferenceClickListener {
                val context = requireContext()
                // The version comes from this app's own installed package info.
                val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_about_title)
                    .setMessage(getString(R.string.app_name) + " " + version)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                true
            }
        }
    }
}
