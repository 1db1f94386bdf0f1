/*
 * Lets a user edit one saved beer or wine entry on a business menu: its drink name, three Y/N
 * flags, and a list of size rows, each with a type, size, unit, price and a visit-us choice. On
 * creation it reads ids from shared preferences and the intent, then requests the saved entry plus
 * the unit and type lists. The entry's response fills the static drinkmenu_array, builds one row
 * view per element with bindView, and only then requests the drink search list that feeds the name
 * field's autocomplete. Each row's views use the row index as their view id, and their listeners
 * write edits back into drinkmenu_array at that index. The toolbar's submit button validates every
 * row and posts the entry and all rows as JSON from an AsyncTask.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.renberia.httpmodel.GetDrinkDetailPostReq;
import com.renberia.httpmodel.GetDrinkMenuDataPostReq;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the add and remove size buttons, every API response (dispatched by request
 * code in apiResponse), and check changes of the three flag checkboxes. Most of its state is held
 * in static fields, so any other instance of this class shares them. It also shares
 * shared-preference keys such as "menu_size" and "menu_unitid", which seed each newly added row.
 */
public class UpdateDrinkActivity extends BaseFragmentActivity implements View.OnClickListener, IBaseApiResponse, CompoundButton.OnCheckedChangeListener {
    /**
     * Drink name field with autocomplete; its text is compared against the last search results
     * when the form is submitted.
     */
    private static AutoCompleteTextView update_Autodrinkmenu;
    //drinkmenu_array is the storage List for the view row.
    static ArrayList<DrinkMenuRowModel> drinkmenu_array = new ArrayList<DrinkMenuRowModel>();
    /**
     * user_id is read from preferences in init and sent with every request built here.
     */
    static String user_id = "", search = "";
    /**
     * The three flags hold "Y" or "N" and are sent unchanged on submit. The id fields are
     * overwritten by the loaded entry and by drink picks; the two "1" defaults are replaced per
     * row while the loaded sizes are parsed.
     */
    static String is_featured = "N", is_ondeck = "N", is_onhouse = "N", business_id = "", beerwine_type_id = "1", renberia_unit_id = "1",
            beerwine_id = "", property_renberia_detail_id = "", beername = "", property_renberia_id = "", currency_symbol = "",
            business_type = "";
    /**
     * The listener for these checkboxes is attached only after the loaded entry has set their
     * state.
     */
    private static CheckBox update_onfeatured, update_onDeck, update_house;
    private static ImageView update_txtAddmoresize, update_txtRemovesize;
    /**
     * Compiled in init. sPattern depends on the currency symbol read from preferences, so it must
     * be built after that read.
     */
    private static Pattern sPattern = null, size_Pattern = null;
    Toolbar toolbar;
    JSONObject jsonObject;
    MaterialTextField mtf_update_Autodrinkmenu, mtf_updrinktype;
    DropDownListAdapter dropdownadap;
    LayoutInflater vi;
    SearchBeerWineAdapter searchBeerWineAdapter;
    EditText updrinktype;
    DrinkMenuRowModel drinkmodel;
    ViewGroup insertPoint;
    View drinkRowView;
    MaterialTextField mtf_editprice, mtf_editsize, mtf_txtsize, mtf_txttype;
    // A progress Dialog reference
    private static ProgressDialog mProgressDialog = null;
    /**
     * Results of the last drink search, as id and name pairs, in the same order as drinklist.
     */
    ArrayList<DrinkSearchBeerModel> beerlist = new ArrayList<>();
    /**
     * Unit and type choices for the row dropdowns; each is cleared and refilled when its list
     * response arrives.
     */
    ArrayList<ListModelClass> unitlist = new ArrayList<>();
    ArrayList<ListModelClass> stylelist = new ArrayList<>();
    /**
     * Detail ids from the intent extra "idarray"; they are sent as they are to fetch the sizes
     * being edited.
     */
    ArrayList<String> beerwine_detailid = new ArrayList<String>();
    /**
     * remove_sizeid is set just before removeSizeApi reads it. selected_drink is the drink type
     * sent with the search request.
     */
    String remove_sizeid = "", selected_drink = "";
    /**
     * Result of the last submit validation pass; the submit request is sent only when it is true.
     */
    boolean has_data = false;
    private ListView dropdownlist;
    /**
     * One dialog is reused for both the type dropdown and the unit dropdown; each opening resets
     * its adapter and item listener.
     */
    private Dialog listdialog = null;
    Snackbar snack;
    /**
     * Index of the row that was last bound, added or removed. After the loaded rows are bound it
     * equals the last index, and the add and remove buttons both act at this index.
     */
    int current = 0;
    boolean view_removed = false;
    AlertDialog alert;
    /**
     * Names only, parallel to beerlist, so checkDrinkExists can test membership with contains.
     */
    ArrayList<String> drinklist = new ArrayList<>();
    /**
     * Set by checkDrinkExists on every submit press and read right after it.
     */
    boolean is_drinkexists = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatedrinkmenu);
        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE)
                .putString("beerwineid", "")
                .putString("beerwinename", "")
                .commit();
        init();
    }

    /**
     * Order matters: preferences are read before the patterns that use the currency symbol are
     * compiled, and the views and the dialog exist before the requests whose responses fill them
     * are started.
     */
    private void init() {
        Constants.enable_selection = false;
        // The title shown in the toolbar comes from the "beername" preference.
        beername = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE)
                .getString("beername", "");
        currency_symbol = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE)
                .getString("currency_symbol", "");
        Constants.currency_symbol = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE)
                .getString("currency_symbol", "");
        //patterns
        sPattern = Pattern.compile("([" + Constants.currency_symbol + ",1-9][0-9]{0,8})?(\\.[0-9]{0,2}?)?$");
        // Size: an optional number starting with 1-9 and up to five more digits, with up to two
        // decimals. "12.5" and "" match; "012" and the seven-digit "1234567" fail.
        size_Pattern = Pattern.compile("([1-9][0-9]{0,5})?(\\.[0-9]{0,2}?)?$");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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

        user_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("user_id", "");
        // Since onCreate has just cleared "beerwineid", this yields an empty id; the loaded entry
        // supplies the real one.
        beerwine_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("beerwineid", "");
        property_renberia_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("property_renberia_id", "");
        selected_drink = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("selected_drink", "");
        // These ids select which sizes of the entry the server returns for editing.
        beerwine_detailid = getIntent().getExtras().getStringArrayList("idarray");
        AppLog.e("IDS", ">>>>>>>" + beerwine_detailid);
        /*Elements*/
        updrinktype = (EditText) findViewById(R.id.updrinktype);
        //Define the add and remove views (Remove,Add)
        update_txtAddmoresize = (ImageView) findViewById(R.id.update_txtAddmoresize);
        update_txtRemovesize = (ImageView) findViewById(R.id.update_txtRemovesize);
        update_Autodrinkmenu = (AutoCompleteTextView) findViewById(R.id.update_Autodrinkmenu);
        // Suggestions appear after a single typed character.
        update_Autodrinkmenu.setThreshold(1);

