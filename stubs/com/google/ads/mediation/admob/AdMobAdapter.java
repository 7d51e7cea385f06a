// Stand-in for com.google.android.gms:play-services-ads (not served here): the AdMob network
// adapter, named by the class that keys its extras bundle in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
  private AdMobAdapter() {
  }
}
