/*
 * Shows the user's feed as a paged list that fetches the next page as the user scrolls near its
 * end. onCreateView resets the paging state, and initWidget sets up the list and a scroll
 * listener, then requests page 1 through CallFeedApi. apiResponse appends each returned entry to
 * feedList and either creates the adapter (page 1) or notifies it (later pages). apiErrorResponse
 * rebuilds the adapter over the entries already loaded. The page number, list, adapter and several
 * views are static, so they are shared across instances and outlive a single view unless reset.
 */
package com.renberia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renberia.Adapter.MyfeddViewAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.FeedResponse;
import com.renberia.R;
import com.renberia.baseapi.BaseFragment;
import com.renberia.httpmodel.GetFeedPostReq;
import com.renberia.httpmodel.GetFeedResponse;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MyFeed extends BaseFragment {
    View feed;
    FeedResponse feedResponse;
    private static RecyclerView my_recycler_view;
    private static MyfeddViewAdapter feedAdapter;
    /**
     * Collects entries from all pages; cleared only in onCreateView, and the adapter is built over
     * this same list.
     */
    private static ArrayList<FeedResponse> feedList = new ArrayList<FeedResponse>();
    LinearLayoutManager mLayoutManager;
    /**
     * Page to request next; static, and reset to 1 in onCreateView.
     */
    static int page = 1;
    /**
     * Taken from each successful reply; it caps how far scrolling can request, and onCreateView
     * does not reset it.
     */
    private static int total_pagecount = 1;
    private static RelativeLayout footerViewProgressBar;
    /**
     * Item count recorded when the last page finished loading; a larger count means the pending
     * page has arrived.
     */
    public static int previousTotal = 0;
    private int visibleItemCount,totalItemCount, firstVisibleItem;
    static RelativeLayout info_layout;
    CoordinatorLayout coordinatorLayout;

    String search_txt,user_id = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constants.fragment_which = 4;
        feed = inflater.inflate(R.layout.myfeedfragment, container, false);
        search_txt = "";
        // Static state outlives the view, so it is reset here before the first request; otherwise
        // a recreated screen would append page 1 to the old entries.
        feedList.clear();
        page = 1;
        previousTotal = 0;
        initWidget();
        return feed;
    }

    public void initWidget() {
        my_recycler_view = (RecyclerView) feed.findViewById(R.id.my_recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        my_recycler_view.setLayoutManager(mLayoutManager);
        footerViewProgressBar = (RelativeLayout) feed.findViewById(R.id.footerViewProgressBar);
        info_layout = (RelativeLayout) feed.findViewById(R.id.info_layout);
        coordinatorLayout=(CoordinatorLayout)feed.findViewById(R.id.coordinatorLayout);
        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // isLoading clears only once the item count goes above previousTotal, which blocks
                // a second request while a page is still pending.
                if (isLoading) {
                    if (totalItemCount > previousTotal) {
                        isLoading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // With visibleThreshold 5, 20 items, 6 on screen and the first visible at position
                // 10: 20 - 6 = 14, which is less than 15, so the next page is requested.
                if (!isLoading && (totalItemCount - visibleItemCount) < (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    page++;
                    isLoading = true;
                    // page is incremented even beyond total_pagecount. In that case no request is
                    // sent, the item count never grows and isLoading stays true, so later
                    // scrolling stops incrementing it.
                    if (page <= total_pagecount) {
                        footerViewProgressBar.setVisibility(View.VISIBLE);
                        CallFeedApi(getActivity());
                    }
                }
            }
        });

        // First request; page is 1 here because onCreateView reset it.
        CallFeedApi(getActivity());

    }

    // Handle Pagination Start
    private boolean isLoading = false;
    /**
     * Number of rows left below the visible window at which the next page is requested.
     */
    private int visibleThreshold = 5;

    /***
     * This api call checks internet available or not if available then it calls
     * your api's with GET or POST method along with it shows loader to user.
     *
     */
    private void CallFeedApi(Context ctx) {
        GetFeedPostReq getFeedPostReq = new GetFeedPostReq();
        GetFeedPostReq.data data = getFeedPostReq.new data();
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
        data.setUser_id(user_id);
        // The page number is sent as a string.
        data.setPage_no(String.valueOf(page));
        getFeedPostReq.setData(data);
        if (Utils.isNetworkAvailable()) {

            startApiCall("post", ctx.getString(R.string.msg_loading_login), getFeedPostReq, ctx, Constants.GETFEED_APICODE, "places/myfeed_updated");

        } else {
            // Offline, only the info layout is shown; nothing here sends the request again.
            info_layout.setVisibility(View.VISIBLE);
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    public void apiResponse(Context ctx, String strResponse, int requestCode) {
        Gson gson = new Gson();

        if (requestCode == Constants.GETFEED_APICODE) {
            GetFeedResponse getFeedResponse = gson.fromJson(strResponse, GetFeedResponse.class);
            if (getFeedResponse.getSuccess().equalsIgnoreCase("1")) {


                // Integer.parseInt throws NumberFormatException if the page count is not a whole
                // number.
                total_pagecount = Integer.parseInt(getFeedResponse.getTotal_page_count());
                if (footerViewProgressBar != null) {
                    if (footerViewProgressBar.getVisibility() == View.VISIBLE) {
                        footerViewProgressBar.setVisibility(View.GONE);
                    }
                }
                for (int i = 0; i < getFeedResponse.getData().size(); i++) {

                    feedResponse = new FeedResponse();
                    feedResponse.setId(getFeedResponse.getData().get(i).getId());
                    feedResponse.setUser_property_id(getFeedResponse.getData().get(i).getUser_property_id());
                    feedResponse.setRenberia_name(getFeedResponse.getData().get(i).getRenberia_name());
                    feedResponse.setPlace_name(getFeedResponse.getData().get(i).getPlace_name());
                    feedResponse.setRenberia_type(getFeedResponse.getData().get(i).getRenberia_type());
                    feedResponse.setAvailable_in_type(getFeedResponse.getData().get(i).getAvailable_in_type());
                    feedResponse.setUpdated_at(getFeedResponse.getData().get(i).getUpdated_at());
                    String logo_thumb = getFeedResponse.getData().get(i).getLogo_path();
                    // Only spaces are encoded; for example, "a b.png" becomes "a%20b.png", and
                    // every other character is left as it is.
                    logo_thumb = logo_thumb.replace(" ", "%20");
                    feedResponse.setLogo_thumb(logo_thumb);
                    String logo_original = getFeedResponse.getData().get(i).getLogo_original();
                    logo_original = logo_original.replace(" ", "%20");
                    feedResponse.setLogo_original(logo_original);
                    feedList.add(feedResponse);

                }

                if (feedList.isEmpty()) {
                    info_layout.setVisibility(View.VISIBLE);
                    my_recycler_view.setVisibility(View.GONE);
                } else {

                    info_layout.setVisibility(View.GONE);
                    // Page 1 creates the adapter over feedList. Later pages reuse it and only
                    // notify, since the new entries were appended to the same list.
                    if (page == 1) {
                        my_recycler_view.setVisibility(View.VISIBLE);
                        feedAdapter = new MyfeddViewAdapter(ctx, feedList);
                        my_recycler_view.setAdapter(feedAdapter);
                    } else {
                        my_recycler_view.setVisibility(View.VISIBLE);
                        feedAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }

    public void apiErrorResponse(Context ctx, String strResponse, int requestCode) {
        Gson gson = new Gson();

        if (requestCode == Constants.GETFEED_APICODE) {
            GetFeedResponse getFeedResponse = gson.fromJson(strResponse, GetFeedResponse.class);
            if (getFeedResponse.getSuccess().equalsIgnoreCase("0")) {

                // A failed request keeps the entries already loaded: the adapter is rebuilt over
                // feedList as it stands, so an error on page 3 still shows pages 1 and 2.
                feedAdapter=new MyfeddViewAdapter(ctx,feedList);
                my_recycler_view.setAdapter(feedAdapter);
                feedAdapter.notifyDataSetChanged();
                if(feedList.isEmpty())
                {
                    info_layout.setVisibility(View.VISIBLE);
                    my_recycler_view.setVisibility(View.GONE);
                }
                else {

                    info_layout.setVisibility(View.GONE);
                   my_recycler_view.setVisibility(View.VISIBLE);
                }
            }


        }
    }




    @Override
    public void onResume() {
        super.onResume();
        RenbeRiaApplication.getInstance().trackScreenView("My Feed");
    }


}