//      Main Beer/win value rows views(featured,ondeck,house)
        update_onfeatured = (CheckBox) findViewById(R.id.update_onfeatured);
        update_onDeck = (CheckBox) findViewById(R.id.update_onDeck);
        update_house = (CheckBox) findViewById(R.id.update_house);
        business_type = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("business_type", "");
        // For this business type the house flag is hidden, but is_onhouse is still set from the
        // loaded entry and sent on submit.
        if (business_type.equals("Beer Store")) {
            update_house.setVisibility(View.GONE);
        }
        /*Defining the Material Design field*/
        mtf_updrinktype = (MaterialTextField) findViewById(R.id.mtf_updrinktype);
        mtf_update_Autodrinkmenu = (MaterialTextField) findViewById(R.id.mtf_update_Autodrinkmenu);
        mtf_update_Autodrinkmenu.expand();
        mtf_updrinktype.expand();

        // The inflater built here is used by bindView for every size row.
        vi = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /*Insert View*/
        insertPoint = (ViewGroup) findViewById(R.id.update_drinkdetailslist);
        /*Dialog*/
        listdialog = new Dialog(this);
        // The animation and the no-title feature are set before setContentView, and the list view
        // is looked up once and reused by both dropdowns.
        listdialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        listdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listdialog.setContentView(R.layout.dropdown_dialog);
        dropdownlist = (ListView) listdialog.findViewById(R.id.dropdownlist);

        /*API call for get Menu drink*/
        callDrinkMenuDataApi();
