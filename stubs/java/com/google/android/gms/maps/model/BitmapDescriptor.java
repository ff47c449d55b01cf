// Stand-in for Google Play services maps' BitmapDescriptor: the real map needs the Google Play services app, which no machine here has.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
