/*
 * Lets the user edit one stored business and post the changes. init sets up the toolbar, the
 * fields and one shared pick-list dialog, then reads position, plan status and remaining days from
 * the intent extras. It fills the form from Constants.businessinfolist at that position, then
 * requests property types and currencies. Both lists come back through apiResponse, which fills
 * propertylist and currencylist and shows the stored currency's name; the pickers read those lists
 * and write the chosen id into property_typeid or currency_id. The done button runs validate and
 * posts an UpdateBusinessPostRequest only when the plan is active; a success reply sets
 * Constants.has_updated and closes the screen.
 */
package com.renberia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renberia.Adapter.DropDownListAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.BusinessModelClass.BusinessInfoModel;
import com.renberia.Model.ListModelClass;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.LoginResponse;
import com.renberia.httpmodel.UpdateBusinessPostRequest;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen for one business: fills the form from Constants.businessinfolist[pos], loads
 * property types and currencies, and posts the changes. The request codes
 * BUSINESS_GETPROPERTYLIST_APICODE, GETCURRENCYLIST_APICODE and UPDATEBUSINESS_APICODE tie each
 * startApiCall to its branch in apiResponse.
 */
public class UpdateBusinessActvity extends BaseFragmentActivity implements IBaseApiResponse, View.OnClickListener {

