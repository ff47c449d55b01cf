// Stand-in for Google Play services maps' CameraUpdate: the real map needs the Google Play services app, which no machine here has.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    final LatLng mLatLng;
    final float mZoom;

    CameraUpdate(LatLng latLng, float zoom) {
        mLatLng = latLng;
        mZoom = zoom;
    }
}
