/*
 * Starts each listed screen in turn, shows the trial dialogs on the last one, then finds every
 * generated view binding by layout name and inflates it with that screen's inflater. Any missing
 * view or view of the wrong class throws and fails the test.
 */
package com.elsatia.carcam

import android.app.Activity
import android.view.LayoutInflater
import com.android.billingclient.api.BillingClient
import com.elsatia.carcam.premiumversion.OneTimePurchaseActivity
import com.elsatia.carcam.premiumversion.PremiumActivityActive
import com.elsatia.carcam.premiumversion.PremiumActivityAlt
import com.elsatia.carcam.premiumversion.SubscriptionActivity
import com.elsatia.carcam.premiumversion.SubscriptionActivityMulti
import com.elsatia.carcam.premiumversion.SubscriptionActivityMultiAlt
import com.elsatia.carcam.testing.Device
import com.elsatia.carcam.trial.TrialInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Every screen and dialog finds the views its code binds: a missing view, or one of another class,
 * throws while it starts or inflates. Splash, MainActivity, the album, the extractor and the image
 * viewer are started by their own tests.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensInflateTest {
    @Before
    fun setUp() {
        Device.install()
        BillingClient.clearTestData()
    }

    @Test
    fun screensDialogsAndBindingsFindTheirViews() {
        var screen: Activity? = null
        for (type in listOf(SettingsActivity::class.java, SetPreferenceActivity::class.java, NewsActivity::class.java,
            SubscriptionActivityMulti::class.java, SubscriptionActivityMultiAlt::class.java, SubscriptionActivity::class.java,
            OneTimePurchaseActivity::class.java, PremiumActivityActive::class.java, PremiumActivityAlt::class.java)) {
            // Only the last screen is kept. The earlier ones only have to start without throwing.
            screen = Robolectric.buildActivity(type).setup().get()
        }
        // Both trial dialogs are shown on the last screen started.
        TrialInfo(screen!!, screen).apply { trialDialogFinished(); showOKTrialDialog() }
        // The bindings that code inflates only deep in a flow, or not at all, inflate here.
        val bindings = R.layout::class.java.fields.mapNotNull { layout ->
            val name = layout.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            // Layouts with no generated binding class are skipped.
            runCatching { Class.forName("com.elsatia.carcam.databinding.${name}Binding") }.getOrNull()
        }
        // inflate is static, so it is invoked with a null receiver.
        bindings.forEach { it.getMethod("inflate", LayoutInflater::class.java).invoke(null, screen.layoutInflater) }
        // The exact count means a binding that is added or removed changes this number.
        assertEquals(30, bindings.size)
    }
}
