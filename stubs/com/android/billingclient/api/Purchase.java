// Stand-in for com.android.billingclient:billing (not served here): one purchase that the user
// owns; only BillingClient.addTestPurchase makes one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Purchase {
  public interface PurchaseState {
    int UNSPECIFIED_STATE = 0;
    int PURCHASED = 1;
    int PENDING = 2;
  }

  private final String productId;
  final String type;
  private final int state;
  boolean acknowledged;
  private final String token;

  /**
   * Built only from code in this package, unlike the library, whose public constructor parses a
   * purchase's JSON and signature.
   */
  Purchase(String productId, String type, int state, boolean acknowledged, String token) {
    this.productId = productId;
    this.type = type;
    this.state = state;
    this.acknowledged = acknowledged;
    this.token = token;
  }

  public List<String> getProducts() {
    return Collections.singletonList(productId);
  }

  public ArrayList<String> getSkus() {
    return new ArrayList<>(getProducts());
  }

  public int getPurchaseState() {
    return state;
  }

  public boolean isAcknowledged() {
    return acknowledged;
  }

  public String getPurchaseToken() {
    return token;
  }
}
