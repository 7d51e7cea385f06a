/*
 * Drives the launcher, Splash, under Robolectric and answers its permission requests. It then
 * advances the paused main looper clock so that work Splash posted with a delay runs. Each test
 * reads which activity Splash asked to start. follow walks the whole chain screen by screen and
 * draws each one to a PNG, while opened checks the started intents of a single screen. With the
 * startOldVersion preference set, Splash hands off to MainActivity, otherwise to
 * MainActivityNewApi. A refused permission keeps the app on Splash behind an explanation dialog.
 */
package com.elsatia.carcam

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.elsatia.carcam.testing.Device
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command: runs the launcher as a device would, grants what the app asks for,
 * follows each screen that the app opens and writes a PNG of it to target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @Before
    fun setUp() {
        Device.install()
        Device.installCamera()
    }

    @Test
    fun splashOpensTheDashcamScreen() {
        val opened = follow(Robolectric.buildActivity(Splash::class.java).setup().get())
        assertEquals(listOf("Splash", "MainActivityNewApi"), opened)
    }

    @Test
    fun withTheOldInterfaceSettingSplashOpensMainActivity() {
        Prefs(RuntimeEnvironment.getApplication()).startOldVersion = true
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        Device.answerPermissions(splash, grant = true)
        // idleFor moves the looper clock forward 2.1 s and runs everything that falls due in that
        // span, so a delayed hand-off happens before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(MainActivity::class.java.name, opened(splash))
    }

    @Test
    fun aRefusedPermissionBringsTheExplanationWhoseOkAsksAgain() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        Device.answerPermissions(splash, grant = false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        // Nothing has been started yet, so the refusal holds the app on Splash until the dialog is
        // answered.
        assertNull(opened(splash))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the click posted before the second answer is given; without it the new answer
        // could come before any new request.
        shadowOf(Looper.getMainLooper()).idle()
        Device.answerPermissions(splash, grant = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(MainActivityNewApi::class.java.name, opened(splash))
    }

    @Test
    fun aRefusedCameraBringsTheExplanationThoughTheOtherPermissionsAreGranted() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // Everything is granted except CAMERA, so this test shows that one refusal alone is enough
        // to stop the hand-off.
        Device.answerPermissions(splash, grant = true, except = Manifest.permission.CAMERA)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertNull(opened(splash))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Drains the started-activity queue until an intent with a component turns up and returns its
     * class name. Intents without a component are skipped. When the queue runs dry,
     * generateSequence ends and the result is null.
     */
    private fun opened(activity: Activity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstNotNullOfOrNull { it.component?.className }

    /** Runs [first] and every screen it opens in turn; returns their names. */
    private fun follow(first: Activity): List<String> {
        val names = mutableListOf<String>()
        var activity: Activity? = first
        // The limit of five screens ends the walk if screens keep opening one another.
        while (activity != null && names.size < 5) {
            names += activity.javaClass.simpleName
            Device.answerPermissions(activity, grant = true)
            // 2.5 s of looper time per screen covers the 2.1 s waits the other tests rely on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
            screenshot(activity)
            // Takes the first started intent that names a component. If none is queued, the
            // current screen is the last one and the loop ends.
            val next: Intent = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component != null } ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        return names
    }

    private fun screenshot(activity: Activity) {
        val view = activity.window.decorView
        // Before layout a view may measure 0 by 0, and createBitmap rejects a zero size, hence the
        // floor of 1.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        // The file is named after the activity, so a screen reached twice overwrites its earlier
        // picture. The quality value of 100 does not matter for lossless PNG.
        File(dir, activity.javaClass.simpleName + ".png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
