/*
 * Wraps Google Play Billing for one in-app product and records whether a non-consumable purchase
 * of it is owned in Prefs.oneTimePurchase. Construction builds the product query and starts the
 * client connection. Once setup reports OK, product details are fetched, with the price passed to
 * PriceInfo, and existing purchases are checked again. Purchases finished in the billing flow
 * arrive at onPurchasesUpdated, where non-consumables are acknowledged and flagged and consumables
 * are consumed. purchaseProduct does nothing until the first details response has stored a
 * non-empty list.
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
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.elsatia.carcam.R
import com.elsatia.utils.Prefs
import es.dmoral.toasty.Toasty

/**
 * Serves as the listener for purchase updates, acknowledgements, consumption and product details,
 * so every asynchronous result comes back to this one object. mContext must be non-null, because
 * init dereferences it with !! and the constructor would throw otherwise.
 */
class BillingHelperOneTime(
    mContext: Context?,
    activity: Activity,
    sku: String,
    consumable: Boolean,
    priceIno: PriceInfo
) :
    PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, ConsumeResponseListener, ProductDetailsResponseListener {
    /**
     * Keeps the nullable constructor argument, while every call in this class goes through the
     * non-null copy in context.
     */
    private val mContext: Context?
    private var skuList: MutableList<Product> = ArrayList()
    /**
     * Holds the sku passed in. initBilling appends it again each time it runs, and because the
     * loop then re-adds every entry to skuList, a second call leaves skuList with three products.
     */
    private val oneTimeProductsList: MutableList<String> = ArrayList()
    private var mBillingClient: BillingClient? = null
    /**
     * Starts empty and is replaced by the list from onProductDetailsResponse on an OK result, even
     * when that list is empty. purchaseProduct checks it before it does anything.
     */
    private var productsDetailsList: List<ProductDetails?>? = ArrayList()
    private var context: Context
    private var theactivity: Activity
    private val prefs: Prefs
    private var skuname = ""
    private var isconsumable: Boolean
    private var res: Resources
    private var getthePriceInfo: PriceInfo
    private var mLastPurchaseClickTime: Long = 0

    /**
     * The fields are assigned before initBilling, because initBilling and the client builder read
     * skuname, context and the listeners.
     */
    init {
        context = mContext!!
        theactivity = activity
        prefs = Prefs(context)
        this.mContext = mContext
        skuname = sku
        isconsumable = consumable
        res = context.resources
        getthePriceInfo = priceIno
        initBilling()
    }

    fun initBilling() {
        val productIdOneTime = skuname
        oneTimeProductsList.add(productIdOneTime)
        // Builds one INAPP Product for each tracked id. skuList is what getAvailableProducts sends
        // in its query.
        for (i in 0 until oneTimeProductsList.size) {
            skuList.add(
                Product.newBuilder()
                    .setProductId(
                        oneTimeProductsList[i]
                    ).setProductType(BillingClient.ProductType.INAPP).build()
            )
        }
        setupBillingClient()
        applyUpgrades()
    }

    private fun setupBillingClient() {
        // Passing this as the listener routes the results of every launched billing flow to
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this)
            .build()
        // The connection is asynchronous, so queries may only start from the setup callback once
        // the result is OK.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases and products here.
                    getAvailableProducts()
                    // This runs alongside the details query without waiting for it, because the
                    // two asynchronous results do not depend on each other.
                    queryPurchaseList()
                }
            }

            // The disconnect is only logged, and nothing here restarts the connection.
            override fun onBillingServiceDisconnected() {
                Log.e("DashCam", "onBillingServiceDisconnected")
            }
        })
    }

    fun queryPurchaseList() {
        mBillingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build()
        ) { billingResult, list -> checkPurchase(billingResult, list) }
    }

    /**
     * For a non-consumable, the flag is first cleared and then set again only if an acknowledged
     * purchase matches a tracked id. An empty list therefore leaves it false. For a consumable,
     * the flag is never touched.
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>) {
        if (!isconsumable) {
            prefs.oneTimePurchase = false
        }
        if (list.isNotEmpty()) {
            for (purchase in list) {
                if (purchase.isAcknowledged) {
                    // Only the first product of each purchase is compared.
                    val prod_id = purchase.products[0]
                    for (i in 0 until oneTimeProductsList.size) {
                        // The match is a substring test. For example, a tracked id "pro_unlock"
                        // matches a purchase whose product is "pro".
                        if (oneTimeProductsList[i].contains(prod_id)) {
                            Log.e("DashCam", " Product one time purchase is found and purchased")
                            if (!isconsumable) {
                                prefs.oneTimePurchase = true
                            }
                        }
                    }
                }
            }
            if (!isconsumable) {
                prefs.oneTimePurchase
            }
        }
    }

    fun endConnection() {
        mBillingClient?.endConnection()
    }

    /**
     * Re-queries owned in-app purchases and handles only those in the PURCHASED state. A matching
     * non-consumable is acknowledged and flagged only if it is still unacknowledged. A matching
     * consumable is consumed.
     */
    fun acknowledgeUnacknowledgedPurchases() {
        mBillingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build()
        ) { billingResult, purchases ->
            if (purchases.isNotEmpty()) {
                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        val prod_id = purchase.products[0]
                        for (i in 0 until oneTimeProductsList.size) {
                            // This log runs once for each tracked id, whether or not that id
                            // matches.
                            Log.e("DashCam", " OneTimeProduct is purchased")
                            if (oneTimeProductsList[i].contains(prod_id)) {
                                if (!isconsumable) {
                                    Log.e("DashCam", " Product onetimepurchase is purchased")
                                    if (!purchase.isAcknowledged) {
                                        Log.e(
                                            "DashCam",
                                            " Product purchaseonetime is purchased but not acknowledged"
                                        )
                                        val acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.purchaseToken).build()
                                        // The acknowledgement result arrives later in
                                        // onAcknowledgePurchaseResponse. applyPurchase does not
                                        // wait for it, so the flag is set even if acknowledging
                                        // later fails.
                                        mBillingClient!!.acknowledgePurchase(
                                            acknowledgePurchaseParams, this@BillingHelperOneTime
                                        )
                                        applyPurchase(purchase)
                                    }
                                } else {
                                    consumePurchase(purchase)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Prices are reported only for the product whose id equals the product_id_purchase string
     * resource, which may differ from skuname. formattedPrice is null when the product has no
     * one-time offer. Exceptions thrown by the PriceInfo callback are caught and printed.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetails: List<ProductDetails?>
    ) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            productsDetailsList = productDetails
            if (productDetails != null && !productDetails.isEmpty()) {
                for (i in productsDetailsList!!.indices) {
                    val oneTimePurchaseOfferDetails =
                        productsDetailsList!![i]!!.oneTimePurchaseOfferDetails
                    val formattedPrice = oneTimePurchaseOfferDetails?.formattedPrice
                    if (res.getString(R.string.product_id_purchase) == productsDetailsList!![i]!!.productId) {
                        Log.e("DashCam", " The price for onetime purchase is is $formattedPrice")
                        try {
                            getthePriceInfo.ThePurchaseInfo(
                                productsDetailsList!![i]!!.productId,
                                formattedPrice
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                Log.e("DashCam", " theOneTimeSKUList is empty or null")
            }
        }
    }

    private fun getAvailableProducts() {
        // Runs only from the setup callback after an OK result. The isReady check skips the query
        // if the client is not connected.
        if (mBillingClient!!.isReady) {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(skuList)
                .build()
            mBillingClient!!.queryProductDetailsAsync(params, this)
        }
    }

    /**
     * OK results are processed one purchase at a time. User cancellation and every other error
     * show the same message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.e("DashCam", "on purchase updated called")
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            Toasty.error(
                context, res.getString(R.string.sub_purchase_problem), Toast.LENGTH_LONG
            ).show()
        } else {
            Toasty.error(
                context, res.getString(R.string.sub_purchase_problem), Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun applyUpgrades() {}

    /**
     * A purchased non-consumable is acknowledged if it needs to be and then flagged without
     * waiting for the acknowledgement. A consumable is consumed instead. Pending and unspecified
     * states change nothing.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("DashCam", " Handle purchase called")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!isconsumable) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                    mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
                }
                applyPurchase(purchase)
            } else {
                consumePurchase(purchase)
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            //not implemented
        } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            //not implemented
        }
    }

    /**
     * Only an OK result shows a message, and a failed acknowledgement produces no feedback.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            Toasty.error(
                context, res.getString(R.string.inapp_purchase_success),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Sets the flag when the first product of the purchase matches a tracked id by substring. This
     * method never clears the flag.
     */
    private fun applyPurchase(purchase: Purchase) {
        val prod_id = purchase.products[0]
        for (i in 0 until oneTimeProductsList.size) {
            if (oneTimeProductsList[i].contains(prod_id)) {
                Log.e("DashCam", "The OneTimeProduct is purchased and setting purchase to true ")
                prefs.oneTimePurchase = true
            }
        }
        prefs.oneTimePurchase
    }

    /**
     * The consumption outcome is reported through onConsumeResponse, which only logs success.
     */
    fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken).build()
        mBillingClient?.consumeAsync(consumeParams, this)
    }

    /**
     * Delegates entirely to acknowledgeUnacknowledgedPurchases.
     */
    fun queryPurchases() {
        acknowledgeUnacknowledgedPurchases()
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            Log.e("DashCam", " Purchase sucessfully consumed ")
        }
    }

    /**
     * Queries the details for the given sku again and launches the flow with the first result
     * returned. The stored productsDetailsList is used only as a check that details have already
     * loaded.
     */
    fun purchaseProduct(sku: String) {
        if (!productsDetailsList!!.isEmpty()) {
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
                .build()
            mBillingClient!!.queryProductDetailsAsync(
                queryProductDetailsParams
            ) { billingResult, productDetails ->
                val offerToken =
                    productDetails[0].subscriptionOfferDetails?.get(0)?.offerToken
                val oneTimePurchaseOfferDetails =
                    productDetails[0].oneTimePurchaseOfferDetails
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails[0])
                        .build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                // The result of the flow is delivered asynchronously to onPurchasesUpdated, not
                // returned here.
                mBillingClient!!.launchBillingFlow(theactivity, billingFlowParams.build())
            }
        }
    }
}
