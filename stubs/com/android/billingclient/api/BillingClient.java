// Stand-in for com.android.billingclient:billing (not served here): a client that connects at
// once and answers unpaid. Its store holds no products and no purchases unless a test adds them
// with addTestProduct / addTestPurchase; launchBillingFlow finds no store to buy from.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
  public interface BillingResponseCode {
    int OK = 0;
    int USER_CANCELED = 1;
    int BILLING_UNAVAILABLE = 3;
    int ERROR = 6;
    int ITEM_ALREADY_OWNED = 7;
    int ITEM_NOT_OWNED = 8;
  }

  public interface ProductType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  public interface SkuType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  /**
   * Static, so products and purchases outlive every client and test until clearTestData; the
   * library asks Google Play instead.
   */
  private static final List<ProductDetails> PRODUCTS = new ArrayList<>();
  private static final List<Purchase> PURCHASES = new ArrayList<>();

  /** Test hook: the store offers this product (type ProductType.INAPP or SUBS) at this price. */
  public static void addTestProduct(String productId, String productType, String formattedPrice) {
    PRODUCTS.add(new ProductDetails(productId, productType, formattedPrice));
  }

  /** Test hook: the user owns this purchase (state a Purchase.PurchaseState value). */
  public static Purchase addTestPurchase(String productId, String productType, int purchaseState,
      boolean acknowledged) {
    Purchase purchase = new Purchase(productId, productType, purchaseState, acknowledged,
        "token-" + productId + "-" + PURCHASES.size());
    PURCHASES.add(purchase);
    return purchase;
  }

  /** Test hook: empties the store again. */
  public static void clearTestData() {
    PRODUCTS.clear();
    PURCHASES.clear();
  }

  private final PurchasesUpdatedListener listener;
  private boolean ready;

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    public Builder enablePendingPurchases() {
      return this;
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * Builds with no listener and without enablePendingPurchases, where the library's build throws
     * in either case.
     */
    public BillingClient build() {
      return new BillingClient(listener);
    }
  }

  /**
   * Connects at once and calls back with OK before returning, and onBillingServiceDisconnected is
   * never called; the library binds to the Play Store service and answers later.
   */
  public void startConnection(BillingClientStateListener stateListener) {
    ready = true;
    stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
  }

  public boolean isReady() {
    return ready;
  }

  public void endConnection() {
    ready = false;
  }

  /**
   * Answers before returning and never checks ready, like the calls below; the library answers
   * later and gives SERVICE_DISCONNECTED when not connected.
   */
  public void queryProductDetailsAsync(QueryProductDetailsParams params,
      ProductDetailsResponseListener responseListener) {
    List<ProductDetails> found = new ArrayList<>();
    for (QueryProductDetailsParams.Product wanted : params.products) {
      for (ProductDetails product : PRODUCTS) {
        if (product.getProductId().equals(wanted.productId) && product.type.equals(wanted.productType)) {
          found.add(product);
        }
      }
    }
    responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
    List<SkuDetails> found = new ArrayList<>();
    for (String sku : params.skus) {
      for (ProductDetails product : PRODUCTS) {
        if (product.getProductId().equals(sku) && product.type.equals(params.type)) {
          found.add(new SkuDetails(sku, product.price));
        }
      }
    }
    responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
  }

  public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
    List<Purchase> found = new ArrayList<>();
    for (Purchase purchase : PURCHASES) {
      if (purchase.type.equals(skuType)) {
        found.add(purchase);
      }
    }
    responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), found);
  }

  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
    queryPurchasesAsync(params.productType, responseListener);
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params,
      AcknowledgePurchaseResponseListener responseListener) {
    Purchase purchase = find(params.purchaseToken);
    if (purchase != null) {
      purchase.acknowledged = true;
    }
    responseListener.onAcknowledgePurchaseResponse(result(purchase));
  }

  public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
    Purchase purchase = find(params.purchaseToken);
    PURCHASES.remove(purchase);
    responseListener.onConsumeResponse(result(purchase), params.purchaseToken);
  }

  /** There is no store here to buy from: the flow ends at once with BILLING_UNAVAILABLE. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
        "No billing service on this device");
    if (listener != null) {
      listener.onPurchasesUpdated(result, null);
    }
    return result;
  }

  private static Purchase find(String token) {
    for (Purchase purchase : PURCHASES) {
      if (purchase.getPurchaseToken().equals(token)) {
        return purchase;
      }
    }
    return null;
  }

  private static BillingResult result(Purchase purchase) {
    return purchase != null
        ? new BillingResult(BillingResponseCode.OK, "")
        : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase");
  }
}
