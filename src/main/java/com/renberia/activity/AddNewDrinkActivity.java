/*
 * Lets the user add a beer or wine entry: it reads the user id, business id and drink type from
 * the "shared_key" preferences, fills the form, and asks the server for a drink search list and a
 * style list for that type. The user picks the type and the style from one shared dialog list, and
 * the done button validates the name and description before posting the new drink. All three
 * server replies come back through apiResponse and are told apart by request code. A successful
 * save stores the returned id and name in preferences and closes the screen. Several fields are
 * static, so their values are shared across instances of this activity.
 */
package com.renberia.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.renberia.Adapter.DropDownListAdapter;
import com.renberia.Adapter.SearchBeerWineAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.DrinkSearchBeerModel;
import com.renberia.Model.ListModelClass;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.AddNewDrinkPostReq;
import com.renberia.httpmodel.DrinkmenuSearchPost;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.PercentDigitsInputFilter;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the type and style fields, and as the IBaseApiResponse
 * callback for every request it starts through startApiCall.
 */
public class AddNewDrinkActivity extends BaseFragmentActivity implements View.OnClickListener ,IBaseApiResponse {


    /**
     * Timeouts and error responses have empty handlers, so the form stays as it is and no message
     * is shown.
     */
    @Override
    public void requestTimeout(int requestCode) {

    }

    @Override
    public void apiResponseError(String response, int requestCode) {
    }

    /**
     * Holds the last parsed response for the search and style branches; the save branch parses
     * into a local variable with the same name instead.
     */
    JSONObject jsonObject;

