/*
 * Lets a signed-in user fill in and submit a new business: its name, property type, address with
 * separate city, state and postal code, phone, website and currency. On open, init clears the
 * stored business_id, sets up the form and fires two GET calls, passing this activity as the
 * callback. Their JSON replies fill propertylist and currencylist in apiResponse. The type and
 * currency fields then open one shared dialog list built from those lists, keeping the picked id
 * apart from the shown text. The toolbar submit button runs validate, which stops at the first
 * empty or bad field and builds the combined city, state and postal string, and then posts the
 * request; a success reply shows its message before the screen closes.
 */
package com.renberia.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.renberia.Adapter.DropDownListAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.ListModelClass;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.AddBusinessPostRequest;
import com.renberia.httpmodel.LoginResponse;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for adding a business. Property types (request BUSINESS_GETPROPERTYLIST_APICODE) and
 * currencies (request GETCURRENCYLIST_APICODE) load on open, and the form posts to
 * places/addbusiness (request ADDBUSINESS_APICODE).
 */
public class AddBusinessActivity extends BaseFragmentActivity implements IBaseApiResponse, View.OnClickListener {

    /**
     * Each MaterialTextField wraps the EditText of the same suffix; validate expands the one whose
     * field holds an error so the message can be seen.
     */
    MaterialTextField mtf_bs_edtbs_name, mtf_bs_edtbs_type, mtf_bs_edtbs_address, mtf_bs_edtbs_city, mtf_bs_edtbs_state, mtf_bs_edtbs_postalcode,
            mtf_bs_edtbs_phoneno, mtf_bs_edtbs_website, mtf_bs_edtbs_currency;
    Toolbar toolbar;
    DropDownListAdapter dropdownadap;

