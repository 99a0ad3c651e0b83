// Stand-in for the Maps callback that receives the map once it is ready. Not the real SDK.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
