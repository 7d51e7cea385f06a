// Stand-in for com.android.billingclient:billing (not served here): the older form of a product
// that a test added to the store.
package com.android.billingclient.api;

public final class SkuDetails {
  private final String sku;
  private final String price;

  /**
   * Package-private here, while the library's public constructor parses a JSON string.
   */
  SkuDetails(String sku, String price) {
    this.sku = sku;
    this.price = price;
  }

  public String getSku() {
    return sku;
  }

  public String getPrice() {
    return price;
  }
}
