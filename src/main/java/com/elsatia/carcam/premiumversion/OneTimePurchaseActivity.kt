/*
 * Shows a full-screen offer for a one-time premium purchase and starts the purchase when the
 * button is tapped. onCreate sets up the window and builds a BillingHelperOneTime for the product
 * id resource. It also hands the helper this activity as its PriceInfo, which lets ThePurchaseInfo
 * write the price into the label. The button checks Prefs.isPurchased first, and onResume
 * recomputes that flag each time the screen returns to the foreground.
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
import com.elsatia.carcam.billing.BillingHelperOneTime
import com.elsatia.carcam.billing.PriceInfo
import com.elsatia.carcam.databinding.ActivityPremiumOnetimeBinding
import com.elsatia.utils.Prefs

import es.dmoral.toasty.Toasty

class OneTimePurchaseActivity: AppCompatActivity(),PriceInfo {

    private lateinit var activityPremiumOnetimeBinding: ActivityPremiumOnetimeBinding

    private lateinit var billingHelperOneTime: BillingHelperOneTime
    private lateinit var preferences: SharedPreferences
    private lateinit var mContext: Context
    private lateinit var prefs: Prefs
    private lateinit var priceInfo: PriceInfo


    companion object {
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView below, because Android
        // rejects window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val decorView = window.decorView
        mContext = this@OneTimePurchaseActivity
        prefs = Prefs(mContext)
        priceInfo = this

        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        activityPremiumOnetimeBinding = ActivityPremiumOnetimeBinding.inflate(layoutInflater)
        setContentView(activityPremiumOnetimeBinding.root)




        billingHelperOneTime = BillingHelperOneTime(mContext,this,resources.getString(R.string.product_id_purchase),false,priceInfo)
        activityPremiumOnetimeBinding.premiumbutton.setOnClickListener {

            if(!prefs.isPurchased){
                billingHelperOneTime.purchaseProduct(resources.getString(R.string.product_id_purchase))
            }else  Toasty.info(mContext, "You have already bought the premium version !", Toast.LENGTH_LONG).show()


        }



    }

    override fun theProductsList(skulist: MutableList<ProductDetails>) {

    }

    override fun ThePurchaseInfo(sku:String?,price:String?) {

        // A price of "4,99 €" gives "<title_the_price_is> 4,99 € <title_the_price_is_info_two>". A
        // null price shows as the word null, since Kotlin string concatenation prints it that way.
        activityPremiumOnetimeBinding.priceinfo.text = resources.getString(R.string.title_the_price_is) + " " + price + " " + resources.getString(R.string.title_the_price_is_info_two)



    }

    override fun onResume() {
        super.onResume()
        // Example: with oneTimePurchase false and subscriptionPurchase true, isPurchased becomes
        // true, so the next tap shows the already-bought toast instead of starting a purchase.
        if(prefs.oneTimePurchase||prefs.subscriptionPurchase) prefs.isPurchased = true else prefs.isPurchased = false
    }
}
