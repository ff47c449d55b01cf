// Stand-in for Google Play services maps' MapsInitializer: the real map needs the Google Play services app, which no machine here has.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

    // Nothing to load: the stand-in map needs no setup.
    public static void initialize(Context context) {
    }
}
