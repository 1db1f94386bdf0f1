/*
 * Runs a global search for a text and shows the reply as a list split into sections. A caller
 * passes the text to callApionSearch. Empty text resets the screen locally; otherwise callApi
 * builds a POST body with the stored user id and the text and hands it to startApiCall. The reply
 * comes back through apiResponse, which parses a places section and a beer-wine section into
 * MainSearchAdapter items, sets a new adapter and then switches between the list and the
 * empty-state layout. The recycler view, empty-state layout and adapter are static, so every
 * instance shares them, and they point at the views from the latest onCreateView.
 */
package com.renberia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renberia.Adapter.MainSearchAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.baseapi.BaseFragment;
import com.renberia.httpmodel.MainsearchPostReq;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalSearch extends BaseFragment {

    View searchbeerwine;
    MainSearchAdapter.Item data_items;
    static RelativeLayout  nobeer;
    private static RecyclerView my_recycler_view;
    private static MainSearchAdapter adapter;
    String search_txt = "",user_id="";
    JSONObject jsonObject;
    /**
     * Rows shown directly: section headers, child rows and at most one VIEWMORE row. Rebuilt from
     * scratch on every response.
     */
    List<MainSearchAdapter.Item> mainsearch_list = new ArrayList<>();
    /**
     * Places after the third, kept out of the visible list and given to the adapter beside it.
     */
    List<MainSearchAdapter.Item> hiddenlist = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constants.fragment_which = 6;
        searchbeerwine = inflater.inflate(R.layout.globalsearchfragment, container, false);
        initWidget();
        return searchbeerwine;
    }

    public void initWidget() {
        // Until a response arrives the list is hidden and the empty-state layout is shown, so a
        // new screen with no search shows the empty state.
        my_recycler_view = (RecyclerView) searchbeerwine.findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        nobeer = (RelativeLayout) searchbeerwine.findViewById(R.id.nobeer);
        my_recycler_view.setVisibility(View.GONE);
        nobeer.setVisibility(View.VISIBLE);

    }

   private void callApi(Context ctx)
   {
       // Read again on every call, so the request carries the id stored at send time; with no
       // stored id an empty string is sent.
       user_id=RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("user_id", "");

       MainsearchPostReq mainsearchPostReq=new MainsearchPostReq();
       // data is an inner (non-static) class, so it must be created through an existing
       // MainsearchPostReq instance.
       MainsearchPostReq.data data=mainsearchPostReq.new data();
       data.setUser_id(user_id);
       data.setGlobal_search(search_txt);
       mainsearchPostReq.setData(data);
       if (Utils.isNetworkAvailable()) {

           // MAIN_SEARCH_APICODE must match the check in apiResponse, or the response is dropped.
           startApiCall("post", ctx.getString(R.string.msg_loading_login), mainsearchPostReq, ctx, Constants.MAIN_SEARCH_APICODE, "places/mainsearch");

       } else {
           // Offline, no request is made and apiResponse never runs; the empty-state layout is
           // shown and the recycler view's visibility is left as it was.
           nobeer.setVisibility(View.VISIBLE);
           RenbeRiaApplication.getInstance().showGeneralToast(ctx.getString(R.string.msg_no_internet));
       }


   }

   /**
    * search_txt must be set before callApi runs, because callApi reads the field rather than a
    * parameter. A null text throws NullPointerException at the equals check below.
    */
   public void callApionSearch(Context ctx, String search_text)
   {
       search_txt=search_text;
       if(search_txt.equals(""))
       {
           nobeer.setVisibility(View.VISIBLE);
            hiddenlist.clear();
           mainsearch_list.clear();
           my_recycler_view.setVisibility(View.GONE);
       }
       else {
           // The empty state is hidden as the request starts (offline, callApi shows it again).
           // apiResponse decides the final visibility.
           nobeer.setVisibility(View.GONE);
           callApi(ctx);
       }

   }



    @Override
    public void onResume() {
        super.onResume();
        user_id=RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
        RenbeRiaApplication.getInstance().trackScreenView("Global Search");
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.fragment_searchbeer, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search action is handled here only by logging; returning true stops any further
        // handling of the item.
        if (id == R.id.action_search) {
            AppLog.e("Search Beeer Wine ", "search menunicon clicked");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void apiResponse(Context ctx, String strResponse, int requestCode) {
        // Both lists are cleared before the request code is checked, so a response with any other
        // code still empties them without setting a new adapter.
        mainsearch_list.clear();
        hiddenlist.clear();

        if (requestCode == Constants.MAIN_SEARCH_APICODE) {

            try {
                jsonObject = new JSONObject(strResponse);
                JSONObject data=jsonObject.getJSONObject("data");

              //setting place List

                JSONArray place_data=data.getJSONArray("places_data");
                // Only the first three places go into the visible list. The rest go to hiddenlist
                // with the last flag set. For example, 5 places give a header, 3 rows and one
                // VIEWMORE row in mainsearch_list, and 2 rows in hiddenlist.
                if(place_data.length()>0)
                {
                   data_items = new MainSearchAdapter.Item(MainSearchAdapter.HEADER,"","Places","","",false,false);
                    mainsearch_list.add(data_items);
                    for(int i=0;i<place_data.length();i++)
                    {
                        if(i<3) {
                            data_items = new MainSearchAdapter.Item(MainSearchAdapter.CHILD, place_data.getJSONObject(i).getString("id"),place_data.getJSONObject(i).getString("name"), place_data.getJSONObject(i).getString("address"), "", true, false);
                            mainsearch_list.add(data_items);
                        }
                        else {
                            data_items = new MainSearchAdapter.Item(MainSearchAdapter.CHILD, place_data.getJSONObject(i).getString("id"),place_data.getJSONObject(i).getString("name"), place_data.getJSONObject(i).getString("address"), "", true, true);
                            hiddenlist.add(data_items);
                        }
                    }
                    // The VIEWMORE row is added only when some places were held back.
                    if(hiddenlist.size()>0)
                    {
                        data_items = new MainSearchAdapter.Item(MainSearchAdapter.VIEWMORE, "", "", "", "", false,false);
                        mainsearch_list.add(data_items);
                    }
                }



                //setting Beer Wine List

                JSONArray renberia_list=data.getJSONArray("renberia_data");
                // Every beer-wine entry goes into the visible list. None are held back, so this
                // section never gets a VIEWMORE row.
                if(renberia_list.length()>0)
                {
                    data_items = new MainSearchAdapter.Item(MainSearchAdapter.HEADER,"","Beer-Wine","","",false,false);
                    mainsearch_list.add(data_items);
                    for(int i=0;i<renberia_list.length();i++)
                    {

                        {
                            // Beer-wine rows put style_name and abv in the text slots that places
                            // fill with address and an empty string.
                            data_items = new MainSearchAdapter.Item(MainSearchAdapter.CHILD,renberia_list.getJSONObject(i).getString("id"),renberia_list.getJSONObject(i).getString("name"), renberia_list.getJSONObject(i).getString("style_name"), renberia_list.getJSONObject(i).getString("abv"),false,true);
                            mainsearch_list.add(data_items);
                        }

                    }


                }

                adapter = new MainSearchAdapter(mainsearch_list,hiddenlist);
                my_recycler_view.setAdapter(adapter);


            } catch (Exception e) {

                // On a parse error the trace is printed and no new adapter is set. The visibility
                // check below still runs on any rows added before the failure; for example, a
                // header and three places stay in the list if renberia_data is absent.
                e.printStackTrace();
            }

            // Visibility depends on mainsearch_list alone. Any place or beer-wine entry adds a
            // header there, so the list is empty only when both arrays are empty or parsing failed
            // before the first header.
            if(mainsearch_list.size()==0)
            {
                nobeer.setVisibility(View.VISIBLE);
                my_recycler_view.setVisibility(View.GONE);
            }
            else
            {
                nobeer.setVisibility(View.GONE);
                my_recycler_view.setVisibility(View.VISIBLE);

            }



        }

    }


}