    RelativeLayout updateMain_layout;
    private EditText bs_edtbs_type, bs_edtbs_name, bs_edtbs_address, bs_edtbs_phoneno, bs_edtbs_website,bs_edtbs_currency;
    MaterialTextField mtf_bs_edtbs_type, mtf_bs_edtbs_name, mtf_bs_edtbs_address, mtf_bs_edtbs_phoneno,mtf_bs_edtbs_website,mtf_bs_edtbs_currency;
    private ListView dropdownlist;
    /**
     * One dialog serves both the property and the currency picker. Each opening installs a fresh
     * adapter and item listener, so the picker opened last decides what a tap writes back.
     */
    private Dialog listdialog = null;
    DropDownListAdapter dropdownadap;
    ListModelClass listModelClass;
    /**
     * apiResponse appends to both lists and nothing here clears them. An empty list means the
     * matching response has not arrived or failed to parse, and the pickers then show an alert.
     */
    ArrayList<ListModelClass> propertylist = new ArrayList<ListModelClass>();
    ArrayList<ListModelClass> currencylist = new ArrayList<ListModelClass>();
    ArrayList<BusinessInfoModel> businessinfolist = new ArrayList<>();
    private String user_id = "";
    /**
     * property_typeid and currency_id start from the stored business and change only when an item
     * is picked. business_id comes from shared preferences, not from the list entry at pos.
     */
    private String property_typeid = "";
    private String business_id = "";
    private String currency_id = "";
    private String currency_name = "";
    private String plan_days = "";
    Toolbar toolbar;
    /**
     * Index into Constants.businessinfolist; it stays 0 when the intent carries no extras.
     */
    int pos;
    /**
     * True only when the plan_status extra is the text "true" in any case, since it is parsed from
     * a string. It gates both the remaining-days snackbar and submission.
     */
    boolean plan_status = false;
    Snackbar snack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_business_actvity);
        init();
    }

    private void init() {
        // user_id and the business_name title come from the shared preferences file "shared_key".
        // Either one is empty when its key is missing.
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
        toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        setTitle(RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("business_name", ""));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        updateMain_layout = (RelativeLayout) findViewById(R.id.updateMain_layout);
        bs_edtbs_type = (EditText) findViewById(R.id.bs_edtbs_type);
        bs_edtbs_name = (EditText) findViewById(R.id.bs_edtbs_name);
        bs_edtbs_address = (EditText) findViewById(R.id.bs_edtbs_address);
        bs_edtbs_phoneno = (EditText) findViewById(R.id.bs_edtbs_phoneno);
        bs_edtbs_website = (EditText) findViewById(R.id.bs_edtbs_website);
        bs_edtbs_currency = (EditText) findViewById(R.id.bs_edtbs_currency);
        mtf_bs_edtbs_currency = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_currency);
        mtf_bs_edtbs_website = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_website);
        mtf_bs_edtbs_phoneno = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_phoneno);
        mtf_bs_edtbs_address = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_address);
        mtf_bs_edtbs_type = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_type);
        mtf_bs_edtbs_name = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_name);

        // Built once and reused. dropdownlist is looked up inside the dialog's own layout, so that
        // lookup must come after setContentView on the dialog.
        listdialog = new Dialog(this);
        listdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listdialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        listdialog.setContentView(R.layout.dropdown_dialog);
        dropdownlist = (ListView) listdialog.findViewById(R.id.dropdownlist);


        bs_edtbs_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPropertyDropDown();
            }
        });

        bs_edtbs_currency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The currency list is filled only by the GETCURRENCYLIST_APICODE response. Until it arrives, or when
                // the call was skipped for lack of network, an alert is shown instead of an empty
                // picker.
                if (currencylist!=null && currencylist.size()>0){
                    setCurrencyDropDown();
                    }
                else{
                    Utils.showAlertDialog(UpdateBusinessActvity.this,"",getString(R.string.alert_msg));

                }
            }
        });

        bs_edtbs_website.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (bs_edtbs_website.getText().toString().length()<1){
                    bs_edtbs_website.setText("http://");
                    bs_edtbs_website.setSelection(bs_edtbs_website.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pos = getIntent().getExtras().getInt("position");
            // Boolean.parseBoolean returns false for null or any text other than "true", so a
            // missing extra counts as an inactive plan.
            plan_status = Boolean.parseBoolean(getIntent().getExtras().getString("plan_status"));
            plan_days = getIntent().getExtras().getString("plan_days");

        }

        if (plan_status){
            snack = Snackbar.make(updateMain_layout,plan_days+" days are remaining.", Snackbar.LENGTH_LONG);
            View sbView = snack.getView();
            // The cast assumes the snackbar's view sits in a FrameLayout parent; its params are
            // then re-centred at the bottom.
            FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            sbView.setLayoutParams(params);
            sbView.setBackgroundColor(getResources().getColor(R.color.tabbar));
            snack.show();
        }else{
            // With no active plan the screen still opens and fills, but an alert is shown. The
            // done button shows the same alert instead of submitting.
            Utils.showUpdateBusinessAlert(this);
        }

        // Must run before CallPropertyList: the GETCURRENCYLIST_APICODE handler matches currencies against the
        // currency_id set here.
        fillBusinessInfo();

        CallPropertyList();
    }

    /**
     * Copies the stored business at pos into the form and keeps its property type and currency
     * ids. pos must be a valid index and the website getter must not return null, or this throws.
     * The currency field is not filled here; its text comes later from the currency response,
     * matched against currency_id.
     */
    private void fillBusinessInfo() {
        business_id = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("business_id", "");
        bs_edtbs_name.setText(Constants.businessinfolist.get(pos).getBusiness_name());
        bs_edtbs_address.setText(Constants.businessinfolist.get(pos).getBusiness_address());
        bs_edtbs_phoneno.setText(Constants.businessinfolist.get(pos).getBusiness_contactno());
        // An empty stored website leaves the field untouched rather than writing an empty string.
        if (!Constants.businessinfolist.get(pos).getBusiness_website().equalsIgnoreCase("")){
            bs_edtbs_website.setText (Constants.businessinfolist.get(pos).getBusiness_website());
        }
        bs_edtbs_type.setText(Constants.businessinfolist.get(pos).getProperty_typename());
        property_typeid = Constants.businessinfolist.get(pos).getProperty_typeid();
        currency_id = Constants.businessinfolist.get(pos).getBusiness_currencyid();

        if (bs_edtbs_name.getText().toString()!=null){
            mtf_bs_edtbs_name.expand();
        }
        if (bs_edtbs_address.getText().toString()!=null){
            mtf_bs_edtbs_address.expand();
        }
        if (bs_edtbs_phoneno.getText().toString()!=null){
            mtf_bs_edtbs_phoneno.expand();
        }
        if (bs_edtbs_website.getText().toString()!=null){
            mtf_bs_edtbs_website.expand();
        }
        if (bs_edtbs_type.getText().toString()!=null){
            mtf_bs_edtbs_type.expand();
        }
        if (bs_edtbs_currency.getText().toString()!=null){
            mtf_bs_edtbs_currency.expand();
        }
    }

    /**
     * Starts both GET requests back to back, with no order between their replies; each reply is
     * routed by its request code. Without network a toast is shown and both lists stay empty, so
     * the pickers fall back to their alert.
     */
    private void CallPropertyList() {
        if (Utils.isNetworkAvailable()) {
            startApiCall("get", getString(R.string.msg_loading_login),
                    "", UpdateBusinessActvity.this, Constants.BUSINESS_GETPROPERTYLIST_APICODE, "places/getlistpropertytype");
            startApiCall("get", getString(R.string.msg_loading_login),
                    "", UpdateBusinessActvity.this, Constants.GETCURRENCYLIST_APICODE, "places/getcurrencylist");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    /**
     * Opens the property picker only once the BUSINESS_GETPROPERTYLIST_APICODE response has filled propertylist. The isShowing
     * check keeps a second tap from rebuilding the dialog while it is open.
     */
    private void setPropertyDropDown() {
        //CHECK ALREADY SHOWING
        if (propertylist != null && propertylist.size() > 0) {

            // A fresh adapter and item listener are installed on every opening because the dialog
            // is shared with the currency picker.
            if (listdialog == null || !listdialog.isShowing()) {
                dropdownadap = new DropDownListAdapter(UpdateBusinessActvity.this, propertylist);
                dropdownlist.setAdapter(dropdownadap);
                listdialog.show();
                dropdownlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        ListModelClass p = (ListModelClass) dropdownadap
                                .getItem(position);

                        // The id goes into property_typeid for the update request and the row's
                        // toString text goes into the field; both come from the same position.
                        property_typeid = p.getId();
                        bs_edtbs_type.setText(dropdownlist.getItemAtPosition(
                                position).toString());
                        listdialog.cancel();
                        listdialog.dismiss();

                    }
                });
                listdialog.show();
            }

        } else {
            Utils.showAlertDialog(UpdateBusinessActvity.this, "", getString(R.string.alert_msg));

        }
    }

    /**
     * Works like the property picker but over currencylist. This method shows the dialog even when
     * the list is empty, so the caller checks that the list is non-empty first.
     */
    private void setCurrencyDropDown() {
        //CHECK ALREADY SHOWING
        if (listdialog == null || !listdialog.isShowing()) {
            dropdownadap = new DropDownListAdapter(UpdateBusinessActvity.this, currencylist);
            dropdownlist.setAdapter(dropdownadap);
            listdialog.show();
            dropdownlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    ListModelClass p = (ListModelClass) dropdownadap
                            .getItem(position);

                    // currency_id replaces the id from the stored business, so the next submit
                    // sends the picked currency.
                    currency_id = p.getId();
                    bs_edtbs_currency.setText(dropdownlist.getItemAtPosition(
                            position).toString());
                    listdialog.cancel();
                    listdialog.dismiss();

                }
            });
            listdialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard and closes the screen with a right-slide transition. The success
        // dialog in apiResponse also leaves through here.
        super.onBackPressed();
        Utils.hideSoftKeyboard(this);
        finish();
        overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // ADD MENU TO ACTION BAR
        getMenuInflater().inflate(R.menu.menu_update_business_actvity, menu);
        MenuItem menuItem = menu.findItem(R.id.action_updatebusiness_done);
        // The done action is a custom action view, so its Button needs its own listener; taps on
        // it do not reach onOptionsItemSelected.
        Button btn = (Button) MenuItemCompat.getActionView(menuItem).findViewById(R.id.btnsubmit);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboard(UpdateBusinessActvity.this);
                // Submission is allowed only with an active plan; otherwise the plan alert is
                // shown again.
                if (plan_status){
                    SubmitApi();
                }else{
                    Utils.showUpdateBusinessAlert(UpdateBusinessActvity.this);
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    //  Triggered on items click event
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // SET ON CLICK EVENTS FOR MENU
        if (item.getItemId() == R.id.action_bushours) {
            // Forwards the same position, plan status and remaining days, so the hours screen
            // addresses the same business.
            Intent i = new Intent(UpdateBusinessActvity.this,BusinessHoursActivity.class);
            i.putExtra("position",pos);
            i.putExtra("plan_status",plan_status);
            i.putExtra("plan_days",plan_days);
            startActivity(i);
            overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    //  Post data on server
    private void SubmitApi() {
        // Nothing is built or sent unless every field check passes; by then validate has already
        // marked the first failing field.
        if (validate()) {
            UpdateBusinessPostRequest req = new UpdateBusinessPostRequest();
            // data is an inner class, so it is created through the request instance.
            UpdateBusinessPostRequest.data attributes = req.new data();
            attributes.setId(business_id);
            attributes.setUser_id(user_id);
            attributes.setName(bs_edtbs_name.getText().toString());
            attributes.setProperty_type_id(property_typeid);
            attributes.setCurrency_id(currency_id);
            attributes.setAddress(bs_edtbs_address.getText().toString());
            attributes.setContact_number(bs_edtbs_phoneno.getText().toString());
            attributes.setWebsite(bs_edtbs_website.getText().toString());
            req.setData(attributes);

            // Without network the request is dropped after a toast; the user can tap done again.
            if (Utils.isNetworkAvailable())
                startApiCall("post", getString(R.string.msg_loading_login), req, UpdateBusinessActvity.this
                        , Constants.UPDATEBUSINESS_APICODE, "places/updatebusiness");
            else
                RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public void requestTimeout(int requestCode) {

    }

    //  Get response from api
    @Override
    public void apiResponse(String response, int requestCode) {
        // Dispatch on the code given to startApiCall: BUSINESS_GETPROPERTYLIST_APICODE property
        // types, GETCURRENCYLIST_APICODE currencies, UPDATEBUSINESS_APICODE update result.
        Gson gson = new Gson();
        if (requestCode == Constants.BUSINESS_GETPROPERTYLIST_APICODE) {
            JSONArray data = null;
            try {
                // Each entry needs string "id" and "name" keys. A missing key or a malformed body
                // throws JSONException, which is only logged, and any entries added before it stay
                // in the list.
                data = new JSONObject(response).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    listModelClass = new ListModelClass();
                    listModelClass.setId(data.getJSONObject(i).getString("id"));
                    listModelClass.setName(data.getJSONObject(i).getString("name"));
                    propertylist.add(listModelClass);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestCode == Constants.GETCURRENCYLIST_APICODE) {
            JSONArray data = null;
            try {
                data = new JSONObject(response).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    listModelClass = new ListModelClass();
                    listModelClass.setId(data.getJSONObject(i).getString("id"));
                    // The shown name joins symbol and currency name with a space; for example,
                    // symbol "$" and name "Dollar" give "$ Dollar".
                    listModelClass.setName(data.getJSONObject(i).getString("symbol")+" "+data.getJSONObject(i).getString("currency_name"));
                    currencylist.add(listModelClass);
                }

                // Looks up the stored currency_id case-insensitively to show its name. If no entry
                // matches, the field stays empty and validate rejects the form until a currency is
                // picked.
                for (int i=0;i<currencylist.size();i++){
                    if (currencylist.get(i).getId().equalsIgnoreCase(currency_id)){
                        currency_name = currencylist.get(i).getName();
                        bs_edtbs_currency.setText(currency_name);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (requestCode == Constants.UPDATEBUSINESS_APICODE) {
            // The update reply is read into the LoginResponse shape. Only success "1" is handled,
            // and any other value shows nothing.
            LoginResponse loginRes = gson.fromJson(response, LoginResponse.class);
            if (loginRes.getSuccess().equalsIgnoreCase("1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(loginRes.getMessage());

                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Set before leaving, so code that reads Constants.has_updated can
                                // tell the business changed.
                                Constants.has_updated = true;
                                dialog.dismiss();
                                onBackPressed();
                            }
                        }
                );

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
    }

    /**
     * Checks name, type, address, phone, currency and then website, in that order, and stops at
     * the first failure. On a failure it sets that field's error, expands its floating label and
     * returns false. Only when every check passes does it clear focus and return true.
     */
    private boolean validate() {

        if (bs_edtbs_name.getText().toString().trim().equals("")) {
            bs_edtbs_name.setError(getString(R.string.hint_busns_name));
            if (!mtf_bs_edtbs_name.isExpanded()) {
                mtf_bs_edtbs_name.expand();
            }
        }
        else if (bs_edtbs_type.getText().toString().trim().equals("")) {
            bs_edtbs_name.setError(null);
            bs_edtbs_type.setError(getString(R.string.hint_busnstype));
            if (!mtf_bs_edtbs_type.isExpanded()) {
                mtf_bs_edtbs_type.expand();
            }
        } else if (bs_edtbs_address.getText().toString().trim().equals("")) {
            bs_edtbs_type.setError(null);
            bs_edtbs_address.setError(getString(R.string.hint_busaddress));
            if (!mtf_bs_edtbs_address.isExpanded()) {
                mtf_bs_edtbs_address.expand();
            }
        }else if (bs_edtbs_phoneno.getText().toString().trim().equals("")) {
            bs_edtbs_address.setError(null);
            bs_edtbs_phoneno.setError(getString(R.string.hint_busnsnumber));
            if (!mtf_bs_edtbs_phoneno.isExpanded()) {
                mtf_bs_edtbs_phoneno.expand();
            }
        }
        else if (bs_edtbs_currency.getText().toString().trim().equals("")) {
            bs_edtbs_website.setError(null);
            bs_edtbs_currency.setError(getString(R.string.hint_busnsvalidcurrency));
            if (!mtf_bs_edtbs_currency.isExpanded()) {
                mtf_bs_edtbs_currency.expand();
            }
        }
        else if (bs_edtbs_website.getText().toString().trim().length() > 7 && !Utils.isvalidweburl(bs_edtbs_website.getText().toString())) {
            bs_edtbs_website.setError(getString(R.string.hint_busnsvalidwebsite));
            if (!mtf_bs_edtbs_website.isExpanded()) {
                mtf_bs_edtbs_website.expand();
            }
        }
        else {
            bs_edtbs_currency.setError(null);
            bs_edtbs_name.clearFocus();
            bs_edtbs_type.clearFocus();
            bs_edtbs_address.clearFocus();
            bs_edtbs_phoneno.clearFocus();
            bs_edtbs_website.clearFocus();
            return true;
        }
        return false;
    }
}
