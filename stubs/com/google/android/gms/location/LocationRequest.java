// Stand-in for Google Play services' fused location provider (play-services-location), which needs
// the device's Play services: the wanted update interval, fastest interval and priority.
package com.google.android.gms.location;

public final class LocationRequest {
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

  // the library's defaults: one hour, ten minutes, balanced power
  private long interval = 3_600_000;
  private long fastestInterval = 600_000;
  private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

  public LocationRequest() {
  }

  public static LocationRequest create() {
    return new LocationRequest();
  }

  public long getInterval() {
    return interval;
  }

  /**
   * Returns nothing, while the library's setter returns the request so calls can be chained.
   */
  public void setInterval(long millis) {
    interval = millis;
  }

  public long getFastestInterval() {
    return fastestInterval;
  }

  public void setFastestInterval(long millis) {
    fastestInterval = millis;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }
}
