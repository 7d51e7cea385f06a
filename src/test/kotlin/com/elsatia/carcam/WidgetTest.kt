/*
 * Checks the widget overlay service and Splash's route into it, driven by the preferences
 * miniAppStartRecording, alwaysMiniApp and isPurchased. The service is only created, never bound
 * or started. The tests then click views inside the windows it added to the shadowed window
 * manager. The results are read from the service start and stop requests recorded on the
 * application's shadow. Each read consumes one queued request, so the assertions read them in
 * order.
 */
package com.elsatia.carcam

import android.content.Context
import android.os.Looper
import android.view.View
import com.elsatia.carcam.backgroundservice.BackgroundVideoRecorderCamera2
import com.elsatia.carcam.testing.Device
import com.elsatia.carcam.widget.WidgetService
import com.elsatia.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** The mini app: its menu starts and stops the recorder, auto record, and Splash's way into it. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app: android.app.Application = RuntimeEnvironment.getApplication()
    private val prefs = Prefs(app)

    @Before
    fun setUp() {
        Device.install()
    }

    // Taps a button of the widget's overlay windows
    private fun tap(id: Int) =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
            .firstNotNullOf { it.findViewById<View>(id) }.performClick()

    /**
     * Returns null when no start request is queued; each call removes the request it reads.
     */
    private fun nextStartedService() = shadowOf(app).nextStartedService?.component?.className

    @Test
    fun menuStartsAndStopsTheRecorder() {
        Robolectric.buildService(WidgetService::class.java).create()
        // With miniAppStartRecording unset, creating the widget alone queues no start.
        assertNull(nextStartedService())
        // tap searches every overlay window and throws if no view has the id, so each menu button
        // must exist after rec_button has been clicked.
        tap(R.id.rec_button)
        tap(R.id.start_recording_button)
        assertEquals(BackgroundVideoRecorderCamera2::class.java.name, nextStartedService())
        tap(R.id.rec_button)
        tap(R.id.stop_recording_button)
        assertEquals(BackgroundVideoRecorderCamera2::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun autoRecordStartsTheRecorderWithTheWidget() {
        // Set before the service is created, because the check happens during create().
        prefs.miniAppStartRecording = true
        Robolectric.buildService(WidgetService::class.java).create()
        assertEquals(BackgroundVideoRecorderCamera2::class.java.name, nextStartedService())
    }

    @Test
    fun splashStartsTheWidgetOnlyForPurchasedAlwaysMiniAppUsers() {
        prefs.alwaysMiniApp = true
        prefs.isPurchased = true
        val purchased = Robolectric.buildActivity(Splash::class.java).setup().get()
        assertEquals(WidgetService::class.java.name, nextStartedService())
        assertTrue(purchased.isFinishing)

        // Same preferences but unpaid: Splash goes through the permission answer and the delayed
        // start instead of the widget.
        prefs.isPurchased = false
        val unpaid = Robolectric.buildActivity(Splash::class.java).setup().get()
        Device.answerPermissions(unpaid, grant = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // The purchased run's request was already consumed above, so null here means the unpaid
        // Splash started no service.
        assertNull(nextStartedService())
        assertEquals(MainActivityNewApi::class.java.name, shadowOf(unpaid).nextStartedActivity.component!!.className)
    }
}
