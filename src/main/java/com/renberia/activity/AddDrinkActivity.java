/*
 * Lets a business user add one beer or wine to its drink menu, with one or more rows of type,
 * size, unit, price and a visit-us flag. onCreate clears two shared-preference keys and init wires
 * the views, then asks the server for name suggestions plus unit and type lists, which apiResponse
 * stores by request code. Each row view that bindView puts into insertPoint is mirrored by a
 * DrinkMenuRowModel at the same index in drinkmenu_array, and the row's listeners use their view
 * id as that index. Submit validates every row, matches the typed name against the suggestions and
 * posts one JSON body from an AsyncTask; an unknown name instead offers AddNewDrinkActivity, and
 * onResume loads any drink whose id sits in the "beerwineid" preference.
 */
package com.renberia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.Adapter.DropDownListAdapter;
import com.renberia.Adapter.SearchBeerWineAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.DrinkMenuRowModel;
import com.renberia.Model.DrinkSearchBeerModel;
import com.renberia.Model.ListModelClass;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.DrinkmenuSearchPost;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, checkbox and API-response listener, so onClick, onCheckedChanged
 * and apiResponse tell their sources apart by view identity, view id or request code; the fields
 * below are shared between those handlers and the listeners each row creates.
 */
@SuppressWarnings("deprecation")
public class AddDrinkActivity extends BaseFragmentActivity implements View.OnClickListener, IBaseApiResponse, CompoundButton.OnCheckedChangeListener {

