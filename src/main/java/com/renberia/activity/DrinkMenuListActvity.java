/*
 * Shows the drink menu for the property whose id is stored under "business_id" as two sectioned
 * lists, beer and wine, and the user switches between them with two tab buttons. init reads the
 * user, property and currency from shared preferences and starts two requests. Their replies come
 * back through apiResponse, keyed by request code. The list reply is parsed into the jObject
 * field. FillBeerData and FillWineData then flatten it into beer_items and wine_items as
 * header-then-rows sequences, and the tab saved under the "selected_drink" preference decides
 * which list a new DrinkmenuSectionAdapter shows. requestCallApi and makeDrinksAvailable start the
 * remove and on-deck requests, and their replies can trigger a fresh list load.
 * Constants.trial_plan, set from the plan reply, decides what the update_btnAdd button opens.
 */
package com.renberia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renberia.Adapter.Item;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.MyInterface.ApiResponseHandler;
import com.renberia.R;
import com.renberia.SectionClasses.DrinkSectionHeader;
import com.renberia.SectionClasses.DrinkSectionSubItems2;
import com.renberia.SectionClasses.DrinkmenuSectionAdapter;
import com.renberia.SectionClasses.SizeModel;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.GetDrinkDetailPostReq;
import com.renberia.httpmodel.GetPlaceDetailPostReq;
import com.renberia.httpmodel.UpdateOndeckPostReq;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every startApiCall here passes this as the handler, so all replies land in this instance. The
 * three buttons also share it as their click listener. Because of that, the lists, the adapter and
 * jObject are shared by all the handlers below and are read and replaced by whichever reply or
 * click runs last.
 */
public class DrinkMenuListActvity extends BaseFragmentActivity implements View.OnClickListener, IBaseApiResponse, ApiResponseHandler {

    Toolbar toolbar;

    private String TAG = DrinkMenuListActvity.class.getSimpleName();
    /**
     * Holds the most recently parsed reply of any request code. FillBeerData, FillWineData and the
     * on-deck OK listener all read this field rather than a local, so each must run while it still
     * holds the reply it expects.
     */
    JSONObject jObject;

    ListView drinkmenulist;
    /**
     * Never reused across tabs. Each tab tap and each list load builds a new
     * DrinkmenuSectionAdapter over beer_items or wine_items and sets it on drinkmenulist.
     */
    DrinkmenuSectionAdapter adapter;

    private Button update_btnAdd;
    /**
     * Static, so one value is shared by every instance of this activity. It mirrors the
     * "selected_drink" preference and is reread from it in onClick, apiResponse and onResume
     * before use. This class writes only "beer", "wine" or an empty string to that preference.
     */
    private static String selected_drink = "";
    /**
     * Empty view shown in place of drinkmenulist when the visible tab has no rows, for wine as
     * well as beer, and also when the list load cannot start offline.
     */
    RelativeLayout nobeer;
    /**
     * Read from preferences in init with an empty-string default, so an absent key sends an empty
     * id in every request instead of failing.
     */
    String user_id = "";
    String user_property_id = "";
    /**
     * Written only in requestCallApi, from the "property_renberia_detail_id" preference, just
     * before the remove request is built.
     */
    String property_beerwine_detailid = "";

    /**
     * Public and static, so it is shared by all instances and can be filled from outside this
     * class. makeDrinksAvailable sends whatever it holds at call time.
     */
    public static ArrayList<String> property_beerwine_id = new ArrayList<String>();

    /**
     * Scratch field for the size being parsed. A new SizeModel is created for each entry of
     * beerorwine_detail_data, so every size in a row is a separate object.
     */
    SizeModel sizeModel;
    /**
     * Set from the plan reply only when "success" is "1". Otherwise it keeps its previous value,
     * which starts out empty.
     */
    String remaining_plan_days = "";

    private Button place_detailbtnbeer, place_detailbtnwine;
    /**
     * Flat lists handed to DrinkmenuSectionAdapter, in which each section header is followed
     * directly by its rows. Both are emptied before every rebuild from a list reply.
     */
    ArrayList<Item> beer_items = new ArrayList<Item>();
    ArrayList<Item> wine_items = new ArrayList<Item>();
    /**
     * Scratch reference that gets a new list for each parsed record, so the next record's sizes go
     * into a different list object from the one passed to the previous row.
     */
    ArrayList<SizeModel> sizelist = new ArrayList<SizeModel>();
    /**
     * Per-record scratch values, overwritten for each record before they are passed to its row.
     * The wine parser reuses these beer_* names too. currency alone is set once, in init, and goes
     * into every row.
     */
    String beer_name = "", beer_style = "", beer_abv = "", property_renberia_id = "", beer_wineid = "", currency = "";

