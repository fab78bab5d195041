package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** Stand-in for the Google Maps SDK's map (see SupportMapFragment); it draws no markers. */
public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private OnMapClickListener mClickListener;

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Empty, like clear below; the SDK's addMarker draws a marker and returns it.
     */
    public void addMarker(MarkerOptions options) {
    }

    public void clear() {
    }

    void click(LatLng point) {
        if (mClickListener != null) {
            mClickListener.onMapClick(point);
        }
    }
}
