/*
 * Shows the premium offer screen bound to ActivityPremiumBinding and starts a one-time purchase
 * from its button. onCreate builds a BillingHelperOneTime for the product id resource and passes
 * this activity as PriceInfo, so ThePurchaseInfo can fill the price label. A tap starts the
 * purchase only while Prefs.isPurchased is false.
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
import com.elsatia.carcam.databinding.ActivityPremiumBinding
import com.elsatia.utils.Prefs

import es.dmoral.toasty.Toasty

class PremiumActivityActive : AppCompatActivity(), PriceInfo {

    private lateinit var activityPremiumBinding: ActivityPremiumBinding
    private lateinit var billingHelperOneTime: BillingHelperOneTime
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
        mContext = this@PremiumActivityActive
        prefs = Prefs(mContext)
        priceInfo = this


        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        // Hides the status bar through the decor view as well as through the window flag set
        // above.
        decorView.systemUiVisibility = uiOptions
        activityPremiumBinding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(activityPremiumBinding.root)


        billingHelperOneTime =
            BillingHelperOneTime(mContext,this, resources.getString(R.string.product_id_purchase),false,priceInfo)
        // This activity has no onResume, so the tap reads whatever isPurchased value Prefs already
        // holds; the flag is not recomputed here.
        activityPremiumBinding.premiumbutton.setOnClickListener {

            if(!prefs.isPurchased){
                billingHelperOneTime.purchaseProduct(resources.getString(R.string.product_id_purchase))
            }else
               Toasty.info(mContext,  resources.getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()



        }



    }

    override fun theProductsList(skulist: MutableList<ProductDetails>) {

    }

    override fun ThePurchaseInfo(sku:String?,price:String?) {

        // The label is the two title resources placed around the price and joined by single
        // spaces; the sku argument is not used.
        activityPremiumBinding.priceinfo.text = resources.getString(R.string.title_the_price_is) + " " + price + " " + resources.getString(R.string.title_the_price_is_info_two)



    }

}