    /**
     * Public static so other code can reach the layout without an instance. Each onCreate
     * overwrites it with the newest activity's view.
     */
    public static RelativeLayout drinkmenu_mainlayout;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the screen view is reported each time
        // the screen becomes visible, not only on creation.
        RenbeRiaApplication.getInstance().trackScreenView("Drink Menu List");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_menu_list_actvity);
        // The views looked up in init exist only after setContentView, so init has to run after
        // it.
        init();
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Title, colour and back icon are set directly on the Toolbar. It is not installed as the
        // action bar here.
        toolbar.setTitle("Drink Menu");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back arrow goes through onBackPressed, so it closes with the same
                // right-slide animation as the system back key.
                onBackPressed();
            }
        });
        drinkmenulist = (ListView) findViewById(R.id.drinkmenulist);

        drinkmenu_mainlayout = (RelativeLayout) findViewById(R.id.drinkmenu_mainlayout);
        update_btnAdd = (Button) findViewById(R.id.update_btnAdd);
        nobeer = (RelativeLayout) findViewById(R.id.nobeer);
        place_detailbtnbeer = (Button) findViewById(R.id.place_detailbtnbeer);
        place_detailbtnwine = (Button) findViewById(R.id.place_detailbtnwine);
        // All three buttons share this activity as listener. onClick tells them apart by comparing
        // the clicked view with these fields.
        update_btnAdd.setOnClickListener(this);
        place_detailbtnbeer.setOnClickListener(this);
        place_detailbtnwine.setOnClickListener(this);

        // All three values come from the private "shared_key" preferences file, and each absent
        // key yields an empty string. They are read once, so later changes to these preferences
        // are not seen by this instance.
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("user_id", "");
        user_property_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("business_id", "");
        currency = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("currency_symbol", "");
        // Both requests start at creation. apiResponse routes each reply by request code: GETDRINKMENULIST_APICODE for
        // the list, GETPLANDETAIL_APICODE for the plan.
        getDrinkMenuListApi();
        // Neither request waits for the other, so their replies can arrive in either order.
        getPlanDetailApi();

    }

    /**
     * Called only from init, so the plan is fetched once per creation of the screen.
     */
    private void getPlanDetailApi() {
        if (Utils.isNetworkAvailable()) {

            // A GET whose query string carries the two ids. When offline only a toast is shown,
            // and this class makes no later retry, so Constants.trial_plan keeps its earlier
            // value.
            startApiCall("get", "", "", this, Constants.GETPLANDETAIL_APICODE, "places/getbusinessplandetail?user_id=" + user_id + "&user_property_id=" + user_property_id);
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_drink_menu_list_actvity, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Posts user_id and user_property_id to placemenu/getbeernwinelistwithsize, and the reply
     * arrives in apiResponse as GETDRINKMENULIST_APICODE. It runs from init, from onResume when
     * Constants.has_updated is set, after a remove reply, and after OK on a successful on-deck
     * reply.
     */
    private void getDrinkMenuListApi() {
        // The dialog opened here is closed in apiResponse for code GETDRINKMENULIST_APICODE, in apiResponseError, in
        // requestTimeout, or below when offline.
        Utils.showProgressDialog(this, getString(R.string.msg_loading_login));

        GetPlaceDetailPostReq getPlaceDetailPostReq = new GetPlaceDetailPostReq();
        // data is an inner class of GetPlaceDetailPostReq, so it has to be created through an
        // existing request instance with the outer.new syntax. The ids go into that inner object,
        // which is then attached to the outer request.
        GetPlaceDetailPostReq.data data = getPlaceDetailPostReq.new data();

        data.setUser_id(user_id);
        data.setUser_property_id(user_property_id);

        getPlaceDetailPostReq.setData(data);

        if (Utils.isNetworkAvailable()) {
            // The second argument is empty here, while requestCallApi and makeDrinksAvailable pass
            // a loading message. This load relies on the dialog opened above instead.
            startApiCall("post", "", getPlaceDetailPostReq, this, Constants.GETDRINKMENULIST_APICODE, "placemenu/getbeernwinelistwithsize");
        } else {
            Utils.hideProgressDialog();
            // Offline, the empty view is shown but drinkmenulist is not hidden, and beer_items and
            // wine_items keep whatever an earlier load put in them.
            nobeer.setVisibility(View.VISIBLE);
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    /**
     * Handles update_btnAdd and the two tab buttons. The tab branches only switch between the
     * lists already built and send no request.
     */
    @Override
    public void onClick(View v) {
        if (v == update_btnAdd) {
            // The preference is read into the static field and only logged here. The branch below
            // depends on Constants.trial_plan alone.
            selected_drink = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("selected_drink", "");
            AppLog.e("Drinkmenu", "=selected_drink=" + selected_drink);
            // Constants.trial_plan is set by the GETPLANDETAIL_APICODE response. Until that response arrives, it
            // keeps whatever value it last held.
            if (Constants.trial_plan) {
                Intent i = new Intent(DrinkMenuListActvity.this, AddDrinkActivity.class);
                startActivity(i);
                // The left-slide pair used when opening AddDrinkActivity is mirrored by the
                // right-slide pair in onBackPressed.
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            } else {
                // Reached whenever Constants.trial_plan is false, including when the plan reply
                // has not set it yet and it still holds its starting or earlier value.
                Utils.showUpdateBusinessAlert(DrinkMenuListActvity.this);
            }
        } else if (v == place_detailbtnbeer) {
            // commit writes the preference synchronously, so the next list reply, which reads
            // "selected_drink", reopens on the beer tab.
            RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("selected_drink", "beer").commit();
            // With no beer rows the adapter is left as it was, because drinkmenulist is hidden and
            // the empty view takes its place. Only the tab colours change.
            if (beer_items.size() == 0) {
                nobeer.setVisibility(View.VISIBLE);
                drinkmenulist.setVisibility(View.GONE);
                place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.tabbar));
                place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.business_title));
            } else {
                nobeer.setVisibility(View.GONE);
                drinkmenulist.setVisibility(View.VISIBLE);
                place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.tabbar));
                place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.business_title));
                // A new adapter is built over the same beer_items list on each tap, so switching
                // tabs never copies or reparses rows.
                adapter = new DrinkmenuSectionAdapter(this, beer_items);
                drinkmenulist.setAdapter(adapter);

            }

        } else if (v == place_detailbtnwine) {
            // Same as the beer branch with the roles swapped: "wine" is saved, the wine button
            // takes the tabbar colour, and wine_items is shown or the empty view replaces it.
            RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("selected_drink", "wine").commit();
            if (wine_items.size() == 0) {
                nobeer.setVisibility(View.VISIBLE);
                drinkmenulist.setVisibility(View.GONE);
                place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.tabbar));
                place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.business_title));

            } else {
                nobeer.setVisibility(View.GONE);
                drinkmenulist.setVisibility(View.VISIBLE);
                place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.tabbar));
                place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.business_title));
                // Unlike the apiResponse handler, no notifyDataSetChanged follows here. The
                // adapter is new and is built over the current wine_items.
                adapter = new DrinkmenuSectionAdapter(this, wine_items);
                drinkmenulist.setAdapter(adapter);

            }

        }

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed closes the screen and finish is called as well.
        // overridePendingTransition comes after both so the exit uses the right-slide pair.
        super.onBackPressed();
        finish();

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Single entry point for every reply. requestCode picks the branch, and codes not listed here
     * are ignored.
     */
    @Override
    public void apiResponse(String response, int requestCode) {
        // GETDRINKMENULIST_APICODE is the drink list load from getDrinkMenuListApi. Both lists are
        // rebuilt from scratch on every load: beer_items is cleared here and wine_items inside
        // FillWineData, so a reload never appends to old rows.
        if (requestCode == Constants.GETDRINKMENULIST_APICODE) {
            // Both lists are emptied before parsing, so a reply that is not JSON leaves both lists
            // empty.
            beer_items.clear();
            wine_items.clear();
            AppLog.e("DRINK MENU LIST ", "response" + response);
            try {
                // Parsed into the shared jObject field rather than a local, because FillBeerData
                // and FillWineData read it from there.
                jObject = new JSONObject(response);


                // Reread from preferences because a tab tap or onDestroy may have changed it since
                // the static field was last set.
                selected_drink = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("selected_drink", "");
                RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("selected_drink", "");
                AppLog.e(TAG, "===selected_drink==" + selected_drink);

                // FillBeerData also sets nobeer and drinkmenulist from beer_items, but
                // FillWineData does not. That is why the wine branch below sets them itself.
                FillBeerData();
                FillWineData();

                // equalsIgnoreCase means "Beer" or "BEER" also picks this branch. The visibility
                // already set by FillBeerData is kept.
                if (selected_drink.equalsIgnoreCase("beer")) {

                    place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.tabbar));
                    place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.business_title));
                    adapter = new DrinkmenuSectionAdapter(DrinkMenuListActvity.this, beer_items);
                    drinkmenulist.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (selected_drink.equalsIgnoreCase("wine")) {
                    place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.business_title));
                    place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.tabbar));
                    adapter = new DrinkmenuSectionAdapter(DrinkMenuListActvity.this, wine_items);
                    drinkmenulist.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (wine_items.size() == 0) {
                        nobeer.setVisibility(View.VISIBLE);
                        drinkmenulist.setVisibility(View.GONE);
                    } else {
                        nobeer.setVisibility(View.GONE);
                        drinkmenulist.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached when no tab was saved, such as after onDestroy wrote an empty
                    // string, or for any other stored value. The beer list is shown, and the
                    // visibility set by FillBeerData stands.
                    place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.tabbar));
                    place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.business_title));
                    adapter = new DrinkmenuSectionAdapter(DrinkMenuListActvity.this, beer_items);
                    drinkmenulist.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {

                // Only new JSONObject can throw into this catch. Parse errors inside FillBeerData
                // and FillWineData are caught within those methods.
                e.printStackTrace();
            }
            // This runs whether or not parsing threw, so the dialog opened by getDrinkMenuListApi
            // closes once a GETDRINKMENULIST_APICODE response arrives.
            Utils.hideProgressDialog();
        } else if (requestCode == Constants.REMOVEDRINK_APICODE) {
            // REMOVEDRINK_APICODE answers removebeernwinesize, sent from requestCallApi.
            try {
                // The reply's fields are not checked: any body that parses as JSON triggers the
                // reload below, and a body that does not parse skips it, leaving the list as it
                // was.
                jObject = new JSONObject(response);
                AppLog.e("Remove Size", "response" + response);
                // The list is reloaded so the removed size disappears. The tab colours set just
                // below are set again by the GETDRINKMENULIST_APICODE handler when that reload returns.
                getDrinkMenuListApi();

                place_detailbtnbeer.setBackgroundColor(getResources().getColor(R.color.tabbar));
                place_detailbtnwine.setBackgroundColor(getResources().getColor(R.color.business_title));


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestCode == Constants.UPDATEONDECK_AVAILABLE_APICODE) {
            // UPDATEONDECK_AVAILABLE_APICODE answers updateondecktoavailable, sent from
            // makeDrinksAvailable. The server message is always shown. The list is reloaded only
            // after OK is tapped, and only when "success" is "1".
            try {
                // Parsed into the shared jObject field, which the OK listener below reads later,
                // when it is tapped, not now.
                jObject = new JSONObject(response);
                AppLog.e("Update ONDECK DATA", "response" + response);

                AlertDialog.Builder builder = new AlertDialog.Builder(DrinkMenuListActvity.this);
                // getString throws when "message" is absent, which skips the dialog and so also
                // the reload.
                builder.setMessage(jObject.getString("message").toString());
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {


                                // The listener reads jObject when OK is tapped, so it checks
                                // "success" on whichever reply was parsed last by then. A list or
                                // plan reply arriving while the dialog is open would be the one
                                // read.
                                dialog.dismiss();
                                try {
                                    if (jObject.getString("success").equalsIgnoreCase("1")) {
                                        getDrinkMenuListApi();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                AlertDialog alert = builder.create();
                alert.show();


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestCode == Constants.GETPLANDETAIL_APICODE) {
            // GETPLANDETAIL_APICODE answers the plan lookup from getPlanDetailApi.
            // Constants.trial_plan changes only when "success" is "1".
            try {
                // Only the exact string "1" counts as success here, because equals is
                // case-sensitive. This differs from the equalsIgnoreCase used in the on-deck
                // branch.
                jObject = new JSONObject(response);

                if (jObject.getString("success").equals("1")) {

                    // getJSONObject and getString throw when "data" or a key is absent. Neither
                    // field then changes, and the catch only prints the trace.
                    remaining_plan_days = jObject.getJSONObject("data").getString("remaining_plan_days");
                    // Boolean.parseBoolean yields true only for "true" in any letter case. A JSON
                    // true also arrives as "true" through getString, but "1", "yes" or an empty
                    // string give false, which makes update_btnAdd show
                    // Utils.showUpdateBusinessAlert.
                    Constants.trial_plan = Boolean.parseBoolean(jObject.getJSONObject("data").getString("is_property_in_plan"));
                }
                AppLog.e("GETPLANDETAIL_APICODE", ">>>>>>>" + response);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public void requestTimeout(int requestCode) {
        Utils.hideProgressDialog();
    }

    @Override
    public void apiResponseError(String response, int requestCode) {
        // The dialog is hidden first, for every request code and before parsing, so an error body
        // that is not JSON cannot leave it open.
        Utils.hideProgressDialog();
        try {
            jObject = new JSONObject(response);
            // Only a failed list load with "success" "0" shows the empty view; other failed
            // requests leave the loaded list shown. A body that is not JSON throws here, so only
            // the dialog is hidden.
            if (requestCode == Constants.GETDRINKMENULIST_APICODE && jObject.getString("success").equalsIgnoreCase("0")) {
                // Hides the list even if an earlier load had filled it. beer_items and wine_items
                // are not cleared, so a later tab tap can show their old rows again.
                nobeer.setVisibility(View.VISIBLE);
                drinkmenulist.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds beer_items as a flat list: for each section, one header followed by its rows.
     * Sections are added in a fixed order: Featured, House, Casks, On Tap, Growlers, Bottles,
     * Cans, Kegs, On Deck. A section is added only when its "count" string is not "0". The header
     * shows that string, and the rows come from "records" whatever the count says. Expects
     * beer_items to be already cleared and jObject to hold the GETDRINKMENULIST_APICODE response.
     */
    private void FillBeerData() {
        // One try covers every section. An absent key or a wrong value type anywhere throws
        // JSONException, which skips all later sections and the visibility update at the end,
        // while rows already added stay in beer_items.
        try {
            /********************************* FEATURED **********************************************/
            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("featured").getString("count").equalsIgnoreCase("0")) {
                // Path data.beer_typewise_data.featured. Example: count "2" with two records, the
                // first having three entries in beerorwine_detail_data, adds a "Featured" header
                // showing "2", then a row with three sizes, then a row for the second record.
                beer_items.add(new DrinkSectionHeader("Featured", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("featured").getString("count"), false, false));

                JSONArray featured_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("featured").getJSONArray("records");
                AppLog.e("Records legth", "Featured" + featured_records.length());
                for (int i = 0; i < featured_records.length(); i++) {
                    // A new list is assigned for each record rather than clearing one shared list,
                    // so the row added below is the only row given this list object.
                    sizelist = new ArrayList<>();
                    sizelist.clear();

                    // Every field is read with getString, which returns numbers as text, so an abv
                    // of 5.2 arrives as "5.2". An absent key throws and ends the whole parse.
                    beer_name = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");

                    JSONArray feautured_beerdetaildata = featured_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    // A record whose beerorwine_detail_data array is empty still becomes a row,
                    // with an empty size list.
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    AppLog.e("Featured List Size", ">>>>>>>>>" + sizelist.size());
                    // Arguments in order: the ids and text fields from beerorwine_data, the sizes,
                    // currency from init, the type "beer", two false flags and the section key
                    // "featured".
                    beer_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "beer", false, false, "featured"));
                }
            }
            /********************************* HOUSE **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("house").getString("count").equalsIgnoreCase("0")) {
                // Path data.beer_typewise_data.house, with rows tagged "house". The header shows
                // the server's count string as it is, so a count of "3" with two records shows "3"
                // over two rows.
                beer_items.add(new DrinkSectionHeader("House", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("house").getString("count"), false, false));

                JSONArray house_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("house").getJSONArray("records");
                for (int i = 0; i < house_records.length(); i++) {

                    sizelist = new ArrayList<>();
                    sizelist.clear();

                    // The record's name is logged before any field is stored, so a record without
                    // beerorwine_data or name already throws here.
                    AppLog.e("BB", "///////" + house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));

                    beer_name = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = house_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    beer_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "beer", false, false, "house"));
                }
            }
            /********************************* CASKS **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("casks").getString("count").equalsIgnoreCase("0")) {
                // Skipped only when count is the string "0". The test is a string comparison, so a
                // count such as "00" or "" still adds the header and then whatever records holds.
                beer_items.add(new DrinkSectionHeader("Casks", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("casks").getString("count"), false, false));

                JSONArray casks_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("casks").getJSONArray("records");
                for (int i = 0; i < casks_records.length(); i++) {
                    AppLog.e("BB", "///////" + casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));

                    sizelist = new ArrayList<>();
                    sizelist.clear();
                    beer_name = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = casks_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    beer_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "beer", false, false, "casks"));
                }
            }
            /********************************* ON TAP **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_tap").getString("count").equalsIgnoreCase("0")) {
                // Path data.beer_typewise_data.on_tap, with rows tagged "on_tap". Here the new
                // size list is cleared after the detail array is fetched, and that clear acts on
                // the list just created.
                beer_items.add(new DrinkSectionHeader("On Tap", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_tap").getString("count"), false, false));

                JSONArray tap_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_tap").getJSONArray("records");
                for (int i = 0; i < tap_records.length(); i++) {
                    AppLog.e("BB", "///////" + tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));


                    sizelist = new ArrayList<>();


                    beer_name = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = tap_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    sizelist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }


                    beer_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "beer", false, false, "on_tap"));
                }
            }
            /********************************* GROWLERS **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("growlers").getString("count").equalsIgnoreCase("0")) {
                // Path data.beer_typewise_data.growlers, header "Growlers", rows tagged
                // "growlers". When count is "0", records is never read, so that array may be
                // absent.
                beer_items.add(new DrinkSectionHeader("Growlers", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("growlers").getString("count"), false, false));

                JSONArray growlers_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("growlers").getJSONArray("records");
                for (int i = 0; i < growlers_records.length(); i++) {
                    AppLog.e("BB", "///////" + growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    sizelist = new ArrayList<>();


                    beer_name = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = growlers_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    sizelist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    beer_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "beer", false, false, "growlers"));
                }
            }
            /********************************* BOTTLES **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("bottles").getString("count").equalsIgnoreCase("0")) {
                // Path data.beer_typewise_data.bottles, header "Bottles", rows tagged "bottles".
                // Rows keep the server's record order within the section.
                beer_items.add(new DrinkSectionHeader("Bottles", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("bottles").getString("count"), false, false));

                JSONArray bottles_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("bottles").getJSONArray("records");
                for (int i = 0; i < bottles_records.length(); i++) {
                    AppLog.e("BB", "///////" + bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    sizelist = new ArrayList<>();

                    beer_name = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = bottles_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    sizelist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    beer_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "beer", false, false, "bottles"));
                }
            }
            /********************************* CANS **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("cans").getString("count").equalsIgnoreCase("0")) {
                // Path data.beer_typewise_data.cans, header "Cans", rows tagged "cans". A non-zero
                // count requires both "records" and, in each record, "beerorwine_data" and
                // "beerorwine_detail_data".
                beer_items.add(new DrinkSectionHeader("Cans", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("cans").getString("count"), false, false));

                JSONArray cans_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("cans").getJSONArray("records");
                for (int i = 0; i < cans_records.length(); i++) {
                    AppLog.e("BB", "///////" + cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    sizelist = new ArrayList<>();

                    beer_name = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = cans_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    sizelist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }

                    beer_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "beer", false, false, "cans"));
                }
            }
            /********************************* KEGS **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("kegs").getString("count").equalsIgnoreCase("0")) {
                // Path data.beer_typewise_data.kegs, header "Kegs", rows tagged "kegs". This is
                // the last section before On Deck, so an error here also drops the On Deck rows.
                beer_items.add(new DrinkSectionHeader("Kegs", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("kegs").getString("count"), false, false));

                JSONArray kegs_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("kegs").getJSONArray("records");
                for (int i = 0; i < kegs_records.length(); i++) {
                    AppLog.e("BB", "///////" + kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    sizelist = new ArrayList<>();

                    beer_name = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = kegs_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    sizelist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    beer_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "beer", false, false, "kegs"));
                }
            }
            /********************************* ON DESK **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_desk").getString("count").equalsIgnoreCase("0")) {
                // Read from the JSON key "on_desk" but labelled "On Deck", with rows tagged
                // "on_desk". This is the only section whose header and rows get true as the first
                // of their two boolean arguments, while all the others pass false there.
                beer_items.add(new DrinkSectionHeader("On Deck", jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_desk").getString("count"), true, false));


                JSONArray ondesk_records = jObject.getJSONObject("data").getJSONObject("beer_typewise_data").getJSONObject("on_desk").getJSONArray("records");
                for (int i = 0; i < ondesk_records.length(); i++) {
                    sizelist = new ArrayList<>();
                    sizelist.clear();
                    AppLog.e("BB", "///////" + ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    beer_name = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");

                    JSONArray feautured_beerdetaildata = ondesk_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);

                    }

                    // The same true flag given to the header is passed here for each row, with the
                    // type "beer".
                    beer_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "beer", true, false, "on_desk"));
                }
            }

            // Runs only if every section parsed. Example: all nine counts "0" leave beer_items
            // empty, so the empty view replaces the list.
            if (beer_items.size() == 0) {

                nobeer.setVisibility(View.VISIBLE);
                drinkmenulist.setVisibility(View.GONE);
            } else {
                nobeer.setVisibility(View.GONE);
                drinkmenulist.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds wine_items the way FillBeerData builds beer_items. It reads data.wine_typewise_data
     * with the same nine section keys, header labels and order, and types its rows "wine". It
     * never changes nobeer or drinkmenulist, leaving visibility to its callers.
     */
    private void FillWineData() {
        // Clears wine_items itself, unlike FillBeerData, which relies on its caller to clear. The
        // clear in apiResponse and this one act on the same list.
        wine_items.clear();
        try {

            /********************************* FEATURD **********************************************/
            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("featured").getString("count").equalsIgnoreCase("0")) {
                // Path data.wine_typewise_data.featured. Example: count "1" with one record
                // holding two sizes adds a "Featured" header showing "1" and one wine row with two
                // sizes.
                wine_items.add(new DrinkSectionHeader("Featured", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("featured").getString("count"), false, false));


                JSONArray featured_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("featured").getJSONArray("records");
                AppLog.e("Records legth", "Featured" + featured_records.length());
                for (int i = 0; i < featured_records.length(); i++) {
                    sizelist = new ArrayList<>();
                    sizelist.clear();

                    beer_name = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = featured_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");

                    JSONArray feautured_beerdetaildata = featured_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    AppLog.e("Featured List Size", ">>>>>>>>>" + sizelist.size());
                    // The beer_* scratch fields are reused for wine records, and the type argument
                    // "wine" is what marks these rows.
                    wine_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "wine", false, false, "featured"));
                }
            }


            /********************************* HOUSE **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("house").getString("count").equalsIgnoreCase("0")) {
                // Path data.wine_typewise_data.house, rows tagged "house". As with beer, the
                // header shows the count string even if records holds a different number of
                // entries.
                wine_items.add(new DrinkSectionHeader("House", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("house").getString("count"), false, false));


                JSONArray house_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("house").getJSONArray("records");
                for (int i = 0; i < house_records.length(); i++) {

                    sizelist = new ArrayList<>();
                    sizelist.clear();

                    AppLog.e("BB", "///////" + house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));

                    beer_name = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = house_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = house_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    wine_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "wine", false, false, "house"));
                }
            }
            /********************************* CASKS **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("casks").getString("count").equalsIgnoreCase("0")) {
                // Path data.wine_typewise_data.casks, rows tagged "casks". This key must exist in
                // the wine data too, or the parse stops here and later wine sections are skipped.
                wine_items.add(new DrinkSectionHeader("Casks", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("casks").getString("count"), false, false));

                JSONArray casks_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("casks").getJSONArray("records");
                for (int i = 0; i < casks_records.length(); i++) {
                    AppLog.e("BB", "///////" + casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));

                    sizelist = new ArrayList<>();
                    sizelist.clear();
                    beer_name = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = casks_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = casks_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    wine_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "wine", false, false, "casks"));
                }
            }

            /********************************* ON TAP **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_tap").getString("count").equalsIgnoreCase("0")) {
                // Path data.wine_typewise_data.on_tap, rows tagged "on_tap". The new size list is
                // cleared after the detail array is fetched, which acts on the list just created.
                wine_items.add(new DrinkSectionHeader("On Tap", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_tap").getString("count"), false, false));

                JSONArray tap_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_tap").getJSONArray("records");
                for (int i = 0; i < tap_records.length(); i++) {
                    AppLog.e("BB", "///////" + tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));


                    sizelist = new ArrayList<>();

                    beer_name = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = tap_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = tap_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    sizelist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }

                    wine_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "wine", false, false, "on_tap"));
                }
            }
            /********************************* GROWLER **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("growlers").getString("count").equalsIgnoreCase("0")) {
                // Path data.wine_typewise_data.growlers, rows tagged "growlers". Its records are
                // read only when count is not "0".
                wine_items.add(new DrinkSectionHeader("Growlers", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("growlers").getString("count"), false, false));

                JSONArray growlers_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("growlers").getJSONArray("records");
                for (int i = 0; i < growlers_records.length(); i++) {
                    AppLog.e("BB", "///////" + growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    sizelist = new ArrayList<>();
                    beer_name = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = growlers_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = growlers_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    sizelist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    wine_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "wine", false, false, "growlers"));

                }
            }
            /********************************* BOTTLES **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("bottles").getString("count").equalsIgnoreCase("0")) {
                // Path data.wine_typewise_data.bottles, rows tagged "bottles". Numeric prices and
                // sizes arrive as text through getString.
                wine_items.add(new DrinkSectionHeader("Bottles", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("bottles").getString("count"), false, false));

                JSONArray bottles_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("bottles").getJSONArray("records");
                for (int i = 0; i < bottles_records.length(); i++) {
                    AppLog.e("BB", "///////" + bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    sizelist = new ArrayList<>();


                    beer_name = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = bottles_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = bottles_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    sizelist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    wine_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "wine", false, false, "bottles"));
                }
            }
            /********************************* CANS **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("cans").getString("count").equalsIgnoreCase("0")) {
                // Path data.wine_typewise_data.cans, rows tagged "cans". Each record needs
                // beerorwine_data and beerorwine_detail_data, or the remaining wine sections are
                // skipped.
                wine_items.add(new DrinkSectionHeader("Cans", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("cans").getString("count"), false, false));

                JSONArray cans_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("cans").getJSONArray("records");
                for (int i = 0; i < cans_records.length(); i++) {
                    AppLog.e("BB", "///////" + cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    sizelist = new ArrayList<>();


                    beer_name = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = cans_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = cans_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    sizelist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    wine_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "wine", false, false, "cans"));
                }
            }
            /********************************* KEGS **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("kegs").getString("count").equalsIgnoreCase("0")) {
                // Path data.wine_typewise_data.kegs, rows tagged "kegs". It is parsed after cans
                // and before On Deck, keeping the same order as the beer list.
                wine_items.add(new DrinkSectionHeader("Kegs", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("kegs").getString("count"), false, false));

                JSONArray kegs_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("kegs").getJSONArray("records");
                for (int i = 0; i < kegs_records.length(); i++) {
                    AppLog.e("BB", "///////" + kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    sizelist = new ArrayList<>();

                    beer_name = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = kegs_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");
                    JSONArray feautured_beerdetaildata = kegs_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    sizelist.clear();
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);
                    }
                    wine_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "wine", false, false, "kegs"));
                }
            }
            /********************************* ON DESK **********************************************/

            if (!jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_desk").getString("count").equalsIgnoreCase("0")) {
                // Read from "on_desk", labelled "On Deck". As in the beer list, only this
                // section's header and rows pass true as the first boolean.
                wine_items.add(new DrinkSectionHeader("On Deck", jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_desk").getString("count"), true, false));


                JSONArray ondesk_records = jObject.getJSONObject("data").getJSONObject("wine_typewise_data").getJSONObject("on_desk").getJSONArray("records");
                for (int i = 0; i < ondesk_records.length(); i++) {
                    sizelist = new ArrayList<>();
                    sizelist.clear();
                    AppLog.e("BB", "///////" + ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name"));
                    beer_name = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("name");
                    beer_style = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("renberia_style");
                    beer_abv = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("abv");
                    beer_wineid = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("beerwine_id");
                    property_renberia_id = ondesk_records.getJSONObject(i).getJSONObject("beerorwine_data").getString("property_renberia_id");

                    JSONArray feautured_beerdetaildata = ondesk_records.getJSONObject(i).getJSONArray("beerorwine_detail_data");
                    for (int j = 0; j < feautured_beerdetaildata.length(); j++) {
                        sizeModel = new SizeModel();
                        sizeModel.setPrice(feautured_beerdetaildata.getJSONObject(j).getString("price"));
                        sizeModel.setSize(feautured_beerdetaildata.getJSONObject(j).getString("size"));
                        sizeModel.setUnit(feautured_beerdetaildata.getJSONObject(j).getString("renberia_unit"));
                        sizeModel.setRenberia_type(feautured_beerdetaildata.getJSONObject(j).getString("renberia_type"));
                        sizeModel.setProperty_renberia_detail_id(feautured_beerdetaildata.getJSONObject(j).getString("property_renberia_detail_id"));
                        sizelist.add(sizeModel);

                    }

                    wine_items.add(new DrinkSectionSubItems2(beer_wineid, beer_name, beer_style, beer_abv, sizelist, currency, property_renberia_id, "wine", true, false, "on_desk"));
                }
            }

        } catch (JSONException e) {
            // A parse error stops the remaining wine sections. Wine rows already added stay, and
            // beer_items, built before, is unaffected.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reread so the log line below shows the current tab. apiResponse rereads the preference
        // itself when the reload's reply arrives.
        selected_drink = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("selected_drink", "");
        // Constants.has_updated is a static flag. When it is true the list reloads once, and the
        // flag is reset so later resumes do not reload again until it is set anew.
        if (Constants.has_updated) {
            AppLog.e(TAG, "===selected_drink==" + selected_drink + "&&" + Constants.has_updated);
            getDrinkMenuListApi();
            Constants.has_updated = false;
        }
    }

    @Override
    public void requestCallApi() {
        // The size id and "removedrinktype" come from preferences, not parameters, so they must be
        // stored before this override is called. Absent keys send empty strings.
        property_beerwine_detailid = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("property_renberia_detail_id", "");
        GetDrinkDetailPostReq getDrinkDetailPostReq = new GetDrinkDetailPostReq();
        GetDrinkDetailPostReq.data data = getDrinkDetailPostReq.new data();

        data.setUser_id(user_id);
        data.setProperty_renberia_detail_id(property_beerwine_detailid);
        data.setType(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("removedrinktype", ""));
        getDrinkDetailPostReq.setData(data);
        if (Utils.isNetworkAvailable()) {

            startApiCall("post", getString(R.string.msg_loading_login), getDrinkDetailPostReq, this, Constants.REMOVEDRINK_APICODE, "placemenu/removebeernwinesize");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));

        }
    }

    @Override
    public void makeDrinksAvailable() {

        UpdateOndeckPostReq updateOndeckPostReq = new UpdateOndeckPostReq();
        UpdateOndeckPostReq.data data = updateOndeckPostReq.new data();

        data.setUser_id(user_id);
        // Sends the shared static list as it stands at call time. An empty list is sent as it is,
        // since this method makes no size check.
        data.setProperty_renberia_ids(property_beerwine_id);
        updateOndeckPostReq.setData(data);

        if (Utils.isNetworkAvailable()) {

            startApiCall("post", getString(R.string.msg_loading_login), updateOndeckPostReq, this, Constants.UPDATEONDECK_AVAILABLE_APICODE, "placemenu/updateondecktoavailable");
        } else {
            // Offline, only a toast is shown. The list is not reloaded and property_beerwine_id is
            // left unchanged.
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.e(TAG, "===onDestroy called");
        // Resets the saved tab to an empty string, so the next time this screen loads, the list
        // reply takes the default branch and opens on beer.
        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("selected_drink", "").commit();
    }
}
