/*
 * Callback for billing results: one method gets the queried product details, the other a product
 * id with its price text.
 */
package com.elsatia.carcam.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * interface which is implemented by the client to send the info back to them
 * as they need to use it based on the results provided.
 */
public interface PriceInfo {

    void theProductsList(List<ProductDetails> skulist);
    void ThePurchaseInfo(String sku, String price);
}
