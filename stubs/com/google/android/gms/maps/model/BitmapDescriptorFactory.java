// Stand-in for com.google.android.gms:play-services-maps (not served here): makes marker
// icons.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
  public static final float HUE_VIOLET = 270.0f;

  private BitmapDescriptorFactory() {
  }

  public static BitmapDescriptor defaultMarker(float hue) {
    return new BitmapDescriptor(hue);
  }
}
