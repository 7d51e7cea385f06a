// Stand-in for com.android.billingclient:billing (not served here): answer to consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
  void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
