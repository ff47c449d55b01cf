// Stand-in for Google Play services maps' BitmapDescriptorFactory: the real map needs the Google Play services app, which no machine here has.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
