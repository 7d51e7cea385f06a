package com.elsatia.carcam.billing

import com.android.billingclient.api.ProductDetails

/**
 * interface which is implemented by the client to send the info back to them
 * as they need to use it based on the results provided.
 */
interface PriceInfo {

    fun theProductsList(skulist: MutableList<ProductDetails>)
    fun ThePurchaseInfo(sku: String, price: String)
}
