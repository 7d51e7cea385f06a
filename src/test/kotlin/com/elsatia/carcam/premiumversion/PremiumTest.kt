/*
 * Tests the premium screens against the billing library's test store. The plan prices must appear
 * on the buttons. Each purchase screen's buy button must end in the purchase-problem toast with
 * isPurchased still false. The main screen's resume check must set the purchase flags from stored
 * purchases and acknowledge those not yet acknowledged. setUp clears the store before each test.
 * start builds an activity from an intent and idles the main looper so that billing results posted
 * there arrive before the assertions.
 */
package com.elsatia.carcam.premiumversion

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.Purchase.PurchaseState
import com.elsatia.carcam.MainActivity
import com.elsatia.carcam.R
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = Prefs(context)
    /**
     * Product IDs and labels come from string resources, so the tests use the same values as the
     * screens.
     */
    private fun id(res: Int) = context.getString(res)

    @Before
    fun setUp() {
        BillingClient.clearTestData()
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(context, type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun storePricesLandOnThePlanButtons() {
        BillingClient.addTestProduct(id(R.string.product_id_dashcam_subscribe_monthly), ProductType.SUBS, "1,99 €")
        BillingClient.addTestProduct(id(R.string.product_id_dashcam_subscribe_threemonth), ProductType.SUBS, "4,99 €")
        BillingClient.addTestProduct(id(R.string.product_id_dashcam_subscribe_yearly), ProductType.SUBS, "14,99 €")
        val activity = start(SubscriptionActivityMulti::class.java)
        fun label(button: Int) = activity.findViewById<TextView>(button).text.toString()
        // Each label is the plan's text, a space and the store price; the monthly button, for
        // example, reads the monthly text followed by " 1,99 €".
        assertEquals(id(R.string.subscription_multi_monthly) + " 1,99 €", label(R.id.premiumbuttonmonthly))
        assertEquals(id(R.string.subscription_multi_threemonth) + " 4,99 €", label(R.id.premiumbuttonthreemonths))
        assertEquals(id(R.string.subscription_multi_yearly) + " 14,99 €", label(R.id.premiumbuttonyearly))
    }

    /** Each premium screen shows its price and buys through its helper; the store cannot sell here. */
    @Test
    fun everyPremiumScreenTriesToBuyAndStaysUnpaid() {
        // Every product gets the same price, so one contains check serves all screens.
        BillingClient.addTestProduct(id(R.string.product_id_purchase), ProductType.INAPP, "9,99 €")
        for (product in listOf(R.string.product_id_subscribe, R.string.product_id_dashcam_subscribe_monthly))
            BillingClient.addTestProduct(id(product), ProductType.SUBS, "9,99 €")
        // PremiumActivityAlt with subsactive set has no price view to check, hence null as the
        // third element of its entry.
        val subs = Intent(context, PremiumActivityAlt::class.java).putExtra("subsactive", true)
        // Each entry holds the intent, the button to click, and the view whose text must contain
        // the price.
        val screens = listOf(
            Triple(Intent(context, SubscriptionActivityMulti::class.java), R.id.premiumbuttonmonthly, R.id.premiumbuttonmonthly),
            Triple(Intent(context, SubscriptionActivityMultiAlt::class.java), R.id.premiumbuttonmonthly, R.id.pricemonthly),
            Triple(Intent(context, SubscriptionActivity::class.java), R.id.premiumbutton, R.id.priceinfo),
            Triple(Intent(context, OneTimePurchaseActivity::class.java), R.id.premiumbutton, R.id.priceinfo),
            Triple(Intent(context, PremiumActivityActive::class.java), R.id.premiumbutton, R.id.priceinfo),
            Triple(Intent(context, PremiumActivityAlt::class.java), R.id.premiumbutton, R.id.priceinfo),
            Triple(subs, R.id.premiumbutton, null))
        for ((intent, button, price) in screens) {
            // Clears earlier toasts so the latest one belongs to this screen.
            ShadowToast.reset()
            @Suppress("UNCHECKED_CAST")
            val activity = start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            val name = activity.javaClass.simpleName
            if (price != null) assertTrue(name, activity.findViewById<TextView>(price).text.contains("9,99 €"))
            activity.findViewById<TextView>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The screen's name is the assertion message, so a failure names the screen that
            // broke.
            assertEquals(name, id(R.string.sub_purchase_problem), ShadowToast.getTextOfLatestToast())
            assertFalse(name, prefs.isPurchased)
        }
    }

    @Test
    fun mainScreenResumeSetsPurchasedOnlyForAnAcknowledgedSubscription() {
        Device.install()
        Device.installCamera()
        // Set beforehand to show that resume clears it when the store holds no purchase.
        prefs.isPurchased = true
        start(MainActivity::class.java)
        assertFalse(prefs.isPurchased)

        // A purchased yearly subscription that is already acknowledged.
        BillingClient.addTestPurchase(id(R.string.product_id_dashcam_subscribe_yearly), ProductType.SUBS, PurchaseState.PURCHASED, true)
        // A new main screen resumes against the updated store data.
        start(MainActivity::class.java)
        assertTrue(prefs.isPurchased)
    }

    @Test
    fun mainScreenAcknowledgesUnacknowledgedPurchases() {
        Device.install()
        Device.installCamera()
        // Both purchases are added unacknowledged. The returned objects are checked afterwards, so
        // the acknowledgement must show on these same objects.
        val oneTime = BillingClient.addTestPurchase(id(R.string.product_id_purchase), ProductType.INAPP, PurchaseState.PURCHASED, false)
        val subscription = BillingClient.addTestPurchase(id(R.string.product_id_dashcam_subscribe_monthly), ProductType.SUBS, PurchaseState.PURCHASED, false)
        start(MainActivity::class.java)
        assertTrue(oneTime.isAcknowledged)
        assertTrue(subscription.isAcknowledged)
        // A single resume must set all three flags: one-time purchase, subscription and purchased.
        assertTrue(prefs.oneTimePurchase && prefs.subscriptionPurchase && prefs.isPurchased)
    }
}
