/*
 * Shows a paged list of specials fetched by a POST to places/getspecialslist_updated, which
 * carries the stored user id, latitude, longitude and the current page number. initWidget builds
 * the RecyclerView and a scroll listener that raises page and calls CallSpeciallistApi near the
 * end of the list, while onResume fetches whenever the list is empty. Replies come back through
 * apiResponse, which appends rows to the shared speciallist and updates total_pagecount, and
 * through apiErrorResponse, which only toggles the empty-state layout. onCreateView must run
 * before onResume, because onResume uses the adapter that initWidget creates.
 */
package com.renberia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renberia.Adapter.NotificationAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.SpecialListModel;
import com.renberia.R;
import com.renberia.baseapi.BaseFragment;
import com.renberia.httpmodel.GetSpecialPostRequest;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing specials page by page from request GETSPECIALLIST_APICODE. Paging state and
 * several views are static, so they outlive any one instance and are reset in onCreateView.
 */
public class Notifications extends BaseFragment {
    private static RecyclerView my_recycler_view;
    static NotificationAdapter notificationAdapter;
    private static ArrayList<SpecialListModel> speciallist = new ArrayList<>();
    private static String search_txt;
    /**
     * Page number sent with the next request. It starts at 1 and the scroll listener raises it
     * before each later request.
     */
    static int page = 1;
    View feed;
    String user_id = "";
    /**
     * Set when scrolling asks for a page, and cleared only when the item count grows past
     * previousTotal, so each growth of the list allows one more request.
     */
    private boolean isLoading = false;
    private static RelativeLayout footerViewProgressBar;
    /**
     * How many rows before the end of the list the next page is requested.
     */
    private int visibleThreshold = 5;
    private int visibleItemCount, totalItemCount, firstVisibleItem, lastVisibleItem;
    LinearLayoutManager mLayoutManager;
    /**
     * Page count from the last successful reply, and pages above it are not requested. It starts
     * at 1, so until a reply arrives only page 1 passes the check in onScrolled.
     */
    private static int total_pagecount = 1;
    /**
     * Item count recorded when the last load finished. Resetting it to 0 lets the first rows that
     * arrive clear isLoading.
     */
    public static int previousTotal = 0;
    static RelativeLayout notify_info_layout;

    public Notifications() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Constants.fragment_which = 7;
        feed = inflater.inflate(R.layout.notifications_fragment, container, false);
        // With the list empty again, onResume will find it empty and fetch page 1 for the new
        // view.
        speciallist.clear();
        search_txt = "";
        page = 1;
        previousTotal = 0;
        initWidget();

