// Stand-in for Google Play services' BitmapDescriptor (not on Maven Central): the drawable a marker shows.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