    private EditText bs_edtbs_name, bs_edtbs_type, bs_edtbs_address, bs_edtbs_city, bs_edtbs_state, bs_edtbs_postalcode,
            bs_edtbs_phoneno, bs_edtbs_website, bs_edtbs_currency;
    /**
     * One ListView inside one dialog serves both pickers; each open replaces its adapter and item
     * listener with the ones for the list being shown.
     */
    private ListView dropdownlist;
    private Dialog listdialog = null;
    /**
     * Both lists are only appended to by apiResponse, so each holds a single copy only because its
     * request is made once, from init.
     */
    ArrayList<ListModelClass> propertylist = new ArrayList<ListModelClass>();
    ArrayList<ListModelClass> currencylist = new ArrayList<ListModelClass>();
    /**
     * property_typeid stays empty until the user picks a type; the submitted request carries this
     * id, not the text shown in the field.
     */
    private String user_id = "", property_typeid = "", business_id = "";
    /**
     * Filled by validate only when every check passes, just before SubmitApi reads it.
     */
    private String citystate_postal = "";
    /**
     * Set to the first currency as soon as the currency list loads, so a user who never opens the
     * picker still submits a currency.
     */
    private String currency_id = "";
    NumberFormat nf;
    ListModelClass listModelClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_business);
        init();
        nf = NumberFormat.getInstance(Locale.US);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void init() {
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("user_id", "");


        // commit writes synchronously, so the cleared business_id is stored before any later step
        // reads preferences.
        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", Context.MODE_PRIVATE).putString("business_id", "").commit();
        toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        setTitle("Add Business");
        toolbar.setTitleTextColor(Color.WHITE);


        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        bs_edtbs_type = (EditText) findViewById(R.id.bs_edtbs_type);
        bs_edtbs_name = (EditText) findViewById(R.id.bs_edtbs_name);
        bs_edtbs_address = (EditText) findViewById(R.id.bs_edtbs_address);
        bs_edtbs_phoneno = (EditText) findViewById(R.id.bs_edtbs_phoneno);
        bs_edtbs_website = (EditText) findViewById(R.id.bs_edtbs_website);
        // The website field starts as the bare prefix, with the cursor placed after it so typing
        // continues the URL.
        bs_edtbs_website.setText("http://");
        bs_edtbs_website.setSelection(bs_edtbs_website.getText().toString().length());
        bs_edtbs_currency = (EditText) findViewById(R.id.bs_edtbs_currency);
        bs_edtbs_city = (EditText) findViewById(R.id.bs_edtbs_city);
        bs_edtbs_state = (EditText) findViewById(R.id.bs_edtbs_state);
        bs_edtbs_postalcode = (EditText) findViewById(R.id.bs_edtbs_postalcode);


        mtf_bs_edtbs_name = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_name);
        mtf_bs_edtbs_type = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_type);
        mtf_bs_edtbs_address = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_address);
        mtf_bs_edtbs_city = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_city);
        mtf_bs_edtbs_state = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_state);
        mtf_bs_edtbs_postalcode = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_postalcode);
        mtf_bs_edtbs_phoneno = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_phoneno);
        mtf_bs_edtbs_website = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_website);
        mtf_bs_edtbs_currency = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_currency);


        mtf_bs_edtbs_name.expand();
        mtf_bs_edtbs_type.expand();
        mtf_bs_edtbs_currency.expand();
        mtf_bs_edtbs_website.expand();
        mtf_bs_edtbs_phoneno.expand();
        mtf_bs_edtbs_address.expand();
        mtf_bs_edtbs_city.expand();
        mtf_bs_edtbs_postalcode.expand();
        mtf_bs_edtbs_state.expand();
        listdialog = new Dialog(this);
        listdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listdialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        listdialog.setContentView(R.layout.dropdown_dialog);
        dropdownlist = (ListView) listdialog.findViewById(R.id.dropdownlist);

        bs_edtbs_type.setOnClickListener(this);
        bs_edtbs_website.setOnClickListener(this);
        bs_edtbs_website.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!bs_edtbs_website.getText().toString().startsWith("http://")) {
                    bs_edtbs_website.setText("http://");

                }

                // Moves the cursor to the end after every change, including the reset, so text
                // cannot be inserted before the prefix.
                bs_edtbs_website.setSelection(bs_edtbs_website.getText().length());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        bs_edtbs_currency.setOnClickListener(this);
        // Called after every view is bound, because the replies write into bs_edtbs_currency.
        CallPropertyList();


        // Formats the number as it is typed, and the formatted text is what SubmitApi sends.
        bs_edtbs_phoneno.addTextChangedListener(new PhoneNumberFormattingTextWatcher());


    }

    /**
     * calling webservice to get property type and currency lists
     */
    private void CallPropertyList() {
        // Both requests go out back to back; apiResponse tells the replies apart by request code,
        // so their order does not matter.
        if (Utils.isNetworkAvailable()) {
            startApiCall("get", getString(R.string.msg_loading_login), "", AddBusinessActivity.this, Constants.BUSINESS_GETPROPERTYLIST_APICODE, "places/getlistpropertytype");
            startApiCall("get", getString(R.string.msg_loading_login), "", AddBusinessActivity.this, Constants.GETCURRENCYLIST_APICODE, "places/getcurrencylist");

        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }

    }

    private void setDropDown() {

        // The type picker opens only after request BUSINESS_GETPROPERTYLIST_APICODE has filled propertylist. Until then the
        // user gets an alert instead.
        if (propertylist != null && propertylist.size() > 0) {

            // Skips the open when the shared dialog is already showing, so a second tap cannot
            // rebuild the list under an open picker.
            if (listdialog == null || !listdialog.isShowing()) {


                // The adapter goes into the shared field because the click listener reads
                // dropdownadap when the item is tapped, not when it is created.
                dropdownadap = new DropDownListAdapter(AddBusinessActivity.this, propertylist);

                dropdownlist.setAdapter(dropdownadap);
                listdialog.show();


                dropdownlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        ListModelClass p = (ListModelClass) dropdownadap.getItem(position);
                        // The id is kept for the request while the field only shows the item's
                        // string form. Validate checks that text, so a typed value with no pick
                        // would leave this id empty.
                        property_typeid = p.getId();
                        bs_edtbs_type.setText(dropdownlist.getItemAtPosition(position).toString());


                        listdialog.cancel();
                        listdialog.dismiss();
                    }
                });
                listdialog.show();
            }
        } else {
            Utils.showAlertDialog(AddBusinessActivity.this, "", getString(R.string.alert_msg));
        }

    }

    @Override
    public void onBackPressed() {
        // The transition is set after finish so that it applies to this screen closing. The
        // keyboard is hidden on every exit, including the one after a successful submit.
        super.onBackPressed();
        Utils.hideSoftKeyboard(AddBusinessActivity.this);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }


    /**
     * Timeouts change nothing, so a list that never loaded keeps its picker showing the alert.
     */
    @Override
    public void requestTimeout(int requestCode) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_business, menu);

        MenuItem menuItem = menu.findItem(R.id.action_addbusiness_done);

        // The submit control is a Button inside the menu item's action view, so its clicks are
        // handled here rather than through onOptionsItemSelected.
        final Button btn = (Button) MenuItemCompat.getActionView(menuItem)
                .findViewById(R.id.btnsubmit);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboard(AddBusinessActivity.this);
                SubmitApi();
            }
        });


        return super.onCreateOptionsMenu(menu);


    }

    private void SubmitApi() {


        // Nothing is built or sent unless every check passes. Validate also fills
        // citystate_postal, which the request needs.
        if (validate()) {
            AppLog.e("Vliadtaion", ">>" + validate());
            AddBusinessPostRequest req = new AddBusinessPostRequest();
            AddBusinessPostRequest.data attributes = req.new data();
            attributes.setUser_id(user_id);
            attributes.setName(bs_edtbs_name.getText().toString());
            attributes.setProperty_type_id(property_typeid);
            attributes.setCurrency_id(currency_id);
            attributes.setAddress(bs_edtbs_address.getText().toString());
            attributes.setContact_number(bs_edtbs_phoneno.getText().toString());
            attributes.setWebsite(bs_edtbs_website.getText().toString());
            // Address parts go to the server as one string built by validate, not as separate
            // fields.
            attributes.setCity_state_postal_code(citystate_postal);
            req.setData(attributes);
            // The network is checked only after the request is built; with no connection a toast
            // is shown and nothing is sent.
            if (Utils.isNetworkAvailable()) {


                startApiCall("post", getString(R.string.msg_loading_login), req,
                        AddBusinessActivity.this, Constants.ADDBUSINESS_APICODE, "places/addbusiness");

            } else {
                RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
            }
        }
    }

    @Override
    public void apiResponse(String response, int requestCode) {
        Gson gson = new Gson();
        // Request codes: BUSINESS_GETPROPERTYLIST_APICODE is property types, GETCURRENCYLIST_APICODE
        // is currencies, ADDBUSINESS_APICODE is add business.
        if (requestCode == Constants.BUSINESS_GETPROPERTYLIST_APICODE) {

            try {
                // The reply is expected to hold a "data" array of objects with "id" and "name". A
                // missing key throws JSONException, which ends the loop, and the entries parsed
                // before it stay in propertylist.
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsmain = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsmain.length(); i++) {
                    listModelClass = new ListModelClass();
                    listModelClass.setId(jsmain.getJSONObject(i).getString("id"));
                    listModelClass.setName(jsmain.getJSONObject(i).getString("name"));
                    propertylist.add(listModelClass);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (requestCode == Constants.GETCURRENCYLIST_APICODE) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsmain = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsmain.length(); i++) {
                    listModelClass = new ListModelClass();
                    listModelClass.setId(jsmain.getJSONObject(i).getString("id"));
                    // Currency entries show the symbol and the name joined by a space, for example
                    // "$ Dollar", while the id is kept for the request.
                    listModelClass.setName(jsmain.getJSONObject(i).getString("symbol") + " " + jsmain.getJSONObject(i).getString("currency_name"));
                    currencylist.add(listModelClass);
                }
                // Preselects the first currency in the field and in currency_id. With an empty
                // array, getJSONObject(0) throws JSONException, which is caught, so the field
                // stays empty and validate flags it.
                bs_edtbs_currency.setText(jsmain.getJSONObject(0).getString("symbol") + " " + jsmain.getJSONObject(0).getString("currency_name"));
                currency_id = jsmain.getJSONObject(0).getString("id");


            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (requestCode == Constants.ADDBUSINESS_APICODE) {
            // Add-business replies are read with the LoginResponse model; only its success and
            // message values are used.
            LoginResponse loginRes = gson.fromJson(response, LoginResponse.class);
            // Success is matched case-insensitively against "1"; any other value leaves the form
            // as it was, showing nothing.
            if (loginRes.getSuccess().equalsIgnoreCase("1")) {
                AppLog.e("Added Business", "Bussiness" + loginRes.getMessage());

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(loginRes.getMessage());
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        // The preference write and the has_updated flag happen only when the user
                        // taps OK, just before onBackPressed closes the screen.
                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", Context.MODE_PRIVATE).putString(Constants.USER_TYPE, "4").commit();
                        dialog.dismiss();
                        Constants.has_updated = true;
                        onBackPressed();
                    }
                });

                android.support.v7.app.AlertDialog alert = builder.create();
                alert.show();


            }
        }
    }


    /**
     * Failed calls change nothing, so an unloaded list keeps its picker showing the alert.
     */
    @Override
    public void apiResponseError(String response, int requestCode) {

    }

    @Override
    public void onClick(View v) {
        // Tapping the website field moves the cursor to the end, after the fixed prefix.
        if (v == bs_edtbs_website)

        {
            bs_edtbs_website.setSelection(bs_edtbs_website.getText().length());
        } else if (v == bs_edtbs_currency) {
            // Same flow as setDropDown, but for currencies: the shared dialog is refilled with
            // currencylist, and a pick sets currency_id and the field text.
            if (currencylist != null && currencylist.size() > 0) {

                if (listdialog == null || !listdialog.isShowing()) {


                    dropdownadap = new DropDownListAdapter(AddBusinessActivity.this, currencylist);

                    dropdownlist.setAdapter(dropdownadap);
                    listdialog.show();


                    dropdownlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            ListModelClass p = (ListModelClass) dropdownadap.getItem(position);
                            currency_id = p.getId();
                            bs_edtbs_currency.setText(dropdownlist.getItemAtPosition(position).toString());


                            listdialog.cancel();
                            listdialog.dismiss();
                        }
                    });
                    listdialog.show();
                }
            } else {
                Utils.showAlertDialog(AddBusinessActivity.this, "", getString(R.string.alert_msg));
            }

        } else if (v == bs_edtbs_type)

        {
            setDropDown();


        }
    }

    private boolean validate() {

        // Checks run in the form's order and stop at the first empty field, so at most one new
        // error shows per submit. Trimming means a field of only spaces counts as empty.
        if (bs_edtbs_name.getText().toString().trim().equals("")) {
            bs_edtbs_name.setError(getString(R.string.hint_busns_name));
            if (!mtf_bs_edtbs_name.isExpanded())
                mtf_bs_edtbs_name.expand();
        } else if (bs_edtbs_type.getText().toString().trim().equals("")) {
            // Each branch clears only the error of the field just before it, which is the one that
            // failed on an earlier submit and now passes.
            bs_edtbs_name.setError(null);
            bs_edtbs_type.setError(getString(R.string.hint_busnstype));
            if (!mtf_bs_edtbs_type.isExpanded())
                mtf_bs_edtbs_type.expand();
        } else if (bs_edtbs_address.getText().toString().trim().equals("")) {
            bs_edtbs_type.setError(null);
            bs_edtbs_address.setError(getString(R.string.hint_busaddress));
            if (!mtf_bs_edtbs_address.isExpanded())
                mtf_bs_edtbs_address.expand();
        } else if (bs_edtbs_city.getText().toString().trim().equals("")) {
            bs_edtbs_address.setError(null);
            bs_edtbs_city.setError(getString(R.string.hint_buscity));
            if (!mtf_bs_edtbs_city.isExpanded())
                mtf_bs_edtbs_city.expand();
        } else if (bs_edtbs_state.getText().toString().trim().equals("")) {
            bs_edtbs_city.setError(null);
            bs_edtbs_state.setError(getString(R.string.hint_busstate));
            if (!mtf_bs_edtbs_state.isExpanded())
                mtf_bs_edtbs_state.expand();
        } else if (bs_edtbs_postalcode.getText().toString().trim().equals("")) {
            bs_edtbs_state.setError(null);
            bs_edtbs_postalcode.setError(getString(R.string.hint_buspostal));
            if (!mtf_bs_edtbs_postalcode.isExpanded())
                mtf_bs_edtbs_postalcode.expand();
        } else if (bs_edtbs_phoneno.getText().toString().trim().equals("")) {
            bs_edtbs_postalcode.setError(null);
            bs_edtbs_phoneno.setError(getString(R.string.hint_busnsnumber));
            if (!mtf_bs_edtbs_phoneno.isExpanded())
                mtf_bs_edtbs_phoneno.expand();
        } else if (bs_edtbs_currency.getText().toString().trim().equals("")) {
            bs_edtbs_phoneno.setError(null);
            bs_edtbs_currency.setError(getString(R.string.hint_busnsvalidcurrency));
            if (!mtf_bs_edtbs_currency.isExpanded())
                mtf_bs_edtbs_currency.expand();
        } else if ((bs_edtbs_website.getText().toString().trim().length() > 7) && !Utils.isvalidweburl(bs_edtbs_website.getText().toString())) {
            bs_edtbs_website.setError(getString(R.string.hint_busnsvalidwebsite));
            if (!mtf_bs_edtbs_website.isExpanded())
                mtf_bs_edtbs_website.expand();
        } else {
            bs_edtbs_currency.setError(null);
            bs_edtbs_name.clearFocus();
            bs_edtbs_type.clearFocus();
            bs_edtbs_address.clearFocus();
            bs_edtbs_city.clearFocus();
            bs_edtbs_state.clearFocus();
            bs_edtbs_postalcode.clearFocus();
            bs_edtbs_phoneno.clearFocus();
            bs_edtbs_website.clearFocus();
            bs_edtbs_currency.clearFocus();

            // Joins the three parts with commas and no spaces, for example city "Austin", state
            // "TX" and postal "78701" give "Austin,TX,78701".
            citystate_postal = bs_edtbs_city.getText().toString() + "," + bs_edtbs_state.getText().toString() + "," + bs_edtbs_postalcode.getText().toString();
            return true;
        }

        return false;
    }

}
