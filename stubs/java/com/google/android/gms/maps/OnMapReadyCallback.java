// Stand-in for Google Play services maps' OnMapReadyCallback: the real map needs the Google Play services app, which no machine here has.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
