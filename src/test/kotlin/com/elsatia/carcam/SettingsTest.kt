/*
 * Drives the settings and info screens through their views. It checks what lands in Prefs, in
 * default shared preferences and in Application's getters, then starts MainActivity to see it
 * follow those values. A chooser is opened by clicking its button and picking an item from the
 * latest AlertDialog. The main screen gets a preview surface and, if asked, a record tap, and its
 * private recorder is read back by reflection.
 */
package com.elsatia.carcam

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaRecorder
import android.os.Environment
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.elsatia.carcam.testing.Device
import com.elsatia.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The settings screen and the info screen: what they store, and the main screen following it. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app: android.app.Application = RuntimeEnvironment.getApplication()
    private val prefs = Prefs(app)

    @Before
    fun setUp() {
        Device.install()
        Device.installCamera()
        // The main screen's camera and recorder tasks run in turn on the test thread
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }

    private fun settings(): Activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun Activity.switch(id: Int) = findViewById<SwitchCompat>(id)

    // Opens a chooser and picks the item at [index]
    private fun Activity.choose(button: Int, index: Int) {
        findViewById<View>(button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
    }

    @Test
    fun switchesAndChoosersStoreWhatPrefsAndApplicationRead() {
        val screen = settings()
        // One click on each switch turns it on from its default off state.
        for (id in listOf(R.id.btn_switchspeed, R.id.btn_miles, R.id.btn_movement, R.id.btn_oldversion,
            R.id.btn_switch_disable_sound)) screen.switch(id).performClick()
        assertTrue(prefs.drivingSpeed && prefs.showMiles && prefs.motionswitch && prefs.startOldVersion)
        assertTrue(Application.getDisableSound())

        // The picks map to: index 1 of record length to 120000 ms, shown as 2 min; index 3 of
        // delay to 5000 ms; index 2 of quality to a stored 3; index 0 of sensitivity to Low (a 3
        // m/s² motion threshold); and index 2 of files to keep to 10.
        screen.choose(R.id.btn_change_record_length, 1)
        screen.choose(R.id.btn_change_delay_between_records, 3)
        screen.choose(R.id.btn_change_quality, 2)
        screen.choose(R.id.btn_change_motion_sensity, 0)
        screen.choose(R.id.btn_change_number_delete_files, 2)
        assertEquals(120_000, Application.recordLength)
        assertEquals(5_000, Application.delayBetweenRecord)
        assertEquals(3, Application.getVideoQuality())
        assertEquals(0, prefs.motionSensityValue)
        assertEquals(10, prefs.maxSaveFiles)
        assertEquals("2 min", screen.findViewById<TextView>(R.id.tv_record_length_value).text)
    }

    /** Starts the main screen, opens its preview and, if asked, taps record; returns its recorder. */
    private fun recordOnMainScreen(tapRecord: Boolean): Pair<MainActivity, MediaRecorder?> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Calls the listener the screen set on its TextureView, the route the window takes.
        main.findViewById<TextureView>(R.id.surface_view).surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 1280, 720)
        shadowOf(Looper.getMainLooper()).idle()
        if (tapRecord) main.findViewById<View>(R.id.capturebutton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Null when the screen made no recorder.
        return main to ReflectionHelpers.getField<MediaRecorder?>(main, "mediaRecorder")
    }

    @Test
    fun mainScreenShowsSpeedInMilesAndRecordsTheChosenLength() {
        prefs.drivingSpeed = true
        prefs.showMiles = true
        // Stored as 60 and read as seconds, so the recorder's maxDuration below is 60000 ms.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(Application.KEY_RECORD_LENGTH, 60).apply()
        val (main, recorder) = recordOnMainScreen(tapRecord = true)
        val speed = main.findViewById<TextView>(R.id.digitSpeedView)
        assertEquals(View.VISIBLE, speed.visibility)
        // Only the unit is checked, because no location has arrived.
        assertTrue(speed.text.endsWith("mi/h"))
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder!!).state)
        assertEquals(60_000, shadowOf(recorder).maxDuration)
    }

    @Test
    fun sdCardStoresThePickedFolderAndStaysOffWhenThePickIsCancelled() {
        val screen = settings()
        val sdCard = screen.switch(R.id.btn_sdcard)
        // Turning the switch on opens the system folder picker.
        sdCard.performClick()
        val cancelled = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, cancelled.action)
        // Cancelling leaves both the switch and the pref off.
        shadowOf(screen).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        assertFalse(sdCard.isChecked || prefs.sdCardActive)

        val tree = Device.sdCardTreeUri(File(Environment.getExternalStorageDirectory(), "sdcard/DashCam"))
        sdCard.performClick()
        // The persistable grant flag lets the screen keep the permission, which is why it shows up
        // in persistedUriPermissions.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION))
        assertTrue(sdCard.isChecked && prefs.sdCardActive)
        assertEquals(tree.toString(), prefs.gettheTreeUri)
        assertEquals(listOf(tree), app.contentResolver.persistedUriPermissions.map { it.uri })
    }

    @Test
    fun onlyPurchasedUsersTurnOnTheMiniAppSwitches() {
        val screen = settings()
        val miniApp = listOf(screen.switch(R.id.btn_switchbackground), screen.switch(R.id.btn_mini_app_auto_record))
        // Without a purchase each click is refused: the switches stay off and a toast gives the
        // reason.
        miniApp.forEach { it.performClick() }
        assertFalse(miniApp.any { it.isChecked } || prefs.alwaysMiniApp || prefs.miniAppStartRecording)
        assertEquals(app.getString(R.string.mini_app_premium_only), ShadowToast.getTextOfLatestToast())

        prefs.isPurchased = true
        miniApp.forEach { it.performClick() }
        assertTrue(prefs.alwaysMiniApp && prefs.miniAppStartRecording)
    }

    @Test
    fun infoScreenAutoStartRecordsWhenThePreviewOpens() {
        val info = Robolectric.buildActivity(SetPreferenceActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = info.supportFragmentManager.findFragmentById(R.id.content_frame) as PreferenceFragmentCompat
        // Clicking the first preference row turns on automatic start.
        fragment.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(Application.getStartAutomatically())

        // There is no record tap, so the recording comes only from automatic start on opening the
        // preview.
        val (_, recorder) = recordOnMainScreen(tapRecord = false)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder!!).state)
    }
}
