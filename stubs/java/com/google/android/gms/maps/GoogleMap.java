// Stand-in for Google Maps (Google Play services, not the real library): the map of a
// SupportMapFragment. It keeps the camera and the markers; the fragment's view draws them.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private CameraPosition mCameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2.0f);
    private float mMinZoom = 2.0f;
    private float mMaxZoom = 21.0f;
    private final List<Marker> mMarkers = new ArrayList<>();
    private OnCameraMoveStartedListener mOnCameraMoveStartedListener;
    private OnCameraMoveListener mOnCameraMoveListener;
    private OnCameraIdleListener mOnCameraIdleListener;
    private View mView;

    GoogleMap() {
    }

    /** The view that draws this map, or null; moveCamera, addMarker and clear redraw it. */
    void setView(View view) {
        mView = view;
    }

    /** The markers added since the last clear, for drawing. */
    List<Marker> getMarkersToDraw() {
        return mMarkers;
    }

    /** No buildings are drawn by the stand-in, so this changes nothing. */
    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        mOnCameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        mOnCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public void setMinZoomPreference(float minZoomPreference) {
        mMinZoom = minZoomPreference;
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        mMaxZoom = maxZoomPreference;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /**
     * Moves the camera at once, keeping the zoom inside the preferences, then calls the
     * move-started, move and idle listeners in that order.
     */
    public void moveCamera(CameraUpdate update) {
        CameraPosition position = update.apply(mCameraPosition);
        float zoom = Math.max(mMinZoom, Math.min(mMaxZoom, position.zoom));
        mCameraPosition = CameraPosition.fromLatLngZoom(position.target, zoom);

        if (mOnCameraMoveStartedListener != null) {
            mOnCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        if (mOnCameraMoveListener != null) {
            mOnCameraMoveListener.onCameraMove();
        }
        if (mOnCameraIdleListener != null) {
            mOnCameraIdleListener.onCameraIdle();
        }
        redraw();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        redraw();
        return marker;
    }

    /** Removes all markers. */
    public void clear() {
        mMarkers.clear();
        redraw();
    }

    private void redraw() {
        if (mView != null) {
            mView.invalidate();
        }
    }

    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
