package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Maps SDK's map fragment (the real map needs the Play services app): a
 * plain coloured area where a tap at (x, y) is longitude x/width*360-180, latitude 90-y/height*180.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(170, 211, 223));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mMap.click(new LatLng(90 - event.getY() / v.getHeight() * 180,
                            event.getX() / v.getWidth() * 360 - 180));
                }
                return true;
            }
        });
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Calls back synchronously; the Maps SDK waits until the map is ready.
        callback.onMapReady(mMap);
    }
}
