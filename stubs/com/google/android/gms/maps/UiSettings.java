// Stand-in for com.google.android.gms:play-services-maps (not served here): the map's UI
// switches, kept in memory.
package com.google.android.gms.maps;

public final class UiSettings {
  private boolean myLocationButtonEnabled = true;

  UiSettings() {
  }

  public boolean isMyLocationButtonEnabled() {
    return myLocationButtonEnabled;
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
  }
}
