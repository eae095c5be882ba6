// Stand-in for Google Maps' CameraUpdate (play-services-maps needs the Google Play services app, absent here).
// Holds the area the camera is to fit, with its padding in pixels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
