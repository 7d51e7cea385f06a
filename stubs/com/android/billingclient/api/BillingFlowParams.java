// Stand-in for com.android.billingclient:billing (not served here): what a purchase flow would sell (a sku, or products with offers).
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
  final SkuDetails skuDetails;
  final List<ProductDetailsParams> productDetailsParamsList;

  private BillingFlowParams(SkuDetails skuDetails, List<ProductDetailsParams> productDetailsParamsList) {
    this.skuDetails = skuDetails;
    this.productDetailsParamsList = productDetailsParamsList;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private SkuDetails skuDetails;
    private List<ProductDetailsParams> productDetailsParamsList;

    public Builder setSkuDetails(SkuDetails skuDetails) {
      this.skuDetails = skuDetails;
      return this;
    }

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
      this.productDetailsParamsList = productDetailsParamsList;
      return this;
    }

    /**
     * Builds with nothing set, where the library's build throws.
     */
    public BillingFlowParams build() {
      return new BillingFlowParams(skuDetails, productDetailsParamsList);
    }
  }

  public static final class ProductDetailsParams {
    final ProductDetails productDetails;
    final String offerToken;

    private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
      this.productDetails = productDetails;
      this.offerToken = offerToken;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private ProductDetails productDetails;
      private String offerToken;

      public Builder setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
        return this;
      }

      public Builder setOfferToken(String offerToken) {
        this.offerToken = offerToken;
        return this;
      }

      /**
       * No checks here; the library throws without product details, or without an offer token for
       * a subscription.
       */
      public ProductDetailsParams build() {
        return new ProductDetailsParams(productDetails, offerToken);
      }
    }
  }
}
