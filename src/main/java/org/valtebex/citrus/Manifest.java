/*
 * Holds two custom permission name strings, prefixed with the app's package, as compile-time
 * constants.
 */
package org.valtebex.citrus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "org.valtebex.citrus.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "org.valtebex.citrus.permission.MAPS_RECEIVE";
    }
}
