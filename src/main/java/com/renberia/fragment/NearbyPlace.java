/*
 * Lists places around the location saved in shared preferences, optionally narrowed by a search
 * text, and loads further pages as the user scrolls. initWidget binds the views, the
 * change-location button and the scroll listener, and then reload clears the shared list and asks
 * for page 1 through CallNearbyApi, which records the location it sent. apiResponse turns each
 * returned place into a GetNearbyModel with toModel, whose summary builds the beer and wine count
 * text. showList binds or refreshes the adapter and switches the empty message on or off. onResume
 * reloads when the saved location differs from the one last sent, and SetMap hands the list to
 * MapsActivity.
 */
package com.renberia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.Adapter.NearbyViewAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.GetNearbyModel;
import com.renberia.R;
import com.renberia.activity.MapsActivity;
import com.renberia.activity.SearchPlacesActivity;
import com.renberia.baseapi.BaseFragment;
import com.renberia.httpmodel.GetNearbyPlacesResponse;
import com.renberia.httpmodel.GetNearbyPostReq;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Places near the stored location, nearest first, paged like MyFeed. MainActivity hands every
 * reply to a new instance, so the views, the list and the paging state are static.
 */
public class NearbyPlace extends BaseFragment {
    /** Labels of the count keys, in the order summary() takes them. */
    private static final String[] SECTIONS = {"Featured", "On Deck", "House", "Casks", "On Tap", "Growlers", "Bottles", "Cans", "Kegs"};
    View nearby;
    private static RecyclerView my_recycler_view;
    private static NearbyViewAdapter nearbyAdapter;
    /**
     * Shared by all instances and held by the adapter, so appended places appear on
     * notifyDataSetChanged.
     */
    private static ArrayList<GetNearbyModel> nearbyList = new ArrayList<GetNearbyModel>();
    LinearLayoutManager mLayoutManager;
    /**
     * The page last requested; reload resets it to 1 and the scroll listener raises it.
     */
    static int page = 1;
    /**
     * Page count from the last successful reply; no request goes out for a higher page.
     */
    private static int total_pagecount = 1;
    private static RelativeLayout footerViewProgressBar, info_layout;
    private static TextView txt_location;
    /**
     * Item count when the last page arrived; a larger count ends isLoading.
     */
    public static int previousTotal = 0;
    /**
     * Scroll metrics, refreshed on every onScrolled call before the load check.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /** The search text and the location the shown list was asked for. */
    private static String search_txt = "", loaded_lat = "", loaded_lon = "";
    private boolean isLoading = false;
    private int visibleThreshold = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constants.fragment_which = 0;
        nearby = inflater.inflate(R.layout.nearbyfragment, container, false);
        // Only the search text is reset here; reload, called at the end of initWidget, resets the
        // list and the paging state.
        search_txt = "";
        initWidget();
        return nearby;
    }

    public void initWidget() {
        my_recycler_view = (RecyclerView) nearby.findViewById(R.id.my_recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        my_recycler_view.setLayoutManager(mLayoutManager);
        footerViewProgressBar = (RelativeLayout) nearby.findViewById(R.id.footerViewProgressBar);
        info_layout = (RelativeLayout) nearby.findViewById(R.id.info_layout);
        txt_location = (TextView) nearby.findViewById(R.id.txt_location);
        nearby.findViewById(R.id.change_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks another location; onResume reloads when the saved coordinates have changed
                // on return.
                startActivity(new Intent(getActivity(), SearchPlacesActivity.class));
                getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                if (isLoading && totalItemCount > previousTotal) {
                    isLoading = false;
                    previousTotal = totalItemCount;
                }
                // Threshold test: with 30 items, 8 visible and the first visible at 18, 30 - 8 =
                // 22 is less than 18 + 5 = 23, so the next page is asked for.
                if (!isLoading && (totalItemCount - visibleItemCount) < (firstVisibleItem + visibleThreshold)) {
                    page++;
                    isLoading = true;
                    // Beyond total_pagecount nothing is sent, and since the count no longer grows,
                    // isLoading stays set.
                    if (page <= total_pagecount) {
                        footerViewProgressBar.setVisibility(View.VISIBLE);
                        CallNearbyApi(getActivity());
                    }
                }
            }
        });
        // Page 1 is requested only after every view is bound, because the replies write to these
        // static views.
        reload(getActivity());
    }

    private void reload(Context ctx) {
        // No adapter until page 1 arrives, so the scroll listener cannot move the page meanwhile.
        nearbyList.clear();
        my_recycler_view.setAdapter(null);
        page = 1;
        previousTotal = 0;
        CallNearbyApi(ctx);
    }

    private void CallNearbyApi(Context ctx) {
        SharedPreferences prefs = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE);
        // The coordinates are recorded at send time, before the network check, so onResume can
        // tell whether the saved location has changed since.
        loaded_lat = prefs.getString("lat", "");
        loaded_lon = prefs.getString("lon", "");
        // nearbyRequest reads the same preferences again, so the request carries the location just
        // recorded.
        GetNearbyPostReq getNearbyPostReq = nearbyRequest(search_txt, String.valueOf(page));
        if (Utils.isNetworkAvailable()) {
            startApiCall("post", ctx.getString(R.string.msg_loading_login), getNearbyPostReq, ctx,
                    Constants.GET_NEARBYPLACES_APICODE, Constants.GET_NEARBYPLACES_UPDATED);
        } else {
            // Offline, no request goes out; the empty message and a toast are shown instead.
            info_layout.setVisibility(View.VISIBLE);
            RenbeRiaApplication.getInstance().showGeneralToast(ctx.getString(R.string.msg_no_internet));
        }
    }

    /**
     * The places request for the stored user and location, as GET_NEARBYPLACES_APICODE,
     * GET_FOLLOWINGPLACES_APICODE and LOGSEARCHPLACES_APICODE send it.
     */
    public static GetNearbyPostReq nearbyRequest(String search, String page) {
        // Preferences are read on every call, so the request carries the stored user and location
        // as they are at that moment; missing keys fall back to the empty default.
        SharedPreferences prefs = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE);
        GetNearbyPostReq req = new GetNearbyPostReq();
        GetNearbyPostReq.data data = req.new data();
        data.setUser_id(prefs.getString("user_id", ""));
        data.setCurrent_latitude(prefs.getString("lat", ""));
        data.setCurrent_longitude(prefs.getString("lon", ""));
        data.setSearch_param(search);
        // The page goes as text; CallNearbyApi passes String.valueOf(page), so page 2 becomes "2".
        data.setPage_no(page);
        req.setData(data);
        return req;
    }

    /** Lists page 1 of the places matching the toolbar search text. */
    public void callApionSearch(Context ctx, String text) {
        search_txt = text;
        // Going through reload empties the list and detaches the adapter, so results for the new
        // text replace the old rows.
        reload(ctx);
    }

    public void apiResponse(Context ctx, String strResponse, int requestCode) {
        if (requestCode == Constants.GET_NEARBYPLACES_APICODE) {
            GetNearbyPlacesResponse response = new Gson().fromJson(strResponse, GetNearbyPlacesResponse.class);
            // Only a success value of "1" is listed; any other value leaves the list and the views
            // as they were.
            if (response.getSuccess().equalsIgnoreCase("1")) {
                // A non-numeric total_page_count throws NumberFormatException before any place is
                // added.
                total_pagecount = Integer.parseInt(response.getTotal_page_count());
                footerViewProgressBar.setVisibility(View.GONE);
                // Each place is converted and appended after the rows of earlier pages.
                for (GetNearbyPlacesResponse.data place : response.getData()) {
                    nearbyList.add(toModel(place));
                }
                showList(ctx);
            }
        }
    }

    /** "No places found." and other refusals; MainActivity passes each one twice. */
    public void apiErrorResponse(Context ctx, String strResponse, int requestCode) {
        if (requestCode == Constants.GET_NEARBYPLACES_APICODE) {
            // showList still runs so that an empty list brings up the message; on page 1 it binds
            // a new adapter, and a repeated call only does the same again.
            footerViewProgressBar.setVisibility(View.GONE);
            showList(ctx);
        }
    }

    private void showList(Context ctx) {
        // A new adapter is needed on page 1 because reload detached the old one, and whenever none
        // exists yet; later pages only notify, since the adapter holds nearbyList itself.
        if (page == 1 || nearbyAdapter == null) {
            nearbyAdapter = new NearbyViewAdapter(ctx, nearbyList, my_recycler_view);
            my_recycler_view.setAdapter(nearbyAdapter);
        } else {
            nearbyAdapter.notifyDataSetChanged();
        }
        // An empty list shows the info message in place of the recycler, for example after a
        // search with no matches.
        info_layout.setVisibility(nearbyList.isEmpty() ? View.VISIBLE : View.GONE);
        my_recycler_view.setVisibility(nearbyList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A place of a GET_NEARBYPLACES_APICODE or GET_FOLLOWINGPLACES_APICODE reply as the list rows
     * and the map show it.
     */
    static GetNearbyModel toModel(GetNearbyPlacesResponse.data place) {
        GetNearbyModel model = new GetNearbyModel();
        // The row's property_type_id carries the place's user_property_id.
        model.setProperty_type_id(place.getUser_property_id());
        model.setName(place.getName());
        model.setPlace_type(place.getPlace_type());
        model.setAddress(place.getAddress());
        model.setLatitude(place.getLatitude());
        model.setLongitude(place.getLongitude());
        model.setMiles(place.getMiles());
        model.setMenu_updated_date(place.getMenu_updated_date());
        GetNearbyPlacesResponse.item_count_data_beer beer = place.getItem_count_data_beer();
        // A missing count object gives an empty summary; otherwise the nine counts go to summary
        // in SECTIONS order.
        model.setCount_data(beer == null ? "" : summary(beer.getFeatured(), beer.getOn_desk(), beer.getHouse(),
                beer.getCasks(), beer.getOn_tap(), beer.getGrowlers(), beer.getBottles(), beer.getCans(), beer.getKegs()));
        GetNearbyPlacesResponse.item_count_data_wine wine = place.getItem_count_data_wine();
        model.setCount_data_wine(wine == null ? "" : summary(wine.getFeatured(), wine.getOn_desk(), wine.getHouse(),
                wine.getCasks(), wine.getOn_tap(), wine.getGrowlers(), wine.getBottles(), wine.getCans(), wine.getKegs()));
        return model;
    }

    /** Counts as "2 On Tap, 1 Bottles, " (the adapter cuts the last separator), "" when none. */
    private static String summary(String... counts) {
        String text = "";
        for (int i = 0; i < counts.length; i++) {
            // Skips null, empty and "0" counts; other text such as "00" is kept as it stands. With
            // featured "3", kegs "1" and the rest "0", the result is "3 Featured, 1 Kegs, ".
            if (counts[i] != null && !counts[i].equals("") && !counts[i].equals("0")) {
                // Count i is labelled by SECTIONS[i], so passing more than nine counts would throw
                // ArrayIndexOutOfBoundsException.
                text += counts[i] + " " + SECTIONS[i] + ", ";
            }
        }
        return text;
    }

    /** Shows the listed places as markers on MapsActivity. */
    public void SetMap(Context ctx) {
        showOnMap(ctx, nearbyList);
    }

    static void showOnMap(Context ctx, ArrayList<GetNearbyModel> places) {
        // Clearing first means the map shows only the places passed in this call, with no earlier
        // markers.
        Constants.locationlist.clear();
        Constants.locationlist.addAll(places);
        Constants.location_icon = false;
        // The context must be an Activity, because the next line casts it to set the slide
        // animation.
        ctx.startActivity(new Intent(ctx, MapsActivity.class));
        ((Activity) ctx).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_nearby, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        RenbeRiaApplication.getInstance().trackScreenView("Nearby Places");
        SharedPreferences prefs = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE);
        String name = prefs.getString("name", "");
        // A saved place name labels the location; without one the label falls back to "Current
        // location".
        txt_location.setText(name.equals("") ? "Current location" : name);
        // Back from SearchPlacesActivity with another location: list the places near it.
        if (!prefs.getString("lat", "").equals(loaded_lat) || !prefs.getString("lon", "").equals(loaded_lon)) {
            // The first resume after initWidget finds the coordinates that CallNearbyApi has just
            // recorded, so it does not load page 1 a second time.
            reload(getActivity());
        }
    }
}
