// Stand-in for Google Play services' MapFragment (not on Maven Central; a map renderer is not rebuilt here):
// a blank framework Fragment that hands out one GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    /**
     * Shows a blank view where the real fragment draws the map.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }

    public GoogleMap getMap() {
        return map;
    }
}
