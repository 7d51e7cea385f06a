/*
 * Shows the premium subscription offer and starts the subscription purchase when the button is
 * tapped. onCreate builds a BillingHelperSubscriptionSubsPref for the product_id_subscribe
 * resource and gives it this activity as PriceInfo. That lets ThePurchaseInfo write the price,
 * followed by a yearly note, into the label. A tap goes through only while Prefs.isPurchased is
 * false, and onResume recomputes that flag every time the screen returns to the foreground.
 */
package com.elsatia.carcam.premiumversion

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.ProductDetails
import com.elsatia.carcam.R
import com.elsatia.carcam.billing.BillingHelperSubscriptionSubsPref
import com.elsatia.carcam.billing.PriceInfo
import com.elsatia.carcam.databinding.ActivityPremiumSubscriptionBinding
import com.elsatia.utils.Prefs

import es.dmoral.toasty.Toasty

class SubscriptionActivity:AppCompatActivity() ,PriceInfo{

    private lateinit var activityPremiumSubscriptionBinding: ActivityPremiumSubscriptionBinding

    private lateinit var billingHelperSubscriptionSubsPref: BillingHelperSubscriptionSubsPref
    private lateinit var preferences: SharedPreferences
    private lateinit var mContext: Context
    private lateinit var prefs: Prefs

    private lateinit var priceInfo: PriceInfo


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
        mContext = this@SubscriptionActivity
        prefs = Prefs(mContext)
        priceInfo = this

        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        activityPremiumSubscriptionBinding = ActivityPremiumSubscriptionBinding.inflate(layoutInflater)
        setContentView(activityPremiumSubscriptionBinding.root)


        billingHelperSubscriptionSubsPref = BillingHelperSubscriptionSubsPref(mContext,this,resources.getString(R.string.product_id_subscribe),priceInfo)
        activityPremiumSubscriptionBinding.premiumbutton.setOnClickListener {

            if(!prefs.isPurchased){

                // The value handed to purchaseProduct is the product_id_subscribe string from
                // resources.
                var selectedOfferToken = resources.getString(R.string.product_id_subscribe)
                billingHelperSubscriptionSubsPref.purchaseProduct(selectedOfferToken)
            }else
                Toasty.info(mContext,
                    getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()


        }



    }

    override fun theProductsList(skulist: MutableList<ProductDetails>) {

    }

    override fun ThePurchaseInfo(sku:String?,price:String?) {

        // Two spaces go before info_two and none before info_subscription_yearly, so a price of
        // "9,99 €" reads "<title> 9,99 €  <info_two><yearly>".
        activityPremiumSubscriptionBinding.priceinfo.text = resources.getString(R.string.title_the_price_is) + " " + price + "  " + resources.getString(R.string.title_the_price_is_info_two)+   resources.getString(R.string.info_subscription_yearly)



    }

    override fun onResume() {
        super.onResume()
        // Either kind of purchase counts as premium. With both flags false, isPurchased becomes
        // false and the button can start a purchase again.
        if(prefs.oneTimePurchase||prefs.subscriptionPurchase) prefs.isPurchased = true else prefs.isPurchased = false
    }


}
