// Stand-in for Google Maps (Google Play services, not the real library): told when
// SupportMapFragment's map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
