/*
 * Shows a paywall screen that offers monthly, three-month and yearly subscriptions. onCreate makes
 * the window fullscreen, inflates the layout and creates the multi-product billing helper, passing
 * this activity as the PriceInfo callback. Each button asks the helper to buy its product ID
 * unless prefs already marks the user as purchased. The helper reports product details back
 * through theProductsList, which extracts one formatted price per product and hands it to
 * ThePurchaseInfo to fill the matching label. onResume recomputes prefs.isPurchased, which is the
 * flag the button handlers check.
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
import com.elsatia.carcam.databinding.ActivityPremiumSubscriptionMultiBinding
import com.elsatia.carcam.ibilling.BillingHelperSubscriptionSubsPrefMultiSKUS
import com.elsatia.utils.Prefs
import es.dmoral.toasty.Toasty

class SubscriptionActivityMultiAlt: AppCompatActivity(), PriceInfo {

    private lateinit var activityPremiumSubscriptionMultiBinding: ActivityPremiumSubscriptionMultiBinding
    private var billingHelperSubscriptionSubsPref: BillingHelperSubscriptionSubsPref? = null
    private lateinit var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS
    private var preferences: SharedPreferences? = null
    private lateinit var prefs: Prefs
    private lateinit var mContext:Context
    private lateinit var priceInfo:PriceInfo


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView = window.decorView
        mContext = this
        prefs = Prefs(mContext)
        // The activity implements PriceInfo itself, so price callbacks from the helper land on
        // this instance.
        priceInfo = this

        // Hide the status bar.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        activityPremiumSubscriptionMultiBinding = ActivityPremiumSubscriptionMultiBinding.inflate(layoutInflater)
        setContentView(activityPremiumSubscriptionMultiBinding.root)

        // The helper is created only after the binding is inflated, so a price callback cannot
        // reach the lateinit binding before it is set.
        billingHelperSubscriptionSubsPrefMultiSKUS = BillingHelperSubscriptionSubsPrefMultiSKUS(mContext,this,priceInfo)

        activityPremiumSubscriptionMultiBinding.premiumbuttonmonthly.setOnClickListener { _: View? ->
            if(!prefs.isPurchased) {
                billingHelperSubscriptionSubsPrefMultiSKUS.purchaseProduct(resources.getString(R.string.product_id_dashcam_subscribe_monthly))
            }else{
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
            }
        }

        activityPremiumSubscriptionMultiBinding.premiumbuttonthreemonths.setOnClickListener { _: View? ->
            if(!prefs.isPurchased) {
                billingHelperSubscriptionSubsPrefMultiSKUS.purchaseProduct(resources.getString(R.string.product_id_dashcam_subscribe_threemonth))
            }else{
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
            }
        }

        activityPremiumSubscriptionMultiBinding.premiumbuttonyearly.setOnClickListener { _: View? ->
            if(!prefs.isPurchased) {
                billingHelperSubscriptionSubsPrefMultiSKUS.purchaseProduct(resources.getString(R.string.product_id_dashcam_subscribe_yearly))
            }else{
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
            }
        }
    }


    companion object {}

    override fun theProductsList(skulist: MutableList<ProductDetails>?) {

        // Only the first offer's first pricing phase is read. A null anywhere in the chain yields
        // a null price, while an empty offer or phase list throws IndexOutOfBoundsException.
        skulist?.forEach { ThePurchaseInfo(it.productId, it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice) }
    }

    override fun ThePurchaseInfo(sku: String?, price: String?) {
        // The IDs are the same string resources the buttons purchase, so each price lands beside
        // its own button. An unmatched ID changes no label.
        if(sku == resources.getString(R.string.product_id_dashcam_subscribe_monthly)){
            activityPremiumSubscriptionMultiBinding.pricemonthly!!.text = " $price "
        }else if(sku == resources.getString(R.string.product_id_dashcam_subscribe_threemonth)){
            activityPremiumSubscriptionMultiBinding.pricethreemonth!!.text = " $price "
        }else if(sku == resources.getString(R.string.product_id_dashcam_subscribe_yearly)){
            activityPremiumSubscriptionMultiBinding.priceyearly!!.text = " $price "
        }

    }

    override fun onResume(){
        super.onResume()
        // Either flag is enough. For example, oneTimePurchase=true with subscriptionPurchase=false
        // sets isPurchased to true, and the buy buttons then only show a toast.
        if(prefs!!.oneTimePurchase || prefs!!.subscriptionPurchase){
            prefs!!.isPurchased = true

        }else{
            prefs!!.isPurchased = false
        }
    }


}
