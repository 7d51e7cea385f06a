// Stand-in for com.google.android.gms:play-services-maps (not served here): a marker on the
// in-memory map; remove() takes it off that map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
  private final List<Marker> map;
  private LatLng position;
  private String title;

  public Marker(List<Marker> map, MarkerOptions options) {
    this.map = map;
    this.position = options.position;
    this.title = options.title;
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void remove() {
    map.remove(this);
  }
}
