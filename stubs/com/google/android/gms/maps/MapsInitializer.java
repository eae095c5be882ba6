// Stand-in for Google Maps' MapsInitializer (play-services-maps needs the Google Play services app, absent here).
// This map draws nothing, so there is no renderer to initialise: marker icons work without it.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
