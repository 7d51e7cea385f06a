/*
 * Wraps a Play Billing client for one list of product ids. Construction copies the ids, builds the
 * client and connects. A successful connection then queries product details and owned in-app
 * purchases. The details go back to the context, which must implement ConsumeInfo, and they gate
 * purchaseProduct, which opens the purchase sheet from the stored activity. Purchase results
 * arrive in onPurchasesUpdated and are consumed, while queryPurchases later acknowledges one-time
 * purchases or consumes consumable ones, depending on isconsumable. One-time ownership lives in
 * Prefs.oneTimePurchase, and endConnection belongs in the host's onDestroy.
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
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.elsatia.carcam.R
import com.elsatia.utils.Prefs
import es.dmoral.toasty.Toasty

/**
 * Helper that handles consumable as well as one time (non consumable) in-app purchases
 * for the client, depending on the consumable flag passed by the client.
 */
class ConsumablePurchaseHelper(private val mContext: Context?, activity: Activity, skulist: List<String>, consumable: Boolean) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener,
    ProductDetailsResponseListener {
    /**
     * Same object as mContext; the init block dereferences it with !!, so a null context throws at
     * construction.
     */
    private var context: Context?
    private var gettheConsumeInfo: ConsumeInfo
    /**
     * Assigned by setupBillingClient during init; later methods either check it for null or use
     * !!.
     */
    private var mBillingClient: BillingClient? = null
    /**
     * Activity passed to launchBillingFlow as the host of the purchase sheet.
     */
    private var theactivity: Activity
    private val prefs: Prefs
    /**
     * Ids given by the caller; initBilling copies them into consumableProductsList.
     */
    private var mSkuList: List<String> = ArrayList()
    /**
     * Query descriptors built from those ids and sent by getAvailableProducts.
     */
    private var skuListConsumable: MutableList<QueryProductDetailsParams.Product> = ArrayList()
    /**
     * Picks the branch in checkPurchase and acknowledgeUnacknowledgedPurchases: false means
     * acknowledge and record in prefs, true means consume.
     */
    private var isconsumable = false
    /**
     * Ids are matched with String.contains, so a configured id matches any purchased id that is a
     * substring of it, e.g. configured "premium_year" matches purchased "premium".
     */
    private val consumableProductsList: MutableList<String> = ArrayList()  //list of products setup in google play console

    /**
     * Replaced by each OK details response; while it is empty, purchaseProduct does nothing.
     */
    private var productsDetailsList: MutableList<ProductDetails> = ArrayList()  // It is a list of all products for the type (subscription or inapp)
    private var mLastPurchaseClickTime: Long = 0
    /**
     * Resources for toast strings, taken from the context at construction.
     */
    private var res: Resources

    /**
     * get the list of sku from the client and store them in the local list
     * construct the billingclient using the param as Purchases updated listener to update the purchases
     * create the billing client
     * Start the connection to the btilling client and receive the response
     */
    init {
        context = mContext
        theactivity = activity
        // Prefs needs a non-null context, so a null mContext throws here.
        prefs = Prefs(context!!)
        mSkuList = skulist
        isconsumable = consumable
        res = context!!.resources
        // The context must also implement ConsumeInfo or this cast throws ClassCastException;
        // product lists and consume success are reported through it.
        gettheConsumeInfo = context as ConsumeInfo
        // Must run last, because initBilling reads mSkuList and builds the client from context,
        // both assigned above.
        initBilling()
    }

    // to initiate the billing and access to the mSkuList is required
    fun initBilling() {
        // Appends rather than replaces, so a second call to initBilling duplicates the ids and
        // builds another client.
        for (i in mSkuList.indices) {
            consumableProductsList.add(mSkuList[i])
        }
        // Each id is described with product type SUBS for the details query.
        for (j in consumableProductsList.indices) skuListConsumable.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(consumableProductsList[j])
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        // Connecting is asynchronous; the product and purchase queries run from its callback, not
        // here.
        setupBillingClient()
        applyUpgrades()
    }

    /**
     * The Type of the purchase, either Consumable or one time purchase,
     * set when the client calls the helper function
     */
    var setConsumable: Boolean
        get() = isconsumable
        set(theconsumable) {
            // Changing the flag affects only later purchase checks; ownership already written to
            // prefs stays.
            isconsumable = theconsumable
        }

    /*
       * construct the billingclient using the param as Purchases updated listener to update the purchases
       * create the billing client
       * Start the connection to the btilling client and receive the response
       */
    private fun setupBillingClient() {
        // This helper is the PurchasesUpdatedListener, so every purchase result of this client
        // reaches onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context!!).enablePendingPurchases().setListener(this).build()
        if (mBillingClient != null) {
            (mBillingClient as BillingClient).startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only an OK setup triggers the queries; any other result leaves
                    // productsDetailsList empty, so purchaseProduct does nothing.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {                 // The BillingClient is ready.
                        getAvailableProducts() // You can query product details here.
                        queryPurchaseList()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // The disconnect is only logged; the client is not restarted here.
                    Log.e("DashCam", "onBillingServiceDisconnected")
                }
            })
        }
    }

    /**
     * Query the list of available purchases from the google client
     */
    fun queryPurchaseList() {
        // Looks only at in-app purchases and hands the result to checkPurchase.
        if (mBillingClient != null) {
            (mBillingClient as BillingClient).queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { billingResult, purchaseList -> checkPurchase(billingResult, purchaseList) }
        }
    }

    /**
     * For one time purchase items
     * check the purchases list from google client, if the sku is found in the list it was  already purchased then set the variable to true
     * If the sku is not found, then set the variable as false
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>) {
        // Resetting first means ownership is recomputed on each query: if no acknowledged purchase
        // matches, the flag ends false.
        if (!isconsumable) {                           // if it is one time purchase, reset the variable to false
            prefs.oneTimePurchase = false
        }
        // The reset above also applies to an empty list, so a one-time purchase that is no longer
        // returned clears the flag.
        if (!list.isEmpty()) {
            for (purchase in list) {
                // Only acknowledged purchases count; an unacknowledged one sets nothing here until
                // acknowledgeUnacknowledgedPurchases handles it.
                if (purchase.isAcknowledged) {
                    // Only the first product id of each purchase is matched.
                    val sku = purchase.products.get(0)
                    for (j in consumableProductsList.indices) {
                        if (consumableProductsList[j].contains(sku!!)) {
                            Log.e("DashCam", " Product one time purchase is found and purchased")
                            if (!isconsumable) {                           //if it is onetime purchase then make variable to true
                                prefs.oneTimePurchase = true
                            }
                        }
                    }
                }
            }
            if (!isconsumable) {
                var bonetime = prefs.oneTimePurchase                       // to check the one time purchase status
            }
        }
    }

    /**
     * For the purchased items of the list: if it is not consumable and not yet acknowledged,
     * acknowledge it and apply it, if it is consumable then consume it
     */
    fun acknowledgeUnacknowledgedPurchases() {
        if (mBillingClient != null) {
            (mBillingClient as BillingClient).queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { billingResult, purchaseList ->
                if (!purchaseList.isEmpty()) {
                    for (purchase in purchaseList) {
                        // PENDING and UNSPECIFIED purchases are skipped, so a pending payment is
                        // neither acknowledged nor consumed until a later call sees it as
                        // PURCHASED.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val sku = purchase.products.get(0)
                            var j = 0
                            while (j < consumableProductsList.size) {
                                Log.e("DashCam", " OneTimeProduct is purchased")
                                // Every configured id that matches triggers the action, so two
                                // matching ids send two consume requests for one token.
                                if (consumableProductsList[j].contains(sku!!)) {
                                    if (!isconsumable) {
                                        Log.e("DashCam", " Product onetimepurchase is purchased")
                                        if (!purchase.isAcknowledged) {
                                            Log.e("DashCam", " Product purchaseonetime is purchased but not acknowledged")
                                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.purchaseToken)
                                                .build()
                                            // Acknowledging is asynchronous; its result arrives in
                                            // onAcknowledgePurchaseResponse, while applyPurchase
                                            // runs at once.
                                            mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this@ConsumablePurchaseHelper)
                                            // Ownership is written right after the request is
                                            // sent, without waiting for the acknowledgement
                                            // result.
                                            applyPurchase(purchase)
                                        }
                                    } else {
                                        // Consumables are consumed whatever their acknowledgement
                                        // state, while acknowledged one-time purchases reach
                                        // neither branch.
                                        consumePurchase(purchase) // consumable items are consumed
                                    }
                                }
                                j++
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Listener for the product details query
     * If the responsecode is Ok, store the product details
     * If the list is not empty, update the available products list to the client
     * otherwise just log that the list is empty.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: MutableList<ProductDetails>) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Stored even when empty, so an empty OK response clears the list and leaves
            // purchaseProduct inert.
            productsDetailsList = productDetails
            if (productDetails.isNotEmpty()) {
                productsDetailsList = productDetails
                // The caller gets the same list object the helper keeps, so a change on either
                // side shows on both.
                gettheConsumeInfo.theProductsList(productDetails)
            } else {
                Log.e("DashCam", " theOneTimeSKUList is empty or null")
            }
        }
    }

    /**
     *get the list of available sku from the google
     */
    private fun getAvailableProducts() {
        // Runs only when the client reports ready; the response comes to onProductDetailsResponse
        // because this helper is the listener.
        if ((mBillingClient as BillingClient).isReady() && mBillingClient!!.isReady()) {
            mBillingClient!!.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder()
                    .setProductList(skuListConsumable)
                    .build(),
                this
            )
        }
    }

    /**
     * If the billing result is ok and if the list in not null
     * Handle each purchase from the list
     * if the purchase is already owned or gives fatal error 6, just log it
     * otherwise display the purchase problem message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.e("DashCam","on purchase updated called ConsumablePurchaseHelper")
        // OK with a null purchase list fails this test and matches neither code below, so it ends
        // in the problem toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.e("DashCam", "Error onPurchasesUpdated = Item already owned")
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
            Log.e("DashCam", "Error onPurchasesUpdated = Error 6 Fatal error during the API action")
        } else {
            // Every other code, including USER_CANCELED, shows the problem toast.
            Toasty.error(context!!, res.getString(R.string.inapp_purchase_problem), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * for the purchased sku, consume it
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("DashCam", " Handle purchase called")
        // Every purchase from the flow is consumed, whatever isconsumable says, so a one-time
        // product bought here is consumed rather than acknowledged.
        consumePurchase(purchase)
        purchase.purchaseState
    }


    /**
     * If the purchase is acknowledged, display a common message on completion
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Non-OK acknowledgement results are silent; prefs were already set by applyPurchase.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Toasty.error(context!!, res.getString(R.string.inapp_purchase_success), Toast.LENGTH_LONG).show()
        }
    }

    private fun applyPurchase(purchase: Purchase) {
        // Uses the same first-id substring match as checkPurchase and only ever sets ownership to
        // true, never clears it.
        val sku = purchase.products.get(0)
        for (j in consumableProductsList.indices) {
            if (consumableProductsList[j].contains(sku!!)) {
                Log.e("DashCam", "The OneTimeProduct is purchased and setting purchase to true ")
                prefs.oneTimePurchase = true
            }
        }

        var isSubscribed = prefs.oneTimePurchase                       // to check the one time purchase status
    }

    /**
     * consume the purchase and inform the client when it succeeded
     */
    fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build()
        // The token comes from the purchase; nothing happens when no client exists.
        if (mBillingClient != null) {
            (mBillingClient as BillingClient).consumeAsync(
                consumeParams,
            ) { billingResult, outToken ->
                // Handle the success of the consume operation.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e("DashCam", "Item Consumed!!!")
                    // Only success is reported; a failed consume never calls getSuccess, so the
                    // host hears nothing on error.
                    gettheConsumeInfo.getSuccess(true)
                }
            }
        }
    }

    /**
     * check the purchases done in the client, acknowledge or consume them
     */
    fun queryPurchases() {
        // Does not call checkPurchase, so prefs change here only through applyPurchase.
        acknowledgeUnacknowledgedPurchases()
    }

    /**
     * A fuction to end the connection to the Google service
     * when the client is destroyed. by calling this function
     * from the onDestroy of the client.
     */
    fun endConnection() {
        if (mBillingClient != null) {
            // The reference is kept rather than nulled, so the null checks elsewhere still pass
            // after the connection ends.
            mBillingClient!!.endConnection()
        }
    }

    /**
     * Query the purchase updates from user by launching the purchase alert of google.
     * if the list of product details is empty, nothing is done
     * otherwise query the details of the sku and its type
     * read the offertoken received from google
     * create the billing flow for the mbillingclient and start the flow in builder
     */
    fun purchaseProduct(sku: String) {
        // The loaded details list only acts as a gate; the sku's details are queried again here as
        // INAPP.
        if (!productsDetailsList.isEmpty()) {
            val productList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )

            val params = QueryProductDetailsParams.newBuilder().setProductList(productList)

            // The result arrives asynchronously, and an empty list ends silently with no message
            // to the user.
            mBillingClient!!.queryProductDetailsAsync(params.build()) { billingResult, productDetailsList ->
                // Process the result.
                if (productDetailsList.isEmpty()) return@queryProductDetailsAsync
                // Only the first returned details entry is used for the flow.
                val productDet = productDetailsList[0]
                val offerDetails = productDet.subscriptionOfferDetails
                if (offerDetails != null) {
                    var offerDetailsfinal = offerDetails[0]
                    if (offerDetailsfinal != null) {
                        offerDetailsfinal.offerToken
                    }
                }

                // The flow params carry product details only, with no offer token set.
                val productdetailsparamlist = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetailsList[0])
                        .build()
                )

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productdetailsparamlist)
                // Only the launch result comes back here; the purchase outcome arrives later
                // through onPurchasesUpdated.
                val billingResult = mBillingClient!!.launchBillingFlow(theactivity, billingFlowParams.build())
            }
        }
    }

    private fun applyUpgrades() {}

}
