/*
 * Shows one place's details and its beer, wine and logged lists in a single ListView, whose header
 * holds the place info, action icons and three tab buttons. onCreate reads the place id from the
 * intent and the user id from shared preferences, then requests the place detail. apiResponse
 * fills the header from that reply, stores the place's name, address and coordinates, and builds
 * the beer and wine section lists from the same parsed JSON, showing beer first. The tab buttons
 * swap the list adapter, and the Logged tab fetches its own list. Each request carries a request
 * code that routes its reply to the matching branch of apiResponse or apiResponseError.
 */
package com.renberia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.Adapter.Item;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.SectionClasses.LoggedSectionAdapter;
import com.renberia.SectionClasses.SectionAdapter;
import com.renberia.SectionClasses.SectionHeader;
import com.renberia.SectionClasses.SectionSubItems;
import com.renberia.SectionClasses.SectionSubItems2;
import com.renberia.SectionClasses.SizeModel;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.GetPlaceDetailPostReq;
import com.renberia.httpmodel.LoginResponse;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the seven header views and as the callback for all four
 * requests it starts. The response handlers and the click handler share state through the fields
 * below, so a change to one handler can alter what the other sees.
 */
public class RestaurantDetail extends BaseFragmentActivity implements IBaseApiResponse, View.OnClickListener {
    Button place_detailbtnbeer;
    Button place_detailbtnlogged;
    Button place_detailbtnwine;
    /**
     * Adapter for whichever of beer_items or wine_items is on screen. A new SectionAdapter is
     * created each time a tab is chosen or the beer list is built, rather than updating this one
     * in place.
     */
    SectionAdapter adapter;
    ListView section_list;
    /**
     * Flat list of SectionHeader and SectionSubItems2 rows for beers, built by FillBeerData.
     * wine_items is built the same way by FillWineData. Both are cleared only when a new place
     * detail reply arrives, so switching tabs reuses them without a request.
     */
    ArrayList<Item> beer_items = new ArrayList<>();
    ArrayList<Item> wine_items = new ArrayList<>();
    /**
     * SectionHeader and SectionSubItems rows from the logged request, shown through loggedadapter.
     * It is rebuilt on each logged reply and emptied on a logged error reply.
     */
    ArrayList<Item> loggged_items = new ArrayList<>();
    ImageView placedetail_imgcontact, placedetail_imgwebsite, placedetail_imglocate;
    Toolbar toolbar;
    RelativeLayout relative_norecord;
    /**
     * user_id comes from shared preferences and user_property_id from the intent. Both go into the
     * requests this screen makes, and user_property_id is also rewritten while the logged reply is
     * parsed.
     */
    String user_id = "", user_property_id = "";
    /**
     * Mirrors the follow label. It is set from is_follow on the detail reply, flipped only by a
     * successful follow or unfollow reply, and read by onClick to choose which of those two
     * requests to send.
     */
    boolean following = false;
    LoggedSectionAdapter loggedadapter;
    /**
     * beer_name, beer_style, beer_abv, beer_wineid and the log fields are scratch values: every
     * parse loop overwrites the ones it reads for each record before building that record's row,
     * so after a parse they hold the last record's values. currency, share_url, website_url and
     * phoneno keep their values between replies and stay empty when the detail reply leaves those
     * keys blank.
     */
    String beer_name = "", beer_style = "", beer_abv = "", log_createdtime = "", log_username = "", beer_wineid = "", currency = "", lograting = "", placename = "", share_url = "", website_url = "", phoneno = "", property_address = "";
    /**
     * Most recently parsed reply, either place detail or logged list. FillBeerData and
     * FillWineData read the place detail from here, so they must run while it still holds that
     * reply.
     */
    JSONObject jObject;
    RelativeLayout nobeer, linear_website, linear_call;
    TextView placedetail_txtbarname, placedetail_txtbartype, placedetail_txtbaraddress, placedetail_txtbarcontact, placedetail_txtbarwebsite, placedetail_txtfollowbar;
    /**
     * Per-section size lists. Each is replaced by a new list for every record it is used for, so a
     * row built from one record keeps a list that no later record writes into.
     */
    ArrayList<SizeModel> ondesklist = new ArrayList<>(), houselist = new ArrayList<>(), caskslist = new ArrayList<>(), ontaplist = new ArrayList<>(), growlerslist = new ArrayList<>(), bottleslist = new ArrayList<>(), canslist = new ArrayList<>(), kegslist = new ArrayList<>();
    SizeModel sizeModel;
    ArrayList<SizeModel> featuredlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_detail);
        // The layout must be set first because initwidget looks up views in it, and initwidget
        // ends by starting the place detail request.
        initwidget();
    }

    /**
     * Reads the extras and the stored user id, sets up the toolbar, inflates the list header and
     * finds its views, registers this activity for their clicks, and finally starts the place
     * detail request. The request is last because it needs user_id and user_property_id already
     * read.
     */
    public void initwidget() {
        // A missing extras bundle throws inside the try and is only printed, so placename,
        // user_property_id and property_address keep their empty initial values. A bundle that
        // lacks one of the keys gives null for that field instead.
        try {
            Bundle extras = getIntent().getExtras();
            placename = extras.getString("property_name");
            user_property_id = extras.getString("property_id");
            property_address = extras.getString("property_address");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences sharedpreference = RenbeRiaApplication.getSharedPreference("shared_key", Activity.MODE_PRIVATE);

        // Empty when no user id has been stored; requests then send the empty string as it is.
        user_id = sharedpreference.getString("user_id", "");
        toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        // The title comes from the intent extra, while the header's name text is filled later from
        // the detail reply, so the two can differ.
        setTitle(placename);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        // The toolbar arrow goes through onBackPressed so it gets the same slide-out animation as
        // the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        relative_norecord = (RelativeLayout) findViewById(R.id.relative_norecord);
        section_list = (ListView) findViewById(R.id.section_list);
        /**
         * Here We have Added Header View
         */
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added as a list header before any adapter is set, which
        // ListView required before API level 19. The header sits at list position 0 above the rows
        // of whichever tab is shown and stays when the adapter is swapped.
        LinearLayout header = (LinearLayout) inflater.inflate(R.layout.header_view, null, false);
        section_list.addHeaderView(header);
        // The header widgets are searched within the inflated header itself, which holds these
        // ids.
        nobeer = (RelativeLayout) header.findViewById(R.id.nobeer);
        placedetail_imglocate = (ImageView) header.findViewById(R.id.placedetail_imglocate);
        placedetail_imgwebsite = (ImageView) header.findViewById(R.id.placedetail_imgwebsite);
        placedetail_imgcontact = (ImageView) header.findViewById(R.id.placedetail_imgcontact);
        placedetail_txtbaraddress = (TextView) header.findViewById(R.id.placedetail_txtbaraddress);
        placedetail_txtbarcontact = (TextView) header.findViewById(R.id.placedetail_txtbarcontact);
        placedetail_txtbarwebsite = (TextView) header.findViewById(R.id.placedetail_txtbarwebsite);
        placedetail_txtbartype = (TextView) header.findViewById(R.id.placedetail_txtbartype);
        placedetail_txtbarname = (TextView) header.findViewById(R.id.placedetail_txtbarname);
        placedetail_txtfollowbar = (TextView) header.findViewById(R.id.placedetail_txtfollowbar);
        linear_website = (RelativeLayout) header.findViewById(R.id.linear_website);
        linear_call = (RelativeLayout) header.findViewById(R.id.linear_call);
        place_detailbtnlogged = (Button) header.findViewById(R.id.place_detailbtnlogged);
        place_detailbtnbeer = (Button) header.findViewById(R.id.place_detailbtnbeer);
        place_detailbtnwine = (Button) header.findViewById(R.id.place_detailbtnwine);
        // All seven header views share this activity's onClick, which tells them apart by
        // comparing the clicked view with these fields, so the fields must be assigned before any
        // click can arrive.
        placedetail_txtfollowbar.setOnClickListener(this);
        placedetail_imglocate.setOnClickListener(this);
        placedetail_imgwebsite.setOnClickListener(this);
        placedetail_imgcontact.setOnClickListener(this);
        place_detailbtnbeer.setOnClickListener(this);
        place_detailbtnlogged.setOnClickListener(this);
        place_detailbtnwine.setOnClickListener(this);
        section_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The list's own lookup counts the header (null there) and serves whichever tab's
                // adapter is set, headers and logged rows included.
                Item item = (Item) parent.getItemAtPosition(position);
            }
        });

        // Started last so that user_id and user_property_id, which the request body carries, are
        // already read.
        CallPlaceDetailApi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_restaurant_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status = false;
        // Share sends share_url as plain text, taken from the website_url key of the detail reply;
        // before that reply arrives, or when the key is blank, the shared text is empty.
        if (item.getItemId() == R.id.action_share) {
            String shareBody = share_url;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Beer&Wine");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share it"));
            status = true;
        } else {
            // Items other than share go to the superclass, and its result is returned as this
            // method's result.
            status = super.onOptionsItemSelected(item);
        }

        return status;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // overridePendingTransition right after finish replaces the default exit animation with a
        // slide to the right.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front it is reported under the screen name Place
        // Details.
        RenbeRiaApplication.getInstance().trackScreenView("Place Details");
        // Constants.has_updated is a process-wide flag. When set, the logged list is fetched again
        // and the Logged button is coloured as selected before the reply, and the flag is cleared
        // so one setting causes one refresh. onResume also runs right after onCreate, so a flag
        // already set then starts the logged request alongside the place detail one.
        if (Constants.has_updated) {
            CallGetLoggedApi();
            place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.button_follow));
            place_detailbtnlogged.setBackgroundColor(getResources().getColor(R.color.tabbar));
            place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.button_follow));
            Constants.has_updated = false;
        }
    }

    private void CallPlaceDetailApi() {
        // The data object is an inner class of the request, so it is created through req. The same
        // body type is reused by CallFollowPlaceApi.
        GetPlaceDetailPostReq req = new GetPlaceDetailPostReq();
        GetPlaceDetailPostReq.data attributes = req.new data();
        attributes.setUser_id(user_id);
        attributes.setUser_property_id(user_property_id);
        req.setData(attributes);
        // Offline, the no-record view and a toast are shown and nothing is retried. Online, the
        // reply comes back under GET_PLACEDETAIL_APICODE to apiResponse, or to apiResponseError on
        // failure.
        if (Utils.isNetworkAvailable()) {
            startApiCall("post", getString(R.string.msg_loading_login), req, this, Constants.GET_PLACEDETAIL_APICODE, "places/getplacedetail");
        } else {
            relative_norecord.setVisibility(View.VISIBLE);
            RenbeRiaApplication.showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public void apiResponse(String response, int request_code) {
        // One Gson instance serves the follow and unfollow branches, which map the reply onto
        // LoginResponse; the detail and logged branches read raw JSON instead.
        Gson gson = new Gson();
        // Request codes are GET_PLACEDETAIL_APICODE for place detail, FOLLOWPLACE_APICODE follow,
        // UNFOLLOWPLACE_APICODE unfollow and GETLOGGEDBEERWINE_APICODE the logged list. Each must
        // match the code passed to startApiCall.
        if (request_code == Constants.GET_PLACEDETAIL_APICODE) {
            // Both lists are cleared first so a repeated place detail response rebuilds the sections
            // instead of appending a second copy.
            beer_items.clear();
            wine_items.clear();
            // Hides the no-record view that an earlier offline attempt or error reply may have
            // shown.
            relative_norecord.setVisibility(View.GONE);
            try {
                // A missing key or a data value that is not an object throws JSONException, which
                // is only printed: header fields set before the failure keep their new values, and
                // the fills after it do not run.
                jObject = new JSONObject(response);
                placedetail_txtbarname.setText(jObject.getJSONObject("data").getString("name"));
                placedetail_txtbartype.setText(jObject.getJSONObject("data").getString("place_type"));
                placedetail_txtbaraddress.setText(jObject.getJSONObject("data").getString("address"));
                // A blank website leaves the website row as the layout had it; a non-blank one
                // shows the row with a fixed label and keeps the address in website_url.
                if (!jObject.getJSONObject("data").getString("website").equalsIgnoreCase("")) {
                    linear_website.setVisibility(View.VISIBLE);
                    placedetail_txtbarwebsite.setText("Website");
                    website_url = jObject.getJSONObject("data").getString("website");
                }
                // share_url is replaced only by a non-blank value, so a blank website_url leaves
                // an earlier share_url in place.
                if (!jObject.getJSONObject("data").getString("website_url").equalsIgnoreCase("")) {
                    share_url = jObject.getJSONObject("data").getString("website_url");
                }
                if (!jObject.getJSONObject("data").getString("contact_number").equalsIgnoreCase("")) {
                    linear_call.setVisibility(View.VISIBLE);
                    placedetail_txtbarcontact.setText("Contact");
                    phoneno = jObject.getJSONObject("data").getString("contact_number");
                }
                // Compared ignoring case, so y or Y means following; any other value, N included,
                // sets not following.
                if (jObject.getJSONObject("data").getString("is_follow").equalsIgnoreCase("Y")) {
                    placedetail_txtfollowbar.setText("Following");
                    following = true;
                } else {
                    placedetail_txtfollowbar.setText("Follow this place");
                    following = false;
                }
                // Writes the place name, address, latitude, longitude and the current
                // user_property_id to the shared_key preferences. The longitude goes under the key
                // batlong. commit writes synchronously, so the values are stored before the lists
                // are built.
                RenbeRiaApplication.getSharedPreferenceEditor("shared_key", Activity.MODE_PRIVATE).putString("barname", jObject.getJSONObject("data").getString("name")).putString("baraddress", jObject.getJSONObject("data").getString("address")).putString("barlat", jObject.getJSONObject("data").getString("latitude")).putString("batlong", jObject.getJSONObject("data").getString("longitude")).putString("place_id", user_property_id).commit();
                // currency must be read before the two fills, since every size row they build
                // takes it.
                currency = jObject.getJSONObject("data").getString("currency_symbol");
                // Beer is filled first and sets the list adapter, so the beer tab is what shows
                // after load; wine is built into wine_items only and appears when its tab is
                // chosen.
                FillBeerData();
                FillWineData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (request_code == Constants.FOLLOWPLACE_APICODE) {
            // A success of 1 marks the follow as accepted; any other value leaves label and flag
            // unchanged and shows no message.
            LoginResponse loginRes = gson.fromJson(response, LoginResponse.class);
            if (loginRes.getSuccess().equalsIgnoreCase("1")) {
                // The label and the flag change at once, however the message is then closed.
                placedetail_txtfollowbar.setText("Following");
                following = true;
                // The server's message is shown in a one-button dialog whose button only dismisses
                // it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(loginRes.getMessage());
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else if (request_code == Constants.UNFOLLOWPLACE_APICODE) {
            LoginResponse loginRes = gson.fromJson(response, LoginResponse.class);
            if (loginRes.getSuccess().equalsIgnoreCase("1")) {
                // As for follow: the label and the flag change at once.
                placedetail_txtfollowbar.setText("Follow this place");
                following = false;
                // Shows the server's message in the same one-button dialog as after a follow.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(loginRes.getMessage());
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else if (request_code == Constants.GETLOGGEDBEERWINE_APICODE) {
            // Cleared first so each logged list response replaces the logged list instead of extending it.
            loggged_items.clear();
            try {
                jObject = new JSONObject(response);
                // Both beer_data and wine_data must be arrays, empty or not; a missing key throws
                // JSONException before a new adapter is set.
                JSONArray json_loggedbeer = jObject.getJSONObject("data").getJSONArray("beer_data");
                if (json_loggedbeer.length() > 0) {
                    // The header count is the array length as text: three logged beers give a Beer
                    // header with count 3 followed by three rows. An empty array adds no header
                    // and no rows.
                    loggged_items.add(new SectionHeader("Beer", String.valueOf(json_loggedbeer.length())));
                    for (int i = 0; i < json_loggedbeer.length(); i++) {
                        beer_name = json_loggedbeer.getJSONObject(i).getString("name");
                        beer_style = json_loggedbeer.getJSONObject(i).getString("style_name");
                        beer_abv = json_loggedbeer.getJSONObject(i).getString("abv");
                        lograting = json_loggedbeer.getJSONObject(i).getString("rating");
                        beer_wineid = json_loggedbeer.getJSONObject(i).getString("renberia_id");
                        // This writes the field shared with the requests, so after the loop
                        // user_property_id holds the last logged entry's value, and later follow,
                        // unfollow and logged requests send that value.
                        user_property_id = json_loggedbeer.getJSONObject(i).getString("user_property_id");
                        log_createdtime = json_loggedbeer.getJSONObject(i).getString("logged_time");
                        log_username = json_loggedbeer.getJSONObject(i).getString("first_name");
                        loggged_items.add(new SectionSubItems(beer_wineid, beer_name, beer_style, beer_abv, lograting, user_property_id, log_createdtime, log_username));
                    }
                }
                // Wine rows use the same keys and the same SectionSubItems type as beer rows and
                // come after the beer block, so the list reads Beer section then Wine section.
                // Example: two beers and one wine give five items, Beer header, two rows, Wine
                // header, one row.
                JSONArray json_loggedwine = jObject.getJSONObject("data").getJSONArray("wine_data");
                if (json_loggedwine.length() > 0) {
                    loggged_items.add(new SectionHeader("Wine", String.valueOf(json_loggedwine.length())));
                    for (int i = 0; i < json_loggedwine.length(); i++) {
                        beer_name = json_loggedwine.getJSONObject(i).getString("name");
                        beer_style = json_loggedwine.getJSONObject(i).getString("style_name");
                        beer_abv = json_loggedwine.getJSONObject(i).getString("abv");
                        lograting = json_loggedwine.getJSONObject(i).getString("rating");
                        beer_wineid = json_loggedwine.getJSONObject(i).getString("renberia_id");
                        user_property_id = json_loggedwine.getJSONObject(i).getString("user_property_id");
                        log_createdtime = json_loggedwine.getJSONObject(i).getString("logged_time");
                        log_username = json_loggedwine.getJSONObject(i).getString("first_name");
                        loggged_items.add(new SectionSubItems(beer_wineid, beer_name, beer_style, beer_abv, lograting, user_property_id, log_createdtime, log_username));
                    }
                }

                // Both branches colour Logged as selected and set a new LoggedSectionAdapter over
                // loggged_items; they differ in the empty view and the divider height, 2 with rows
                // and 0 without.
                if (!loggged_items.isEmpty()) {
                    nobeer.setVisibility(View.GONE);
                    section_list.setDividerHeight(2);
                    place_detailbtnlogged.setBackgroundColor(getResources().getColor(R.color.tabbar));
                    place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.business_title));
                    place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.business_title));
                    loggedadapter = new LoggedSectionAdapter(this, loggged_items);
                    section_list.setAdapter(loggedadapter);
                } else {
                    place_detailbtnlogged.setBackgroundColor(getResources().getColor(R.color.tabbar));
                    place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.business_title));
                    place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.business_title));
                    nobeer.setVisibility(View.VISIBLE);
                    loggedadapter = new LoggedSectionAdapter(this, loggged_items);
                    section_list.setAdapter(loggedadapter);
                    section_list.setDividerHeight(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds wine_items from data.wine_typewise_data in the fixed order Featured, On Deck, House,
     * Casks, On Tap, Growlers, Bottles, Cans, Kegs, whatever order the JSON uses. It reads jObject
     * and currency, so it must run right after the detail reply is parsed and currency is read. It
     * sets no adapter; wine_items is shown only when the wine tab is chosen.
     */
    private void FillWineData() {
        try {
            // The count is compared as text with 0. A count of 2 with two records adds a Featured
            // header showing 2 and two rows. The header shows the count text while the rows follow
            // the records array, so the two can differ, and a count of 0 skips the section even if
            // records exist.
            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("featured").getString("count").equalsIgnoreCase("0")) {
                wine_items.add(new SectionHeader("Featured", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("featured").getString("count")));
                JSONArray featured_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("featured").getJSONArray("records");
                for (int i = 0; i < featured_records.length(); i++) {
                    // A new size list per record, so the row built for this record keeps its own
                    // list; clearing the list just created removes nothing.
                    featuredlist = new ArrayList<SizeModel>();
                    featuredlist.clear();

                    beer_name = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    // Each entry of this array becomes one SizeModel holding price, size, unit and
                    // type text; a record whose detail array is empty still gets a row, with no
                    // sizes.
                    JSONArray feautured_beerdetaildata = featured_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        featuredlist.add(sizeModel);
                    }

                    // The last two constructor arguments are empty strings for every row built by
                    // FillWineData and FillBeerData.
                    wine_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, featuredlist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_desk").getString("count").equalsIgnoreCase("0")) {
                // The JSON key on_desk feeds the section titled On Deck, in both the wine and the
                // beer list.
                wine_items.add(new SectionHeader("On Deck", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_desk").getString("count")));
                JSONArray ondesk_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_desk").getJSONArray("records");
                for (int i = 0; i < ondesk_records.length(); i++) {
                    ondesklist = new ArrayList<SizeModel>();
                    ondesklist.clear();

                    beer_name = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = ondesk_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        ondesklist.add(sizeModel);
                    }
                    wine_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, ondesklist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("house").getString("count").equalsIgnoreCase("0")) {
                wine_items.add(new SectionHeader("House", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("house").getString("count")));
                JSONArray house_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("house").getJSONArray("records");
                for (int i = 0; i < house_records.length(); i++) {
                    houselist = new ArrayList<SizeModel>();
                    houselist.clear();

                    beer_name = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = house_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        houselist.add(sizeModel);
                    }
                    wine_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, houselist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("casks").getString("count").equalsIgnoreCase("0")) {
                wine_items.add(new SectionHeader("Casks", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("casks").getString("count")));
                JSONArray casks_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("casks").getJSONArray("records");
                for (int i = 0; i < casks_records.length(); i++) {
                    // Logs each cask name under tag BB; the name lookup here throws for a record
                    // without a name before any of that record's row is built.
                    AppLog.e("BB", "///////" + casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    caskslist = new ArrayList<SizeModel>();
                    caskslist.clear();
                    beer_name = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = casks_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        caskslist.add(sizeModel);
                    }
                    wine_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, caskslist, currency, "", ""));

                }
            }
            // On Tap, Growlers, Bottles, Cans and Kegs clear their new list after reading the
            // detail array rather than before; either way the list is empty when the size loop
            // starts.
            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_tap").getString("count").equalsIgnoreCase("0")) {
                wine_items.add(new SectionHeader("On Tap", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_tap").getString("count")));
                JSONArray tap_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_tap").getJSONArray("records");
                for (int i = 0; i < tap_records.length(); i++) {
                    AppLog.e("BB", "///////" + tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    ontaplist = new ArrayList<SizeModel>();

                    beer_name = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = tap_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");

                    ontaplist.clear();

                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        ontaplist.add(sizeModel);
                    }
                    wine_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, ontaplist, currency, "", ""));

                }

            }
            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("growlers").getString("count").equalsIgnoreCase("0")) {
                wine_items.add(new SectionHeader("Growlers", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("growlers").getString("count")));
                JSONArray growlers_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("growlers").getJSONArray("records");
                for (int i = 0; i < growlers_records.length(); i++) {
                    AppLog.e("BB", "///////" + growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    growlerslist = new ArrayList<SizeModel>();
                    beer_name = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = growlers_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    growlerslist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        growlerslist.add(sizeModel);
                    }
                    wine_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, growlerslist, currency, "", ""));

                }

            }

            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("bottles").getString("count").equalsIgnoreCase("0")) {
                wine_items.add(new SectionHeader("Bottles", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("bottles").getString("count")));
                JSONArray bottles_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("bottles").getJSONArray("records");
                for (int i = 0; i < bottles_records.length(); i++) {
                    AppLog.e("BB", "///////" + bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    bottleslist = new ArrayList<SizeModel>();

                    beer_name = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = bottles_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    bottleslist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        bottleslist.add(sizeModel);
                    }
                    wine_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, bottleslist, currency, "", ""));

                }

            }

            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("cans").getString("count").equalsIgnoreCase("0")) {
                wine_items.add(new SectionHeader("Cans", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("cans").getString("count")));
                JSONArray cans_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("cans").getJSONArray("records");
                for (int i = 0; i < cans_records.length(); i++) {
                    AppLog.e("BB", "///////" + cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    canslist = new ArrayList<SizeModel>();
                    beer_name = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = cans_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    canslist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        canslist.add(sizeModel);
                    }

                    wine_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, canslist, currency, "", ""));
                }
            }

            // Kegs is the last section. The empty-view check below sits inside this block, so it
            // runs only when the kegs count is not 0.
            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("kegs").getString("count").equalsIgnoreCase("0")) {
                wine_items.add(new SectionHeader("Kegs", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("kegs").getString("count")));
                JSONArray kegs_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("kegs").getJSONArray("records");
                for (int i = 0; i < kegs_records.length(); i++) {
                    AppLog.e("BB", "///////" + kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    kegslist = new ArrayList<SizeModel>();
                    beer_name = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = kegs_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    kegslist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        kegslist.add(sizeModel);
                    }
                    wine_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, kegslist, currency, "", ""));
                }
                // The Beer list is the one shown after load, so the empty view follows it.
                if (beer_items.size() == 0) {
                    nobeer.setVisibility(View.VISIBLE);
                } else {
                    nobeer.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops at the section being built: sections before it stay in
            // wine_items and later ones are not added.
            e.printStackTrace();
        }
    }

    @Override
    public void requestTimeout(int request_code) {

    }

    @Override
    public void apiResponseError(String response, int request_code) {
        // A place detail error whose body has success "0" shows the no-record view. Other error
        // bodies change nothing, and a body that is not JSON is only logged.
        if (request_code == Constants.GET_PLACEDETAIL_APICODE) {
            try {
                // Only a JSON body whose success is 0, ignoring case, shows the no-record view; a
                // body without success throws and is only printed.
                if (new JSONObject(response).getString("success").equalsIgnoreCase("0")) {
                    relative_norecord.setVisibility(View.VISIBLE);
                    AppLog.e("Place DEtail Api", "success is 0");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (request_code == Constants.GETLOGGEDBEERWINE_APICODE) {

            // The list is cleared first, so the isEmpty check below holds whenever success is 0,
            // giving the Logged tab selected with its empty view and no rows.
            loggged_items.clear();
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("success").equalsIgnoreCase("0")) {
                    if (loggged_items.isEmpty()) {
                        nobeer.setVisibility(View.VISIBLE);
                        section_list.setDividerHeight(0);
                        place_detailbtnlogged.setBackgroundColor(getResources().getColor(R.color.tabbar));
                        place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.business_title));
                        place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.business_title));
                        // A fresh adapter over the emptied list is set so rows from an earlier
                        // logged reply leave the screen; a reply whose success is not 0 keeps the
                        // current adapter and colours.
                        loggedadapter = new LoggedSectionAdapter(this, loggged_items);
                        section_list.setAdapter(loggedadapter);
                        loggedadapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds beer_items from data.beer_typewise_data in the same nine-section order as the wine
     * list, then shows it through a new SectionAdapter, which is why the beer tab is visible after
     * the detail reply. It must run after jObject holds the detail reply and currency is read.
     */
    private void FillBeerData() {
        try {
            // With a featured count of 0 and an on_tap count of 4 with four records, beer_items
            // becomes an On Tap header followed by four rows, and the other sections add nothing.
            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("featured").getString("count").equalsIgnoreCase("0")) {
                beer_items.add(new SectionHeader("Featured", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("featured").getString("count")));
                JSONArray featured_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("featured").getJSONArray("records");
                // Logs the featured record count, and the size-list length after each record
                // below.
                AppLog.e("Records legth", "Featured" + featured_records.length());
                for (int i = 0; i < featured_records.length(); i++) {
                    featuredlist = new ArrayList<SizeModel>();
                    featuredlist.clear();

                    beer_name = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = featured_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        featuredlist.add(sizeModel);
                    }
                    AppLog.e("Featured List Size", ">>>>>>>>>" + String.valueOf(featuredlist.size()));
                    beer_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, featuredlist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_desk").getString("count").equalsIgnoreCase("0")) {
                beer_items.add(new SectionHeader("On Deck", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_desk").getString("count")));
                JSONArray ondesk_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_desk").getJSONArray("records");
                for (int i = 0; i < ondesk_records.length(); i++) {
                    ondesklist = new ArrayList<SizeModel>();
                    ondesklist.clear();
                    AppLog.e("BB", "///////" + ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));

                    beer_name = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = ondesk_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        ondesklist.add(sizeModel);
                    }
                    beer_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, ondesklist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("house").getString("count").equalsIgnoreCase("0")) {
                beer_items.add(new SectionHeader("House", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("house").getString("count")));
                JSONArray house_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("house").getJSONArray("records");
                for (int i = 0; i < house_records.length(); i++) {
                    houselist = new ArrayList<SizeModel>();
                    houselist.clear();
                    AppLog.e("BB", "///////" + house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    beer_name = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = house_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        houselist.add(sizeModel);
                    }
                    beer_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, houselist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("casks").getString("count").equalsIgnoreCase("0")) {
                beer_items.add(new SectionHeader("Casks", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("casks").getString("count")));
                JSONArray casks_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("casks").getJSONArray("records");
                for (int i = 0; i < casks_records.length(); i++) {
                    caskslist = new ArrayList<SizeModel>();
                    caskslist.clear();
                    beer_name = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = casks_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        caskslist.add(sizeModel);
                    }
                    beer_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, caskslist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_tap").getString("count").equalsIgnoreCase("0")) {
                beer_items.add(new SectionHeader("On Tap", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_tap").getString("count")));
                JSONArray tap_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_tap").getJSONArray("records");
                for (int i = 0; i < tap_records.length(); i++) {
                    ontaplist = new ArrayList<SizeModel>();
                    beer_name = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = tap_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    ontaplist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        ontaplist.add(sizeModel);
                    }
                    beer_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, ontaplist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("growlers").getString("count").equalsIgnoreCase("0")) {
                beer_items.add(new SectionHeader("Growlers", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("growlers").getString("count")));
                JSONArray growlers_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("growlers").getJSONArray("records");
                for (int i = 0; i < growlers_records.length(); i++) {
                    growlerslist = new ArrayList<SizeModel>();
                    beer_name = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = growlers_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    growlerslist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        growlerslist.add(sizeModel);
                    }
                    beer_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, growlerslist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("bottles").getString("count").equalsIgnoreCase("0")) {
                beer_items.add(new SectionHeader("Bottles", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("bottles").getString("count")));
                JSONArray bottles_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("bottles").getJSONArray("records");
                for (int i = 0; i < bottles_records.length(); i++) {
                    bottleslist = new ArrayList<SizeModel>();
                    beer_name = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = bottles_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    bottleslist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        bottleslist.add(sizeModel);
                    }
                    beer_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, bottleslist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("cans").getString("count").equalsIgnoreCase("0")) {
                beer_items.add(new SectionHeader("Cans", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("cans").getString("count")));
                JSONArray cans_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("cans").getJSONArray("records");
                for (int i = 0; i < cans_records.length(); i++) {
                    canslist = new ArrayList<SizeModel>();
                    beer_name = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = cans_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    canslist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        canslist.add(sizeModel);
                    }
                    beer_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, canslist, currency, "", ""));
                }
            }
            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("kegs").getString("count").equalsIgnoreCase("0")) {
                beer_items.add(new SectionHeader("Kegs", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("kegs").getString("count")));
                JSONArray kegs_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("kegs").getJSONArray("records");
                for (int i = 0; i < kegs_records.length(); i++) {
                    AppLog.e("BB", "///////" + kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    kegslist = new ArrayList<SizeModel>();
                    beer_name = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    JSONArray feautured_beerdetaildata = kegs_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    kegslist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        kegslist.add(sizeModel);
                    }
                    beer_items.add(new SectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, kegslist, currency, "", ""));
                }
            }

            // An empty list means no section had a count other than 0: the empty view shows and
            // dividers drop to 0. A non-empty list hides the empty view but leaves the divider
            // height as set before.
            if (beer_items.size() == 0) {
                nobeer.setVisibility(View.VISIBLE);
                section_list.setDividerHeight(0);
            } else {
                nobeer.setVisibility(View.GONE);
            }
            // Reached only when every section parsed; a JSONException above skips it and the list
            // keeps its previous adapter.
            adapter = new SectionAdapter(RestaurantDetail.this, beer_items);
            section_list.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by comparing v with the header fields set in initwidget; a view matching none of
     * them does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == placedetail_txtfollowbar) {
            // following chooses the request: true sends unfollow, false sends follow.
            // Constants.hasfollow_changed is set true before an unfollow and false before a
            // follow, at tap time rather than on reply. Label and flag change only when a reply
            // succeeds, so a second tap before then sends the same request again.
            if (following) {
                Constants.hasfollow_changed = true;
                CallUnFollowPlaceApi();
            } else {
                Constants.hasfollow_changed = false;
                CallFollowPlaceApi();
            }

        } else if (v == placedetail_imglocate) {
            // Constants.location_icon is set before MapsActivity opens; the map screen slides in
            // from the left, the opposite way to this screen's back animation.
            Constants.location_icon = true;
            Intent i = new Intent(this, MapsActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        } else if (v == place_detailbtnbeer) {
            // Both branches colour Beer as selected and set a new adapter over beer_items, so
            // coming back from Logged shows beer again without a request; they differ only in the
            // empty view and the divider height, 0 for an empty list and 2 otherwise.
            if (beer_items.size() == 0) {
                nobeer.setVisibility(View.VISIBLE);
                section_list.setDividerHeight(0);
                place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.tabbar));
                place_detailbtnlogged.setBackgroundColor(getResources().getColor(R.color.business_title));
                place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.business_title));
                adapter = new SectionAdapter(RestaurantDetail.this, beer_items);
                section_list.setAdapter(adapter);
            } else {
                nobeer.setVisibility(View.GONE);
                section_list.setDividerHeight(2);
                place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.tabbar));
                place_detailbtnlogged.setBackgroundColor(getResources().getColor(R.color.business_title));
                place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.business_title));
                adapter = new SectionAdapter(RestaurantDetail.this, beer_items);
                section_list.setAdapter(adapter);
            }
        } else if (v == place_detailbtnlogged) {
            // The Logged tab always fetches again rather than reusing loggged_items. The button
            // colours change only when the GETLOGGEDBEERWINE_APICODE response arrives.
            CallGetLoggedApi();
        } else if (v == place_detailbtnwine) {
            // Mirrors the beer tab over wine_items, which was built with the detail reply but not
            // shown until this tap.
            if (wine_items.size() == 0) {
                nobeer.setVisibility(View.VISIBLE);
                section_list.setDividerHeight(0);
                place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.tabbar));
                place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.business_title));
                place_detailbtnlogged.setBackgroundColor(getResources().getColor(R.color.business_title));
                adapter = new SectionAdapter(RestaurantDetail.this, wine_items);
                section_list.setAdapter(adapter);
            } else {
                nobeer.setVisibility(View.GONE);
                section_list.setDividerHeight(2);
                place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.tabbar));
                place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.business_title));
                place_detailbtnlogged.setBackgroundColor(getResources().getColor(R.color.business_title));
                adapter = new SectionAdapter(RestaurantDetail.this, wine_items);
                section_list.setAdapter(adapter);
            }
        } else if (v == placedetail_imgwebsite) {
            // Opens share_url, filled from the website_url key of the detail reply. URLUtil
            // accepts http and https among other schemes, so an empty value or one without a
            // scheme gets the invalid URL alert instead.
            if (URLUtil.isValidUrl(share_url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(share_url));
                startActivity(intent);
            } else {
                Utils.showAlertDialog(this, "", "Web URL is invalid.Please provide valid web URL.");
            }

        } else if (v == placedetail_imgcontact) {
            // Utils.checkallpermission gates the confirmation dialog; without the permission a
            // two-button dialog with the permission message is shown and no call starts.
            if (Utils.checkallpermission(this, Manifest.permission.CALL_PHONE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.app_name));
                builder.setPositiveButton(
                        "Call",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // ACTION_CALL dials at once and needs CALL_PHONE, so the
                                // permission is checked again when Call is pressed; phoneno stays
                                // empty when the reply had no contact number, giving a bare tel:
                                // URI.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneno));
                                if (ActivityCompat.checkSelfPermission(RestaurantDetail.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(intent);
                                }
                            }
                        });

                builder.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Utils.showAlertDialogWithTwoButtons(this, "", getString(R.string.permission_message), getString(android.R.string.ok), getString(android.R.string.cancel), 700);
            }

        }
    }

    /**
     * Unfollows this place for the current user; the reply is handled under UNFOLLOWPLACE_APICODE.
     */
    private void CallUnFollowPlaceApi() {
        if (Utils.isNetworkAvailable()) {
            // Unfollow is a GET with the ids in the query string, while follow posts a body. The
            // reply arrives under UNFOLLOWPLACE_APICODE.
            startApiCall("get", getString(R.string.msg_loading_login), "", this, Constants.UNFOLLOWPLACE_APICODE, "places/unfollowplace" + "?user_id=" + user_id + "&user_property_id=" + user_property_id);
        } else {
            // Offline, nothing is sent and the label and following flag stay as they were.
            RenbeRiaApplication.showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    /**
     * Fetches the logged beers and wines for this place; the reply is handled under GETLOGGEDBEERWINE_APICODE.
     */
    private void CallGetLoggedApi() {
        // Only user_property_id goes in the query, with whatever value that field holds now, which
        // an earlier logged reply may have replaced. Offline, a toast is shown and the tab colours
        // stay as they were.
        if (Utils.isNetworkAvailable()) {
            startApiCall("get", getString(R.string.msg_loading_login), "", this, Constants.GETLOGGEDBEERWINE_APICODE, "places/getloggedbeersnwines" + "?user_property_id=" + user_property_id);
        } else {
            RenbeRiaApplication.showGeneralToast(getString(R.string.msg_no_internet));
        }

    }

    /**
     * Follows this place for the current user; the reply is handled under FOLLOWPLACE_APICODE.
     */
    private void CallFollowPlaceApi() {
        // Same body as the detail request, so both send the user id and place id from the current
        // fields.
        GetPlaceDetailPostReq req = new GetPlaceDetailPostReq();
        GetPlaceDetailPostReq.data attributes = req.new data();
        attributes.setUser_id(user_id);
        attributes.setUser_property_id(user_property_id);
        req.setData(attributes);
        if (Utils.isNetworkAvailable()) {
            // Follow posts the same body type as the detail request. The reply arrives under
            // FOLLOWPLACE_APICODE.
            startApiCall("post", getString(R.string.msg_loading_login), req, this, Constants.FOLLOWPLACE_APICODE, "places/followplace");
        } else {
            // Offline, nothing is sent and the label and following flag stay as they were.
            RenbeRiaApplication.showGeneralToast(getString(R.string.msg_no_internet));
        }
    }


}
