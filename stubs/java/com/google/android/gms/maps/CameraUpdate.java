// Stand-in for Google Maps (Google Play services, not the real library): a camera move made by
// CameraUpdateFactory and carried out by GoogleMap.moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    // Null keeps the current target; NaN keeps the current zoom
    private final LatLng mTarget;
    private final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    /** The camera position after this update is applied to the given one. */
    CameraPosition apply(CameraPosition current) {
        return CameraPosition.fromLatLngZoom(mTarget != null ? mTarget : current.target,
                Float.isNaN(mZoom) ? current.zoom : mZoom);
    }
}
