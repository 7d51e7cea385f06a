/*
 * Shows a paywall with monthly, three-month and yearly subscription buttons and starts a purchase
 * through BillingHelperSubscriptionSubsPrefMultiSKUS for the tapped plan. Before buying, each
 * button checks the isPurchased flag in Prefs and shows a toast instead if it is set. The activity
 * registers itself as the PriceInfo callback, and theProductsList writes each matching product's
 * price into the matching button label. onResume queries purchases and recomputes isPurchased from
 * the oneTimePurchase and subscriptionPurchase flags. The back and home paths recompute the same
 * flag, end the billing connection and finish.
 */
package com.elsatia.carcam.premiumversion

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.ProductDetails
import com.elsatia.carcam.R
import com.elsatia.carcam.billing.BillingHelperSubscriptionSubsPref
import com.elsatia.carcam.billing.PriceInfo
import com.elsatia.carcam.databinding.ActivityPremiumSubscriptionMultiNeuBinding
import com.elsatia.carcam.ibilling.BillingHelperSubscriptionSubsPrefMultiSKUS
import com.elsatia.utils.Prefs

import es.dmoral.toasty.Toasty

class SubscriptionActivityMulti : AppCompatActivity(), PriceInfo {

    private lateinit var binding: ActivityPremiumSubscriptionMultiNeuBinding
    private lateinit var mContext: Context
    private var actionBar: ActionBar? = null
    private var menu: Menu? = null

    private var billingHelperSubscriptionSubsPref: BillingHelperSubscriptionSubsPref? = null
    /**
     * Created in onCreate; onResume dereferences it with !!, so it relies on onCreate having run
     * first.
     */
    private var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS? = null
    private lateinit var priceInfo: PriceInfo
    private var preferences: SharedPreferences? = null
    private lateinit var prefs: Prefs

    companion object {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumSubscriptionMultiNeuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this

        prefs = Prefs(mContext)

        // Must be assigned before the helper is built below, because the helper receives this
        // value as its callback target.
        priceInfo = this

        actionBar = supportActionBar
        actionBar?.setHomeButtonEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)

        billingHelperSubscriptionSubsPrefMultiSKUS = BillingHelperSubscriptionSubsPrefMultiSKUS(mContext, this, priceInfo)

        // Opens the Play Store subscription page in a browser or the Store app, where the user can
        // cancel or change plans outside this activity.
        binding.managesubsbutton.setOnClickListener {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
            startActivity(intent)
        }

        binding.premiumbuttonmonthly.setOnClickListener {
            // isPurchased holds the value from the last onResume or checkPurchase, so it reflects
            // the purchase flags only as of that call.
            if (!prefs.isPurchased) {
                // The product ID comes from a string resource, and theProductsList matches the
                // same resource to label this button.
                billingHelperSubscriptionSubsPrefMultiSKUS?.purchaseProduct(resources
                    .getString(R.string.product_id_dashcam_subscribe_monthly))
            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
            }
        }

        binding.premiumbuttonthreemonths.setOnClickListener {
            if (!prefs.isPurchased) {
                billingHelperSubscriptionSubsPrefMultiSKUS?.purchaseProduct(
                    resources
                    .getString(R.string.product_id_dashcam_subscribe_threemonth)
                )
            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
            }
        }

        binding.premiumbuttonyearly.setOnClickListener {
            if (!prefs.isPurchased) {
                billingHelperSubscriptionSubsPrefMultiSKUS?.purchaseProduct(resources
                    .getString(R.string.product_id_dashcam_subscribe_yearly))
            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
            }
        }

        binding.premiumclose.setOnClickListener { finish() }
    }


    /**
     * Only logs and changes no view, so prices reach the buttons only through theProductsList.
     */
    override fun ThePurchaseInfo(sku: String, price: String) {
        Log.e("DashCam", " The PurchaseInfo is called ")
    }

    override fun theProductsList(productsList: List<ProductDetails>?) {

        // A null or empty list is logged here and again in the else branch at the end, and no
        // button text changes.
        if (productsList == null || productsList.isEmpty()) {
            Log.e("DashCam", " theSKUList is empty or null")
        }

        if (productsList != null && productsList.isNotEmpty()) {

            Log.e("DashCam", " theSKUList is not null and size is " + productsList.size)

            for (s in productsList.indices) {
                Log.e("DashCam", " S is $s")

                // Price of the first pricing phase of the first offer
                val formattedPrice = productsList[s].subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice

                    Log.e("DashCam", "When SKU called  and SKU is " + productsList[s].productId)

                // Each product is compared with the three ID resources in turn. For example, a
                // product whose ID equals the monthly resource sets the monthly button to the
                // monthly label, a space, then its price. Products matching none of the three are
                // skipped. If formattedPrice is null, the label ends with the text null.
                if (productsList[s].productId == resources
                        .getString(R.string.product_id_dashcam_subscribe_monthly)
                ) {
                    Log.e("DashCam", " The price monthly is $formattedPrice")
                    binding.premiumbuttonmonthly.text = (resources
                        .getString(R.string.subscription_multi_monthly) + " " + formattedPrice)
                } else if (productsList[s].productId == resources
                        .getString(R.string.product_id_dashcam_subscribe_threemonth)
                ) {
                    Log.e("DashCam", " The price threemonth is $formattedPrice")
                    binding.premiumbuttonthreemonths.text = (resources
                        .getString(R.string.subscription_multi_threemonth) + " " + formattedPrice)
                } else if (productsList[s].productId == resources
                        .getString(R.string.product_id_dashcam_subscribe_yearly)
                ) {
                    Log.e("DashCam", " The price yearly is $formattedPrice")
                    binding.premiumbuttonyearly.text = (resources
                        .getString(R.string.subscription_multi_yearly) + " " + formattedPrice)
                }
            }

        }  else {
            Log.e("DashCam", " SKU Detailist is emptry")
        }
    }

    override fun onResume() {
        super.onResume()
        // Nonnull here because onCreate always builds the helper before onResume runs.
        billingHelperSubscriptionSubsPrefMultiSKUS!!.queryPurchases()

        // isPurchased becomes true when either flag is set and false otherwise. The three purchase
        // buttons read this flag.
        if (prefs.oneTimePurchase || prefs.subscriptionPurchase) {
            prefs.isPurchased = true
        } else {
            prefs.isPurchased = false
        }

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        //inflate the menu items
        menuInflater.inflate(R.menu.menu_set, menu)
        // Returning true makes the inflated menu appear.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var id = item.itemId
        // android.R.id.home is the up arrow enabled in onCreate.
        if (id == android.R.id.home) {
            Log.e("DashCam", " home button called")
            // Runs in the same order as onBackPressed: recompute isPurchased, end the billing
            // connection, then close.
            checkPurchase()
            billingHelperSubscriptionSubsPrefMultiSKUS?.endConnection()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        checkPurchase()
        Log.e("DashCam", " OnBackPressed called")

        billingHelperSubscriptionSubsPrefMultiSKUS?.endConnection()
        finish()
    }

    /**
     * Uses the same rule as onResume, so leaving by back or home stores a flag that agrees with
     * the current purchase flags.
     */
    fun checkPurchase() {
        if (prefs.subscriptionPurchase || prefs.oneTimePurchase) {
            prefs.isPurchased = true
        } else {
            prefs.isPurchased = false
        }
    }
}
