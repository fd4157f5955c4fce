// Stand-in for Mapbox 4.x's MapboxMap (com.mapbox.mapboxsdk.maps), not the real library: keeps the markers,
// lines, camera and info window adapter of its MapView; no map is drawn. Each marker is a small clickable
// view in the MapView; clicking it selects the marker and shows its info window.
package com.mapbox.mapboxsdk.maps;

import android.view.View;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition cameraPosition;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener onMapClickListener;

    MapboxMap(MapView mapView, CameraPosition camera) {
        this.mapView = mapView;
        this.cameraPosition = camera;
    }

    public Marker addMarker(MarkerViewOptions options) {
        final Marker marker = options.getMarker();
        markers.add(marker);
        mapView.addMarkerView(marker, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMarker(marker);
            }
        });
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = options.getPolyline();
        polylines.add(polyline);
        return polyline;
    }

    public void removeAnnotations() {
        deselectMarkers();
        markers.clear();
        polylines.clear();
        mapView.removeMarkerViews();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Shows the marker's info window: the adapter's view, or else its title. */
    public void selectMarker(Marker marker) {
        deselectMarkers();
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && marker.getTitle() != null) {
            TextView title = new TextView(mapView.getContext());
            title.setText(marker.getTitle());
            window = title;
        }
        if (window != null) {
            mapView.showInfoWindow(window);
        }
    }

    public void deselectMarkers() {
        mapView.showInfoWindow(null);
    }

    /** A tap on the map closes the info window and reports the point under the camera. */
    void onMapClick() {
        deselectMarkers();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(cameraPosition != null ? cameraPosition.target : new LatLng(0, 0));
        }
    }
}
