/*
 * Shows the places the user follows, through NearbyViewAdapter in a RecyclerView, or an
 * empty-state panel. onCreateView sets Constants.fragment_which to 1, binds the static views and
 * sends a request that NearbyPlace builds. A success reply converts each place with
 * NearbyPlace.toModel into the static followinglist and sets a new adapter. That same list feeds
 * SetMap, which passes it to NearbyPlace.showOnMap, and the static adapter serves FilterData.
 * onResume reloads only when hasfollow_changed is set.
 */
package com.renberia.fragment;

import android.content.Context;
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
import com.renberia.baseapi.BaseFragment;
import com.renberia.httpmodel.GetNearbyPlacesResponse;
import com.renberia.httpmodel.GetNearbyPostReq;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Places the user follows (request GET_FOLLOWINGPLACES_APICODE). Replies reach a new instance
 * through MainActivity, so the views, list and adapter are static.
 */
public class FollowingPlace extends BaseFragment {
    View following;
    private static RecyclerView my_recycler_view;
    private static NearbyViewAdapter adapter;
    /**
     * Shared by the list, the map and the filter. It is refilled in place, so each holder of it
     * sees the current places.
     */
    private static ArrayList<GetNearbyModel> followinglist = new ArrayList<GetNearbyModel>();
    static RelativeLayout info_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constants.fragment_which = 1;
        following = inflater.inflate(R.layout.list_fragment, container, false);
        my_recycler_view = (RecyclerView) following.findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        info_layout = (RelativeLayout) following.findViewById(R.id.info_layout);
        ((TextView) following.findViewById(R.id.info_text)).setText(R.string.following_place_empty);
        CallFollowingPlaceApi(getActivity());
        return following;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_following, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void CallFollowingPlaceApi(Context ctx) {
        // The same request as the nearby search, with an empty search and "1", sent to the
        // following endpoint.
        GetNearbyPostReq req = NearbyPlace.nearbyRequest("", "1");
        if (Utils.isNetworkAvailable()) {
            startApiCall("post", ctx.getString(R.string.msg_loading_login), req, ctx, Constants.GET_FOLLOWINGPLACES_APICODE, "places/getfollowingplaces");
        } else {
            // With no network only the empty panel is shown. followinglist keeps its old contents,
            // so SetMap would still show them.
            info_layout.setVisibility(View.VISIBLE);
            RenbeRiaApplication.showGeneralToast(ctx.getString(R.string.msg_no_internet));
        }
    }

    public void apiResponse(Context ctx, String strResponse, int requestCode) {
        if (requestCode == Constants.GET_FOLLOWINGPLACES_APICODE) {
            GetNearbyPlacesResponse res = new Gson().fromJson(strResponse, GetNearbyPlacesResponse.class);
            // The success key is checked here. Any other value leaves the list and views as they
            // were.
            if (res.getSuccess().equalsIgnoreCase("1")) {
                followinglist.clear();
                // Each server place becomes a GetNearbyModel, so the adapter and the map work on
                // one model type.
                for (GetNearbyPlacesResponse.data place : res.getData()) {
                    followinglist.add(NearbyPlace.toModel(place));
                }
                // The adapter also gets the recycler view. It is rebuilt on each reply, so
                // FilterData acts on the current list.
                adapter = new NearbyViewAdapter(ctx, followinglist, my_recycler_view);
                my_recycler_view.setAdapter(adapter);
                my_recycler_view.setVisibility(View.VISIBLE);
                info_layout.setVisibility(View.GONE);
            }
        }
    }

    /** "0" means no followed places; it may arrive twice, so it only empties the list. */
    public void apiErrorResponse(Context ctx, String strResponse, int requestCode) {
        if (requestCode == Constants.GET_FOLLOWINGPLACES_APICODE) {
            // Emptying the list also empties what SetMap shows afterwards.
            followinglist.clear();
            my_recycler_view.setVisibility(View.GONE);
            info_layout.setVisibility(View.VISIBLE);
        }
    }

    /** Filters the shown places by name or type on each typed letter. */
    public static void FilterData(String text) {
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    /** Shows the followed places on the map. */
    public void SetMap(Context ctx) {
        // Shows the list as last filled: places from the latest success reply, or none after an
        // error reply.
        NearbyPlace.showOnMap(ctx, followinglist);
    }

    /** RestaurantDetail sets hasfollow_changed when a place is unfollowed, so the list reloads without it. */
    @Override
    public void onResume() {
        super.onResume();
        RenbeRiaApplication.getInstance().trackScreenView("Following Places");
        if (Constants.hasfollow_changed) {
            // Cleared first, so a failed reload is not retried on the next resume.
            Constants.hasfollow_changed = false;
            CallFollowingPlaceApi(getActivity());
        }
    }
}