    @Override
    public void apiResponse(String response, int requestCode) {

        new Gson();
        // Responses are routed by request code: DRINKMENU_SEARCHBEERWINE_APICODE is the drink
        // search list, GETDRINKSTYLE_APICODE is the style list for the current type, and
        // ADDNEWDRINK_APICODE is the save result.
        if (requestCode == Constants.DRINKMENU_SEARCHBEERWINE_APICODE) {

            // Each search response replaces beerlist with a new list and builds a new adapter, so
            // the text watcher on the name field filters only the latest results.
            beerlist = new ArrayList<>();
            beerlist.clear();

            try {

                jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("data");
                // Each item needs "renberia_id" and "name" strings. A missing key throws a
                // JSONException, which is caught below, so no new adapter is set for that
                // response.
                for (int i = 0; i < data.length(); i++) {
                    DrinkSearchBeerModel drinkSearchBeerModel = new DrinkSearchBeerModel();
                    drinkSearchBeerModel.setRenberia_id(data.getJSONObject(i).getString("renberia_id"));
                    drinkSearchBeerModel.setName(data.getJSONObject(i).getString("name"));
                    beerlist.add(drinkSearchBeerModel);
                }
                searchBeerWineAdapter = new SearchBeerWineAdapter(AddNewDrinkActivity.this, beerlist);
                addnew_Autodrinkmenu.setAdapter(searchBeerWineAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (requestCode == Constants.GETDRINKSTYLE_APICODE) {
            try {
                // The list is cleared in place rather than replaced, so the stylelist field keeps
                // pointing at the same list object.
                stylelist.clear();
                jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    ListModelClass listModelClass = new ListModelClass();
                    listModelClass.setId(data.getJSONObject(i).getString("id"));
                    listModelClass.setName(data.getJSONObject(i).getString("style_name"));
                    stylelist.add(listModelClass);
                }

                // For any type except wine, the first style is preselected and its id is stored.
                // For example, data [{"id":"7","style_name":"Lager"}] shows "Lager" and sets
                // renberia_style_id to "7". For wine the field stays empty until the user picks a
                // style.
                if (!stylelist.isEmpty()) {
                    AppLog.e("stylelist.get(0).getName()", ">>>>>>>>>" + stylelist.get(0).getName());
                    if (!selected_drink.equalsIgnoreCase("wine")) {
                        addnew_style.setText(stylelist.get(0).getName());
                        renberia_style_id = stylelist.get(0).getId();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.ADDNEWDRINK_APICODE) {
            JSONObject data = null;
            try {
                // Local object, separate from the jsonObject field.
                JSONObject jsonObject = new JSONObject(response);

                data = jsonObject.getJSONObject("data");
                // "data" is read before "success" is checked, so a response without a data object
                // ends in the catch with no dialog. A success value other than "1" does nothing
                // visible.
                if (jsonObject.getString("success").equalsIgnoreCase("1")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AddNewDrinkActivity.this);
                    builder.setMessage(jsonObject.getString("message"));
                    final JSONObject finalData = data;
                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    try {
                                        // Pressing OK saves the new drink's id and name under
                                        // beerwineid and beerwinename. On a later visit, init
                                        // reads beerwinename to prefill the name field. After
                                        // that, the screen is closed.
                                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("beerwineid", finalData.getString("id")).putString("beerwinename", finalData.getString("name")).commit();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();

                                    onBackPressed();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_drink);
        // A new visit starts with no style id, so none is left from an earlier visit while the
        // style field is blank. A recreated screen keeps the id its restored style field shows.
        if (savedInstanceState == null) {
            renberia_style_id = "";
        }
        // init looks up views, so it must run after setContentView.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_new_drink, menu);
        MenuItem menuItem = menu.findItem(R.id.action_addnew_done);
        // The submit button sits in the action view of the done menu item, so its click listener
        // is attached here and not through onOptionsItemSelected.
        Button btn = (Button) MenuItemCompat.getActionView(menuItem).findViewById(R.id.btnsubmit);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboard(AddNewDrinkActivity.this);


                // Only the name and description are checked. renberia_style_id can still be ""
                // here, for example for wine when no style was picked.
                if (validateFields()) {
                    AddNewDrinkPostReq req = new AddNewDrinkPostReq();
                    AddNewDrinkPostReq.data attributes = req.new data();

                    String abvpercent = addnew_abvpercent.getText().toString();
                    // Strips the sign the ABV watcher keeps in the field; "4.5%" is sent as "4.5",
                    // and a field holding only "%" sends "".
                    String percentRemoved = abvpercent.replace(Character.toString('%'), "");
                    AppLog.e("abvpercent", ">>>>>>>>>>" + percentRemoved);

                    attributes.setUser_id(user_id);
                    attributes.setId("");
                    attributes.setRenberia_style_id(renberia_style_id);
                    attributes.setUser_property_id(user_property_id);
                    attributes.setName(addnew_Autodrinkmenu.getText().toString());
                    attributes.setAbv(percentRemoved);
                    attributes.setIbu("");
                    attributes.setDescription(addnew_desc.getText().toString());
                    attributes.setSuggested_food(addnew_foods.getText().toString());
                    attributes.setType(selected_drink);
                    attributes.setLogo("");
                    attributes.setImage_extension("jpg");

                    req.setData(attributes);

                    // The save result arrives in apiResponse under ADDNEWDRINK_APICODE.
                    if (Utils.isNetworkAvailable()) {
                        startApiCall("post", getString(R.string.msg_loading_login), req,
                                AddNewDrinkActivity.this, Constants.ADDNEWDRINK_APICODE, "renberia/updatebeernwine");
                    } else {
                        RenbeRiaApplication.getInstance();
                        RenbeRiaApplication.showGeneralToast(getString(R.string.msg_no_internet));
                    }
                }

            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Checks the name and then the description, in that order, and shows one alert for the first
     * empty field before returning false. Text made only of spaces counts as filled, because the
     * comparison is against the exact empty string.
     */
    private boolean validateFields() {
        String abvpercent = addnew_abvpercent.getText().toString();
        String percentRemoved = abvpercent.replace("%", "");

        if (addnew_Autodrinkmenu.getText().toString().equalsIgnoreCase("")) {
            Utils.showAlertDialog(this, "", "Please provide drink name.");
        } else {
            if (addnew_desc.getText().toString().equalsIgnoreCase("")) {
                Utils.showAlertDialog(this, "", "Please provide description.");
            } else {
                return true;
            }
        }


        return false;
    }

    AutoCompleteTextView addnew_Autodrinkmenu;
    EditText addnew_txtselectdrink, addnew_style, addnew_abvpercent, addnew_desc, addnew_foods;

    MaterialTextField mtf_addnew_txtselectdrink, mtf_addnew_style, mtf_addnew_abvpercent, mtf_addnew_desc, mtf_addnew_Autodrinkmenu, mtf_addnew_foods;

    private ListView dropdownlist;
    DropDownListAdapter dropdownadap;
    /**
     * These fields are static, so their values outlive this activity instance. init reloads
     * user_id, user_property_id and selected_drink from preferences each time it runs, and
     * onCreate clears renberia_style_id on a new visit.
     */
    static String selected_drink = "", user_id = "", search = "", beerwine_id = "", renberia_style_id = "", user_property_id = "";
    private Dialog listdialog = null;
    Toolbar toolbar;
    ArrayList<DrinkSearchBeerModel> beerlist = new ArrayList<>();
    ArrayList<ListModelClass> stylelist = new ArrayList<>();
    SearchBeerWineAdapter searchBeerWineAdapter;
    static String suggested_food = "";

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Add New Drink");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        user_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("user_id", "");
        user_property_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("business_id", "");
        selected_drink = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("selected_drink", "");
        addnew_style = (EditText) findViewById(R.id.addnew_style);
        addnew_Autodrinkmenu = (AutoCompleteTextView) findViewById(R.id.addnew_Autodrinkmenu);
        addnew_abvpercent = (EditText) findViewById(R.id.addnew_abvpercent);
        addnew_abvpercent.setFilters(new InputFilter[]{new PercentDigitsInputFilter(4, 3)});
        addnew_desc = (EditText) findViewById(R.id.addnew_desc);
        addnew_foods = (EditText) findViewById(R.id.addnew_foods);
        addnew_txtselectdrink = (EditText) findViewById(R.id.addnew_txtselectdrink);

        Drawable img = getResources().getDrawable(R.drawable.ic_downarw_dark);
        // Constants.enable_selection decides whether the type can be changed on this screen. When
        // it is off, the field is disabled and its clicks never reach onClick.
        if (Constants.enable_selection) {
            addnew_txtselectdrink.setEnabled(true);
            addnew_txtselectdrink.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        } else {
            addnew_txtselectdrink.setEnabled(false);
        }

        mtf_addnew_Autodrinkmenu = (MaterialTextField) findViewById(R.id.mtf_addnew_Autodrinkmenu);
        mtf_addnew_txtselectdrink = (MaterialTextField) findViewById(R.id.mtf_addnew_txtselectdrink);
        mtf_addnew_desc = (MaterialTextField) findViewById(R.id.mtf_addnew_desc);
        mtf_addnew_abvpercent = (MaterialTextField) findViewById(R.id.mtf_addnew_abvpercent);
        mtf_addnew_style = (MaterialTextField) findViewById(R.id.mtf_addnew_style);
        mtf_addnew_foods = (MaterialTextField) findViewById(R.id.mtf_addnew_foods);


        mtf_addnew_txtselectdrink.expand();
        mtf_addnew_Autodrinkmenu.expand();
        mtf_addnew_desc.expand();
        mtf_addnew_style.expand();
        mtf_addnew_abvpercent.expand();
        mtf_addnew_foods.expand();

        // Normalizes the stored type: "WINE" becomes "wine" with the label "Wine" and the food
        // field shown, and any value other than beer or wine, including "", becomes beer.
        if (selected_drink.equalsIgnoreCase("beer")) {
            addnew_txtselectdrink.setText("Beer");
            selected_drink = "beer";
        } else if (selected_drink.equalsIgnoreCase("wine")) {
            addnew_txtselectdrink.setText("Wine");
            selected_drink = "wine";
            mtf_addnew_foods.setVisibility(View.VISIBLE);
        } else {
            addnew_txtselectdrink.setText("Beer");
            selected_drink = "beer";
        }
        String newbeername = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("beerwinename", "");
        if (!newbeername.isEmpty()) {
            // Capitalizes the first letter, so "stout" becomes "Stout". A one-character name also
            // works, because substring(1) returns "".
            addnew_Autodrinkmenu.setText(newbeername.substring(0, 1).toUpperCase() + newbeername.substring(1));
        }

        // One dialog serves both the type picker and the style picker, and each click in onClick
        // swaps in its own adapter and item listener before showing it.
        listdialog = new Dialog(this);
        listdialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        listdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listdialog.setContentView(R.layout.dropdown_dialog);
        dropdownlist = (ListView) listdialog.findViewById(R.id.dropdownlist);

        addnew_txtselectdrink.setOnClickListener(this);
        addnew_style.setOnClickListener(this);
        addnew_Autodrinkmenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the first DRINKMENU_SEARCHBEERWINE_APICODE response arrives, and typing before then
                // filters nothing.
                if (searchBeerWineAdapter != null) {
                    searchBeerWineAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addnew_Autodrinkmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen result's renberia_id in the static beerwine_id. The cursor is
                // then moved to the end of the filled-in name.
                DrinkSearchBeerModel p = (DrinkSearchBeerModel) searchBeerWineAdapter.getItem(position);
                addnew_Autodrinkmenu.setText(p.getName());
                beerwine_id = p.getRenberia_id();
                addnew_Autodrinkmenu.setSelection(addnew_Autodrinkmenu.getText().toString().length());
                AppLog.e("ADD NEW DRINK ", ">>>>> beerwine_id >>>>>" + beerwine_id);
            }
        });
        // Keeps a trailing "%" in the ABV field and drops input that exceeds 100
        addnew_abvpercent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText here fires this watcher again. For example, typing "5" into an empty
                // field becomes "5%", and the cursor is placed just before the "%" so the next
                // digit goes in front of it.
                if (!addnew_abvpercent.getText().toString().contains("%")) {
                    addnew_abvpercent.setText(addnew_abvpercent.getText().toString() + "%");
                }
                addnew_abvpercent.setSelection(addnew_abvpercent.getText().length() - 1);

                String abvpercent = addnew_abvpercent.getText().toString().replace("%", "");
                AppLog.e("PRICE", ">>>>>>>>>>" + abvpercent);
                if (abvpercent != null) {
                    try {
                        // For example, typing "5" after "100" gives "1005%", which parses as 1005
                        // and is over 100. substring(0, 5 - 2) leaves "100", and the re-entered
                        // watcher turns it back into "100%". A field holding only "%" parses ""
                        // and the NumberFormatException is caught.
                        if (Double.parseDouble(abvpercent) > 100) {
                            AppLog.e("Format price", ">>>>>GREATER THAN 100>>>>>");
                            addnew_abvpercent.setText("" + addnew_abvpercent.getText().toString().substring(0, addnew_abvpercent.length() - 2));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The search list and the style list are requested together. Until the GETDRINKSTYLE_APICODE response
        // arrives, stylelist is empty and tapping the style field shows an alert.
        CallbeerwinelistApi();
        CallListApi();
    }

    /**
     * A GET for the styles of the current selected_drink; its reply is handled in the
     * GETDRINKSTYLE_APICODE branch of apiResponse.
     */
    private void CallListApi() {
        if (Utils.isNetworkAvailable()) {
            startApiCall("get", getString(R.string.msg_loading_login), "",
                    this, Constants.GETDRINKSTYLE_APICODE, "renberia/getbeernwinestylelist" + "?type=" + selected_drink);
        } else {
            RenbeRiaApplication.getInstance();
            RenbeRiaApplication.showGeneralToast(getString(R.string.msg_no_internet));
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes the activity and plays the slide-out animation, both on the back arrow and
        // after a successful save.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View v) {
        if (v == addnew_txtselectdrink) {
            // init always creates listdialog, so this mainly stops the picker from being rebuilt
            // while it is already showing.
            if (listdialog == null || !listdialog.isShowing()) {
                String[] title = {"Beer", "Wine"};
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddNewDrinkActivity.this, android.R.layout.simple_dropdown_item_1line, title);
                dropdownlist.setAdapter(adapter);
                listdialog.show();
                dropdownlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        addnew_txtselectdrink.setText(dropdownlist
                                .getItemAtPosition(position).toString());
                        // Position 0 is "Beer" and position 1 is "Wine", matching the title array.
                        // The choice is written to preferences so the next init starts with it.
                        // Beer keeps the old style text until the new style list overwrites it
                        // with its first entry, while wine clears the style field and its id right
                        // away.
                        if (position == 0) {
                            selected_drink = "beer";
                            RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("selected_drink", "beer").commit();
                            mtf_addnew_foods.setVisibility(View.GONE);

                            CallListApi();
                        } else {
                            selected_drink = "wine";
                            RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("selected_drink", "wine").commit();
                            mtf_addnew_foods.setVisibility(View.VISIBLE);

                            addnew_style.setText("");
                            addnew_style.setHint("Select drink style");
                            renberia_style_id = "";
                            CallListApi();
                        }
                        // The search list is reloaded for the new type, just as CallListApi
                        // reloads the styles.
                        beerlist.clear();
                        CallbeerwinelistApi();
                        listdialog.cancel();
                        listdialog.dismiss();
                    }
                });
                listdialog.show();
            }

        } else if (v == addnew_style) {
            // The picker opens only after the style list has loaded; before that, or after an
            // empty response, an alert is shown instead.
            if (stylelist != null && stylelist.size() > 0) {
                if (listdialog == null || !listdialog.isShowing()) {
                    dropdownadap = new DropDownListAdapter(AddNewDrinkActivity.this, stylelist);
                    dropdownlist.setAdapter(dropdownadap);
                    listdialog.show();
                    dropdownlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            ListModelClass p = (ListModelClass) dropdownadap.getItem(position);
                            addnew_style.setText(dropdownlist
                                    .getItemAtPosition(position).toString());
                            // The chosen style's id is what the save request sends as
                            // renberia_style_id.
                            renberia_style_id = p.getId();
                            listdialog.cancel();
                            listdialog.dismiss();
                        }
                    });
                    listdialog.show();
                }
            } else {
                Utils.showAlertDialog(AddNewDrinkActivity.this,"",getString(R.string.alert_msg));
            }
        }

    }

    /**
     * Posts the type, user id and the static search text (empty unless set elsewhere). The reply
     * rebuilds the name field's autocomplete adapter in apiResponse.
     */
    private void CallbeerwinelistApi() {
        DrinkmenuSearchPost req = new DrinkmenuSearchPost();
        DrinkmenuSearchPost.data attributes = req.new data();
        attributes.setType(selected_drink);
        attributes.setUser_id(user_id);
        attributes.setSearch(search);
        req.setData(attributes);

        if (Utils.isNetworkAvailable()) {
            startApiCall("post", getString(R.string.msg_loading_login), req,
                    this, Constants.DRINKMENU_SEARCHBEERWINE_APICODE, "places/searchbeernwine");
        } else {
            RenbeRiaApplication.getInstance();
            RenbeRiaApplication.showGeneralToast(getString(R.string.msg_no_internet));
        }

    }
}
