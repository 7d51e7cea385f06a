/*
 * Wraps a Play Billing client for a fixed set of subscription products and mirrors ownership into
 * shared Prefs flags. Construction reads four product IDs from string resources, builds the query
 * list and connects. Once setup reports OK, it fetches product details, which go to PriceInfo, and
 * queries owned subscriptions. Purchases from that query or from the purchase flow are
 * acknowledged when needed and matched against the ID list to set prefs.subscriptionPurchase.
 * purchaseProduct launches a flow only after details have arrived, and the no-argument
 * checkPurchase folds the subscription and one-time flags into prefs.isPurchased.
 */
package com.elsatia.carcam.ibilling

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
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.elsatia.carcam.R
import com.elsatia.carcam.billing.PriceInfo
import com.elsatia.utils.Prefs
import es.dmoral.toasty.Toasty

/**
 * The instance implements the purchase-update, acknowledge and product-details callbacks itself,
 * so it is passed as the listener for all three. The context must be non-null at runtime because
 * Prefs and resources are obtained with !! while properties initialise.
 */
class BillingHelperSubscriptionSubsPrefMultiSKUS(
    mContext: Context?, activity: Activity,
    priceIno: PriceInfo
) : PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener,  ProductDetailsResponseListener {

    /**
     * Stays null until setupBillingClient runs. Later calls use either ?. or !! on it.
     */
    private var mBillingClient: BillingClient? = null
    private var mLastPurchaseClickTime = 0L
    private val mContext: Context? = mContext
    /**
     * Holds one SUBS query entry per ID in subsProductsList, in the same order. It is filled in
     * initBilling.
     */
    private var skuList: MutableList<QueryProductDetailsParams.Product> = mutableListOf()
    /**
     * Holds the raw configured IDs, which serve as the list that purchased products are matched
     * against.
     */
    private  val subsProductsList    = mutableListOf<String>()
    /**
     * Replaced wholesale by onProductDetailsResponse. purchaseProduct only checks whether it is
     * non-empty, as a sign that details have loaded.
     */
    private var productsDetailsList: MutableList<ProductDetails> = mutableListOf()

    private val TAG = "DashCam"

    private var context: Context? = mContext
    private var theactivity: Activity = activity
    /**
     * Properties initialise in declaration order, so context is already set here; a null context
     * throws at this point.
     */
    private val prefs = Prefs(context!!)
    private var res: Resources = context!!.resources
    private var getthePriceInfo = priceIno

    /**
     * Runs after every property initialiser above, so res and prefs are ready when initBilling
     * reads strings.
     */
    init {
        initBilling()
    }


   /**
    * Appends to both lists without clearing them. A second call would add the four IDs again and
    * replace mBillingClient with a new connection.
    */
   fun initBilling(){

       /*
    IF YOU ADD MORE PRODUCT ID ADD THEM HERE AND ALSO ADD THEM IN THE STRING.XML
    */
        subsProductsList.add(res.getString(R.string.product_id_dashcam_subscribe_monthly))
        subsProductsList.add(res.getString(R.string.product_id_dashcam_subscribe_threemonth))
        subsProductsList.add(res.getString(R.string.product_id_dashcam_subscribe_yearly))
        subsProductsList.add(res.getString(R.string.product_id_subscribe))


        // Each configured ID becomes one SUBS product entry; for example, four IDs give four
        // entries in skuList.
        for (i in 0 until subsProductsList.size) {
            skuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(subsProductsList[i])
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build())
        }
        // skuList must be filled before connecting, because the setup callback may query details
        // with it.
        setupBillingClient()
        applyUpgrades()
    }

    /**
     * The connection is asynchronous. Details and owned purchases are requested only from
     * onBillingSetupFinished when the result is OK; any other result leaves both unrequested.
     */
    private fun setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(context!!)
            .enablePendingPurchases()
            .setListener(this).build()

        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    getAvailableProducts()
                    queryPurchaseList()
                }
            }

            // A disconnect is only logged. Nothing here reconnects, so later calls go to the
            // disconnected client.
            override fun onBillingServiceDisconnected() {
                Log.e(TAG, "onBillingServiceDisconnected")
            }
        })
    }

     /**
      * Owned subscriptions go straight to checkPurchase with the result and list; the response
      * code is not inspected on the way.
      */
     fun queryPurchaseList(){
        mBillingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            PurchasesResponseListener { billingResult, list ->
                checkPurchase(billingResult, list)
            })
    }
     /**
      * Resets subscriptionPurchase to false first, so the flag ends true only if some purchase in
      * this list matches; a null or empty list leaves it false. Acknowledged purchases are matched
      * here directly, while purchased but unacknowledged ones are acknowledged and passed to
      * applyPurchase.
      */
     fun checkPurchase(bresult: BillingResult, list: List<Purchase>?) {
         prefs.subscriptionPurchase = false
        if (list != null && list.isNotEmpty()) {
            for (purchase in list) {

                if (purchase.isAcknowledged) {
                    // Only the first product ID of each purchase is looked at.
                    val Compare_sku =
                        purchase.products[0]
                    Log.e(
                        TAG,
                        "Compare SKU is $Compare_sku"
                    )
                    for (chk in 0 until subsProductsList.size) {
                        // The test is whether the configured ID contains the purchased ID as a
                        // substring. For example, a configured "x_monthly" matches a purchase of
                        // "x_monthly" and also one of "x".
                        if (subsProductsList[chk].contains(
                                Compare_sku
                            )
                        ) {

                            Log.e(
                                TAG,
                                " Product is subscribed and setting purchase to true "
                            )
                            prefs.subscriptionPurchase = true

                        }
                    }


                }

                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val product = purchase.products[0]

                    // k is not used in the body, so with four configured IDs an unacknowledged
                    // purchase triggers four acknowledge requests and four applyPurchase calls.
                    for (k in 0 until subsProductsList.size) {
                        Log.e(
                            TAG,
                            " Product purchasequery is purchased"
                        )
                        if (!purchase.isAcknowledged) {
                            Log.e(
                                TAG,
                                " Product purchasequery is purchased but not acknowledged"
                            )
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                            mBillingClient!!.acknowledgePurchase(
                                acknowledgePurchaseParams,
                                this
                            )
                            applyPurchase(purchase)
                        }
                    }
                }
            }

            prefs.subscriptionPurchase
        }
    }

     /**
      * Follows the same acknowledge path as checkPurchase but never resets the flag and skips
      * already acknowledged purchases, so only newly acknowledged ones reach applyPurchase. An
      * empty list does nothing, and the result code is not checked.
      */
     fun acknowledgeUnacknowledgedPurchases() {
         mBillingClient?.queryPurchasesAsync(
             QueryPurchasesParams.newBuilder()
                 .setProductType(BillingClient.ProductType.SUBS)
                 .build(),
             PurchasesResponseListener { billingResult, purchases ->
                 if (purchases.isNotEmpty()) {
                     for (purchase in purchases) {

                         if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                             val product = purchase.products[0]

                             for (k in 0 until subsProductsList.size) {
                                 Log.e(
                                     TAG,
                                     " Product purchasequery is purchased"
                                 )
                                 if (!purchase.isAcknowledged) {
                                     Log.e(
                                         TAG,
                                         " Product purchasequery is purchased but not acknowledged"
                                     )
                                     val acknowledgePurchaseParams =
                                         AcknowledgePurchaseParams.newBuilder()
                                             .setPurchaseToken(purchase.purchaseToken)
                                             .build()
                                     mBillingClient!!.acknowledgePurchase(
                                         acknowledgePurchaseParams,
                                         this
                                     )
                                     applyPurchase(purchase)
                                 }
                             }

                         }


                     }
                 }


             })
    }

    /**
     * On OK, stores the list and hands it to PriceInfo.theProductsList. On failure, the previous
     * list is kept, so purchaseProduct stays inactive if no query has ever succeeded.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: MutableList<ProductDetails>) {
        Log.e(
            "DashCam",
            "onProductDetailsResponse SKU Details Response called "
        )
        if (billingResult.responseCode == BillingResponseCode.OK) {
            productsDetailsList = productDetails
            getthePriceInfo.theProductsList(productsDetailsList)
           }
       }
    private fun getAvailableProducts() {

        // If the client is not ready, no query is made and onProductDetailsResponse is never
        // called.
        if (mBillingClient!!.isReady) {
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    skuList)
                .build()
            mBillingClient!!.queryProductDetailsAsync(
                queryProductDetailsParams, this
            )
        }
    }

    /**
     * Each returned purchase goes through handlePurchase on OK. A user cancel and every other
     * error show the same message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.e("DashCam", " onPurchasesUpdated Called")
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            Toasty.error(
                context!!,
                res.getString(R.string.sub_purchase_problem),
                Toast.LENGTH_LONG
            ).show()

        } else {
            // Handle any other error code.
            Toasty.error(
                context!!,
                res.getString(R.string.sub_purchase_problem),
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * A PURCHASED purchase is acknowledged if needed, and applyPurchase runs without waiting for
     * the acknowledgement response, so the flag is set before the acknowledgement is confirmed.
     * PENDING is only logged and leaves the flag untouched until a later query.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("DashCam", " Handle purchase called")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Log.e("DashCam", " The subscription was purchased ")
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
            }
            applyPurchase(purchase)
        }
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            Log.e("DashCam", " The subscription is pending / purchase not compleated")
        }
    }

    /**
     * The message is shown only on OK; failed acknowledgements produce no message.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            Toasty.error(
                context!!,
                res.getString(R.string.sub_purchase_success),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Can only set the flag to true. Clearing a lapsed subscription depends on the reset at the
     * start of checkPurchase(result, list).
     */
    private fun applyPurchase(purchase: Purchase) {
        val product = purchase.products[0]

        for (k in 0 until subsProductsList.size) {   // IF PRODUCT IS IN SUBS LIST
                if (subsProductsList[k].contains(
                        product
                    )
                ) {
                    Log.e(
                        TAG,
                        " Product is subscribed and setting purchase to true "
                    )
                    prefs.subscriptionPurchase = true
                }
            }

        prefs.subscriptionPurchase
    }

     /**
      * Goes through acknowledgeUnacknowledgedPurchases rather than checkPurchase, so an existing
      * true flag is not reset.
      */
     fun queryPurchases() {
        acknowledgeUnacknowledgedPurchases()

    }

      // Close Billing
      fun endConnection() {
        // After this, the instance has no live connection until setupBillingClient runs again
        // through initBilling.
        if (mBillingClient != null) mBillingClient!!.endConnection()


    }
    /**
     * productsDetailsList only gates the call; a fresh details query is made for this one ID. The
     * first returned product and its first offer token are used, and the flow is launched on
     * theactivity. If details never loaded, the call does nothing and gives no feedback.
     */
    fun purchaseProduct(sku: String) {

        if (productsDetailsList.isNotEmpty()) {

            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
                .build()

            // The result code is not checked, and productDetails[0] assumes at least one product
            // came back.
            mBillingClient!!.queryProductDetailsAsync(queryProductDetailsParams) {  billingResult,productDetails -> // To get an offer token, get the ProductDetails.
                // getSubscriptionOfferDetails() returns a list of subscription options for a
                // product. Get the token for the option you want to offer the user.
                val offerToken = productDetails[0].subscriptionOfferDetails?.get(0)?.offerToken

                // Now get the ProductDetailsParams which contains the products user wants
                // to purchase.
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        // For One-time product, "setOfferToken" method shouldn't be called.
                        // For subscriptions, to get an offer token, get the ProductDetails from
                        // queryProductDetailsAsync and call getSubscriptionOfferDetails().
                        .setProductDetails(productDetails[0])
                        .setOfferToken(offerToken!!)
                        .build()
                )

                // Set the parameters for the purchase.
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                // Launch the billing flow with billingFlowParams.

                val responseCode = mBillingClient!!.launchBillingFlow(
                    theactivity,
                    billingFlowParams
                )

            }




        }

    }

     /**
      * isPurchased is true when either stored flag is true; for example, subscription false and
      * one-time true give true. It reads only Prefs, so it reflects the asynchronous queries only
      * after they have finished.
      */
     fun checkPurchase() {
        val getSub =  prefs.subscriptionPurchase
        val getOneTime = prefs.oneTimePurchase
        if (!getSub && !getOneTime) {
            prefs.isPurchased = false
        } else {
            prefs.isPurchased = true
        }
    }



    private fun applyUpgrades() {

    }


}
