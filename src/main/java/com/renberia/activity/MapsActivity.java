/*
 * Shows a Google map in one of two modes, chosen by the static flag Constants.location_icon. In
 * route mode it draws a driving route between the user's saved position and a saved destination.
 * In list mode it drops a pin for each entry of Constants.locationlist. Setup is attempted from
 * onCreate and onResume but runs only once, the first time the map fragment yields a map. In list
 * mode a table from marker id to list index lets the custom info window and the info-window click,
 * which opens RestaurantDetail, read the pinned entry's data, while marker clicks move a green
 * highlight between pins.
 */
package com.renberia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.DrawRoute;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Document;

/**
 * Acts as its own marker-click and info-window-click listener, but these are registered only when
 * setUpMap takes the list branch.
 */
public class MapsActivity extends AppCompatActivity implements
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    /**
     * Stays null until the map fragment returns a map; once non-null it stops setUpMapIfNeeded
     * from running setUpMap again.
     */
    private GoogleMap mMap;
    /**
     * The -1 start value makes the first camera callback always count as a zoom change, since real
     * zoom levels are not negative.
     */
    private float previousZoomLevel = -1;

    /**
     * Set to true by the camera-change listener when the zoom changes; no code in this class sets
     * it back to false.
     */
    private boolean isZooming = false;
    /**
     * Keys are marker ids and values are decimal-string indexes into Constants.locationlist.
     * Filled only in list mode and read back with Integer.parseInt by the info window and the
     * click handler.
     */
    private Hashtable<String, String> markers;
    Toolbar toolbar;
    /**
     * Holds the marker that the next click will reset to red. After list setup it points to the
     * last marker added, so the first click recolours that one.
     */
    private Marker customMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // The navigation arrow goes through onBackPressed, so it gets the same right-slide exit
        // transition as the hardware back key.
        toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        toolbar.setTitle("Location");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must exist before setUpMapIfNeeded, because setUpMap writes marker ids into it.
        markers = new Hashtable<String, String>();
        setUpMapIfNeeded();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Retries when the map was not ready during onCreate. The null check in setUpMapIfNeeded
        // stops markers and routes from being added a second time.
        setUpMapIfNeeded();
    }

    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the
        // map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                // Reached only when a map was obtained; otherwise the next onResume tries again.
                setUpMap();
            }
        }
    }

    /**
     * This is where we can add markers or lines, add listeners or move the
     * camera.
     * <p/>
     * This should only be called once and when we are sure that {@link #mMap}
     * is not null.
     */
    private void setUpMap() {

        // All six values come from one preference file and default to "". A missing key therefore
        // reaches parseDouble as "", throws NumberFormatException, and nothing is drawn.
        String current_place = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("name", "");
        String placename = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("barname", "");
        String lat = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("lat", "");
        String lon = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("lon", "");
        String barlat = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("barlat", "");
        // The destination longitude is read under the key batlong while its latitude uses barlat,
        // so any code that writes these preferences must use the same keys.
        String barlon = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("batlong", "");

        if (Constants.location_icon) {

            if (lat != null && lon != null && barlat != null && barlon != null) {

                try {
                    // All four coordinates are parsed before anything is drawn, so one bad value
                    // leaves the map without markers or route.
                    double latitude = Double.parseDouble(lat);
                    double longitude = Double.parseDouble(lon);
                    double barlatitude = Double.parseDouble(barlat);
                    double barlongitude = Double.parseDouble(barlon);

                    if (Constants.location_icon) {
                        mMap.addMarker(new MarkerOptions().position(new LatLng(barlatitude, barlongitude)).title(placename));
                        mMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title(current_place));

                        LatLng fromPosition = new LatLng(latitude, longitude);
                        LatLng toPosition = new LatLng(barlatitude, barlongitude);
                        DrawRoute route = new DrawRoute();

                        // Requests a driving route document; getDirection then turns it into the
                        // ordered points of the path.
                        Document doc = route.getDocument(fromPosition, toPosition, "driving");

                        ArrayList<LatLng> directionPoint = route.getDirection(doc);
                        PolylineOptions routeLine = new PolylineOptions().width(6).color(Color.RED);

                        // Points are added in order, so the polyline follows the route from the
                        // user's position to the destination.
                        for (int i = 0; i < directionPoint.size(); i++) {
                            routeLine.add(directionPoint.get(i));
                        }
                        mMap.addPolyline(routeLine);

                        // Clearing the flag makes the next setup, in a later instance of this
                        // activity, take the list branch unless other code sets the flag again.
                        Constants.location_icon = false;
                        // Zoom 12 centres closely on the user's own position, nearer than the zoom
                        // 5 used for the list view.
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(latitude, longitude)).zoom(12).build();
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }

                } catch (NumberFormatException e) {
                    AppLog.e("LAt Long", " is null");
                    e.printStackTrace();
                }
            }
        } else {
            // A null or empty list adds no markers and registers no listeners.
            if (Constants.locationlist != null && Constants.locationlist.size() > 0) {

                for (int i = 0; i < Constants.locationlist.size(); i++) {

                    try {
                        // Entries with a null coordinate get no marker and no table entry. The
                        // index i still counts every entry, so stored indexes match positions in
                        // the full list.
                        if (!(Constants.locationlist.get(i).getLatitude() == null || Constants.locationlist.get(i).getLongitude() == null)) {
                            double showlat = Double.parseDouble(Constants.locationlist.get(i).getLatitude());
                            double showlong = Double.parseDouble(Constants.locationlist.get(i).getLongitude());
                            LatLng latLng = new LatLng(showlat, showlong);

                            customMarker = mMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(Constants.locationlist.get(i).getName())
                                    .snippet(Constants.locationlist.get(i).getPlace_type()));

                            // Example: entry 0 has no coordinates and entry 1 is pinned, so the
                            // table maps that marker to "1". Its size is then 1, so the camera
                            // centres on entry 1.
                            markers.put(customMarker.getId(), String.valueOf(i));
                            // The camera is centred at zoom 5 on the first entry that got a marker.
                            if (markers.size() == 1) {
                                CameraPosition cameraPosition = new CameraPosition.Builder()
                                        .target(latLng).zoom(5).build();
                                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            }
                        }

                    } catch (NumberFormatException e) {
                        AppLog.e("Pin location to Map", ">>>>>>>>>" + e.getMessage());
                        e.printStackTrace();
                    }

                    // Setting a custom info window adapter for the google map
                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                        // Use a custom InfoWindow frame
                        @Override
                        public View getInfoWindow(Marker marker) {

                            // Getting view from the layout file location_infowindow
                            View v = getLayoutInflater().inflate(R.layout.location_infowindow, null);

                            // Every marker added in this loop has a table entry, so the lookup
                            // finds the index of the entry the marker came from.
                            int index = Integer.parseInt(markers.get(marker.getId()));
                            // Getting references to the title and subtitle views
                            TextView txt_maintitle = (TextView) v.findViewById(R.id.txt_maintitle);
                            TextView tab_subtitlefeatured = (TextView) v.findViewById(R.id.tab_subtitlefeatured);
                            // Setting the name and place type
                            txt_maintitle.setText(Constants.locationlist.get(index).getName() + "-" + Constants.locationlist.get(index).getPlace_type());

                            // An empty count_data hides the subtitle. Otherwise the subtitle shows
                            // the value without its last two characters; for example, a
                            // six-character value shows its first four.
                            if (!Constants.locationlist.get(index).getCount_data().equalsIgnoreCase("")) {
                                tab_subtitlefeatured.setVisibility(View.VISIBLE);
                                tab_subtitlefeatured.setText("" + Constants.locationlist.get(index).getCount_data().substring(0, Constants.locationlist.get(index).getCount_data().length() - 2));
                            } else {
                                tab_subtitlefeatured.setVisibility(View.GONE);
                            }
                            // Returning the view containing InfoWindow contents
                            return v;

                        }

                        // Because getInfoWindow returns a complete view, the map uses that as the
                        // whole window, and this null result leaves the default contents unused.
                        @Override
                        public View getInfoContents(Marker marker) {
                            return null;
                        }
                    });
                }
                // Both listeners are registered once, after all pins exist, and only in list mode.
                mMap.setOnInfoWindowClickListener(this);
                mMap.setOnMarkerClickListener(this);
            }
        }
    }

    /**
     * Returns a new listener on each call; it compares each camera position's zoom with the last
     * one it saw.
     */
    public GoogleMap.OnCameraChangeListener getCameraChangeListener() {
        return new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                Log.d("Zoom", "Zoom: " + position.zoom);
                // The comparison is exact float equality, so any zoom difference at all counts as
                // zooming.
                if (previousZoomLevel != position.zoom) {
                    isZooming = true;
                    AppLog.e("CAll api", ">>on Map Zoomm" + position.target);
                    AppLog.e("CAll api", ">>on Map Zoomm" + position.describeContents());
                }
                // Updated on every callback, so only a change from the previous position counts,
                // not the distance from the starting zoom.
                previousZoomLevel = position.zoom;
            }
        };
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The marker must come from list mode, since only those markers have an index stored in
        // the table.
        int index = Integer.parseInt(markers.get(marker.getId()));
        Intent i = new Intent(MapsActivity.this, RestaurantDetail.class);
        i.putExtra("property_name", Constants.locationlist.get(index).getName());
        // The entry's property type id is sent under the extra key property_id.
        i.putExtra("property_id", Constants.locationlist.get(index).getProperty_type_id());
        // Address and the beer and wine extras are sent as empty strings rather than left out.
        i.putExtra("property_address", "");
        i.putExtra("beerwine_id", "");
        i.putExtra("beername", "");
        startActivity(i);
        // The left-slide entry here pairs with the right-slide exit used in onBackPressed.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

    }

    /**
     * Hue 0 is red and hue 120 is green, so only the most recently clicked pin is shown green.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //Reset previous marker icon.
        if (customMarker != null)
            customMarker.setIcon(BitmapDescriptorFactory.defaultMarker(0));
        //Highlight the clicked marker.
        marker.setIcon(BitmapDescriptorFactory.defaultMarker(120));
        //Set previous marker.
        customMarker = marker;
        // Returning false keeps the map's default handling, which centres on the marker and opens
        // its info window.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The transition is set after finish so this screen slides out to the right.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
