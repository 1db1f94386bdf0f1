/*
 * Shows the drinks the user follows in a RecyclerView, or an empty-state panel when there are
 * none. onCreateView sets Constants.fragment_which to 3, binds the views into the static fields
 * and starts the request. The reply handlers then refill the static list and either show it
 * through a new FavouriteBvrgAdapter or show info_layout instead. FilterData uses the static
 * adapter and does nothing until a first successful reply has set it. onResume reloads only when
 * has_followed is set, and clears that flag first.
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

import com.renberia.Adapter.FavouriteBvrgAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.StoreBeerWineModel;
import com.renberia.R;
import com.renberia.baseapi.BaseFragment;
import com.renberia.httpmodel.GetLoggedDrinksPostReq;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Beers and wines the user follows (request GETFOLLOWINGBEER_APICODE). Replies reach a new
 * instance through MainActivity, so the views, list and adapter are static.
 */
public class FollowingBeverage extends BaseFragment {
    View favbvrg;
    private static RecyclerView my_recycler_view;
    private static FavouriteBvrgAdapter adapter;
    /**
     * One list shared by every instance. Each reply clears and refills it in place rather than
     * reassigning it, so any holder of the list sees the current drinks.
     */
    private static ArrayList<StoreBeerWineModel> drinklist = new ArrayList<StoreBeerWineModel>();
    static RelativeLayout info_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks this screen as the current one for code that reads fragment_which. 3 belongs here,
        // and FollowingPlace uses 1.
        Constants.fragment_which = 3;
        favbvrg = inflater.inflate(R.layout.list_fragment, container, false);
        my_recycler_view = (RecyclerView) favbvrg.findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        info_layout = (RelativeLayout) favbvrg.findViewById(R.id.info_layout);
        ((TextView) favbvrg.findViewById(R.id.info_text)).setText(R.string.following_bvrg_empty);
        // The request starts every time the view is built, so coming back to this fragment reloads
        // the list even without the has_followed flag.
        CallFollowingApi(getActivity());
        return favbvrg;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_searchbeer, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void CallFollowingApi(Context ctx) {
        GetLoggedDrinksPostReq req = new GetLoggedDrinksPostReq();
        GetLoggedDrinksPostReq.data data = req.new data();
        // user_id is read from the shared prefs and is an empty string when the key is absent.
        data.setUser_id(RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("user_id", ""));
        // Empty type and search with page 1 ask for the first page of followed drinks. Narrowing
        // by text happens on the device through FilterData.
        data.setType("");
        data.setSearch_param("");
        data.setPage_no("1");
        req.setData(data);
        if (Utils.isNetworkAvailable()) {
            startApiCall("post", ctx.getString(R.string.msg_loading_login), req, ctx, Constants.GETFOLLOWINGBEER_APICODE, "places/getfollowingbeersnwines");
        } else {
            // With no network the empty panel is shown and no request goes out. The recycler
            // view's visibility is left as it was.
            info_layout.setVisibility(View.VISIBLE);
            RenbeRiaApplication.showGeneralToast(ctx.getString(R.string.msg_no_internet));
        }
    }

    public void apiResponse(Context ctx, String strResponse, int requestCode) {
        if (requestCode == Constants.GETFOLLOWINGBEER_APICODE) {
            JsonObject res = new JsonParser().parse(strResponse).getAsJsonObject();
            // A TypeToken is needed because the target is a generic list. Only the data member of
            // the reply is read.
            ArrayList<StoreBeerWineModel> items = new Gson().fromJson(res.get("data"), new TypeToken<ArrayList<StoreBeerWineModel>>() {
            }.getType());
            // Cleared and refilled rather than reassigned, so the static list keeps its identity.
            drinklist.clear();
            drinklist.addAll(items);
            // Rebuilt on each reply, so FilterData from then on acts on this adapter.
            adapter = new FavouriteBvrgAdapter(ctx, drinklist);
            my_recycler_view.setAdapter(adapter);
            my_recycler_view.setVisibility(View.VISIBLE);
            info_layout.setVisibility(View.GONE);
        }
    }

    /** "0" means no followed drinks; BaseFragment sends it once and without an alert. */
    public void apiErrorResponse(Context ctx, String strResponse, int requestCode) {
        if (requestCode == Constants.GETFOLLOWINGBEER_APICODE) {
            drinklist.clear();
            // The recycler view is hidden and the panel shown, the reverse of the success path.
            my_recycler_view.setVisibility(View.GONE);
            info_layout.setVisibility(View.VISIBLE);
        }
    }

    /** Filters the shown drinks by name or style on each typed letter. */
    public static void FilterData(String text) {
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    /** BeerDetailActivity sets has_followed after a follow or unfollow, so the list reloads. */
    @Override
    public void onResume() {
        super.onResume();
        RenbeRiaApplication.getInstance().trackScreenView("Following Beverages");
        // Cleared before the reload, so one change triggers one reload even if the request then
        // fails.
        if (Constants.has_followed) {
            Constants.has_followed = false;
            CallFollowingApi(getActivity());
        }
    }
}
