/*
 * Shows a paged list of the user's logged beers and wines, asking the server for each further page
 * as the list is scrolled. onCreateView resets the shared static state, adds an endless-scroll
 * listener and asks for page 1. CallMyDrinksApi builds each request from the stored user id, the
 * search text and the page number. apiResponse appends every page to drinklist and binds a new
 * adapter on page 1 or refreshes the existing one, while apiErrorResponse hides the loading footer
 * and shows the empty message when nothing is listed. callApionSearch starts the same sequence
 * again with new search text.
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

import com.renberia.Adapter.MyDrinksAdapter;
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
 * The user's logged drinks (request GETLOGGEDUSERBEERWINE_APICODE), paged like MyFeed and
 * searched on the server. Replies and searches reach new instances through MainActivity, so views,
 * list and paging state are static.
 */
public class MyDrinks extends BaseFragment {
    View drinks;
    private static RecyclerView my_recycler_view;
    private static MyDrinksAdapter drinksAdapter;
    /**
     * Shared by every instance and held by the adapter, so rows appended here appear after
     * notifyDataSetChanged without building a new adapter.
     */
    private static ArrayList<StoreBeerWineModel> drinklist = new ArrayList<StoreBeerWineModel>();
    LinearLayoutManager mLayoutManager;
    /**
     * The page last requested; it starts at 1 and the scroll listener raises it before each
     * further request.
     */
    static int page = 1;
    /**
     * Taken from the last reply's total_page_count; the scroll listener sends no request for a
     * page above it.
     */
    private static int total_pagecount = 1;
    /**
     * Item count seen when the last page arrived; the listener compares it with the current count
     * to tell that a requested page has come in.
     */
    public static int previousTotal = 0;
    private static String search_txt = "";
    private static RelativeLayout footerViewProgressBar;
    static RelativeLayout info_layout;
    /**
     * isLoading blocks new page requests until the item count grows; visibleThreshold is how many
     * rows before the end the next page is asked for.
     */
    private boolean isLoading = false;
    private int visibleThreshold = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the search menu does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constants.fragment_which = 2;
        drinks = inflater.inflate(R.layout.list_fragment, container, false);
        // The static list and paging values outlive earlier instances, so they are reset before
        // page 1 is requested; otherwise the new view would append page 1 after the old rows.
        drinklist.clear();
        search_txt = "";
        page = 1;
        previousTotal = 0;
        my_recycler_view = (RecyclerView) drinks.findViewById(R.id.my_recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        my_recycler_view.setLayoutManager(mLayoutManager);
        footerViewProgressBar = (RelativeLayout) drinks.findViewById(R.id.footerViewProgressBar);
        info_layout = (RelativeLayout) drinks.findViewById(R.id.info_layout);
        ((TextView) drinks.findViewById(R.id.info_text)).setText(R.string.my_drinks_empty);
        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = mLayoutManager.getItemCount();
                // The count has grown past the last total, so the requested page has arrived and
                // another may be asked for.
                if (isLoading && totalItemCount > previousTotal) {
                    isLoading = false;
                    previousTotal = totalItemCount;
                }
                // Asks for more once fewer than visibleThreshold rows lie past the visible ones:
                // with 20 items, 6 on screen and the first visible at 10, 20 - 6 = 14 is less than
                // 10 + 5 = 15, so the page goes up.
                if (!isLoading && (totalItemCount - recyclerView.getChildCount()) < (mLayoutManager.findFirstVisibleItemPosition() + visibleThreshold)) {
                    page++;
                    isLoading = true;
                    // Past total_pagecount no request is sent; the count then stops growing, so
                    // isLoading stays set and later scrolls send nothing more.
                    if (page <= total_pagecount) {
                        footerViewProgressBar.setVisibility(View.VISIBLE);
                        CallMyDrinksApi(getActivity());
                    }
                }
            }
        });
        CallMyDrinksApi(getActivity());
        return drinks;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_searchbeer, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void CallMyDrinksApi(Context ctx) {
        GetLoggedDrinksPostReq req = new GetLoggedDrinksPostReq();
        GetLoggedDrinksPostReq.data data = req.new data();
        // The user id is read from the "shared_key" preferences; a missing value falls back to the
        // empty default.
        data.setUser_id(RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("user_id", ""));
        data.setType("");
        data.setSearch_param(search_txt);
        // The page number is sent as text, so page 3 goes out as "3".
        data.setPage_no(String.valueOf(page));
        req.setData(data);
        if (Utils.isNetworkAvailable()) {
            startApiCall("post", ctx.getString(R.string.msg_loading_login), req, ctx, Constants.GETLOGGEDUSERBEERWINE_APICODE, "places/getuserloggedbeersnwines_updated");
        } else {
            // Offline, no request goes out; the empty message is shown and a toast tells the user.
            info_layout.setVisibility(View.VISIBLE);
            RenbeRiaApplication.showGeneralToast(ctx.getString(R.string.msg_no_internet));
        }
    }

    /** Starts the list over from page 1 with the toolbar's search text. */
    public void callApionSearch(Context ctx, String text) {
        search_txt = text;
        // Clearing the list and returning to page 1 makes the reply for this search replace the
        // rows shown instead of extending them.
        drinklist.clear();
        page = 1;
        previousTotal = 0;
        CallMyDrinksApi(ctx);
    }

    public void apiResponse(Context ctx, String strResponse, int requestCode) {
        if (requestCode == Constants.GETLOGGEDUSERBEERWINE_APICODE) {
            JsonObject res = new JsonParser().parse(strResponse).getAsJsonObject();
            // total_page_count arrives as a string and is parsed to an int; a non-numeric value
            // throws NumberFormatException before any row is added.
            total_pagecount = Integer.parseInt(res.get("total_page_count").getAsString());
            footerViewProgressBar.setVisibility(View.GONE);
            // The data array is read into a typed list through a Gson TypeToken and then appended
            // to the shared list.
            ArrayList<StoreBeerWineModel> items = new Gson().fromJson(res.get("data"), new TypeToken<ArrayList<StoreBeerWineModel>>() {
            }.getType());
            drinklist.addAll(items);
            info_layout.setVisibility(View.GONE);
            my_recycler_view.setVisibility(View.VISIBLE);
            // Page 1 needs a fresh adapter bound to the static list, because this instance may
            // hold a new RecyclerView; later pages only notify the existing adapter.
            if (page == 1) {
                drinksAdapter = new MyDrinksAdapter(ctx, drinklist);
                my_recycler_view.setAdapter(drinksAdapter);
            } else {
                drinksAdapter.notifyDataSetChanged();
            }
        }
    }

    /** "0" means nothing logged (or nothing matches the search); it may arrive twice. */
    public void apiErrorResponse(Context ctx, String strResponse, int requestCode) {
        if (requestCode == Constants.GETLOGGEDUSERBEERWINE_APICODE) {
            footerViewProgressBar.setVisibility(View.GONE);
            // Rows from earlier pages stay visible; the empty message appears only when nothing is
            // listed, and a repeated call changes nothing further.
            if (drinklist.isEmpty()) {
                my_recycler_view.setVisibility(View.GONE);
                info_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RenbeRiaApplication.getInstance().trackScreenView("My Drinks");
    }
}
