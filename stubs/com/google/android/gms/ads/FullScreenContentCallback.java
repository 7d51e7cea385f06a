// Stand-in for com.google.android.gms:play-services-ads (not served here): the events of a
// full-screen ad. No ad loads here, so none of them is ever called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
  public void onAdDismissedFullScreenContent() {
  }

  public void onAdFailedToShowFullScreenContent(AdError adError) {
  }

  public void onAdShowedFullScreenContent() {
  }
}
