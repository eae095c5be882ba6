// Stand-in for Google Maps' Marker (play-services-maps needs the Google Play services app, absent here).
// Made by GoogleMap.addMarker; remove() takes it off that map.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final Consumer<Marker> onRemove;
    private float alpha = 1.0f;
    private Object tag;

    public Marker(MarkerOptions options, Consumer<Marker> onRemove) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.onRemove = onRemove;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The icon the marker was added with (read by a run; the map draws nothing). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        onRemove.accept(this);
    }
}
