// Stand-in for com.google.android.gms:play-services-maps (not served here): a marker icon,
// here the hue of the default marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
  final float hue;

  BitmapDescriptor(float hue) {
    this.hue = hue;
  }
}
