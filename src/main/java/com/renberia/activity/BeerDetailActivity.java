/*
 * Shows one beer or wine from the server's detail call: a header with its name, style, the user's
 * last rating, log count and a follow button, and below it the nearby places that carry it. init()
 * reads the drink and place ids from the launch extras and the user id from shared preferences,
 * builds the list with its header, then starts the detail request. apiResponse fills the header
 * and rebuilds the place list when that reply arrives. Follow and unfollow replies come back
 * through the same method, told apart by request code, and set the following flag that onClick
 * reads to choose the next call. onResume reloads the detail whenever the shared
 * Constants.has_updated flag is set.
 */
package com.renberia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renberia.Adapter.BeerDetailListAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.NearestPlaceAvailSize;
import com.renberia.Model.NearestPlacewithBeer;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.CommonSuccessResponse;
import com.renberia.httpmodel.FollowBeerWinePostReq;
import com.renberia.httpmodel.GetBeerDetailPostReq;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.ExpandableTextView;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request is started with startApiCall and this activity as its listener, and a request code
 * that apiResponse later compares against.
 */
public class BeerDetailActivity extends BaseFragmentActivity implements IBaseApiResponse, View.OnClickListener {
    Toolbar toolbar;

    TextView beerdetail_txtbeername, beerdetail_txtbeerstyle, beerdetail_txtplacename, beerdetail_txtrupdatedtime,
            beerdetail_txtrate, beerdetail_txtuserlogcount;
    RatingBar beerdetail_rating;
    ExpandableTextView beerdetail_txtdesc;
    ListView beerdetail_mainlist;
    Button beerdetail_btnfollow, beerdetail_btnlog;
    /**
     * Rows of the place list; apiResponse clears and refills this same object on every detail
     * load.
     */
    ArrayList<NearestPlacewithBeer> placeswithBeer = new ArrayList<>();
    /**
     * Holds one place's sizes; apiResponse swaps in a new list for each place, so places never
     * share a sizes list.
     */
    ArrayList<NearestPlaceAvailSize> availSizezlist = new ArrayList<>();
    /**
     * Each screen keeps its own, so a second drink opened from a place leaves this one's drink
     * and place as they were. init() fills them from the extras.
     */
    private String beerwine_id = "", beername = "", user_id = "", type = "",
            property_name = "", property_address = "", user_property_id = "";

    JSONObject jsonObject;
    BeerDetailListAdapter adapter;

