// Stand-in for com.android.billingclient:billing (not served here): a product that a test added
// to the store; one-time products carry a one-time offer, subscriptions one offer of one phase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
  private final String productId;
  final String type;
  final String price;

  ProductDetails(String productId, String type, String price) {
    this.productId = productId;
    this.type = type;
    this.price = price;
  }

  public String getProductId() {
    return productId;
  }

  public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
    return type.equals(BillingClient.ProductType.INAPP) ? new OneTimePurchaseOfferDetails(price) : null;
  }

  public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
    // The offer token is made up from the product id here; the library takes it from the product
    // data Google Play sends.
    return type.equals(BillingClient.ProductType.SUBS)
        ? Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId, price))
        : null;
  }

  public static final class OneTimePurchaseOfferDetails {
    private final String formattedPrice;

    OneTimePurchaseOfferDetails(String formattedPrice) {
      this.formattedPrice = formattedPrice;
    }

    public String getFormattedPrice() {
      return formattedPrice;
    }
  }

  public static final class SubscriptionOfferDetails {
    private final String offerToken;
    private final PricingPhases pricingPhases;

    SubscriptionOfferDetails(String offerToken, String formattedPrice) {
      this.offerToken = offerToken;
      this.pricingPhases = new PricingPhases(new PricingPhase(formattedPrice));
    }

    public String getOfferToken() {
      return offerToken;
    }

    public PricingPhases getPricingPhases() {
      return pricingPhases;
    }
  }

  public static final class PricingPhases {
    private final List<PricingPhase> phases;

    PricingPhases(PricingPhase phase) {
      this.phases = Collections.singletonList(phase);
    }

    public List<PricingPhase> getPricingPhaseList() {
      return phases;
    }
  }

  public static final class PricingPhase {
    private final String formattedPrice;

    PricingPhase(String formattedPrice) {
      this.formattedPrice = formattedPrice;
    }

    public String getFormattedPrice() {
      return formattedPrice;
    }
  }
}
