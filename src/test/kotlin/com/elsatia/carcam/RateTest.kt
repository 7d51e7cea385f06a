/*
 * Finds out on which launch the rating prompt appears by starting MainActivity again and again and
 * counting the AlertDialogs each launch adds.
 */
package com.elsatia.carcam

import android.app.AlertDialog
import android.os.Looper
import com.elsatia.carcam.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// The rate library's stand-in then reads the clock that the test moves on.
@Config(instrumentedPackages = ["com.kobakei.ratethisapp"])
class RateTest {
    @Test
    fun theRateDialogShowsFromTheFifthLaunchAWeekAfterInstall() {
        Device.install()
        Device.installCamera()
        fun launch(): Int {
            // Counts only AlertDialogs, measured against the count before this launch.
            val before = ShadowDialog.getShownDialogs().count { it is AlertDialog }
            Robolectric.buildActivity(MainActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowDialog.getShownDialogs().count { it is AlertDialog } - before
        }
        assertEquals(0, launch())
        // Eight days on, past the one-week wait after install.
        ShadowSystemClock.advanceBy(Duration.ofDays(8))
        // Launches two to four show nothing. The fifth shows the dialog once.
        repeat(3) { assertEquals(0, launch()) }
        assertEquals(1, launch())
    }
}
