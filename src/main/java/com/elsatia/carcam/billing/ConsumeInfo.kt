/*
 * Callback contract the host context must implement; the helper casts its context to it and
 * reports loaded product details and successful consumes.
 */
package com.elsatia.carcam.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

/**
 * interface which is implemented by the client to send the info back to them
 * as they need to use it based on the results provided.
 */
interface ConsumeInfo {
    fun getSuccess(isSuccess: Boolean)

    fun theProductsList(skulist: MutableList<ProductDetails>)
    fun theSKUList(skulist: List<SkuDetails>)
    fun ThePurchaseInfo(sku: String, price: String)
}