        return feed;
    }

    /**
     * Latitude and longitude come from shared preferences as strings, with an empty string when
     * they were never stored. The page number is sent as text, for example "2".
     */
    private void CallSpeciallistApi(Context ctx) {
        GetSpecialPostRequest request = new GetSpecialPostRequest();
        GetSpecialPostRequest.data data = request.new data();
        data.setUser_id(user_id);
        data.setCurrent_latitude(RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("lat", ""));
        data.setCurrent_longitude(RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("lon", ""));
        data.setPage_no(String.valueOf(page));
        request.setData(data);
        if (Utils.isNetworkAvailable()) {
            // GETSPECIALLIST_APICODE tags the call so apiResponse and apiErrorResponse can recognise
            // its reply.
            startApiCall("post", getString(R.string.msg_loading_login), request, ctx, Constants.GETSPECIALLIST_APICODE, "places/getspecialslist_updated");

        } else {
            notify_info_layout.setVisibility(View.VISIBLE);
            RenbeRiaApplication.showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    /**
     * Binds views from the inflated feed, so onCreateView must inflate it first. The adapter wraps
     * the static speciallist, so rows appended in apiResponse show after a notify call.
     */
    public void initWidget() {

        user_id = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("user_id", "");


        my_recycler_view = (RecyclerView) feed.findViewById(R.id.my_recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        my_recycler_view.setLayoutManager(mLayoutManager);
        footerViewProgressBar = (RelativeLayout) feed.findViewById(R.id.footerViewProgressBar);
        notificationAdapter = new NotificationAdapter(getActivity(), speciallist);
        my_recycler_view.setAdapter(notificationAdapter);

        notify_info_layout = (RelativeLayout) feed.findViewById(R.id.notify_info_layout);



        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Child count is the number of rows laid out on screen, and item count is the
                // adapter's total.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                AppLog.e("speciallist", ">>SIZE" + speciallist.size());

                // A load counts as finished once the adapter holds more items than at the last
                // finish. For example, with previousTotal 0, ten new rows clear isLoading and
                // store 10.
                if (isLoading) {
                    if (totalItemCount > previousTotal) {
                        isLoading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Request the next page once the end of the list comes within the threshold
                if (!isLoading && (totalItemCount - visibleItemCount) < (firstVisibleItem + visibleThreshold)) {

                    // Example: with 20 items, 6 on screen and the first visible at 10, 20-6=14 is
                    // below 10+5=15, so page goes up. If page then exceeds total_pagecount, only
                    // the counter and flag change and no request is sent.
                    page++;
                    isLoading = true;
                    if (page <= total_pagecount) {
                        footerViewProgressBar.setVisibility(View.VISIBLE);
                        CallSpeciallistApi(getActivity());
                    }
                }


            }
        });


    }

    /**
     * Only replies tagged GETSPECIALLIST_APICODE are handled. On success "1", the new rows are
     * appended and total_pagecount is refreshed. A JSONException leaves the list unchanged, but
     * visibility below is still updated.
     */
    public void apiResponse(Context ctx, String result, int requestCode) {
        if (requestCode == Constants.GETSPECIALLIST_APICODE) {
            try {
                JSONObject response = new JSONObject(result);

                if (response.getString("success").equals("1")) {
                    total_pagecount = Integer.parseInt(response.getString("total_page_count"));
                    // Hides the footer that the scroll listener showed for a later page.
                    if (footerViewProgressBar != null && footerViewProgressBar.getVisibility() == View.VISIBLE) {
                        footerViewProgressBar.setVisibility(View.GONE);
                    }
                    JSONArray specials = response.getJSONArray("data");

                    // Each item must have name, special_message and updated_date. A missing key
                    // throws JSONException and ends the loop, and rows already added stay in the
                    // list.
                    for (int i = 0; i < specials.length(); i++) {
                        SpecialListModel model = new SpecialListModel();
                        model.setName(specials.getJSONObject(i).getString("name"));
                        model.setSpecial_message(specials.getJSONObject(i).getString("special_message"));
                        model.setUpdated_date(specials.getJSONObject(i).getString("updated_date"));

                        speciallist.add(model);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Checks the whole list rather than this page, so an empty later page still leaves
            // earlier rows visible.
            if (!speciallist.isEmpty()) {
                notify_info_layout.setVisibility(View.GONE);
                my_recycler_view.setVisibility(View.VISIBLE);
                // On page 1 a fresh adapter built with ctx is set on the list. Later pages only
                // notify the existing adapter, since it holds the same list the rows were appended
                // to.
                if (page == 1) {
                    notificationAdapter = new NotificationAdapter(ctx, speciallist);
                    my_recycler_view.setAdapter(notificationAdapter);
                    notificationAdapter.notifyItemChanged(0);
                } else {
                    notificationAdapter.notifyDataSetChanged();
                }
            } else {

                notify_info_layout.setVisibility(View.VISIBLE);
                my_recycler_view.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A received notification restarts paging from page 1 on an empty list, and the flag is
        // cleared. A request goes out only while the list is empty, so the pages on screen show once.
        if (Constants.NOTIFICATION_RECEIVED) {
            page = 1;
            previousTotal = 0;
            speciallist.clear();
            Constants.NOTIFICATION_RECEIVED = false;
        }
        // notificationAdapter is set by initWidget during onCreateView, which runs before
        // onResume.
        if (speciallist.isEmpty()) CallSpeciallistApi(getActivity());
        notificationAdapter.notifyDataSetChanged();

        RenbeRiaApplication.getInstance().trackScreenView("Notifications");

    }

    /**
     * Only a GETSPECIALLIST_APICODE reply whose success is "0" (compared case-insensitively)
     * changes the view. The empty-state layout shows when nothing is loaded and hides otherwise,
     * and the list and footer are left alone.
     */
    public void apiErrorResponse(Context ctx, String result, int requestCode) {
        try {

            if (requestCode == Constants.GETSPECIALLIST_APICODE) {
                JSONObject response = new JSONObject(result);

                if (response.getString("success").equalsIgnoreCase("0")) {
                    if (speciallist.size() == 0) {
                        notify_info_layout.setVisibility(View.VISIBLE);
                    } else {
                        notify_info_layout.setVisibility(View.GONE);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
