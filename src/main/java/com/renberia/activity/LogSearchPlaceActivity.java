/*
 * Runs a searchable list of nearby places for logging a drink. onCreate wires the toolbar, the
 * search box and the list, then asks at once for the unfiltered list. Each qualifying edit of the
 * box sends a new request with the typed text. apiResponse replaces the places field and builds a
 * new two-line SimpleAdapter from it, so list positions map one-to-one onto places, which the
 * click handler depends on. A tap saves the pick and closes the screen with a slide animation.
 */
package com.renberia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.fragment.NearbyPlace;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.GetNearbyPlacesResponse;
import com.renberia.httpmodel.GetNearbyPostReq;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the place a drink is logged at, from the places near the user (request LOGSEARCHPLACES_APICODE). The pick is
 * left in the "barname", "place_id" and "baraddress" prefs with Constants.has_placechanged set,
 * which LogBeerWineActivity reads in onResume.
 */
public class LogSearchPlaceActivity extends BaseFragmentActivity implements IBaseApiResponse {

    Toolbar toolbar;
    EditText logsearch_edtsearch;
    ListView logsearch_list;
    /**
     * Kept in the same order as the rows shown, so a clicked position indexes straight into it.
     * Each reply replaces it rather than appending.
     */
    private ArrayList<GetNearbyPlacesResponse.data> places = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_search_place);
        toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.title_log_search_place));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        logsearch_edtsearch = (EditText) findViewById(R.id.logsearch_edtsearch);
        logsearch_list = (ListView) findViewById(R.id.logsearch_list);

        logsearch_edtsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // As in the main search box: no request for one or two letters.
                if (s.length() == 0 || s.length() > 2) {
                    // Example: typing "b" or "ba" sends nothing, "bar" sends a search for "bar",
                    // and clearing the box sends "" to bring back the full list.
                    CallNearbyPlaceApi(s.toString());
                }
            }
        });
        logsearch_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // places always matches the rows on screen, because apiResponse sets both together
                // and apiResponseError clears both together.
                GetNearbyPlacesResponse.data place = places.get(position);
                // commit writes synchronously, so the values are stored before the previous screen
                // resumes and reads them.
                RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("barname", place.getName())
                        .putString("place_id", place.getProperty_type_id()).putString("baraddress", place.getAddress()).commit();
                // Set after the prefs are written, so a reader that sees the flag finds the new
                // values.
                Constants.has_placechanged = true;
                onBackPressed();
            }
        });
        // The first request has an empty search, so the list shows unfiltered places as soon as
        // the screen opens.
        CallNearbyPlaceApi("");
    }

    private void CallNearbyPlaceApi(String search) {
        GetNearbyPostReq req = NearbyPlace.nearbyRequest(search, "1");
        // With no network no request goes out, and the list keeps whatever it showed before.
        if (Utils.isNetworkAvailable()) {
            // Replies come back to this activity's apiResponse or apiResponseError tagged with
            // LOGSEARCHPLACES_APICODE. The empty second argument passes no loading text, unlike
            // the following-list fragments.
            startApiCall("post", "", req, this, Constants.LOGSEARCHPLACES_APICODE, "places/getnearbyplaces_updated");
        } else {
            RenbeRiaApplication.showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finishing, so the slide-right animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /** Shows each place's name with its address under it. */
    @Override
    public void apiResponse(String result, int api_call_id) {
        if (api_call_id == Constants.LOGSEARCHPLACES_APICODE) {
            // The whole list is replaced by the reply's data, so entries from an earlier search
            // don't remain.
            places = new Gson().fromJson(result, GetNearbyPlacesResponse.class).getData();
            List<Map<String, String>> rows = new ArrayList<>();
            for (GetNearbyPlacesResponse.data place : places) {
                Map<String, String> row = new HashMap<>();
                row.put("name", place.getName());
                row.put("address", place.getAddress());
                rows.add(row);
            }
            // A new adapter is set on each reply. The keys name and address go to text1 and text2
            // of the two-line system row.
            logsearch_list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                    new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2}));
        }
    }

    /** "0" means no place matches: the list empties and the base class shows the message. */
    @Override
    public void apiResponseError(String result, int api_call_id) {
        if (api_call_id == Constants.LOGSEARCHPLACES_APICODE) {
            // The list and the adapter are cleared together, so places stays in step with the rows
            // on screen.
            places.clear();
            logsearch_list.setAdapter(null);
        }
    }

    /**
     * A timeout leaves the current list as it is.
     */
    @Override
    public void requestTimeout(int request_ID) {
    }
}