    /**
     * Set from the server's is_follow value, or when the user presses OK on a follow or unfollow
     * dialog; onClick uses it to choose between the two calls.
     */
    boolean following = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beer_detail);
        init();
    }

    private void init() {
        try {
            // With no extras, every field keeps its empty-string default; a key missing from
            // extras that do exist gives null instead.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                beername = extras.getString("beername");
                beerwine_id = extras.getString("beerwine_id");

                property_name = extras.getString("property_name");
                property_address = extras.getString("property_address");
                user_property_id = extras.getString("property_id");
                AppLog.e("BEER DETIAL SCREEN", "Get Intent data>>>>>>>" + user_property_id + "&&" + property_address + " && " + beername + "&&" + property_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty string when no user id was saved, and it is then sent as-is in every request.
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("user_id", "");
        toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        setTitle(beername);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        beerdetail_mainlist = (ListView) findViewById(R.id.beerdetail_mainlist);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent and added before setAdapter, so it scrolls with
        // the places and takes list position 0.
        LinearLayout header = (LinearLayout) inflater.inflate(R.layout.beerdetail_header, null, false);
        beerdetail_mainlist.addHeaderView(header);

        beerdetail_txtbeername = (TextView) header.findViewById(R.id.beerdetail_txtbeername);
        beerdetail_txtbeerstyle = (TextView) header.findViewById(R.id.beerdetail_txtbeerstyle);
        beerdetail_txtplacename = (TextView) header.findViewById(R.id.beerdetail_txtplacename);
        beerdetail_txtrupdatedtime = (TextView) header.findViewById(R.id.beerdetail_txtrupdatedtime);
        beerdetail_txtrate = (TextView) header.findViewById(R.id.beerdetail_txtrate);
        beerdetail_txtuserlogcount = (TextView) header.findViewById(R.id.beerdetail_txtuserlogcount);
        beerdetail_rating = (RatingBar) header.findViewById(R.id.beerdetail_rating);
        beerdetail_txtdesc = (ExpandableTextView) header.findViewById(R.id.beerdetail_txtdesc);
        beerdetail_btnfollow = (Button) header.findViewById(R.id.beerdetail_btnfollow);
        beerdetail_btnlog = (Button) header.findViewById(R.id.beerdetail_btnlog);
        beerdetail_btnfollow.setOnClickListener(this);
        beerdetail_btnlog.setOnClickListener(this);

        // Starts out empty, so the header shows before the detail reply arrives.
        adapter = new BeerDetailListAdapter(BeerDetailActivity.this, placeswithBeer);
        beerdetail_mainlist.setAdapter(adapter);

        beerdetail_mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    AppLog.e("Beerdetails", "list cliked" + position);
                    // The header holds position 0, so position - 1 maps a click to its index in
                    // placeswithBeer; e.g. the first place is at position 1 and index 0.
                    NearestPlacewithBeer p = (NearestPlacewithBeer) adapter.getItem(position - 1);
                    AppLog.e("Beerdetails", "list cliked which property" + p.getUser_property_id());
                    //gotoPlacedetailscreen
                    Intent i = new Intent(BeerDetailActivity.this, RestaurantDetail.class);
                    i.putExtra("property_name", p.getName());
                    // The place screen opens with no drink chosen, so the drink id and name are
                    // sent empty.
                    i.putExtra("property_address", "");
                    i.putExtra("property_id", p.getUser_property_id());
                    i.putExtra("beerwine_id", "");
                    i.putExtra("beername", "");
                    startActivity(i);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        CallBeerDetailApi();

    }

    //CallBeer Detail API
    private void CallBeerDetailApi() {
        // Sends the user, the drink id and the last saved location; lat and lon are sent as empty
        // strings when none were saved.
        GetBeerDetailPostReq req = new GetBeerDetailPostReq();
        GetBeerDetailPostReq.data attributes = req.new data();
        attributes.setUser_id(user_id);
        attributes.setRenberia_id(beerwine_id);
        attributes.setCurrent_latitude(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("lat", ""));
        attributes.setCurrent_longitude(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("lon", ""));
        req.setData(attributes);
        if (Utils.isNetworkAvailable()) {
            // The reply comes back to apiResponse under GETBEERDETAIL_APICODE; with no network
            // only a toast appears and the screen keeps its current contents.
            startApiCall("post", getString(R.string.msg_loading_login), req, BeerDetailActivity.this, Constants.GETBEERDETAIL_APICODE, "places/getbeernwinedetail");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    //Call Follow beer wine API
    private void CallFollowbeerwineApi() {
        // The button text and the following flag change only when the user presses OK on the
        // success dialog, not when this call starts.
        FollowBeerWinePostReq req = new FollowBeerWinePostReq();
        FollowBeerWinePostReq.data attributes = req.new data();
        attributes.setUser_id(user_id);
        attributes.setRenberia_id(beerwine_id);
        req.setData(attributes);
        if (Utils.isNetworkAvailable()) {
            startApiCall("post", getString(R.string.msg_loading_login), req, BeerDetailActivity.this, Constants.FOLLOWBEERWINE_APICODE, "places/followbeernwine");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    //Call UnFollow beer wine API
    private void CallUnFollowbeerwineApi() {
        if (Utils.isNetworkAvailable()) {
            // Unfollow is a GET with no body; the ids are joined into the query string exactly as
            // stored.
            startApiCall("get", getString(R.string.msg_loading_login), "", BeerDetailActivity.this, Constants.UNFOLLOWBEERWINE_APICODE, "places/unfollowbeernwine"+"?user_id="+user_id+"&renberia_id="+beerwine_id);
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void requestTimeout(int requestCode) {

    }

    @Override
    public void apiResponse(String response, int requestCode) {
        Gson gson = new Gson();

        // Request codes tie each response to its call: GETBEERDETAIL_APICODE is the detail load,
        // FOLLOWBEERWINE_APICODE is follow and UNFOLLOWBEERWINE_APICODE is unfollow.
        if (requestCode == Constants.GETBEERDETAIL_APICODE) {
            // Cleared first, so a reload from onResume replaces the places instead of adding to
            // them.
            placeswithBeer.clear();
            try {
                jsonObject = new JSONObject(response);
                beerdetail_txtbeername.setText(jsonObject.getJSONObject("data").getString("name"));
                // Example: style "IPA" and abv "6.5" show as "IPA 6.5% ABV".
                beerdetail_txtbeerstyle.setText(jsonObject.getJSONObject("data").getString("renberia_style")+" "+jsonObject.getJSONObject("data").getString("abv")+"% ABV");
                // type is reused in the log button, the log count line and the follow button text.
                type = jsonObject.getJSONObject("data").getString("type");
                beerdetail_btnlog.setText("LOG THIS "+type);
                // The place name comes from the saved barname preference, not from the response or
                // the extras.
                String placename = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("barname", "");
                beerdetail_txtplacename.setText(placename);

                String log = "<html><body>You have logged this " + type + " <b>" + jsonObject.getString("total_no_of_log") + "</b> times.</body></html>";
                beerdetail_txtuserlogcount.setText(Html.fromHtml(log));

                // An empty description hides the view instead of leaving a blank expandable area.
                if (!jsonObject.getJSONObject("data").getString("description").equalsIgnoreCase("")) {
                    beerdetail_txtdesc.setVisibility(View.VISIBLE);
                    beerdetail_txtdesc.setText(jsonObject.getJSONObject("data").getString("description"));
                } else {
                    beerdetail_txtdesc.setVisibility(View.GONE);
                }
                //beerdetail_rating
                try {
                    // Only NumberFormatException is caught here, so a non-numeric rating leaves
                    // the bar and label unchanged and the rest still runs. A missing
                    // current_user_last_log throws JSONException to the outer catch, which skips
                    // the follow state and the place list.
                    float rating = Float.parseFloat(jsonObject.getJSONObject("current_user_last_log").getString("rating"));
                    AppLog.e("Rating", ">>>" + rating);
                    beerdetail_rating.setRating(rating);

                    // The label bands are: up to 1 No Thanks, up to 2 Meh, up to 3 Solid, up to
                    // 4.5 Recommended, above 4.5 Must try; e.g. 4.5 shows Recommended and 4.6
                    // shows Must try.
                    if (rating <= 1) {
                        beerdetail_txtrate.setText(Html.fromHtml("<b>No Thanks !</b> "));
                    } else if (rating > 1 && rating <= 2) {
                        beerdetail_txtrate.setText(Html.fromHtml("<b>Meh</b> "));
                    } else if (rating > 2 && rating <= 3) {
                        beerdetail_txtrate.setText(Html.fromHtml("<b>Solid</b> "));
                    } else if (rating > 3 && rating <= 4.5) {
                        beerdetail_txtrate.setText(Html.fromHtml("<b>Recommended</b> "));
                    } else if (rating > 4.5) {
                        beerdetail_txtrate.setText(Html.fromHtml("<b>Must try</b> "));
                    }

                } catch (NumberFormatException ex) {
                    AppLog.e("Exception", "" + ex.getMessage());
                }
                beerdetail_txtrupdatedtime.setText( jsonObject.getJSONObject("current_user_last_log").getString("log_time"));
                // is_follow "Y", in any letter case, means following; any other value shows the
                // follow text.
                if(jsonObject.getString("is_follow").equalsIgnoreCase("Y")){
                    beerdetail_btnfollow.setText("Following");
                    following = true;
                }else{
                    beerdetail_btnfollow.setText("Follow this "+type);
                    following = false;
                }

                // Each nearest_area entry becomes one row with its sizes and the place's last log.
                // A missing key throws JSONException, which ends the loop and skips setting the
                // new adapter below.
                JSONArray nearby = jsonObject.getJSONArray("nearest_area");
                for (int i = 0; i < nearby.length(); i++) {
                    availSizezlist = new ArrayList<>();
                    NearestPlacewithBeer nearestPlacewithBeer = new NearestPlacewithBeer();
                    nearestPlacewithBeer.setUser_property_id(nearby.getJSONObject(i).getString("user_property_id"));
                    nearestPlacewithBeer.setName(nearby.getJSONObject(i).getString("name"));
                    nearestPlacewithBeer.setType(nearby.getJSONObject(i).getString("property_type"));
                    nearestPlacewithBeer.setMiles(nearby.getJSONObject(i).getString("miles"));
                    nearestPlacewithBeer.setMenu_updated_date(nearby.getJSONObject(i).getString("menu_updated_date"));
                    availSizezlist.clear();
                    JSONArray availsizes = nearby.getJSONObject(i).getJSONArray("available_sizes");
                    for (int j = 0; j < availsizes.length(); j++) {
                        NearestPlaceAvailSize nearestPlaceAvailSize = new NearestPlaceAvailSize();
                        nearestPlaceAvailSize.setSize(availsizes.getJSONObject(j).getString("size"));
                        nearestPlaceAvailSize.setSymbol(availsizes.getJSONObject(j).getString("symbol"));
                        nearestPlaceAvailSize.setType_name(availsizes.getJSONObject(j).getString("type_name"));
                        nearestPlaceAvailSize.setCurrency(availsizes.getJSONObject(j).getString("currency"));
                        nearestPlaceAvailSize.setPrice(availsizes.getJSONObject(j).getString("price"));
                        availSizezlist.add(nearestPlaceAvailSize);
                    }
                    nearestPlacewithBeer.setAvailSizes(availSizezlist);
                    nearestPlacewithBeer.setPlacelastlog_name(nearby.getJSONObject(i).getJSONObject("place_last_log").getString("name"));
                    nearestPlacewithBeer.setPlacelastlog_available(nearby.getJSONObject(i).getJSONObject("place_last_log").getString("available"));
                    nearestPlacewithBeer.setPlacelastlog_logtime(nearby.getJSONObject(i).getJSONObject("place_last_log").getString("log_time"));
                    placeswithBeer.add(nearestPlacewithBeer);
                }

                // A new adapter over the filled list replaces the old one, so the ListView shows
                // the new rows without a notify call.
                adapter = new BeerDetailListAdapter(BeerDetailActivity.this, placeswithBeer);
                beerdetail_mainlist.setAdapter(adapter);
                beerdetail_mainlist.requestLayout();
                AppLog.e("placeswithBeer", ">Size" + placeswithBeer.size());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.FOLLOWBEERWINE_APICODE) {
            // Only success "1" is acted on; any other value shows nothing.
            CommonSuccessResponse res = gson.fromJson(response, CommonSuccessResponse.class);
            if (res.getSuccess().equalsIgnoreCase("1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BeerDetailActivity.this);
                builder.setMessage(res.getMessage());
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                beerdetail_btnfollow.setText("Following");
                                dialog.dismiss();
                                following = true;
                                // has_followed is a shared static flag, set only once the user
                                // confirms the dialog.
                                Constants.has_followed = true;
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        }else if (requestCode == Constants.UNFOLLOWBEERWINE_APICODE) {
            CommonSuccessResponse res = gson.fromJson(response, CommonSuccessResponse.class);
            if (res.getSuccess().equalsIgnoreCase("1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BeerDetailActivity.this);
                builder.setMessage(res.getMessage());
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The follow text is rebuilt with the type saved from the last
                                // detail load.
                                beerdetail_btnfollow.setText("Follow this "+type);
                                dialog.dismiss();
                                Constants.has_followed = true;
                                following = false;
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();


            }
        }
    }

    @Override
    public void apiResponseError(String response, int requestCode) {

    }


    @Override
    public void onClick(View v) {
        // A second tap before OK is pressed on the dialog repeats the same call, because following
        // has not changed yet.
        if (v == beerdetail_btnfollow) {
            if(following){
                CallUnFollowbeerwineApi();
            }else{
                CallFollowbeerwineApi();
            }

        } else if (v == beerdetail_btnlog) {
            // Passes on the drink and place from this screen's own extras, so the log screen gets
            // the place this detail was opened from.
            Intent i = new Intent(BeerDetailActivity.this, LogBeerWineActivity.class);
            AppLog.e("user_property_id", "LOG BTN CLICKED>>>>>>>>" + user_property_id);
            i.putExtra("property_name", property_name);
            i.putExtra("property_address", property_address);
            i.putExtra("property_id", user_property_id);
            i.putExtra("beerwine_id", beerwine_id);
            i.putExtra("beername", beername);
            startActivity(i);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    @Override
    protected void onResume() {
        RenbeRiaApplication.getInstance().trackScreenView("Beer detail screen");
        // has_updated is cleared right after the reload starts, so each time it is set it causes
        // one reload. It is also checked on the first resume after onCreate, which has already
        // started a load.
        if(Constants.has_updated){
            CallBeerDetailApi();
            Constants.has_updated = false;
        }
        super.onResume();
    }
}
