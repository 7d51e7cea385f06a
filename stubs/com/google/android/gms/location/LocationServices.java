// Stand-in for Google Play services' fused location provider (play-services-location), which needs
// the device's Play services: hands out a client that takes its fixes from the platform's GPS.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
  private LocationServices() {
  }

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(context);
  }
}
