// Stand-in for the Play services maps class: a marker of a stand-in GoogleMap, which redraws it
// through onChange when its icon changes.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final MarkerOptions options;
    private final Runnable onChange;
    private BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(0);

    public Marker(String id, MarkerOptions options, Runnable onChange) {
        this.id = id;
        this.options = options;
        this.onChange = onChange;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }
}
