/*
 * Loads the signed-in user's businesses and shows them as an expandable list, with a button that
 * opens the add-business screen. intWidget binds the views, attaches an empty adapter and calls
 * CallGetBusinessListApi, which sends a GET through startApiCall; the reply arrives in apiResponse
 * or apiErrorResponse. On success each business becomes a parent row holding one hidden child row,
 * and its details, including opening times for each day, are copied into the shared
 * Constants.businessinfolist. onResume reloads only when Constants.has_updated has been set.
 * SetLayout toggles the empty-state layout from the size of data.
 */
package com.renberia.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renberia.Adapter.ExpandableListAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.BusinessModelClass.BusinessInfoMainModel;
import com.renberia.R;
import com.renberia.activity.AddBusinessActivity;
import com.renberia.baseapi.BaseFragment;
import com.renberia.httpmodel.GetBusinessListResponse;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyBusiness extends BaseFragment implements View.OnClickListener {

    View business;
    /**
     * Public and static, so it is shared across instances and reachable from other classes; it
     * refers to the view bound by the latest intWidget.
     */
    public static RecyclerView  my_recycler_view;
    /**
     * Rows handed to ExpandableListAdapter; cleared at the start of each list response.
     */
    List<ExpandableListAdapter.Item> data = new ArrayList<ExpandableListAdapter.Item>();
    static RelativeLayout nobusiness_layout;
    Button mybs_btnAddbs;
    /**
     * Static, so every instance shares the last id read from shared preferences; empty when none
     * is stored.
     */
    static String user_id="";
    BusinessInfoMainModel businessInfoMainModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constants.fragment_which = 5;
        business = inflater.inflate(R.layout.mybusinessfragment, container, false);
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
        intWidget();
        return business;
    }

    public void intWidget() {

        my_recycler_view = (RecyclerView) business.findViewById(R.id.business_recycler);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        nobusiness_layout = (RelativeLayout) business.findViewById(R.id.nobusiness_layout);
        // The empty-state layout starts hidden and is shown only after a reply (through SetLayout)
        // or when offline.
        nobusiness_layout.setVisibility(View.GONE);
        mybs_btnAddbs=(Button)business.findViewById(R.id.mybs_btnAddbs);
        mybs_btnAddbs.setOnClickListener(this);
        // Read again here, so intWidget has the stored id even when it is called without going
        // through onCreateView.
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
        // An empty adapter is attached before the request, so the list already has an adapter
        // while the reply is pending.
        my_recycler_view.setAdapter(new ExpandableListAdapter(data));
        CallGetBusinessListApi();
    }

    private void CallGetBusinessListApi() {

        if (Utils.isNetworkAvailable()) {
            // GET request. user_id is appended to the query string as it is. The request code
            // GETBUSINESSLIST_APICODE must match apiResponse and apiErrorResponse.
            startApiCall("get", getString(R.string.msg_loading_login), "", getActivity(), Constants.GETBUSINESSLIST_APICODE, "places/getbusinesslist?user_id="+user_id);
        } else {
            // Offline, no reply will arrive, so data and the adapter keep their current contents
            // and only the empty-state layout is shown.
            nobusiness_layout.setVisibility(View.VISIBLE);
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        RenbeRiaApplication.getInstance().trackScreenView("My Business ");
        // The list reloads on resume only when has_updated is set. The flag is cleared right after
        // the request starts, so one update causes exactly one reload.
        if (Constants.has_updated) {
            CallGetBusinessListApi();
            Constants.has_updated = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-business button is handled; clicks from any other view do nothing.
        if(v==mybs_btnAddbs)
        {
            Intent intent=new Intent(getActivity(), AddBusinessActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        }
    }

    public void apiResponse(Context ctx, String strResponse, int requestCode) {

        Gson gson=new Gson();
        if (requestCode == Constants.GETBUSINESSLIST_APICODE) {
            // Both lists are cleared only for this request code and before the success check. A
            // reply whose success is not "1" therefore leaves them empty without touching the
            // adapter or the empty-state layout.
            data.clear();
            Constants.businessinfolist.clear();
            GetBusinessListResponse getBusinessListResponse=gson.fromJson(strResponse,GetBusinessListResponse.class);
            if(getBusinessListResponse.getSuccess().equalsIgnoreCase("1")) {

                try {

                    for (int i=0;i<getBusinessListResponse.getData().size();i++) {

                        AppLog.e("Give the Id","?????????"+user_id);
                        // Each business gives a parent Item of type 0 whose invisibleChildren
                        // holds one type 1 Item with the same fields; both carry the index i. For
                        // two businesses, data gets two parents, each holding one child, and
                        // businessinfolist gets two entries.
                        ExpandableListAdapter.Item item = new ExpandableListAdapter.Item(0, getBusinessListResponse.getData().get(i).getName(),getBusinessListResponse.getData().get(i).getId(),getBusinessListResponse.getData().get(i).getCurrency_symbol(),getBusinessListResponse.getData().get(i).getProperty_type(),getBusinessListResponse.getData().get(i).getPlan_detail().getRemaining_plan_days(), getBusinessListResponse.getData().get(i).getPlan_detail().getIs_property_in_plan(),i);
                        item.invisibleChildren = new ArrayList<>();
                        item.invisibleChildren.add(new ExpandableListAdapter.Item(1,getBusinessListResponse.getData().get(i).getName(),getBusinessListResponse.getData().get(i).getId(),getBusinessListResponse.getData().get(i).getCurrency_symbol(),getBusinessListResponse.getData().get(i).getProperty_type(),getBusinessListResponse.getData().get(i).getPlan_detail().getRemaining_plan_days(),getBusinessListResponse.getData().get(i).getPlan_detail().getIs_property_in_plan(),i));
                        data.add(item);

                        //storing all data in BusinessInfoMainModel
                        businessInfoMainModel=new BusinessInfoMainModel();
                        businessInfoMainModel.setUser_id(user_id);
                        businessInfoMainModel.setBusiness_id(getBusinessListResponse.getData().get(i).getId());
                        businessInfoMainModel.setProperty_typeid(getBusinessListResponse.getData().get(i).getProperty_type_id());
                        businessInfoMainModel.setProperty_typename(getBusinessListResponse.getData().get(i).getProperty_type());
                        businessInfoMainModel.setBusiness_name(getBusinessListResponse.getData().get(i).getName());
                        businessInfoMainModel.setBusiness_address(getBusinessListResponse.getData().get(i).getAddress());
                        businessInfoMainModel.setBusiness_latitude(getBusinessListResponse.getData().get(i).getLatitude());
                        businessInfoMainModel.setBusiness_longitude(getBusinessListResponse.getData().get(i).getLongitude());
                        businessInfoMainModel.setBusiness_contactno(getBusinessListResponse.getData().get(i).getContact_number());
                        businessInfoMainModel.setBusiness_website(getBusinessListResponse.getData().get(i).getWebsite());
                        businessInfoMainModel.setBusiness_currencyid(getBusinessListResponse.getData().get(i).getCurrency_id());
                        businessInfoMainModel.setMon_o(getBusinessListResponse.getData().get(i).getPlace_timings().getMon_open());
                        businessInfoMainModel.setMon_c(getBusinessListResponse.getData().get(i).getPlace_timings().getMon_close());
                        businessInfoMainModel.setTues_o(getBusinessListResponse.getData().get(i).getPlace_timings().getTue_open());
                        businessInfoMainModel.setTues_c(getBusinessListResponse.getData().get(i).getPlace_timings().getTue_close());
                        businessInfoMainModel.setWed_o(getBusinessListResponse.getData().get(i).getPlace_timings().getWed_open());
                        businessInfoMainModel.setWed_c(getBusinessListResponse.getData().get(i).getPlace_timings().getWed_close());
                        businessInfoMainModel.setThurs_o(getBusinessListResponse.getData().get(i).getPlace_timings().getThu_open());
                        businessInfoMainModel.setThurs_c(getBusinessListResponse.getData().get(i).getPlace_timings().getThu_close());
                        businessInfoMainModel.setFri_o(getBusinessListResponse.getData().get(i).getPlace_timings().getFri_open());
                        businessInfoMainModel.setFri_c(getBusinessListResponse.getData().get(i).getPlace_timings().getFri_close());
                        businessInfoMainModel.setSat_o(getBusinessListResponse.getData().get(i).getPlace_timings().getSat_open());
                        businessInfoMainModel.setSat_c(getBusinessListResponse.getData().get(i).getPlace_timings().getSat_close());
                        businessInfoMainModel.setSun_o(getBusinessListResponse.getData().get(i).getPlace_timings().getSun_open());
                        businessInfoMainModel.setSun_c(getBusinessListResponse.getData().get(i).getPlace_timings().getSun_close());
                        // Entries are added in the same order as data, so position i in
                        // Constants.businessinfolist describes the business of parent row i.
                        Constants.businessinfolist.add(businessInfoMainModel);
                    }

                } catch (SQLException e) {

                    // Only SQLException is caught here. A null plan_detail or place_timings would
                    // throw NullPointerException, which is not caught and skips the adapter update
                    // and SetLayout below.
                    e.printStackTrace();
                }
                // The adapter is rebuilt after the loop, so the list shows exactly the rows just
                // parsed.
                my_recycler_view.setAdapter(new ExpandableListAdapter(data));
                SetLayout();
            }
        }

    }

    public void apiErrorResponse(Context ctx, String strResponse, int requestCode) {
        Gson gson=new Gson();

        // data is cleared for any request code, before the code check, while the adapter is
        // replaced only in the branch below.
        data.clear();
        if (requestCode == Constants.GETBUSINESSLIST_APICODE) {
            GetBusinessListResponse getBusinessListResponse=gson.fromJson(strResponse,GetBusinessListResponse.class);
            // The adapter is reset only when success is "0", but SetLayout runs for every
            // GETBUSINESSLIST_APICODE error.
            if(getBusinessListResponse.getSuccess().equalsIgnoreCase("0")) {
                my_recycler_view.setAdapter(new ExpandableListAdapter(data));
            }
            SetLayout();
        }
    }

    /**
     * Only the empty-state layout is toggled; the recycler view's visibility is never changed
     * here.
     */
    private void SetLayout() {
        if(data.size() == 0) {

            nobusiness_layout.setVisibility(View.VISIBLE);

        } else {

            nobusiness_layout.setVisibility(View.GONE);

        }
    }
}
