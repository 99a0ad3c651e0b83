// Stand-in for the Maps camera update factory. Not the real SDK.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * This stub needs nothing set up first, unlike Maps, where the factory throws until the Maps
     * SDK has been initialized.
     */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
