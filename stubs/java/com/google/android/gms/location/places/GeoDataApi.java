// Stand-in for the Play services Places API: answers from the gazetteer on the class path,
// /gazetteer.json, an array of {place_id, name, address, lat, lng}.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * Answers come at once from the local gazetteer with no request to Google's servers, so the client
 * argument is never used and each PendingResult is already complete.
 */
public final class GeoDataApi {
    private static final Status NOT_FOUND = new Status(9012, "NOT_FOUND");
    private static List<Place> gazetteer;

    GeoDataApi() {
    }

    /** Places whose name or address contains the query, ignoring case; bounds and filter are not used. */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
            String query, LatLngBounds bounds, AutocompleteFilter filter) {
        String text = query.toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> found = new ArrayList<AutocompletePrediction>();
        for (Place place : gazetteer()) {
            if (place.name.toLowerCase(Locale.ROOT).contains(text)
                    || place.address.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(new AutocompletePrediction(place, query));
            }
        }
        return new PendingResult<AutocompletePredictionBuffer>(new AutocompletePredictionBuffer(Status.SUCCESS, found));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<Place>();
        for (String id : placeIds) {
            for (Place place : gazetteer()) {
                if (place.id.equals(id)) {
                    found.add(place);
                }
            }
        }
        return new PendingResult<PlaceBuffer>(new PlaceBuffer(found.isEmpty() ? NOT_FOUND : Status.SUCCESS, found));
    }

    /**
     * Read once per process and kept in a static list, so later changes to the resource are not
     * seen.
     */
    private static synchronized List<Place> gazetteer() {
        if (gazetteer == null) {
            try (Scanner scanner = new Scanner(GeoDataApi.class.getResourceAsStream("/gazetteer.json"), "UTF-8")) {
                JSONArray entries = new JSONArray(scanner.useDelimiter("\\A").next());
                List<Place> places = new ArrayList<Place>();
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    places.add(new Place(entry.getString("place_id"), entry.getString("name"),
                            entry.getString("address"), new LatLng(entry.getDouble("lat"), entry.getDouble("lng"))));
                }
                gazetteer = places;
            } catch (JSONException e) {
                throw new IllegalStateException("bad /gazetteer.json", e);
            }
        }
        return gazetteer;
    }
}
