// Stand-in for Google Maps' Polyline (play-services-maps needs the Google Play services app, absent here).
// Made by GoogleMap.addPolyline; remove() takes it off that map.
package com.google.android.gms.maps.model;

import java.util.List;
import java.util.function.Consumer;

public final class Polyline {
    private final List<LatLng> points;
    private final Consumer<Polyline> onRemove;

    public Polyline(PolylineOptions options, Consumer<Polyline> onRemove) {
        this.points = List.copyOf(options.getPoints());
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        onRemove.accept(this);
    }
}
