package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK (see SupportMapFragment): where a marker goes. */
public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        // The position is ignored, unlike the Maps SDK, which stores it.
        return this;
    }
}
