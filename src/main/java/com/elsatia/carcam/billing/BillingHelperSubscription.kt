/*
 * Wraps Google Play Billing for one subscription product id given at construction, and mirrors
 * whether that subscription is owned into the Prefs isPurchased flag. Construction builds the
 * client and connects at once. When setup succeeds it loads the product's details and re-reads
 * owned subscriptions, clearing the flag first and setting it only for an acknowledged purchase of
 * the tracked id. purchaseProduct starts checkout only after the details query has filled
 * mSkuDetailsList, and checkout results come back through onPurchasesUpdated, which acknowledges
 * new purchases and sets the flag. endConnection releases the client when the caller is done.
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
 * The context parameter is nullable but is dereferenced with !! during construction, so passing
 * null throws at once; the activity is kept only to host the purchase screen.
 */
class BillingHelperSubscription(private val mContext: Context?, activity: Activity, sku: String) :
    PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private var context: Context?
    private var res: Resources
    private var skuname: String
    private var theactivity: Activity
    private val prefs: Prefs

 /**
  * Null until setupBillingClient runs inside init, so the null checks in later methods only matter
  * for calls made before construction finishes.
  */
 private var mBillingClient: BillingClient? = null
    /**
     * Holds the product ids sent with the details query; each initBilling call appends the tracked
     * id again.
     */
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

        // Billing starts as a side effect of construction, so every new instance opens its own
        // connection.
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
        // and any other code leaves the flag and the details list as they were.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    getAvailableProducts()
                    // The flag is cleared before the asynchronous owned-purchases query returns,
                    // so until checkPurchase runs a subscriber reads as not purchased.
                    prefs.isPurchased = false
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
     * Recomputes the flag from scratch: it is cleared, then set if any acknowledged purchase lists
     * the tracked id. Example: purchases [{acknowledged, skus [other]}, {unacknowledged, skus
     * [tracked]}] leave it false, since unacknowledged purchases are ignored here, and an empty
     * list also leaves it false. bresult is not consulted.
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>) {
        prefs.isPurchased = false
        if (!list.isEmpty()) {
            for (purchase in list) {
                if (purchase.isAcknowledged) {
                    for (skuname in purchase.skus) {
                        Log.e("DashCam", skuname)
                        if (skuname == this.skuname) {
                            Log.e("DashCam", " Product is found and subscribed")
                            prefs.isPurchased = true
                        }
                    }
                }

            }
            prefs.isPurchased
        }
    }

    /**
     * Finds purchased but unacknowledged purchases of the tracked id, requests acknowledgement for
     * each and applies it; pending ones are skipped because only the PURCHASED state is handled.
     * Acknowledgement results arrive in onAcknowledgePurchaseResponse.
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
                                            this@BillingHelperSubscription
                                        )
                                        // The flag is set right after the request is sent, without
                                        // waiting for the acknowledgement result.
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
     * nothing is requested.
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
                    this@BillingHelperSubscription.mSkuDetailsList = mSkuDetailsList!!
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
     * Pending purchases fall through with no effect; PURCHASED ones are acknowledged if needed and
     * then applied, so an already acknowledged purchase is still applied.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("DashCam", " Handle purchase called")
        // Step 2: Confirm the purchase (Subscription is confirmed here)
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) { //Check if the purchase has not been acknowledged
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
            }
            applyPurchase(purchase) //Purchase has been made so apply the product to use it.
        }

        purchase.purchaseState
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
                prefs.isPurchased = true
            }
        }
        prefs.isPurchased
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