    Toolbar toolbar;
    RelativeLayout adddrinkmenu_mainlayout;
    /**
     * Scratch reference reused by every row listener: each one fetches the model at its row index,
     * changes it and sets it back, so outside those calls it refers to whichever row was touched
     * last.
     */
    DrinkMenuRowModel drinkmodel;
    DropDownListAdapter dropdownadap;
    SearchBeerWineAdapter searchBeerWineAdapter;
    /**
     * Row models in the same order as the child views of insertPoint; index i belongs to the row
     * whose views carry id i, and rows are only added or removed at index current, which keeps
     * that pairing intact.
     */
    ArrayList<DrinkMenuRowModel> drinkmenu_array = new ArrayList<DrinkMenuRowModel>();
    private Dialog listdialog = null;
    /**
     * Suggestions from the latest search response, each with its renberia_id; drinklist holds the
     * same names in the same order and is what checkDrinkExists searches, while beerlist supplies
     * the id of a matched name.
     */
    ArrayList<DrinkSearchBeerModel> beerlist = new ArrayList<DrinkSearchBeerModel>();
    /**
     * Filled by the unit-list response with each unit's id and "symbol" text; stylelist is filled
     * the same way from the type-list response with "name" text, and both stay empty until their
     * responses arrive.
     */
    ArrayList<ListModelClass> unitlist = new ArrayList<ListModelClass>();
    ArrayList<ListModelClass> stylelist = new ArrayList<ListModelClass>();
    ArrayList<String> drinklist = new ArrayList<String>();
    JSONObject jsonObject;
    Snackbar snack;
    /**
     * Index of the last row: it starts at 0, grows by one when a valid row is added and drops by
     * one when a row other than the first is deleted, so after each of these steps it equals
     * drinkmenu_array.size() minus one.
     */
    int current = 0;
    boolean view_removed = false;
    AlertDialog alert;
    private ListView dropdownlist;
    /**
     * selected_drink holds "beer" or "wine" and is sent as the search type; search is never
     * assigned after this declaration, so every search request carries an empty search term.
     */
    String selected_drink = "", user_id = "", search = "";
    /**
     * Both patterns are compiled in init, the price one from the stored currency symbol, and are
     * read only by isValid and isSizeValid.
     */
    private static Pattern sPattern = null;
    private static Pattern size_Pattern = null;
    /**
     * The three flags hold "Y" or "N" exactly as sent in the submit body; beerwine_id is the drink
     * id sent as renberia_id and is emptied whenever the typed name is not a known suggestion.
     */
    String is_featured = "N", is_ondeck = "N", is_onhouse = "N", business_id = "", beerwine_type_id = "", beerwine_sizeid = "", beerwine_id = "", currency_symbol = "", business_type = "";
    /**
     * is_drinkexists is recomputed by checkDrinkExists just before it is read; has_data is the
     * outcome of the row checks on submit.
     */
    boolean  has_data = false, is_drinkexists = false;
    static EditText update_txtselectdrink;
    private ImageView update_txtAddmoresize, update_txtRemovesize;
    /**
     * The last four of these fields point at the most recently inflated row only, since bindView
     * overwrites them for every new row.
     */
    MaterialTextField mtf_Autodrinkmenu, mtf_txtselectdrink, mtf_txttype, mtf_editsize, mtf_txtsize, mtf_editprice;
    private AutoCompleteTextView update_Autodrinkmenu;
    private CheckBox update_onfeatured, update_onDeck, update_house;
    /**
     * Container of the row views; vi is the inflater bindView uses to create each row.
     */
    ViewGroup insertPoint;
    /**
     * drinkRowView refers to the row bindView inflated most recently.
     */
    static View v,drinkRowView;
    LayoutInflater vi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drink);
        // Both keys are emptied before init and before the first onResume, so onResume does not
        // load a drink id left over from an earlier visit to this screen.
        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("beerwineid", "").putString("beerwinename", "").commit();
        init();
    }

    private void init() {

        Constants.enable_selection = true;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        adddrinkmenu_mainlayout = (RelativeLayout) findViewById(R.id.adddrinkmenu_mainlayout);
        setSupportActionBar(toolbar);
        setTitle("Add Drink");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The currency symbol is copied into Constants.currency_symbol as well, and the price
        // pattern below is built from that copy.
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("user_id", "");
        currency_symbol = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("currency_symbol", "");
        Constants.currency_symbol = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("currency_symbol", "");
        // Price text must match as a whole: an optional first character that is the currency
        // symbol, a comma or a digit 1-9, then up to eight digits, then optionally a dot with at
        // most two digits. With "$" as symbol, "$12.50" and a bare "$" match, while "$12.505"
        // fails on its third decimal.
        sPattern = Pattern.compile("([" + Constants.currency_symbol + ",1-9][0-9]{0,8})?(\\.[0-9]{0,2}?)?$");
        // Size text: a first digit 1-9, up to five more digits, then optionally a dot with at most
        // two digits. "12.5" and "330" match, "0.5" fails because it starts with 0, and "1234567"
        // fails with seven whole digits.
        size_Pattern = Pattern.compile("([1-9][0-9]{0,5})?(\\.[0-9]{0,2}?)?$");

        selected_drink = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("selected_drink", "");
        update_txtselectdrink = (EditText) findViewById(R.id.add_txtselectdrink);
        // The stored value is compared ignoring case and normalised to lower case; any other or
        // missing value falls back to beer.
        if (selected_drink.equalsIgnoreCase("beer")) {
            update_txtselectdrink.setText("Beer");
            selected_drink = "beer";
        } else if (selected_drink.equalsIgnoreCase("wine")) {
            update_txtselectdrink.setText("Wine");
            selected_drink = "wine";
        } else {
            update_txtselectdrink.setText("Beer");
            selected_drink = "beer";
        }


        update_txtAddmoresize = (ImageView) findViewById(R.id.update_txtAddmoresize);
        update_txtRemovesize = (ImageView) findViewById(R.id.update_txtRemovesize);
        update_Autodrinkmenu = (AutoCompleteTextView) findViewById(R.id.update_Autodrinkmenu);
        // A threshold of 1 lets the suggestion list open after the first typed character.
        update_Autodrinkmenu.setThreshold(1);
        update_onfeatured = (CheckBox) findViewById(R.id.update_onfeatured);
        update_onDeck = (CheckBox) findViewById(R.id.update_onDeck);
        update_house = (CheckBox) findViewById(R.id.update_house);
        mtf_Autodrinkmenu = (MaterialTextField) findViewById(R.id.mtf_Autodrinkmenu);
        mtf_txtselectdrink = (MaterialTextField) findViewById(R.id.mtf_txtselectdrink);
        if (mtf_txtselectdrink != null) {
            mtf_txtselectdrink.expand();
        }

            /*For expand material field*/
        mtf_Autodrinkmenu.expand();

        business_type = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("business_type", "");
        // A "Beer Store" business never sees the on-house box, so is_onhouse keeps its "N" default
        // for it.
        if (business_type.equals("Beer Store")) {
            update_house.setVisibility(View.GONE);
        }

        // Must run before the first bindView, which prefills the first row's type, size and unit
        // from the keys written here.
        setPrefdata();

        // One dialog serves the drink-kind, type and unit pickers; each caller sets its own
        // adapter and item listener on dropdownlist before showing it, so the listener attached
        // last decides what a tap does.
        listdialog = new Dialog(this);
        listdialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        listdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listdialog.setContentView(R.layout.dropdown_dialog);
        dropdownlist = (ListView) listdialog.findViewById(R.id.dropdownlist);

        // bindView needs insertPoint and vi, so both are set just before the first row is created.
        insertPoint = (ViewGroup) findViewById(R.id.update_drinkdetailslist);
        vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bindView();

        /*Listeners*/
        update_txtselectdrink.setOnClickListener(this);
        update_txtAddmoresize.setOnClickListener(this);
        update_txtRemovesize.setOnClickListener(this);
        update_onfeatured.setOnCheckedChangeListener(this);
        update_onDeck.setOnCheckedChangeListener(this);
        update_house.setOnCheckedChangeListener(this);

        update_Autodrinkmenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The adapter exists only after the first search response, so text typed before
                // then is not filtered.
                if (searchBeerWineAdapter != null) {
                    searchBeerWineAdapter.getFilter().filter(s);

                }


            }
        });

        update_Autodrinkmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a suggestion sets beerwine_id, which is sent as renberia_id on submit.
                DrinkSearchBeerModel p = (DrinkSearchBeerModel) searchBeerWineAdapter.getItem(position);

                update_Autodrinkmenu.setText(p.getName());
                beerwine_id = p.getRenberia_id();
                // Puts the cursor after the chosen name.
                update_Autodrinkmenu.setSelection(update_Autodrinkmenu.getText().toString().length());

            }
        });


        // Both calls only start requests; their responses can come back in any order because
        // apiResponse handles each by its request code.
        CallbeerwinelistApi();
        CallListApi();

    }

    private void setPrefdata() {
        // Defaults for a fresh screen: type id "1" shown as Bottles, unit id "1" shown as oz, and
        // an empty size. The type and unit pickers and the size field later overwrite these keys,
        // so each row added afterwards starts from the values last used.
        RenbeRiaApplication.getSharedPreferenceEditor("shared_key",MODE_PRIVATE).putString("menu_drinktypeid","1").putString("menu_drinktype","Bottles").putString("menu_size","").putString("menu_unit","oz").putString("menu_unitid","1").commit();
    }

    private void CallbeerwinelistApi() {

        DrinkmenuSearchPost req = new DrinkmenuSearchPost();
        // The nested data object is created through the outer request instance because it is an
        // inner class of DrinkmenuSearchPost.
        DrinkmenuSearchPost.data attributes = req.new data();
        attributes.setType(selected_drink);
        attributes.setUser_id(user_id);
        attributes.setSearch(search);
        req.setData(attributes);

        if (Utils.isNetworkAvailable()) {
            // The request code passed here is what apiResponse matches to rebuild the suggestion
            // lists; without network only a toast is shown and the old suggestions stay.
            startApiCall("post", getString(R.string.msg_loading_login), req, this, Constants.DRINKMENU_SEARCHBEERWINE_APICODE, "places/searchbeernwine");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    private void CallListApi() {
        if (Utils.isNetworkAvailable()) {

            // The unit and type lists are requested one after the other with no body, and each
            // response fills its own list in apiResponse.
            startApiCall("get", "", "", this, Constants.GETBUSINESSUNITLIST_APICODE, "places/getbeernwineunitslist");
            startApiCall("get", "", "", this, Constants.GETBUSINESS_STYLELIST_APICODE, "places/getbeernwinetypeslist");


        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar arrow and the "No Thanks" button after a successful submit both come through
        // here, and the screen closes with a slide-right transition.
        super.onBackPressed();
        finish();

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_drink, menu);

        MenuItem menuItem = menu.findItem(R.id.action_submit_drink);
        // The submit button lives inside the menu item's action view, so its click listener is
        // attached here whenever the options menu is created.
        Button btn = (Button) MenuItemCompat.getActionView(menuItem).findViewById(R.id.btnsubmit);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Utils.hideSoftKeyboard(AddDrinkActivity.this);
                // Runs first so is_drinkexists and beerwine_id match the text now in the name
                // field before either is read.
                checkDrinkExists();

                // An empty name has to be caught here because checkDrinkExists treats an empty
                // name as existing.
                if (update_Autodrinkmenu.getText().toString().equalsIgnoreCase("")) {
                    Utils.showAlertDialog(AddDrinkActivity.this, "", "Please provide drink name.");
                } else if (is_drinkexists) {  // if drink exists in drinklist

                    // Rows are checked in order and the loop stops at the first failure with its
                    // alert; has_data ends true only when the last row checked passed, which with
                    // the break means all rows passed. With an empty list the loop does not run
                    // and has_data keeps its earlier value.
                    for (int i = 0; i < drinkmenu_array.size(); i++) {

                        if (drinkmenu_array.get(i).getSize().equalsIgnoreCase("")) {
                            Utils.showAlertDialog(AddDrinkActivity.this, "", "Please provide size.");
                            has_data = false;
                            break;

                        } else if (!Utils.isValidPercent(drinkmenu_array.get(i).getSize())) {
                            Utils.showAlertDialog(AddDrinkActivity.this, "", "Please provide valid size.");
                            has_data = false;
                            break;

                        } else if (!drinkmenu_array.get(i).isVisit_us() && drinkmenu_array.get(i).getPrice().equalsIgnoreCase("")) {
                            Utils.showAlertDialog(AddDrinkActivity.this, "", "Please provide valid price or visit us.");
                            has_data = false;
                            break;


                        } else if (!drinkmenu_array.get(i).getPrice().isEmpty() && !Utils.isValidPercent(drinkmenu_array.get(i).getPrice())) {

                            Utils.showAlertDialog(AddDrinkActivity.this, "", "Please provide valid price.");
                            has_data = false;
                            break;

                        } else {
                            has_data = true;
                        }


                    }
                    if (has_data) {
                        CallSubmitDrinkMenuApi();
                    }
                } else {
                    // An unknown name is not posted; the user is offered the new-drink flow
                    // instead.
                    ShowNewDrinkAlert();
                }

            }


        });

        return super.onCreateOptionsMenu(menu);
    }

    private void CallSubmitDrinkMenuApi() {

        // onPreExecute shows a progress dialog that cannot be cancelled, doInBackground builds and
        // posts the body off the UI thread, and onPostExecute reports the outcome and closes the
        // dialog.
        AsyncTask<Void, Void, String> waitForCompletion = new AsyncTask<Void, Void, String>() {

            String url = "";
            ProgressDialog dialog;
            String response = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                url = getString(R.string.server_url) + "placemenu/addbeernwinewithsize";
                dialog = new ProgressDialog(AddDrinkActivity.this);
                dialog.setCancelable(false);
                dialog.setMessage("Loading");
                dialog.show();

            }



            @Override
            protected String doInBackground(Void... params) {

                try {

                    business_id= RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("business_id", "");
                    AppLog.e("is_ondeck", "??????????????????????   " + is_ondeck);

                    // Body shape: {"data": {"user_id", "property_renberia": {drink id, business id
                    // and the three flags}, "property_renberia_detail": [one object per row with
                    // type id, size, unit id and price]}}, with both "id" fields sent empty.
                    JSONObject body = new JSONObject();

                    JSONArray jsonArray;


                    JSONObject property_renberia = new JSONObject();
                    JSONObject data = new JSONObject();


                    data.put("user_id", user_id);
                    jsonArray = new JSONArray();

                    property_renberia.put("id", "");
                    property_renberia.put("renberia_id", beerwine_id);
                    property_renberia.put("user_property_id", business_id);
                    property_renberia.put("is_featured", is_featured);
                    property_renberia.put("is_on_desk", is_ondeck);
                    property_renberia.put("is_house", is_onhouse);
                    data.put("property_renberia", property_renberia);
                    AppLog.e("drinkmenu_array", ">>>>>>>>>>" + drinkmenu_array.size());


                    if (drinkmenu_array != null) {
                        // Rows are sent in drinkmenu_array order, so the detail array follows the
                        // on-screen order.
                        for (int i = 0; i < drinkmenu_array.size(); i++) {

                            JSONObject arrayObj = new JSONObject();

                            arrayObj.put("id", "");
                            arrayObj.put("renberia_type_id", drinkmenu_array.get(i).getType().toString());
                            arrayObj.put("size", drinkmenu_array.get(i).getSize().toString());
                            arrayObj.put("renberia_unit_id", drinkmenu_array.get(i).getUnit().toString());
                            arrayObj.put("price", drinkmenu_array.get(i).getPrice().toString());

                            jsonArray.put(arrayObj);
                        }


                    }

                    // user_id was already put into data above, so this fresh read does not change
                    // the body being built.
                    user_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("user_id", "");

                    data.put("property_renberia_detail", jsonArray);

                    body.put("data", data);

                    AppLog.i("Input", "" + body.toString());

                    // Utils.postData is called synchronously here, on the background thread, and
                    // its reply becomes the task result.
                    response = Utils.postData(AddDrinkActivity.this, body.toString(), url);

                    AppLog.e("Response Login Json", "" + response);

                } catch (Exception e) {
                    // Any exception while building or posting is only logged; the method then
                    // returns response as it stood, still empty if postData never returned.
                    AppLog.e("Exception", "Http Response : " + e.getMessage());
                }

                return response;
            }

            @Override
            protected void onPostExecute(String result) {


                // An empty result still reaches this point. Parsing it throws a JSONException,
                // which is caught and shows the empty-response alert, and the progress dialog
                // below is closed on every path.
                if (result != null) {
                    try {

                        // Parses the field response, which holds the same string as result.
                        JSONObject job = new JSONObject(response);

                        // A reply without "success" shows no alert; only the progress dialog below
                        // is closed.
                        if (job.has("success")) {

                            String mSuccess = job.getString("success");
                            String message = job.getString("message");

                            // "1" offers two ways on: "No Thanks" leaves the screen, "Add More"
                            // clears the form for another drink, and both set
                            // Constants.has_updated.
                            if (mSuccess.equalsIgnoreCase("1")) {

                                AppLog.e("message", "" + message);

                                AlertDialog.Builder builder = new AlertDialog.Builder(AddDrinkActivity.this);
                                builder.setMessage(message);

                                builder.setPositiveButton(
                                        "No Thanks",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Constants.has_updated = true;
                                                drinkmenu_array.clear();
                                                onBackPressed();
                                                dialog.dismiss();
                                            }
                                        });
                                builder.setNegativeButton(
                                        "Add More",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Constants.has_updated = true;

                                                try {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Reset for another drink: row views and models are
                                                            // dropped, current goes back to 0 and the name and
                                                            // its id are cleared, then bindView adds one fresh
                                                            // row whose type, unit and size come from the
                                                            // preferences last written, so those choices carry
                                                            // over.
                                                            insertPoint.removeAllViews();

                                                            drinkmenu_array.clear();
                                                            current = 0;
                                                            update_Autodrinkmenu.setText("");

                                                            beerwine_id = "";

                                                            bindView();
                                                        }
                                                    });


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                dialog.dismiss();

                                            }
                                        });


                                alert = builder.create();
                                alert.show();


                            } else if (mSuccess.equalsIgnoreCase("0")) {
                                // "0" shows the server's message with a single OK button and
                                // leaves the form as it was.
                                AppLog.e("Successsss is 0", ">>>>>>>>>>>>");

                               /*Show Alert when it's status is 0*/
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddDrinkActivity.this);
                                builder.setMessage(job.getString("message"));

                                builder.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();

                                            }
                                        });



                                alert = builder.create();
                                alert.show();

                            }
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                        Utils.showAlertDialog(AddDrinkActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                    }

                }
                // Runs after every branch above, so the progress dialog closes whether the reply
                // succeeded, failed or could not be parsed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };

        // Offline, the task is never executed, so no progress dialog appears.
        if (Utils.isNetworkAvailable()) {
            waitForCompletion.execute();
        } else {
            Utils.showAlertDialog(this, getString(R.string.app_name), "Internet connection is not available.");
        }
    }

    /**
     * Responses are routed by request code: GETBUSINESSUNITLIST_APICODE for units,
     * GETBUSINESS_STYLELIST_APICODE for types, DRINKMENU_SEARCHBEERWINE_APICODE for the drink
     * search, and GETBEERWINE_APICODE for a single drink.
     */
    @Override
    public void apiResponse(String response, int requestCode) {
        /**
         * on success GET UNIT List
         */
        if (requestCode == Constants.GETBUSINESSUNITLIST_APICODE) {
            try {

                // Clearing first makes a repeated response replace the list rather than add to it;
                // each unit's "symbol" text becomes its display name.
                unitlist.clear();
                jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {

                    ListModelClass listModelClass = new ListModelClass();
                    listModelClass.setId(data.getJSONObject(i).getString("id"));
                    listModelClass.setName(data.getJSONObject(i).getString("symbol"));
                    unitlist.add(listModelClass);
                }

                AppLog.e("unitlist.get(0).getSymbol()", ">>>>>>>>>" + unitlist.get(0).getSymbol());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * on success GET STYLE List
         */

        else if (requestCode == Constants.GETBUSINESS_STYLELIST_APICODE) {
            try {

                // Types are stored the same way, with "name" as the display text.
                stylelist.clear();
                jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {

                    ListModelClass listModelClass = new ListModelClass();
                    listModelClass.setId(data.getJSONObject(i).getString("id"));
                    listModelClass.setName(data.getJSONObject(i).getString("name"));
                    stylelist.add(listModelClass);
                }

                AppLog.e("stylelist.get(0).getName()", ">>>>>>>>>" + stylelist.get(0).getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.DRINKMENU_SEARCHBEERWINE_APICODE) {

            // Both suggestion lists are rebuilt from scratch in the same order, so drinklist entry
            // i names beerlist entry i.
            beerlist = new ArrayList<DrinkSearchBeerModel>();
            beerlist.clear();
            drinklist.clear();

            try {
                jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    DrinkSearchBeerModel drinkSearchBeerModel = new DrinkSearchBeerModel();

                    drinkSearchBeerModel.setRenberia_id(data.getJSONObject(i).getString("renberia_id"));
                    drinkSearchBeerModel.setName(data.getJSONObject(i).getString("name"));
                    beerlist.add(drinkSearchBeerModel);

                    drinklist.add(data.getJSONObject(i).getString("name"));
                }

                // A new adapter replaces any earlier one, so the text filter and the item click
                // work on this response's list.
                searchBeerWineAdapter = new SearchBeerWineAdapter(this, beerlist);
                update_Autodrinkmenu.setAdapter(searchBeerWineAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * on success GET BEER/WINE details
         */

        else if (requestCode == Constants.GETBEERWINE_APICODE) {
            try {

                jsonObject = new JSONObject(response);

                // Loads one drink by id, as asked for from onResume. Only success "1" is handled:
                // the id, name and kind fill the form, type "B" means beer and any other value
                // wine, and the kind is stored for later visits.
                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    beerwine_id = data.getString("id");
                    RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("beerwineid", "").commit();

                    update_Autodrinkmenu.setText(data.getString("name"));
                    if (data.getString("type").equalsIgnoreCase("B")) {
                        update_txtselectdrink.setText("Beer");
                        selected_drink = "beer";
                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("selected_drink", "beer").commit();
                    } else {
                        update_txtselectdrink.setText("Wine");
                        selected_drink = "wine";
                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("selected_drink", "wine").commit();
                    }
                    // Suggestions are reloaded for the drink's kind so checkDrinkExists can find
                    // its name on submit; until that response arrives drinklist still holds the
                    // previous list.
                    CallbeerwinelistApi();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Timeouts produce no message and no state change here.
     */
    @Override
    public void requestTimeout(int requestCode) {

    }

    /**
     * Error responses are likewise ignored, leaving the lists as they were.
     */
    @Override
    public void apiResponseError(String response, int requestCode) {

    }

    /**
     * Each box maps to one flag, "Y" when ticked and "N" when cleared; ticking also shows a long
     * snackbar at bottom centre in the tab-bar colour. The featured snackbar is attached to the
     * main layout, the other two to the box itself.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.update_onfeatured:
                if (isChecked) {
                    snack = Snackbar.make(adddrinkmenu_mainlayout, getString(R.string.snack_featured), Snackbar.LENGTH_LONG);
                    View view = snack.getView();


                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    view.setLayoutParams(params);
                    view.setBackgroundColor(getResources().getColor(R.color.tabbar));
                    snack.show();
                    is_featured = "Y";
                    AppLog.e("is_ondeck", "??????????????????????   " + is_ondeck);
                } else {
                    is_featured = "N";
                }
                break;
            case R.id.update_onDeck:
                if (isChecked) {
                    snack = Snackbar.make(buttonView, getString(R.string.snack_ondeck), Snackbar.LENGTH_LONG);
                    View view = snack.getView();


                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    view.setLayoutParams(params);
                    view.setBackgroundColor(getResources().getColor(R.color.tabbar));
                    snack.show();
                    is_ondeck = "Y";

                } else {
                    is_ondeck = "N";
                }
                break;

            case R.id.update_house:
                if (isChecked) {
                    snack = Snackbar.make(buttonView, getString(R.string.snack_house), Snackbar.LENGTH_LONG);
                    View view = snack.getView();


                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    view.setLayoutParams(params);
                    view.setBackgroundColor(getResources().getColor(R.color.tabbar));
                    snack.show();
                    is_onhouse = "Y";

                } else {
                    is_onhouse = "N";
                }
                break;


        }
    }

    @Override
    public void onClick(View v) {

        // Handles the drink-kind field and the add and remove icons; each row's type and unit
        // fields get their own listeners in bindView.
        if (v == update_txtselectdrink) {
            // listdialog is created in init, so it is the isShowing test that decides whether the
            // picker opens.
            if (listdialog == null || !listdialog.isShowing()) {

                String title[] = new String[]{"Beer", "Wine"};

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddDrinkActivity.this, android.R.layout.simple_dropdown_item_1line, title);


                dropdownlist.setAdapter(adapter);


                listdialog.show();
                dropdownlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        update_txtselectdrink.setText(dropdownlist.getItemAtPosition(position).toString());

                        // Position 0 is "Beer" in the title array and any other position "Wine";
                        // the choice is also stored in preferences.
                        if (position == 0) {
                            selected_drink = "beer";
                            RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("selected_drink", "beer").commit();

                        } else {
                            selected_drink = "wine";
                            RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("selected_drink", "wine").commit();
                        }

                        // Changing kind drops the old suggestions and the typed name, then
                        // requests the list for the new kind.
                        beerlist.clear();
                        update_Autodrinkmenu.setText("");
                        CallbeerwinelistApi();
                        listdialog.cancel();
                        listdialog.dismiss();
                    }
                });

                listdialog.show();
            }
        }
        /*Adding new row*/
        else if (v == update_txtAddmoresize) {
            // A new row is added only when the last row passes validate; with one row (current 0),
            // current becomes 1 and bindView puts the new row at index 1.
            if (validate()) {
                current++;
                bindView();
            }
        } else if (v == update_txtRemovesize) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to delete this drink?");


            builder.setPositiveButton(
                    android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            // Deletion always takes the last row, index current, from both the
                            // container and the list, so the remaining rows' ids still match their
                            // list positions. With rows 0 to 2, a delete removes row 2 and leaves
                            // current at 1.
                            if (current != 0) {
                                insertPoint.removeViewAt(current);
                                drinkmenu_array.remove(current);
                                current--;
                                view_removed = true;
                                AppLog.e("When view is removed", ">>>>>>>>" + current);
                            } else if (current == 0) {
                                // With only one row left, it is removed and bindView builds a
                                // fresh one at index 0, so the screen keeps at least one row.
                                insertPoint.removeViewAt(current);
                                drinkmenu_array.remove(current);
                                bindView();
                            }


                        }
                    });
            builder.setNegativeButton(
                    android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });


            alert = builder.create();
            alert.show();


        }


    }

    /*Validate entered fields*/
    private boolean validate() {

        // Only the last row is checked here; submit checks every row again with the same four
        // rules.
        int last_pos = drinkmenu_array.size() - 1;


        if (drinkmenu_array.get(last_pos).getSize().equalsIgnoreCase("")) {
            Utils.showAlertDialog(AddDrinkActivity.this, "", "Please provide size.");

        } else if (!Utils.isValidPercent(drinkmenu_array.get(last_pos).getSize())) {
            Utils.showAlertDialog(AddDrinkActivity.this, "", "Please provide valid size.");

        } else if (!drinkmenu_array.get(last_pos).isVisit_us() && drinkmenu_array.get(last_pos).getPrice().equalsIgnoreCase("")) {
            Utils.showAlertDialog(AddDrinkActivity.this, "", "Please provide valid price or visit us.");

        } else if (!drinkmenu_array.get(last_pos).getPrice().isEmpty() && !Utils.isValidPercent(drinkmenu_array.get(last_pos).getPrice())) {

            Utils.showAlertDialog(AddDrinkActivity.this, "", "Please provide valid price.");

        } else {
            return true;
        }
        return false;
    }

    private boolean isValid(CharSequence s) {


        // Matches the whole price text, currency symbol included, against sPattern; the price
        // watcher calls this after each change.
        return sPattern.matcher(s).matches();
    }

    private boolean isSizeValid(CharSequence s) {


        // Matches the whole size text against size_Pattern; the size watcher calls this after each
        // change.
        return size_Pattern.matcher(s).matches();
    }

    /**
     * Creates one row: each input gets current as tag and id, fields are prefilled from stored
     * preferences, listeners are attached that use their view's id as index into drinkmenu_array,
     * then the view and a matching model are both inserted at index current.
     */
    private void bindView() {

        //**Initialize EditText**//
        drinkRowView = vi.inflate(R.layout.add_drinkdetails_row, null);
        mtf_txttype = (MaterialTextField) drinkRowView.findViewById(R.id.mtf_txttype);
        mtf_editsize = (MaterialTextField) drinkRowView.findViewById(R.id.mtf_editsize);
        mtf_txtsize = (MaterialTextField) drinkRowView.findViewById(R.id.mtf_txtsize);
        mtf_editprice = (MaterialTextField) drinkRowView.findViewById(R.id.mtf_editprice);

           /*For expand material field*/
        mtf_editprice.expand();
        mtf_txtsize.expand();
        mtf_editsize.expand();
        mtf_txttype.expand();
        //**For price**//
        final EditText update_editprice = (EditText) drinkRowView.findViewById(R.id.update_editprice);

        // Tag and id are both set to current; the listeners read the id back as their row index,
        // so this row keeps pointing at its own model.
        update_editprice.setTag(current);
        final int price_tagpos = (Integer) update_editprice.getTag();
        update_editprice.setId(price_tagpos);

        // The price field starts with the currency symbol and the cursor placed after it.
        if (!update_editprice.getText().toString().startsWith(currency_symbol)) {
            update_editprice.setText(currency_symbol);

        }
        update_editprice.setSelection(update_editprice.getText().length());

        //**Drink type **//
        final TextView update_txttype = (TextView) drinkRowView.findViewById(R.id.update_txttype);
        update_txttype.setTag(current);
        final int typw_tagpos = (Integer) update_txttype.getTag();
        update_txttype.setId(typw_tagpos);

        // A view keeps one click listener, and the one set on this field further down replaces
        // this one.
        update_txttype.setOnClickListener(this);

        // The row's type starts as the type picked last, and its id is kept for the new model.
        update_txttype.setText(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("menu_drinktype", ""));
        beerwine_type_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("menu_drinktypeid", "");

        //**Size**//
        final EditText update_editsize = (EditText) drinkRowView.findViewById(R.id.update_editsize);

        update_editsize.setTag(current);
        final int size_tagpos = (Integer) update_editsize.getTag();
        update_editsize.setId(size_tagpos);
        // All prefilling happens before the text watchers are attached, because those watchers
        // index drinkmenu_array by row and this row's model is only added at the end of this
        // method.
        update_editsize.setText(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("menu_size",""));
        //**For Unit**//
        final TextView update_txtsize = (TextView) drinkRowView.findViewById(R.id.update_txtsize);
        update_txtsize.setTag(current);
        final int unittagpos = (Integer) update_txtsize.getTag();
        update_txtsize.setId(unittagpos);
        update_txtsize.setOnClickListener(this);
        update_txtsize.setText(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("menu_unit",""));
        // The unit text and id likewise start from the unit picked last.
        beerwine_sizeid = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("menu_unitid","");

        final CheckBox chk_visitus = (CheckBox) drinkRowView.findViewById(R.id.update_visitus);

        chk_visitus.setTag(current);

        final int chk_visituspos = (Integer) chk_visitus.getTag();
        chk_visitus.setId(chk_visituspos);

        // The ticked state is copied into this row's model on each change; validate and submit
        // read it to allow a blank price.
        chk_visitus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = chk_visitus.getId();
                drinkmodel = drinkmenu_array.get(position);

                drinkmodel.setVisit_us(chk_visitus.isChecked());
                drinkmenu_array.set(position, drinkmodel);
            }
        });


        update_txttype.setOnClickListener( new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // A type can be picked only for a known name or an empty name field; any other
                // name opens the new-drink dialog instead.
                checkDrinkExists();
                if(is_drinkexists)
                {
                    // stylelist stays empty until the request with code GETBUSINESS_STYLELIST_APICODE returns, so the picker
                    // shows an alert until then.
                    if (stylelist.size() > 0) {
                        if (listdialog == null || listdialog.isShowing() == false) {

                            dropdownadap = new DropDownListAdapter(AddDrinkActivity.this, stylelist);
                            dropdownlist.setAdapter(dropdownadap);
                            listdialog.show();

                            dropdownlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // The picked type's display text and id go into this row's
                                    // model and into preferences, so the next added row starts
                                    // with the same type.
                                    ListModelClass p = (ListModelClass) dropdownadap.getItem(position);

                                    int row = update_txttype.getId();

                                    update_txttype.setText(dropdownlist.getItemAtPosition(position).toString());

                                    // An empty display text leaves the model and preferences
                                    // untouched.
                                    if (update_txttype.getText().toString().length() > 0) {

                                        drinkmodel = drinkmenu_array.get(row);
                                        drinkmodel.setType_name(update_txttype.getText().toString());
                                        drinkmodel.setType(p.getId());

                                        drinkmenu_array.set(row, drinkmodel);

                                        update_txttype.setText(dropdownlist.getItemAtPosition(position).toString());
                                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("menu_drinktypeid", p.getId()).putString("menu_drinktype", update_txttype.getText().toString()).commit();
                                    }

                                    listdialog.cancel();
                                    listdialog.dismiss();
                                }
                            });


                            listdialog.show();

                        }
                    } else {
                        Utils.showAlertDialog(AddDrinkActivity.this, "", getString(R.string.alert_msg));
                    }
                }
                else {
                    ShowNewDrinkAlert();
                }

            }
        });

        update_txtsize.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The unit picker works like the type picker but without the name check, and stays
                // closed with an alert until the unit list has arrived.
                if (unitlist.size() > 0) {
                    if (listdialog == null || listdialog.isShowing() == false) {

                        dropdownadap = new DropDownListAdapter(AddDrinkActivity.this, unitlist);
                        dropdownlist.setAdapter(dropdownadap);
                        listdialog.show();

                        dropdownlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // The picked unit's text and id go into this row's model and into
                                // preferences for the next row.
                                ListModelClass p = (ListModelClass) dropdownadap.getItem(position);

                                int row = update_txtsize.getId();

                                update_txtsize.setText(dropdownlist.getItemAtPosition(position).toString());

                                if (update_txtsize.getText().toString().length() > 0) {

                                    drinkmodel = drinkmenu_array.get(row);
                                    drinkmodel.setUnit_name(update_txtsize.getText().toString());
                                    drinkmodel.setUnit(p.getId());

                                    drinkmenu_array.set(row, drinkmodel);

                                    update_txtsize.setText(dropdownlist.getItemAtPosition(position).toString());
                                    RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("menu_unitid", p.getId()).putString("menu_unit", update_txtsize.getText().toString()).commit();
                                }

                                listdialog.cancel();
                                listdialog.dismiss();
                            }
                        });

                        listdialog.show();

                    }
                } else {
                    Utils.showAlertDialog(AddDrinkActivity.this, "", getString(R.string.alert_msg));
                }
            }
        });


        update_editsize.addTextChangedListener(new TextWatcher() {
            // The last text this size field accepted; each size and price field keeps its own.
            private CharSequence mText = update_editsize.getText().toString();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change copies the text into this row's model and into the menu_size
                // preference, so a row added later starts with this size.
                int row = update_editsize.getId();

                if (update_editsize.getText().toString().length() >= 0) {

                    drinkmodel = drinkmenu_array.get(row);
                    drinkmodel.setSize(update_editsize.getText().toString());

                    drinkmenu_array.set(row, drinkmodel);


                    RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("menu_size", update_editsize.getText().toString()).commit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text that fails size_Pattern is replaced with mText; that setText runs this
                // watcher again, so the model and preference end up holding the restored text.
                // Typing "0" into an empty field is rejected because a size cannot start with 0,
                // and "12.345" goes back to "12.34".
                if (!isSizeValid(s)) {

                    update_editsize.setText(mText);
                    update_editsize.setSelection(update_editsize.getText().toString().length());
                }

                // Updated only after the check, so it always holds the last text that passed.
                mText = update_editsize.getText().toString();
            }
        });

        update_editprice.addTextChangedListener(new TextWatcher() {
            // The last text this price field accepted, starting with the currency symbol.
            private CharSequence mText = update_editprice.getText().toString();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int row = update_editprice.getId();

                /*keep the currency symbol as prefix*/
                if (!update_editprice.getText().toString().startsWith(currency_symbol) && update_editprice.getText().toString().equalsIgnoreCase("")) {
                    update_editprice.setText(currency_symbol);
                }
                update_editprice.setSelection(update_editprice.getText().toString().length());

                if (update_editprice.getText().toString().length() >= 0) {

                    drinkmodel = drinkmenu_array.get(row);

                    // The model stores the price without the symbol, so "$12.5" is kept as "12.5";
                    // text without the symbol leaves the stored price unchanged.
                    if (update_editprice.getText().toString().contains(currency_symbol)) {
                        String str = update_editprice.getText().toString();
                        String price = str.replace(currency_symbol, "");

                        drinkmodel.setPrice(price);

                        drinkmenu_array.set(row, drinkmodel);

                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Invalid price text is replaced with mText, the last text this field accepted.
                if (!isValid(s)) {

                    update_editprice.setText(mText);
                }
                // Read back after any restore, so it holds the last text that passed.
                mText = update_editprice.getText().toString();
            }
        });


        // The row view goes in at index current, keeping the container's children in the same
        // order as drinkmenu_array.
        insertPoint.addView(drinkRowView, current, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The new model copies the row's starting values, including the stored type and unit ids,
        // and is inserted at index current, which at this point equals the list size, so it lands
        // last.
        drinkmodel = new DrinkMenuRowModel();
        drinkmodel.setType_name(update_txttype.getText().toString());
        drinkmodel.setType(beerwine_type_id);
        drinkmodel.setSize(update_editsize.getText().toString());

        // The price is set only when the text contains the symbol, matching how the price watcher
        // strips it.
        if (update_editprice.getText().toString().contains(currency_symbol)) {
            String str = update_editprice.getText().toString();
            String price = str.replace(currency_symbol, "");

            drinkmodel.setPrice(price);

        }

        drinkmodel.setVisit_us(chk_visitus.isChecked());
        drinkmodel.setUnit_name(update_txtsize.getText().toString());
        drinkmodel.setUnit(beerwine_sizeid);

        drinkmenu_array.add(current, drinkmodel);

        AppLog.e(" BINDVIEW ", "drink menu array>>>>>>>>>>>" + drinkmenu_array.size());
        view_removed = false;

    }

    private void checkDrinkExists() {

        // Sets is_drinkexists from the name field: an exact, case-sensitive match in drinklist
        // counts as known and takes that drink's id, any other non-empty name counts as unknown
        // and clears the id, and an empty name counts as known. With "Stout" in the list, typing
        // "stout" is unknown.
        String drinkname = update_Autodrinkmenu.getText().toString();

        if (!drinkname.equalsIgnoreCase("")) {
            if (drinklist.contains(drinkname)) {

                is_drinkexists = true;
                // A typed name takes the id of the drink of that name, so it is not submitted
                // with an empty id or the id of an earlier suggestion.
                for (DrinkSearchBeerModel drink : beerlist) {
                    // If names repeat, the id of the last matching entry wins.
                    if (drink.getName().equals(drinkname)) {
                        beerwine_id = drink.getRenberia_id();
                    }
                }
            } else {
                is_drinkexists = false;
                beerwine_id = "";
            }

        } else {
            is_drinkexists = true;
        }

        AppLog.e("check Drink exists??", ">>>>>>" + is_drinkexists);
    }

    private void ShowNewDrinkAlert() {

        // "Add" opens AddNewDrinkActivity with a slide-left transition and stores the typed name
        // as "beerwinename"; "Cancel" clears the name and its id so no drink is chosen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Drink not found! Add new drink.");


        builder.setPositiveButton(
                "Add",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        Intent i = new Intent(AddDrinkActivity.this, AddNewDrinkActivity.class);
                        startActivity(i);
                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("beerwinename", update_Autodrinkmenu.getText().toString()).commit();

                        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    }
                });
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        update_Autodrinkmenu.setText("");
                        beerwine_id = "";
                        dialog.dismiss();
                    }
                });


        alert = builder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records a screen view named "Add Drinks" on every resume.
        RenbeRiaApplication.getInstance().trackScreenView("Add Drinks");

        // onResume also runs when returning from AddNewDrinkActivity. A non-empty beerwineid
        // triggers a fetch of that drink (request GETBEERWINE_APICODE). The GETBEERWINE_APICODE response clears the key, so a
        // later resume does not fetch it again over what the user changed.
        if (!RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("beerwineid", "").equalsIgnoreCase(""))
        {
            beerwine_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("beerwineid", "");
            callGetBeerwineApi();
        }

    }

    private void callGetBeerwineApi() {

        if (Utils.isNetworkAvailable()) {
            // The id goes into the query string, and the reply is handled in apiResponse under
            // GETBEERWINE_APICODE.
            startApiCall("get", getString(R.string.msg_loading_login), "", this, Constants.GETBEERWINE_APICODE, "renberia/getbeernwine?id=" + beerwine_id);
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the dialog last stored in alert is dismissed here; the picker and progress dialogs
        // are left as they are.
        if(alert != null && alert.isShowing())
        {
            alert.dismiss();
        }
    }
}
