// Stand-in for Google Play services maps' UiSettings: the real map needs the Google Play services app, which no machine here has.
package com.google.android.gms.maps;

public class UiSettings {

    // The stand-in map has no toolbar.
    public void setMapToolbarEnabled(boolean enabled) {
    }
}
