// Stand-in for Google Play services' GoogleMap (not on Maven Central; a map renderer is not rebuilt here):
// it draws nothing, it keeps the markers added and the last camera move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraUpdate camera;

    /**
     * Returns nothing, unlike the real addMarker, which returns a Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }
}
