/*
 * Feeds an auto-complete text box with place suggestions. When the box filters, the Filter from
 * getFilter sends the typed text to the Places GeoDataApi, together with the bounds and
 * AutocompleteFilter given at construction, and waits for the answer. publishResults then swaps
 * the adapter's contents for the new predictions, with a single change notice. getView reuses
 * ArrayAdapter's two-line row and fills both lines from the prediction. convertResultToString
 * decides what text the box keeps after a pick.
 */
package com.renberia.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renberia.utills.AppLog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Dropdown adapter for place suggestions: its filter asks the Places API for predictions of the
 * typed text, and each row shows the place name (matched part in bold) over its address.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
    /**
     * One span instance is shared by every row to bold the matched parts of the text.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient, LatLngBounds bounds,
                                    AutocompleteFilter filter) {
        // Rows use the two-line system layout. text1 is also the view ArrayAdapter would fill from
        // toString, and getView overwrites it.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView handles inflation and reuse, and then both lines are replaced, so no text
        // from a reused row survives.
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getPrimaryText(STYLE_BOLD));
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getSecondaryText(STYLE_BOLD));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter thread, so it may wait for the Places API's answer.
                FilterResults results = new FilterResults();
                ArrayList<AutocompletePrediction> predictions = new ArrayList<AutocompletePrediction>();
                // A null constraint sends no request, and an empty list is published.
                if (constraint != null) {
                    // await blocks this worker thread for up to 60 seconds, and the buffer it
                    // returns is read on both the success and the failure path.
                    AutocompletePredictionBuffer buffer = Places.GeoDataApi.getAutocompletePredictions(
                            mGoogleApiClient, constraint.toString(), mBounds, mPlaceFilter)
                            .await(60, TimeUnit.SECONDS);
                    // On a status other than success the prediction list stays empty, and the
                    // status is only logged.
                    if (buffer.getStatus().isSuccess()) {
                        for (int i = 0; i < buffer.getCount(); i++) {
                            predictions.add(buffer.get(i));
                        }
                    } else {
                        AppLog.e("PlaceAutocomplete", "No predictions: " + buffer.getStatus());
                    }
                    // Reached on both branches, after the items have been copied into the list.
                    buffer.release();
                }
                // count always equals the list size. It is 0 when the constraint was null or
                // nothing came back.
                results.values = predictions;
                results.count = predictions.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Automatic notices are held off so that clear and addAll don't each trigger one.
                // notifyDataSetChanged at the end sends the single notice and turns automatic
                // notices back on.
                setNotifyOnChange(false);
                clear();
                // performFiltering always sets values, even if only to an empty list.
                if (results.values != null) {
                    addAll((ArrayList<AutocompletePrediction>) results.values);
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text put in the box when a suggestion is picked.
                return ((AutocompletePrediction) resultValue).getPrimaryText(null);
            }
        };
    }
}
