// Stand-in for Google Maps' BitmapDescriptor (play-services-maps needs the Google Play services app, absent here).
// It only remembers where the marker image came from, so a run can tell icons apart.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable id given to fromResource, or 0 for a bitmap icon. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap given to fromBitmap, or null for a resource icon. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
