/*
 * Wraps Google Play Billing for one subscription id, mirrors ownership into the Prefs
 * subscriptionPurchase flag, and reports the product's price through the PriceInfo passed in.
 * Construction connects at once. On successful setup the details query stores the product details
 * and sends the price for the id in R.string.product_id_subscribe, while the owned-purchases query
 * recomputes the flag and acknowledges any purchased but unacknowledged subscription of the
 * tracked id. purchaseProduct needs the details list filled first, checkout results return through
 * onPurchasesUpdated, and endConnection releases the client.
 */
package com.elsatia.carcam.billing

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.elsatia.carcam.R
import com.elsatia.utils.Prefs
import es.dmoral.toasty.Toasty

/**
 * The context parameter is nullable but is dereferenced with !! in init, so null fails on
 * construction; priceIno receives the price callback.
 */
class BillingHelperSubscriptionSubsPref(private val mContext: Context?, activity: Activity, sku: String,priceIno: PriceInfo) :
    PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private var context: Context?
    private var res: Resources
    private var skuname: String
    private var theactivity: Activity
    private val prefs: Prefs
    /**
     * Receives ThePurchaseInfo(sku, price) once for each successful details query that returns the
     * subscribe id.
     */
    private var getthePriceInfo: PriceInfo
 /**
  * Null until setupBillingClient runs inside init, so the null checks in later methods only matter
  * for calls made before construction finishes.
  */
 private var mBillingClient: BillingClient? = null
    private val mSkuList: MutableList<String> = ArrayList()
    /**
     * Filled asynchronously by getAvailableProducts and stays empty if setup or the query fails,
     * in which case purchaseProduct only logs.
     */
    private var mSkuDetailsList: List<SkuDetails> = ArrayList()
    private var mLastPurchaseClickTime: Long = 0

    init {
        context = mContext
        theactivity = activity
        // Prefs and the resources both need a non-null context, so a null mContext fails here
        // before any billing work starts.
        prefs = Prefs(context!!)
        skuname = sku
        res = context!!.resources
        getthePriceInfo= priceIno

        // Billing starts as a side effect of construction, so every new instance opens its own
        // connection and sends its own price callback.
        initBilling()
    }

    /**
     * Calling this again adds a duplicate id to the details query and assigns a new client to
     * mBillingClient.
     */
    fun initBilling() {
        mSkuList.add(skuname)


        setupBillingClient()
        applyUpgrades()
    }

    private fun setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(context!!)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Connecting is asynchronous; nothing is queried until onBillingSetupFinished reports OK,
        // and any other code leaves the flag, the details list and the price untouched.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    getAvailableProducts()
                    // The flag is not cleared here; checkPurchase clears and recomputes it when
                    // the owned purchases arrive.
                    queryPurchaseList()
                }
            }

            // Only logs; the connection is not restarted here.
            override fun onBillingServiceDisconnected() {
                Log.e("DashCam", "onBillingServiceDisconnected")

            }
        })
    }

    /**
     * Hands the owned subscriptions and the result to checkPurchase; does nothing if the client
     * was never built.
     */
    fun queryPurchaseList() {

        if (mBillingClient != null) {
            mBillingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { bresult, list ->
                checkPurchase(
                    bresult,
                    list
                )
            }
        }
    }

    /**
     * Recomputes the flag and also acknowledges, so either state of a purchased tracked
     * subscription ends true. Example: one purchase in PURCHASED state, unacknowledged, skus
     * [tracked] skips the first block, is acknowledged in the second and applyPurchase sets the
     * flag. A PENDING purchase of the tracked id, or an empty list, leaves it false; bresult is
     * not consulted.
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>) {
        prefs.subscriptionPurchase = false
        if (!list.isEmpty()) {
            for (purchase in list) {
                if (purchase.isAcknowledged) {
                    for (skuname in purchase.skus) {
                        Log.e("DashCam", skuname)
                        if (skuname == this.skuname) {
                            Log.e("DashCam", " Product is subscribed")
                            prefs.subscriptionPurchase = true
                        }
                    }
                }
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    for (skuname in purchase.skus) {
                        Log.e("DashCam", skuname)
                        if (skuname == this.skuname) {
                            Log.e("DashCam", " Product purchasequery is purchased")
                            if (!purchase.isAcknowledged) {
                                Log.e(
                                    "DashCam",
                                    " Product purchasequery is purchased but not acknowledged"
                                )
                                val acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build()
                                // The flag is set by applyPurchase right after this request is
                                // sent, without waiting for the acknowledgement result.
                                mBillingClient!!.acknowledgePurchase(
                                    acknowledgePurchaseParams,
                                    this@BillingHelperSubscriptionSubsPref
                                )
                                applyPurchase(purchase) //Purchase has been made so apply the product to use it.
                            }
                        }

                    }

                }

            }

            prefs.subscriptionPurchase
        }
    }

    /**
     * Same acknowledgement pass as the second half of checkPurchase, but it never clears the flag,
     * so it can only turn it true.
     */
    fun acknowledgeUnacknowledgedPurchases() {
        if (mBillingClient != null) {
            mBillingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { bresult, list ->
                if (!list.isEmpty()) {
                    for (purchase in list) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            for (skuname in purchase.skus) {
                                Log.e("DashCam", skuname)
                                if (skuname == this.skuname) {
                                    Log.e("DashCam", " Product purchasequery is purchased")
                                    if (!purchase.isAcknowledged) {
                                        Log.e(
                                            "DashCam",
                                            " Product purchasequery is purchased but not acknowledged"
                                        )
                                        val acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.purchaseToken)
                                                .build()
                                        mBillingClient!!.acknowledgePurchase(
                                            acknowledgePurchaseParams,
                                            this@BillingHelperSubscriptionSubsPref
                                        )
                                        applyPurchase(purchase) //Purchase has been made so apply the product to use it.
                                    }
                                }

                            }

                        }

                    }

                }

            }
        }
    }

    /**
     * Requests subscription details only for the ids in mSkuList; if the client is not ready
     * neither the list nor the price is updated.
     */
    private fun getAvailableProducts() {
        if (mBillingClient!!.isReady) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(mSkuList).setType(BillingClient.SkuType.SUBS)
                .build()
            mBillingClient!!.querySkuDetailsAsync(
                params
            ) { billingResult, mSkuDetailsList ->

                // Process the result.
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // Stores the returned list for purchaseProduct; on a non-OK code the previous
                    // list is kept.
                    this@BillingHelperSubscriptionSubsPref.mSkuDetailsList = mSkuDetailsList!!
                    if(mSkuDetailsList!= null && !mSkuDetailsList.isEmpty()) {
                        for (skuDetails in mSkuDetailsList) {
                            val priceSub = skuDetails.price
                            val sku = skuDetails.sku
                            // Compares with the id from resources rather than skuname, so the
                            // price is reported only when the returned id equals that resource
                            // value.
                            if(res.getString(R.string.product_id_subscribe).equals(sku)) {
                                Log.e("DashCam", " The price is " + priceSub)
                                // An exception thrown by the callback is caught and printed, so it
                                // does not escape into the billing result handler.
                                try {
                                    getthePriceInfo.ThePurchaseInfo(sku,priceSub)
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                            }
                                }
                        Log.e("DashCam", " SKU Detailist is not emptry")
                    }
                }
            }
     }
    }

    /**
     * Called by the client with every checkout result; any non-OK code, user cancellation
     * included, shows the problem message.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        Log.e("DashCam", " onPurchasesUpdated Called")
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            // Step 1: Confirm the user made a purchase.
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else {
            Toasty.error(context!!, res.getString(R.string.sub_purchase_problem), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * PURCHASED purchases are acknowledged if needed and then applied, so an already acknowledged
     * one is still applied; a PENDING purchase is only logged and gets neither.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("DashCam", " Handle purchase called")
        // Step 2: Confirm the purchase (Subscription is confirmed here)
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Log.e("DashCam", " The subscription purchased ")
            if (!purchase.isAcknowledged) { //Check if the purchase has not been acknowledged
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
            }
            applyPurchase(purchase) //Purchase has been made so apply the product to use it.
        }

        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            Log.e("DashCam", " The subscription is pending / purchase not compleated")
        }
    }

    /**
     * Shows the success message only on OK; other codes produce no message.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingResponseCode.OK) {

            Toasty.error(context!!, res.getString(R.string.sub_purchase_success), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Sets the flag when the purchase lists the tracked id and never clears it, so a purchase of
     * another id leaves the current value unchanged.
     */
    private fun applyPurchase(purchase: Purchase) {
        for (skuname in purchase.skus) {
            Log.e("DashCam", skuname)
            if (skuname == this.skuname) {
                prefs.subscriptionPurchase = true
            }
        }
        prefs.subscriptionPurchase
    }

    // Acknowledges any purchased but not yet acknowledged subscriptions.
    fun queryPurchases() {
        acknowledgeUnacknowledgedPurchases()
    }

    /**
     * Releases the client; only initBilling starts a connection, so this instance stays
     * disconnected afterwards.
     */
    fun endConnection() {
        if (mBillingClient != null) {
            mBillingClient!!.endConnection()
        }
    }

    // This should launch the SKU when the purchase button is pressed for that product.
    fun purchaseProduct(sku: String) {

        // Empty until the details query succeeds, so a call made right after construction only
        // logs.
        if (mSkuDetailsList.isNotEmpty()) {
            for (skuDetails in mSkuDetailsList) {
                Log.e("DashCam", " SKUDetailsList size is " + mSkuDetailsList.size)
                // Matches against the ids Play returned; the first match launches checkout and the
                // loop stops.
                if (sku == skuDetails.sku) {
                    Log.e("DashCam", " SKU found")
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()
                    mBillingClient!!.launchBillingFlow(theactivity, flowParams)
                    break
                }
            }
        } else {
            Log.e("DashCam", " Purchasebutton skudetails is empty")
        }
    }

    private fun applyUpgrades() {
    }

}