//      OnClickListener when adding or removing from drinkmenu_array arraylist.
        update_txtAddmoresize.setOnClickListener(this);
        update_txtRemovesize.setOnClickListener(this);


        // The unit and type responses fill independent lists, so the order in which they arrive
        // does not matter.
        CallListApi();
        // Show the drink type set in selected_drink
        if (selected_drink.equalsIgnoreCase("beer")) {
            // Only the label is normalised here; any value other than "wine" shows "Beer", while
            // selected_drink itself is sent unchanged with the search.
            updrinktype.setText("Beer");
        } else if (selected_drink.equalsIgnoreCase("wine")) {
            updrinktype.setText("Wine");
        } else {
            updrinktype.setText("Beer");
        }
        /*On Beer text field value changed below callback is fired*/
        update_Autodrinkmenu.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the first search response arrives, so typing before
                // that filters nothing.
                if (searchBeerWineAdapter != null) {
                    searchBeerWineAdapter.getFilter().filter(s);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the name drops the chosen drink id, so a stale id is not kept once the
                // field is empty.
                if (update_Autodrinkmenu.getText().toString().equalsIgnoreCase("")) {
                    beerwine_id = "";
                }
            }
        });
        update_Autodrinkmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position refers to the adapter's current (filtered) contents, so the item is
                // read from the adapter rather than from beerlist.
                DrinkSearchBeerModel p = (DrinkSearchBeerModel) searchBeerWineAdapter.getItem(position);
                update_Autodrinkmenu.setText(p.getName());
                beerwine_id = p.getRenberia_id();
                // Moves the cursor to the end of the name just filled in.
                update_Autodrinkmenu.setSelection(update_Autodrinkmenu.getText().toString().length());
                AppLog.e("beerwine_id", ">>>>>>>>>>" + beerwine_id);
            }
        });

    }

    private void callDrinkMenuDataApi() {
        // The dialog opened here is hidden in the DRINKMENU_SEARCHBEERWINE_APICODE response, not
        // in the response to this call, or by a failed request.
        GetDrinkMenuDataPostReq req = new GetDrinkMenuDataPostReq();
        // The request carries the user, the entry id and the detail ids from the intent; without a
        // network no dialog is opened and nothing is loaded.
        GetDrinkMenuDataPostReq.data attributes = req.new data();
        attributes.setUser_id(user_id);
        attributes.setProperty_renberia_id(property_renberia_id);
        attributes.setProperty_renberia_detail_ids(beerwine_detailid);
        req.setData(attributes);
        if (Utils.isNetworkAvailable()) {
            showProgressDialog(this, getString(R.string.msg_loading_login));
            startApiCall("post", "", req, this, Constants.GETDRINKMENUDATA_APICODE, "placemenu/getbeernwinedataforupdate");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    /**
     * Searches drinks of the type in selected_drink. It opens no dialog of its own, yet its
     * response hides any open progress dialog.
     */
    private void CallbeerwinelistApi() {
        DrinkmenuSearchPost req = new DrinkmenuSearchPost();
        DrinkmenuSearchPost.data attributes = req.new data();
        attributes.setType(selected_drink);
        attributes.setUser_id(user_id);
        attributes.setSearch(search);
        req.setData(attributes);
        if (Utils.isNetworkAvailable()) {
            startApiCall("post", "", req, this, Constants.DRINKMENU_SEARCHBEERWINE_APICODE, "places/searchbeernwine");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    /**
     * An empty message does nothing. Otherwise any dialog already showing is dismissed and
     * replaced, so at most one is referenced at a time, and the new one cannot be cancelled by the
     * user.
     */
    public static void showProgressDialog(Context context, String message) {
        //If passed empty message
        if (!"".equals(message)) {
            //Checking if progress dialog is already shown
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    //If it is shown then dismiss it
                    mProgressDialog.dismiss();
                }
            }
            //Initializing progress dialog
            mProgressDialog = ProgressDialog.show(context, "", message);
            //Setting cancelable property to false
            mProgressDialog.setCancelable(false);
            //Showing progress dialog
            mProgressDialog.show();
        }
    }

    /*Hide method as for Process*/
    public static void hideProgressDialog() {
        // The reference is cleared even when no dialog was showing, so a later show starts fresh.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        mProgressDialog = null;
    }

    /**
     * Units (GETBUSINESSUNITLIST_APICODE) and types (GETBUSINESS_STYLELIST_APICODE) fill the
     * lists behind the row dropdowns. Until they arrive, those dropdowns only show alert_msg.
     */
    private void CallListApi() {
        // Both lists are requested together, and only when a network is available; offline, the
        // dropdowns keep showing the alert message.
        if (Utils.isNetworkAvailable()) {
            //beerwine unit list API
            startApiCall("get", "", "", this, Constants.GETBUSINESSUNITLIST_APICODE, "places/getbeernwineunitslist");
            //beer and wine type list API
            startApiCall("get", "", "", this, Constants.GETBUSINESS_STYLELIST_APICODE, "places/getbeernwinetypeslist");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public void onBackPressed() {
        // The slide transition is applied as the screen closes.
        finish();
        this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The done item uses an action view, so its click is handled by a listener on the button
        // inside that view rather than through onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_drink_menu_list_actvity, menu);

        MenuItem menuItem = menu.findItem(R.id.action_update_done);
        Button btn = (Button) MenuItemCompat.getActionView(menuItem).findViewById(R.id.btnsubmit);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //  Call Submit API
                Utils.hideSoftKeyboard(UpdateDrinkActivity.this);
                // This must run before the checks below: it sets is_drinkexists, and sets
                // beerwine_id to the found drink or clears it when the name is not found.
                checkDrinkExists();
                // An empty name stops submission before any row is checked.
                if (update_Autodrinkmenu.getText().toString().equalsIgnoreCase("")) {
                    Utils.showAlertDialog(UpdateDrinkActivity.this, "", "Please provide drink name.");
                } else if (is_drinkexists) {
                    // Rows are checked in order and the first failing row shows its alert and
                    // stops the loop. has_data ends true only when every row passed. Example: rows
                    // with sizes "12" and "" fail on the second row with "Please provide size."
                    for (int i = 0; i < UpdateDrinkActivity.drinkmenu_array.size(); i++) {

                        if (drinkmenu_array.get(i).getSize().equalsIgnoreCase("")) {
                            Utils.showAlertDialog(UpdateDrinkActivity.this, "", "Please provide size.");
                            has_data = false;
                            break;
                        } else if (!Utils.isValidPercent(drinkmenu_array.get(i).getSize())) {
                            Utils.showAlertDialog(UpdateDrinkActivity.this, "", "Please provide valid size.");
                            has_data = false;
                            break;
                        } else if (!drinkmenu_array.get(i).isVisit_us() && drinkmenu_array.get(i).getPrice().equalsIgnoreCase("")) {
                            Utils.showAlertDialog(UpdateDrinkActivity.this, "", "Please provide valid price or visit us.");
                            has_data = false;
                            break;
                        } else if (!drinkmenu_array.get(i).getPrice().isEmpty() && !Utils.isValidPercent(drinkmenu_array.get(i).getPrice())) {
                            Utils.showAlertDialog(UpdateDrinkActivity.this, "", "Please provide valid price.");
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
                    // The typed name is not among the last search results, so the user is offered
                    // to add it as a new drink.
                    ShowNewDrinkAlert();
                }

            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * An empty name counts as existing, so the caller shows the "provide drink name" alert instead
     * of the new-drink alert. Otherwise the name must exactly match, case included, a name from
     * the last search response. A match sets beerwine_id to that drink's id, so a typed name is
     * not sent with the id of the drink loaded or picked before; a miss clears beerwine_id.
     */
    private void checkDrinkExists() {
        String drinkname = update_Autodrinkmenu.getText().toString();
        if (!drinkname.equalsIgnoreCase("")) {
            if (drinklist.contains(drinkname)) {
                is_drinkexists = true;
                // If several results share the name, the id of the last one wins.
                for (DrinkSearchBeerModel drink : beerlist) {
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
    }

    /**
     * "Add" opens the new-drink screen and stores the typed name under "beerwinename"; "Cancel"
     * clears both the name and beerwine_id, so the next submit fails on the empty name.
     */
    private void ShowNewDrinkAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateDrinkActivity.this);
        builder.setMessage("Drink not found! Add new drink.");

        builder.setPositiveButton(
                "Add",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent i = new Intent(UpdateDrinkActivity.this, AddNewDrinkActivity.class);
                        startActivity(i);
                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE)
                                .putString("beerwinename", update_Autodrinkmenu.getText().toString())
                                .commit();
                        UpdateDrinkActivity.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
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

    /*Submit button clicked*/
    private void CallSubmitDrinkMenuApi() {

        // A new task is built for each submission and runs only when a network is available; the
        // request body is built off the main thread from the static fields and rows.
        AsyncTask<Void, Void, String> waitForCompletion = new AsyncTask<Void, Void, String>() {
            String url = "", response = "";
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The endpoint is appended to the server_url string resource.
                url = getString(R.string.server_url) + "placemenu/updatebeernwinewithsize";
                dialog = new ProgressDialog(UpdateDrinkActivity.this);
                dialog.setCancelable(false);
                dialog.setMessage("Loading");
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                // Any exception here leaves response as "". Parsing that in onPostExecute throws
                // JSONException, so the progress dialog closes and the empty-response alert shows.
                try {
                    // The business id is read only at submit time and sent as user_property_id.
                    business_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("business_id", "");

                    JSONObject body = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject property_renberia = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("user_id", user_id);
                        property_renberia.put("id", property_renberia_id);
                        // beerwine_id here reflects checkDrinkExists, which ran just before
                        // submission.
                        property_renberia.put("renberia_id", beerwine_id);
                        property_renberia.put("user_property_id", business_id);
                        property_renberia.put("is_featured", is_featured);
                        property_renberia.put("is_on_desk", is_ondeck);
                        property_renberia.put("is_house", is_onhouse);
                        data.put("property_renberia", property_renberia);

                        if (UpdateDrinkActivity.drinkmenu_array != null) {
                            for (int i = 0; i < UpdateDrinkActivity.drinkmenu_array.size(); i++) {
                                JSONObject arrayObj = new JSONObject();
                                // Each row sends ids for its type and unit, not their names. The
                                // price has no currency symbol because the price watcher strips it
                                // before storing.
                                arrayObj.put("id", UpdateDrinkActivity.drinkmenu_array.get(i).getProperty_renberia_detail_id().toString());
                                arrayObj.put("renberia_type_id", UpdateDrinkActivity.drinkmenu_array.get(i).getType().toString());
                                arrayObj.put("size", UpdateDrinkActivity.drinkmenu_array.get(i).getSize().toString());
                                arrayObj.put("renberia_unit_id", UpdateDrinkActivity.drinkmenu_array.get(i).getUnit().toString());
                                arrayObj.put("price", UpdateDrinkActivity.drinkmenu_array.get(i).getPrice().toString());
                                jsonArray.put(arrayObj);
                            }
                        }
                        user_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("user_id", "");
                        data.put("property_renberia_detail", jsonArray);
                        // The body is {"data":{"user_id", "property_renberia":{...},
                        // "property_renberia_detail":[one object per row]}}. Rows sent with an
                        // empty "id" are new sizes.
                        body.put("data", data);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    AppLog.i("Input", "" + body.toString());
                    // A blocking post done in the background; its result becomes response and is
                    // returned to onPostExecute.
                    response = Utils.postData(UpdateDrinkActivity.this, body.toString(), url);
                } catch (Exception e) {
                }
                return response;

            }

            @Override
            protected void onPostExecute(String result) {

                // A response without a "success" key shows nothing, and only the progress dialog
                // is closed.
                if (result != null) {
                    try {
                        JSONObject job = new JSONObject(response);
                        if (job.has("success")) {
                            String mSuccess = job.getString("success");
                            String message = job.getString("message");
                            // On "1" the server message is shown, and pressing OK closes this
                            // screen. On "0" the message is shown and the screen stays open for
                            // correction. Any other value shows nothing.
                            if (mSuccess.equalsIgnoreCase("1")) {
                                AppLog.e("message", "" + message);

                                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateDrinkActivity.this);
                                builder.setMessage(message);

                                builder.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Constants.has_updated records the change before
                                                // this screen closes. Removing a size through the
                                                // REMOVEDRINK_APICODE response sets the same flag.
                                                Constants.has_updated = true;
                                                onBackPressed();
                                                dialog.dismiss();
                                            }
                                        });
                                alert = builder.create();
                                alert.show();

                            } else if (mSuccess.equalsIgnoreCase("0")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateDrinkActivity.this);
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
                        Utils.showAlertDialog(UpdateDrinkActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                    }
                }
                // The progress dialog is closed after every outcome, including a parse failure.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        };
        if (Utils.isNetworkAvailable()) {
            waitForCompletion.execute();
        } else {
            // Offline, the task is never started, so no progress dialog appears.
            Utils.showAlertDialog(this, getString(R.string.app_name), "Internet connection is not available.");
        }

    }

    // Handles the add and remove size buttons
    @Override
    public void onClick(View v) {
        // Adding first validates only the last row. Then current moves one past it and a new row
        // is inserted there. Example: after three rows are loaded current is 2, so a valid add
        // makes current 3, inserts a new model at index 3 and binds a view with ids 3 at position
        // 3.
        if (v == update_txtAddmoresize) {
            if (validate()) {
                current++;
                AddNewData();
                bindView();
            }
        } else if (v == update_txtRemovesize) {
            // Removal acts on the row at current, meaning the last added or bound row, not on a
            // row chosen by the user.
            final AlertDialog.Builder builder = new AlertDialog.Builder(UpdateDrinkActivity.this);
            builder.setMessage("Are you sure you want to delete this drink?");
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // A row with a server detail id is also removed on the server. The
                            // local view and model are removed without waiting for the response,
                            // and current steps back to the previous row.
                            if (current != 0) {
                                if (!drinkmenu_array.get(current).getProperty_renberia_detail_id().equalsIgnoreCase("")) {
                                    remove_sizeid = drinkmenu_array.get(current).getProperty_renberia_detail_id();
                                    removeSizeApi();

                                }
                                insertPoint.removeViewAt(current);

                                drinkmenu_array.remove(current);
                                current--;
                                view_removed = true;

                                AppLog.e("After view is removed", ">>>>>>>>" + current);
                            } else if (current == 0) {
                                if (!drinkmenu_array.get(current).getProperty_renberia_detail_id().equalsIgnoreCase("")) {
                                    remove_sizeid = drinkmenu_array.get(current).getProperty_renberia_detail_id();
                                    removeSizeApi();

                                }
                                insertPoint.removeViewAt(current);
                                drinkmenu_array.remove(current);
                                AddNewData();
                                bindView();
                            }
                        }
                    });
            builder.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }


    }


    /**
     * Sends the detail id stored in remove_sizeid together with the user, showing the loading
     * message while the request runs; the response only sets Constants.has_updated.
     */
    private void removeSizeApi() {
        GetDrinkDetailPostReq req = new GetDrinkDetailPostReq();
        GetDrinkDetailPostReq.data attributes = req.new data();
        attributes.setUser_id(user_id);
        attributes.setProperty_renberia_detail_id(remove_sizeid);
        req.setData(attributes);
        if (Utils.isNetworkAvailable()) {
            startApiCall("post", getString(R.string.msg_loading_login), req, this, Constants.REMOVEDRINK_APICODE, "placemenu/removebeernwinesize");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }


    /**
     * A new row starts with no detail id, so the server treats it as a new size. Its type, size
     * and unit are copied from the "menu_*" preferences, which hold the last loaded row or the
     * last edit or pick. Price is empty and visit_us is true, so the row passes validation without
     * a price.
     */
    private void AddNewData() {
        //if new view is created adding next view according to current position
        // Bean class
        drinkmodel = new DrinkMenuRowModel();
        // Adding new View
        drinkmodel.setProperty_renberia_detail_id("");
        drinkmodel.setType(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("menu_drinktypeid", ""));
        drinkmodel.setType_name(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE)
                .getString("menu_drinktype", ""));
        drinkmodel.setSize(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("menu_size", ""));
        drinkmodel.setPrice("");
        drinkmodel.setVisit_us(true);
        drinkmodel.setUnit(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("menu_unitid", ""));
        drinkmodel.setUnit_name(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("menu_unit", ""));
        /*adding list at added view index position*/
        drinkmenu_array.add(current, drinkmodel);


    }

    /**
     * Checks only the last row. It returns true when size is present and valid and the price is
     * either empty or valid; every other case shows an alert and returns false. Example: size
     * "16", visit_us false, price "" gives "Please provide valid price or visit us." and false.
     */
    private boolean validate() {
        int last_pos = UpdateDrinkActivity.drinkmenu_array.size() - 1;

        if (drinkmenu_array.get(last_pos).getSize().equalsIgnoreCase("")) {
            Utils.showAlertDialog(this, "", "Please provide size.");

        } else if (!Utils.isValidPercent(drinkmenu_array.get(last_pos).getSize())) {
            Utils.showAlertDialog(this, "", "Please provide valid size.");

        } else if (!drinkmenu_array.get(last_pos).isVisit_us() && drinkmenu_array.get(last_pos).getPrice().equalsIgnoreCase("")) {
            Utils.showAlertDialog(this, "", "Please provide valid price or visit us.");
            has_data = false;

        } else if (drinkmenu_array.get(last_pos).getPrice().isEmpty()
                || Utils.isValidPercent(drinkmenu_array.get(last_pos).getPrice())) {
            return true;

        } else {
            Utils.showAlertDialog(this, "", "Please provide valid price.");
            has_data = false;
        }
        return false;
    }

    /* Bind view */
    private void bindView() {
        //Inflating view by drink_menurow
        drinkRowView = vi.inflate(R.layout.drink_menurow,
                null);


        /*Material EditText Enabled*/
//      type field
        mtf_txttype = (MaterialTextField) drinkRowView.findViewById(R.id.mtf_txttype);

//      size field
        mtf_editsize = (MaterialTextField) drinkRowView.findViewById(R.id.mtf_editsize);

//      unit field
        mtf_txtsize = (MaterialTextField) drinkRowView.findViewById(R.id.mtf_txtsize);

//      price field
        mtf_editprice = (MaterialTextField) drinkRowView.findViewById(R.id.mtf_editprice);

        // All four material fields are expanded so their labels sit above the text from the start.
        mtf_editprice.expand();
        mtf_txtsize.expand();
        mtf_editsize.expand();
        mtf_txttype.expand();



        /*Price field*/
        final EditText update_editprice = (EditText) drinkRowView.findViewById(R.id.update_editprice);
        // the row position is kept as tag and used as view id
        update_editprice.setTag((Integer.valueOf(current)));

        // The tag holds current, and the view id is set to the same number; the listeners later
        // read getId() to find which model in drinkmenu_array to update.
        int price_tagpos = (int) update_editprice.getTag();
        update_editprice.setId(price_tagpos);
        // The field shows the currency symbol followed by the stored price, e.g. "$" and "5" give
        // "$5". The price watcher relies on that prefix being present.
        update_editprice.setText(currency_symbol + drinkmenu_array.get(current).getPrice());
        // Put the cursor at the end of the text
        update_editprice.setSelection(update_editprice.getText().length());
        /*Show a hint when the row has no price*/
        if (drinkmenu_array.get(current).getPrice().equalsIgnoreCase("")
                ) {
            update_editprice.setHint("Price");
        }
        /*Drink type field*/
        final TextView update_txttype = (TextView) drinkRowView.findViewById(R.id.update_txttype);

        // the row position is kept as tag and used as view id
        update_txttype.setTag((Integer.valueOf(current)));

        int typw_tagpos = (int) update_txttype.getTag();
        // Same index-as-id scheme as the price field; the type dropdown listener reads it to know
        // which row to update.
        update_txttype.setId(typw_tagpos);
        update_txttype.setOnClickListener(this);
        update_txttype.setText(drinkmenu_array.get(current).getType_name());
        if (
                drinkmenu_array.get(current).getType().equalsIgnoreCase("")
                ) {
            // With no type id, the placeholder shows instead of a name.
            update_txttype.setHint("Bottle");
        }


        /*Size field*/
        final EditText update_editsize = (EditText) drinkRowView.findViewById(R.id.update_editsize);
        // the row position is kept as tag and used as view id
        update_editsize.setTag((Integer.valueOf(current)));
        int size_tagpos = (int) update_editsize.getTag();
        update_editsize.setId(size_tagpos);

        // The stored size is shown with the cursor at its end.
        update_editsize.setText(drinkmenu_array.get(current).getSize());
        update_editsize.setSelection(update_editsize.getText().length());
        /*Show a hint when the row has no size*/
        if (drinkmenu_array.get(current).getSize().equalsIgnoreCase("")
                ) {
            update_editsize.setHint("Size");
        }

        /*Unit field*/
        final TextView update_txtsize = (TextView) drinkRowView.findViewById(R.id.update_txtsize);


        // the row position is kept as tag and used as view id
        update_txtsize.setTag((Integer.valueOf(current)));

        // The unit field uses the same index-as-id scheme, so the unit dropdown can find its row.
        int unittagpos = (int) update_txtsize.getTag();
        update_txtsize.setId(unittagpos);

        update_txtsize.setText(drinkmenu_array.get(current).getUnit_name());
        if (drinkmenu_array.get(current).getUnit().equalsIgnoreCase("")
                ) {
            update_txtsize.setHint("oz");
        }

        // Loaded and added rows start with visit_us true in the model. This listener writes to the
        // model only when the box changes.
        final CheckBox chk_visitus = (CheckBox) drinkRowView.findViewById(R.id.update_visitus);
        chk_visitus.setTag((Integer.valueOf(current)));
        int chk_visituspos = (int) chk_visitus.getTag();
        chk_visitus.setId(chk_visituspos);
        /*Store whether Visit US is checked for this row*/
        chk_visitus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The row is found from the checkbox's view id at the time of the change.
                int position = chk_visitus.getId();
                drinkmodel = drinkmenu_array.get(position);
                drinkmodel.setVisit_us(chk_visitus.isChecked());
                UpdateDrinkActivity.drinkmenu_array.set(position, drinkmodel);
            }
        });

        update_txtsize.setOnClickListener(this);

        /*Dropdown on click here spinner listing will be enabled
        * */
        update_txttype.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Until the type list response has arrived, the dropdown shows an alert instead.
                if (stylelist != null && stylelist.size() > 0) {
                    // A second open is ignored while the shared dialog is already showing.
                    if (listdialog == null || !listdialog.isShowing()) {

                        dropdownadap = new DropDownListAdapter(
                                UpdateDrinkActivity.this,
                                stylelist
                        );

                        // The adapter and the item listener are replaced on each opening because
                        // the unit dropdown shares this dialog and list; a pick therefore applies
                        // to the row whose field opened it last.
                        dropdownlist.setAdapter(dropdownadap);
                        listdialog.show();
                        //		         On clicking single item of the listview
                        dropdownlist
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view,
                                                            int position,
                                                            long id) {
                                        ListModelClass p = (ListModelClass) dropdownadap.getItem(position);
                                        // row is the row index kept as the view id of this
                                        // row's type field. The pick is saved to the row and to
                                        // "menu_drinktypeid"/"menu_drinktype", so the next added
                                        // row starts with it.
                                        int row = update_txttype.getId();
                                        update_txttype.setText(UpdateDrinkActivity.this.dropdownlist.getItemAtPosition(position)
                                                .toString());
                                        // Only a non-empty pick is stored, both into the row and
                                        // into the preferences that seed new rows.
                                        if (update_txttype.getText().toString().length() > 0) {
                                            drinkmodel = drinkmenu_array.get(row);
                                            drinkmodel.setType_name(update_txttype.getText().toString());
                                            drinkmodel.setType(p.getId());
                                            UpdateDrinkActivity.drinkmenu_array.set(row, drinkmodel);
                                            update_txttype.setText(UpdateDrinkActivity.this.dropdownlist.getItemAtPosition(position)
                                                    .toString());
                                            RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE)
                                                    .putString("menu_drinktypeid", p.getId()).putString("menu_drinktype", update_txttype.getText().toString())
                                                    .commit();
                                        }
                                        // Closes the shared dialog so the other dropdown can use
                                        // it next.
                                        listdialog.cancel();
                                        listdialog.dismiss();

                                    }
                                });
                        listdialog.show();

                    }
                } else {
                    Utils.showAlertDialog(UpdateDrinkActivity.this, "", getString(R.string.alert_msg));

                }


            }
        });
        update_txtsize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Until the unit list response has arrived, the dropdown shows an alert instead.
                if (unitlist != null && unitlist.size() > 0) {
                    if (listdialog == null || !listdialog.isShowing()) {

                        dropdownadap = new DropDownListAdapter(
                                UpdateDrinkActivity.this,
                                unitlist
                        );

                        dropdownlist.setAdapter(dropdownadap);
                        listdialog.show();

                        //		         On clicking single item of the listview
                        dropdownlist
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view,
                                                            int position,
                                                            long id) {
                                        ListModelClass p = (ListModelClass) dropdownadap.getItem(position);
                                        // The row is the index kept as this unit field's view id.
                                        // The pick is saved to the row and to
                                        // "menu_unitid"/"menu_unit", so the next added row starts
                                        // with it.
                                        int row = update_txtsize.getId();
                                        update_txtsize.setText(UpdateDrinkActivity.this.dropdownlist.getItemAtPosition(position)
                                                .toString());
                                        if (update_txtsize.getText().toString().length() > 0) {
                                            drinkmodel = drinkmenu_array.get(row);
                                            drinkmodel.setUnit_name(update_txtsize.getText().toString());
                                            drinkmodel.setUnit(p.getId());
                                            UpdateDrinkActivity.drinkmenu_array.set(row, drinkmodel);
                                            update_txtsize.setText(UpdateDrinkActivity.this.dropdownlist.getItemAtPosition(position)
                                                    .toString());
                                            RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE)
                                                    .putString("menu_unitid", p.getId()).putString("menu_unit", update_txtsize.getText().toString())
                                                    .commit();
                                        }
                                        // Closes the shared dialog after a pick.
                                        listdialog.cancel();
                                        listdialog.dismiss();

                                    }
                                });
                        listdialog.show();

                    }
                } else {
                    Utils.showAlertDialog(UpdateDrinkActivity.this, "", getString(R.string.alert_msg));

                }
            }

        });
        // Text change listeners store the edited value in the row found by the view id.

        // size text watcher
        update_editsize.addTextChangedListener(new TextWatcher() {
            // Last valid text of this size field
            private CharSequence mText = update_editsize.getText().toString();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged, so even text that will be rejected
                // is first stored and saved to "menu_size". A revert then calls setText, which
                // fires this method again with the restored text. Example: "12" becomes "012" and
                // is stored; "012" fails the size pattern, so the field goes back to "12" and the
                // row ends with "12".
                int row = update_editsize.getId();
                if (update_editsize.getText().toString().length() >= 0) {
                    drinkmodel = drinkmenu_array.get(row);
                    drinkmodel.setSize(update_editsize.getText().toString());
                    UpdateDrinkActivity.drinkmenu_array.set(row, drinkmodel);
                    RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE)
                            .putString("menu_size", update_editsize.getText().toString()).commit();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rejected input is replaced by the last accepted text, with the cursor at the
                // end.
                if (!sizeIsValid(s)) {
                    update_editsize.setText(mText);
                    update_editsize.setSelection(update_editsize.getText().toString().length());
                }
                // Remembers the text now in the field as the last accepted value.
                mText = update_editsize.getText().toString();
            }
        });
        // price text watcher, keeps the currency symbol in front
        update_editprice.addTextChangedListener(new TextWatcher() {
            // Last valid text of this price field
            private CharSequence mText = update_editprice.getText().toString();

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int row = update_editprice.getId();
                // If an edit removes the leading symbol, the field is reset to the symbol alone
                // and any digits are dropped. Example: deleting "$" from "$5" leaves "5", the
                // field becomes "$", and the stored price becomes "".
                if (!update_editprice.getText().toString().startsWith(currency_symbol)) {
                    update_editprice.setText(currency_symbol);
                }
                // Keeps the cursor after the symbol and the digits.
                update_editprice.setSelection(update_editprice.getText().toString().length());
                if (update_editprice.getText().toString().length() >= 0) {
                    drinkmodel = drinkmenu_array.get(row);
                    if (update_editprice.getText().toString().contains(currency_symbol)) {
                        String priceText = update_editprice.getText().toString();
                        // The row stores the price without the symbol, which is the form sent on
                        // submit.
                        String price = priceText.replace(currency_symbol, "");
                        drinkmodel.setPrice(price);
                        UpdateDrinkActivity.drinkmenu_array.set(row, drinkmodel);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rejected prices revert to the last accepted text; e.g. "$5.123" has three
                // decimals and goes back to "$5.12".
                if (!isValid(s)) {
                    update_editprice.setText(mText);
                }
                mText = update_editprice.getText().toString();
            }
        });

        // The view is inserted at index current, so view positions in the container follow the
        // model indices.
        insertPoint.addView(drinkRowView, current, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        view_removed = false;

    }

    // Checking valid function for price.
    private boolean isValid(CharSequence s) {
        // matches() requires the whole input to fit the pattern, not just a part of it.
        Matcher matcher = sPattern.matcher(s);
        return matcher.matches();
    }

    // Checking valid function for Size.
    private boolean sizeIsValid(CharSequence s) {
        // Same whole-string check against the size pattern.
        Matcher size_Matcher = size_Pattern.matcher(s);
        return size_Matcher.matches();
    }

    // Response for individual calls
    @Override
    public void apiResponse(String response, int requestCode) {
        // Unit choices show the "symbol" field as their name.
        if (requestCode == Constants.GETBUSINESSUNITLIST_APICODE) {// unit list

            try {
                // Clearing first means a repeated response replaces the list rather than appending
                // to it.
                unitlist.clear();
                jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    ListModelClass listModelClass = new ListModelClass();
                    listModelClass.setId(data.getJSONObject(i).getString("id"));
                    listModelClass.setName(data.getJSONObject(i).getString("symbol"));
                    unitlist.add(listModelClass);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else if (requestCode == Constants.GETBUSINESS_STYLELIST_APICODE) {// type list

            try {
                // Type choices show the "name" field.
                stylelist.clear();
                jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    ListModelClass listModelClass = new ListModelClass();
                    listModelClass.setId(data.getJSONObject(i).getString("id"));
                    listModelClass.setName(data.getJSONObject(i).getString("name"));
                    stylelist.add(listModelClass);

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else if (requestCode == Constants.DRINKMENU_SEARCHBEERWINE_APICODE) {// beer and wine search list
            // The search response closes the loading dialog opened for the entry request.
            hideProgressDialog();
            beerlist = new ArrayList<>();
            beerlist.clear();
            // Both lists are rebuilt from this response so that checkDrinkExists sees only the
            // latest results.
            drinklist.clear();
            try {
                jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    DrinkSearchBeerModel drinkSearchBeerModel = new DrinkSearchBeerModel();
                    drinkSearchBeerModel.setRenberia_id(data.getJSONObject(i).getString("renberia_id"));
                    drinkSearchBeerModel.setName(data.getJSONObject(i).getString("name"));
                    beerlist.add(drinkSearchBeerModel);
                    // Names are added in the same order as beerlist, keeping the two lists
                    // parallel.
                    drinklist.add(data.getJSONObject(i).getString("name"));
                }
                // A new adapter replaces the old one, so suggestions come from these results only.
                searchBeerWineAdapter = new SearchBeerWineAdapter(this, beerlist);
                update_Autodrinkmenu.setAdapter(searchBeerWineAdapter);


            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else if (requestCode == Constants.GETDRINKMENUDATA_APICODE) {// drink data for update
            // Cleared before parsing so a reload does not duplicate rows.
            drinkmenu_array.clear();
            try {
                jsonObject = new JSONObject(response);
                // Setting the name fires the name watcher; on first load the search adapter is
                // still null, so nothing is filtered yet.
                beerwine_id = jsonObject.getJSONObject("data").getJSONObject("property_renberia").getString("renberia_id");
                update_Autodrinkmenu.setText(jsonObject.getJSONObject("data").getJSONObject("property_renberia").getString("renberia_name"));
                update_Autodrinkmenu.setSelection(update_Autodrinkmenu.getText().toString().length());
                // Each flag sets both its checkbox and the matching "Y"/"N" field that is sent on
                // submit.
                if (jsonObject.getJSONObject("data").getJSONObject("property_renberia").getString("is_featured").equalsIgnoreCase("Y")) {
                    update_onfeatured.setChecked(true);
                    is_featured = "Y";
                } else {
                    update_onfeatured.setChecked(false);
                    is_featured = "N";
                }
                if (jsonObject.getJSONObject("data").getJSONObject("property_renberia").getString("is_on_desk").equalsIgnoreCase("Y")) {
                    update_onDeck.setChecked(true);
                    is_ondeck = "Y";
                } else {
                    update_onDeck.setChecked(false);
                    is_ondeck = "N";
                }
                if (jsonObject.getJSONObject("data").getJSONObject("property_renberia").getString("is_house").equalsIgnoreCase("Y")) {
                    update_house.setChecked(true);
                    is_onhouse = "Y";
                } else {
                    update_house.setChecked(false);
                    is_onhouse = "N";
                }
                // Attached only now, so the loaded state does not show snackbars or rewrite the
                // flags through onCheckedChanged.
                update_onfeatured.setOnCheckedChangeListener(this);
                update_onDeck.setOnCheckedChangeListener(this);
                update_house.setOnCheckedChangeListener(this);

                JSONArray sizedata = jsonObject.getJSONObject("data").getJSONArray("property_renberia_detail");
                for (int i = 0; i < sizedata.length(); i++) {
                    // The id, type id and unit id are kept in the shared fields and copied into
                    // the row model.
                    property_renberia_detail_id = sizedata.getJSONObject(i).getString("id");
                    beerwine_type_id = sizedata.getJSONObject(i).getString("renberia_type_id");
                    renberia_unit_id = sizedata.getJSONObject(i).getString("renberia_unit_id");
                    drinkmodel = new DrinkMenuRowModel();
                    drinkmodel.setProperty_renberia_detail_id(property_renberia_detail_id);
                    drinkmodel.setType(beerwine_type_id);
                    drinkmodel.setVisit_us(true);
                    drinkmodel.setType_name(sizedata.getJSONObject(i).getString("renberia_type_name"));
                    drinkmodel.setSize(sizedata.getJSONObject(i).getString("size"));
                    // A stored price of "0" is shown as empty. With visit_us true the row then
                    // passes validation without a price, and submitting sends "".
                    if (sizedata.getJSONObject(i).getString("price").equals("0")) {
                        drinkmodel.setPrice("");
                    } else {
                        drinkmodel.setPrice(sizedata.getJSONObject(i).getString("price"));
                    }
                    drinkmodel.setUnit(renberia_unit_id);
                    drinkmodel.setUnit_name(sizedata.getJSONObject(i).getString("renberia_unit_name"));
                    // Adding at index i appends, because the list was cleared and i counts up from
                    // zero.
                    drinkmenu_array.add(i, drinkmodel);
                    // These keys are overwritten for each row, so the last loaded row's type, size
                    // and unit seed any row added later.
                    RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE)
                            .putString("menu_drinktypeid", beerwine_type_id).putString("menu_drinktype", sizedata.getJSONObject(i).getString("renberia_type_name"))
                            .putString("menu_size", sizedata.getJSONObject(i).getString("size")).putString("menu_unit", sizedata.getJSONObject(i).getString("renberia_unit_name"))
                            .putString("menu_unitid", renberia_unit_id)
                            .commit();

                }

                // Each row is bound with current set to its index; afterwards current is the last
                // index, which is where add and remove act.
                for (int i = 0; i < drinkmenu_array.size(); i++) {
                    current = i;
                    bindView();
                }
                // The search list is requested only after the drink data arrive. Its response
                // (DRINKMENU_SEARCHBEERWINE_APICODE) is what hides the progress dialog opened in callDrinkMenuDataApi, so that
                // dialog stays up across both calls.
                CallbeerwinelistApi();


            } catch (JSONException e) {
                e.printStackTrace();


            }


        } else if (requestCode == Constants.REMOVEDRINK_APICODE) {// size removed

            try {
                // The flag is set whatever the response says.
                Constants.has_updated = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == Constants.GETBEERWINE_APICODE) {// single beer or wine
            // A drink loaded by id replaces the name, id and type on the form.
            try {
                jsonObject = new JSONObject(response);
                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    beerwine_id = data.getString("id");
                    // Clearing the key stops onResume from requesting the same drink again.
                    RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("beerwineid", "").commit();
                    update_Autodrinkmenu.setText(data.getString("name"));
                    // Type "B" is treated as beer and anything else as wine; selected_drink is
                    // changed to match.
                    if (data.getString("type").equalsIgnoreCase("B")) {
                        updrinktype.setText("Beer");
                        selected_drink = "beer";
                    } else {
                        updrinktype.setText("Wine");
                        selected_drink = "wine";
                    }
                    // The search is repeated for the new type so that the suggestions and the
                    // existence check cover that type.
                    CallbeerwinelistApi();
                }

            } catch (JSONException e) {
                e.printStackTrace();


            }


        }
    }

    // A failed or timed-out request closes the loading dialog opened in callDrinkMenuDataApi,
    // which otherwise only the DRINKMENU_SEARCHBEERWINE_APICODE response closes.
    @Override
    public void requestTimeout(int requestCode) {
        hideProgressDialog();
    }

    @Override
    public void apiResponseError(String response, int requestCode) {
        // Errors close the loading dialog for the same reason as timeouts.
        hideProgressDialog();
    }

    /*Oncheck action*/
    @Override
    public void onCheckedChanged(CompoundButton chkview, boolean isChecked) {
        // The checkbox's view id selects the flag. Checking shows a snackbar and sets "Y";
        // unchecking just sets "N". The value is sent on the next submit.
        switch (chkview.getId()) {
            /*onfeatured checked and unchecked cases */
            case R.id.update_onfeatured:

                if (isChecked) {
                    snack = Snackbar.make(chkview, getString(R.string.snack_featured), Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    // The snackbar is pinned to the bottom and given the tabbar colour before it
                    // is shown.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.BOTTOM;
                    view.setLayoutParams(params);
                    view.setBackgroundColor(getResources().getColor(R.color.tabbar));
                    snack.show();
                    is_featured = "Y";

                } else {
                    is_featured = "N";
                }
                break;
            case R.id.update_onDeck:
                if (isChecked) {
                    snack = Snackbar.make(chkview, getString(R.string.snack_ondeck), Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.BOTTOM;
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
                    snack = Snackbar.make(chkview, getString(R.string.snack_house), Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.BOTTOM;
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
    protected void onPause() {
        super.onPause();
        // alert holds the last alert built on this screen. It is dismissed on pause so it does
        // not stay attached to a window that is going away.
        if (alert != null) {
            if (alert.isShowing()) {
                alert.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to the application's screen tracking each time it resumes.
        RenbeRiaApplication.getInstance().trackScreenView("Update Drinks");

        // A non-empty "beerwineid" preference makes the screen load that drink by id; the response
        // clears the key again.
        if (!RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("beerwineid", "").equalsIgnoreCase("")) {
            beerwine_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("beerwineid", "");
            callGetBeerwineApi();
        }


    }


    private void callGetBeerwineApi() {

        if (Utils.isNetworkAvailable()) {
            // The id is passed as a query parameter, and the loading message is shown while the
            // request runs.
            startApiCall("get", getString(R.string.msg_loading_login), "", this, Constants.GETBEERWINE_APICODE, "renberia/getbeernwine?id=" + beerwine_id);

        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));

        }

    }


}
