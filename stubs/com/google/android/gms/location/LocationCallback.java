// Stand-in for Google Play services' fused location provider (play-services-location), which needs
// the device's Play services: what a client calls with each result.
package com.google.android.gms.location;

public abstract class LocationCallback {
  public abstract void onLocationResult(LocationResult result);
}
