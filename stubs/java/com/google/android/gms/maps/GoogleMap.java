// Stand-in for the Play services GoogleMap: keeps markers, polylines and the camera, and shows them on
// a plain surface (Web Mercator projection around the camera target) while its fragment has a view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private Surface surface;
    private View infoWindow;
    private Marker infoWindowMarker;

    private final Runnable repaint = new Runnable() {
        @Override
        public void run() {
            if (surface != null) {
                surface.paintMarkers();
            }
        }
    };

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + markers.size(), options, repaint);
        markers.add(marker);
        if (surface != null) {
            surface.addMarkerView(marker);
        }
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        if (surface != null) {
            surface.invalidate();
        }
        return polyline;
    }

    /** Stand-in only: the lines added so far, in add order. */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps to the new position at once rather than animating there as in Play
        // services.
        camera = update.position;
        if (surface != null) {
            surface.requestLayout();
            surface.invalidate();
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    View createView(Context context) {
        surface = new Surface(context);
        for (Marker marker : markers) {
            surface.addMarkerView(marker);
        }
        return surface;
    }

    void destroyView() {
        surface = null;
        infoWindow = null;
        infoWindowMarker = null;
    }

    private void onMarkerTap(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        // Unlike Play services, the default handling only opens the info window; it does not move
        // the camera to the tapped marker.
        hideInfoWindow();
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                // The contents view is shown bare, without the default window frame Play services
                // draws around it.
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView title = surface.label(marker.getTitle());
            title.setTextColor(Color.BLACK);
            title.setBackgroundColor(Color.WHITE);
            view = title;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindow = view;
        infoWindowMarker = marker;
        // The view is added live, so its own widgets respond to touch, whereas Play services draws
        // the info window as a static image.
        surface.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            surface.removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The map as a view: titled, coloured marker views, the info window above its marker, lines below. */
    private final class Surface extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        Surface(Context context) {
            super(context);
            density = getResources().getDisplayMetrics().density;
            setBackgroundColor(0xfff2efe9);
            setWillNotDraw(false);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInfoWindow();
                }
            });
        }

        TextView label(String text) {
            TextView view = new TextView(getContext());
            int pad = Math.round(4 * density);
            view.setPadding(2 * pad, pad, 2 * pad, pad);
            view.setText(text);
            return view;
        }

        void addMarkerView(Marker marker) {
            TextView view = label(marker.getTitle());
            view.setTextColor(Color.WHITE);
            view.setTag(marker);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMarkerTap((Marker) v.getTag());
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            paint(view);
        }

        void paintMarkers() {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != infoWindow) {
                    paint(getChildAt(i));
                }
            }
        }

        private void paint(View markerView) {
            float hue = ((Marker) markerView.getTag()).getIcon().getHue();
            markerView.setBackgroundColor(Color.HSVToColor(new float[] {hue, 1f, 0.8f}));
        }

        private PointF project(LatLng point) {
            // Zoom is used unclamped, while Play services limits it to the map's minimum and
            // maximum zoom levels.
            double scale = 256 * density * Math.pow(2, camera.zoom);
            // No wrapping across the 180th meridian: points on its far side from the target land
            // off-screen, whereas Play services repeats the world horizontally.
            double x = (worldX(point.longitude) - worldX(camera.target.longitude)) * scale;
            double y = (worldY(point.latitude) - worldY(camera.target.latitude)) * scale;
            return new PointF((float) (getWidth() / 2 + x), (float) (getHeight() / 2 + y));
        }

        /** Lays the child out with its bottom centre at (x, y), kept inside the surface. */
        private void place(View child, float x, float y) {
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int left = Math.max(0, Math.min(Math.round(x - width / 2f), getWidth() - width));
            int top = Math.max(0, Math.min(Math.round(y) - height, getHeight() - height));
            child.layout(left, top, left + width, top + height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != infoWindow) {
                    PointF p = project(((Marker) child.getTag()).getPosition());
                    place(child, p.x, p.y);
                }
            }
            if (infoWindow != null) {
                View marker = findViewWithTag(infoWindowMarker);
                place(infoWindow, (marker.getLeft() + marker.getRight()) / 2f, marker.getTop());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Polyline line : polylines) {
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                List<LatLng> points = line.getPoints();
                for (int i = 1; i < points.size(); i++) {
                    PointF a = project(points.get(i - 1));
                    PointF b = project(points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            }
        }
    }
}
