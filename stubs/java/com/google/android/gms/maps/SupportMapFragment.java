// Stand-in for Google Maps (Google Play services, not the real library): a fragment showing a
// plain map view instead of map tiles. The view draws its markers as dots with their titles and
// a cross at the camera's centre, placed by a simple equirectangular projection.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap mMap;
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMap = new GoogleMap();
        for (OnMapReadyCallback callback : mPendingCallbacks) {
            callback.onMapReady(mMap);
        }
        mPendingCallbacks.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new MapDrawingView(inflater.getContext(), mMap);
        mMap.setView(view);
        return view;
    }

    /**
     * Calls back at once when the map exists (from onCreate on, which for a fragment in a layout
     * is during setContentView), otherwise as soon as it is made.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMap != null) {
            callback.onMapReady(mMap);
        } else {
            mPendingCallbacks.add(callback);
        }
    }

    /** Draws the map's markers and camera centre on a plain background. */
    private static class MapDrawingView extends View {

        private final GoogleMap mMap;
        private final float mDensity;
        private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mCentrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapDrawingView(Context context, GoogleMap map) {
            super(context);
            mMap = map;
            mDensity = context.getResources().getDisplayMetrics().density;
            mMarkerPaint.setColor(Color.rgb(219, 68, 55));
            mCentrePaint.setColor(Color.DKGRAY);
            mCentrePaint.setStrokeWidth(2 * mDensity);
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(12 * mDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(232, 240, 222));

            CameraPosition camera = mMap.getCameraPosition();
            float centreX = getWidth() / 2f;
            float centreY = getHeight() / 2f;
            // As on a web map, the world is 256dp wide at zoom 0 and doubles with each zoom level
            double pixelsPerDegree = 256 * mDensity * Math.pow(2, camera.zoom) / 360;

            for (Marker marker : mMap.getMarkersToDraw()) {
                LatLng position = marker.getPosition();
                if (position == null) {
                    continue;
                }
                float x = (float) (centreX + (position.longitude - camera.target.longitude) * pixelsPerDegree);
                float y = (float) (centreY - (position.latitude - camera.target.latitude) * pixelsPerDegree);
                canvas.drawCircle(x, y, 6 * mDensity, mMarkerPaint);
                if (marker.getTitle() != null) {
                    canvas.drawText(marker.getTitle(), x + 9 * mDensity, y + 4 * mDensity, mTextPaint);
                }
            }

            float arm = 10 * mDensity;
            canvas.drawLine(centreX - arm, centreY, centreX + arm, centreY, mCentrePaint);
            canvas.drawLine(centreX, centreY - arm, centreX, centreY + arm, mCentrePaint);
            canvas.drawCircle(centreX, centreY, 3 * mDensity, mCentrePaint);
        }
    }
}
