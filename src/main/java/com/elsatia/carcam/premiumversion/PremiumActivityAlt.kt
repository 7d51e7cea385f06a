/*
 * Shows the premium offer screen and buys either the one-time product or the subscription. The
 * choice is made once in onCreate from the boolean "subsactive" extra of the launching Intent.
 * Only the helper matching that choice is created, and the click handler branches on the same
 * subspurchase flag, so it calls purchaseProduct only on the helper that exists. Only the one-time
 * helper is given this activity as PriceInfo, which feeds the price label through ThePurchaseInfo.
 * The button buys only while Prefs.isPurchased is false, a flag this screen reads but never
 * updates.
 */
package com.elsatia.carcam.premiumversion

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.ProductDetails
import com.elsatia.carcam.R
import com.elsatia.carcam.billing.BillingHelperOneTime
import com.elsatia.carcam.billing.BillingHelperSubscription
import com.elsatia.carcam.billing.PriceInfo
import com.elsatia.carcam.databinding.ActivityPremiumBinding
import com.elsatia.utils.Prefs

import es.dmoral.toasty.Toasty

class PremiumActivityAlt : AppCompatActivity(), PriceInfo {

    private lateinit var activityPremiumBinding: ActivityPremiumBinding
    private lateinit var billingHelperOneTime: BillingHelperOneTime
    private lateinit var billingHelperSubscription: BillingHelperSubscription
    private lateinit var preferences: SharedPreferences
    private lateinit var mContext: Context
    private lateinit var prefs: Prefs
    private lateinit var priceInfo: PriceInfo
    private lateinit var extraInfo: Intent
    /**
     * Defaults to false, so a launch without the extra takes the one-time path.
     */
    private var subspurchase: Boolean = false

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val decorView = window.decorView
        mContext = this@PremiumActivityAlt
        prefs = Prefs(mContext)
        priceInfo = this

        extraInfo = intent

        // When started with "subsactive", the button buys the subscription instead of the one-time product
        if (intent.hasExtra("subsactive")) {
            subspurchase = extraInfo.getBooleanExtra("subsactive", false)

        }


        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        activityPremiumBinding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(activityPremiumBinding.root)

        // Example: an Intent with subsactive=true builds BillingHelperSubscription for
        // product_id_subscribe and leaves billingHelperOneTime uninitialized. Any other launch
        // does the reverse.
        if (!subspurchase) {
            billingHelperOneTime = BillingHelperOneTime(mContext, this, resources.getString(R.string.product_id_purchase), false, priceInfo)
        } else billingHelperSubscription = BillingHelperSubscription(mContext, this, resources.getString(R.string.product_id_subscribe))

        activityPremiumBinding.premiumbutton.setOnClickListener {

            if (!prefs.isPurchased) {

                // This must test the same flag as above, because touching the lateinit helper that
                // was never created would throw UninitializedPropertyAccessException.
                if (!subspurchase) {
                    billingHelperOneTime.purchaseProduct(resources.getString(R.string.product_id_purchase))
                } else billingHelperSubscription.purchaseProduct(resources.getString(R.string.product_id_subscribe))

            } else Toasty.info(
                mContext,
                "You have already bought the premium version !",
                Toast.LENGTH_LONG
            ).show()


        }


    }

    override fun theProductsList(skulist: MutableList<ProductDetails>) {

    }

    override fun ThePurchaseInfo(sku: String?, price: String?) {

        // The title resources surround the price with single spaces, and sku is ignored.
        activityPremiumBinding.priceinfo.text =
            resources.getString(R.string.title_the_price_is) + " " + price + " " + resources.getString(
                R.string.title_the_price_is_info_two
            )


    }

}
