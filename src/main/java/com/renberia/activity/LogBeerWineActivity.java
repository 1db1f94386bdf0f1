/*
 * Lets the user log a beer or wine at a place, with a star rating, a note and a yes/no
 * availability switch, and posts it to "places/logbeernwine". The place comes from the launching
 * intent's extras. If the name or address is missing, it comes from the first nearby-places result
 * instead. The user can also pick a place in LogSearchPlaceActivity, and onResume reads that
 * choice back through Constants.has_placechanged and the "barname", "place_id" and "baraddress"
 * preferences. Both network replies arrive in apiResponse and are told apart by request code. The
 * submit button refuses to post until user_property_id is non-empty.
 */
package com.renberia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.GetNearbyPlacesResponse;
import com.renberia.httpmodel.GetNearbyPostReq;
import com.renberia.httpmodel.LogbeerPostReq;
import com.renberia.httpmodel.LoginResponse;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

public class LogBeerWineActivity extends BaseFragmentActivity implements View.OnClickListener, IBaseApiResponse , CompoundButton.OnCheckedChangeListener{

    Toolbar toolbar;
    EditText logbeer_edtaddnote;
    TextView logbeer_txtbeername,logbeer_txtbarname,logbeer_txtbaraddress,logbeer_txtseemoreplaces,ratevalue;
    ImageView logbeer_imglocate;
    LinearLayout logbeer_linear1;
    RatingBar lograting;
    SwitchCompat logbeer_switch;
    /**
     * An empty string means "not set", and the submit guard and the nearby fallback both test for
     * it. place_avail starts as "Y" to match the switch, which init turns on.
     */
    private String beerwineid="",beername="",user_id="",user_property_id="",place_avail="Y", property_address="",property_name="";
    MaterialTextField mtf_logbeer_edtaddnote;
    /**
     * True while logbeer_imglocate shows the tick and "see more places" is hidden. onClick flips
     * it and onResume resets it.
     */
    boolean tick_shown=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_beer_wine);
        init();
    }

	private void init() {
        toolbar=(Toolbar)findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        setTitle("Log Beer & Wine");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	LogBeerWineActivity.this.onBackPressed();
            }
        });

        // Falls back to "" when no "user_id" has been saved, and that empty id is then sent in
        // both requests.
        SharedPreferences preferences = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE);
        user_id=preferences.getString("user_id","");

        try {
            Bundle extras=getIntent().getExtras();
            if (extras != null) {

                // Each key is read with getString, so a missing key gives null and
                // equalsIgnoreCase throws. The catch below then leaves that field and every later
                // one at "", which can trigger the nearby fallback.
                if (!extras.getString("beername").equalsIgnoreCase("")) {
                    beername = extras.getString("beername");
                }

                if (!extras.getString("beerwine_id").equalsIgnoreCase("")) {
                    beerwineid = extras.getString("beerwine_id");
                }

                if (!extras.getString("property_name").equalsIgnoreCase("")) {
                    property_name = extras.getString("property_name");
                }

                if (!extras.getString("property_address").equalsIgnoreCase("")) {
                    property_address = extras.getString("property_address");
                }

                if (!extras.getString("property_id").equalsIgnoreCase("")) {
                    user_property_id = extras.getString("property_id");
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        logbeer_edtaddnote=(EditText)findViewById(R.id.logbeer_edtaddnote);
        lograting=(RatingBar)findViewById(R.id.logbeer_ratingBar);
        ratevalue=(TextView)findViewById(R.id.logbeer_ratingvalue);
        logbeer_txtbeername=(TextView)findViewById(R.id.logbeer_txtbeername);
        logbeer_txtbarname=(TextView)findViewById(R.id.logbeer_txtbarname);
        logbeer_txtbaraddress=(TextView)findViewById(R.id.logbeer_txtbaraddress);
        logbeer_txtseemoreplaces=(TextView)findViewById(R.id.logbeer_txtseemoreplaces);
        logbeer_imglocate=(ImageView)findViewById(R.id.logbeer_imglocate);
        logbeer_linear1=(LinearLayout)findViewById(R.id.logbeer_linear1);
        logbeer_switch=(SwitchCompat)findViewById(R.id.logbeer_switch);

        mtf_logbeer_edtaddnote = (MaterialTextField) findViewById(R.id.mtf_logbeer_edtaddnote);
        // Starts the note field expanded with its label fully transparent (alpha 0), so the label
        // takes its space without being seen.
        mtf_logbeer_edtaddnote.expand();
        mtf_logbeer_edtaddnote.getLabel().setTextColor(getResources().getColor(R.color.gray_text));
        mtf_logbeer_edtaddnote.getLabel().setAlpha(0.0f);
        mtf_logbeer_edtaddnote.getLabel().setTypeface(Typeface.DEFAULT_BOLD);
        // The dimension is used in raw pixels plus 10px.
        mtf_logbeer_edtaddnote.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.large_textsize)+10);

        logbeer_imglocate.setOnClickListener(this);
        logbeer_txtseemoreplaces.setOnClickListener(this);
        // The switch is turned on before the listener is attached, so this does not fire
        // onCheckedChanged and place_avail keeps its initial "Y".
        logbeer_switch.setChecked(true);
        logbeer_switch.setOnCheckedChangeListener(this);

        lograting.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Maps the rating to a label by upper bound: up to 1 is "No Thanks !", up to 2
                // "Meh", up to 3 "Solid", up to 4.5 "Recommended", and above that "Must try". For
                // example, 3.5 gives "Recommended" and 5.0 gives "Must try".
                if(lograting.getRating()<=1.0)
                {
                    ratevalue.setText("No Thanks !");
                }
                else if(lograting.getRating()>1.0 && lograting.getRating()<=2.0)
                {
                    ratevalue.setText("Meh");
                }
                else if(lograting.getRating()>2.0 && lograting.getRating()<=3.0)
                {
                    ratevalue.setText("Solid");
                }
                else if(lograting.getRating()>3.0 && lograting.getRating()<=4.5)
                {
                    ratevalue.setText("Recommended");
                }
                else if(lograting.getRating()>4.5)
                {
                    ratevalue.setText("Must try");
                }
            }
        });

        // Shows the extras as received; any of them may still be "" here until the lookup or a
        // picked place fills it.
        logbeer_txtbaraddress.setText(property_address);
        logbeer_txtbeername.setText(beername);
        logbeer_txtbarname.setText(property_name);

        // Without a place passed in, fall back to the nearest one
        if(property_address.equalsIgnoreCase("") || property_name.equalsIgnoreCase("")) {
            // This runs even when a property_id extra was given. A successful reply then replaces
            // user_property_id with the first nearby result's id.
            CallNearbyPlaceApi(LogBeerWineActivity.this);
        }
    }

    /**
     * Asks for page 1 of nearby places around the last "lat"/"lon" saved in preferences. The reply
     * comes back to apiResponse under request code LOGSEARCHPLACES_APICODE.
     */
    private void CallNearbyPlaceApi(Context context)
    {
        SharedPreferences preferences = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE);
        user_id = preferences.getString("user_id", "");

        GetNearbyPostReq getNearbyObj = new GetNearbyPostReq();
        GetNearbyPostReq.data data = getNearbyObj.new data();
        data.setUser_id(user_id);
        // Coordinates are sent as the stored strings, or "" if none were ever saved.
        data.setCurrent_latitude(RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("lat", ""));
        data.setCurrent_longitude(RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("lon", ""));
        data.setSearch_param("");
        data.setPage_no("1");
        getNearbyObj.setData(data);
        // Offline, only a toast is shown and nothing retries, so the place stays empty until the
        // user picks one.
        if (Utils.isNetworkAvailable()) {
            startApiCall("post", "", getNearbyObj, context, Constants.LOGSEARCHPLACES_APICODE, "places/getnearbyplaces_updated");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The string "Y" or "N" kept here is sent as the "available" value of the log post.
        if(isChecked)
        {
            place_avail="Y";
        }
        else
        {
            place_avail="N";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_log_beer_wine, menu);
        // The submit button is the custom action view of the menu item, so its click listener must
        // be attached here on the inflated view.
        MenuItem item = menu.findItem(R.id.action_logbeerwine_done);
        View view = MenuItemCompat.getActionView(item);
        Button btn = (Button) view.findViewById(R.id.btnsubmit);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a place id, only an alert is shown and no request is made.
                if(user_property_id.equalsIgnoreCase(""))
                {
                    Utils.showAlertDialog(LogBeerWineActivity.this,"","Please select place to log.");
                }
                else
                {
                    PostLogbeerApi();
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends the log under request code LOGBEERWINE_APICODE. The rating is sent as the float's
     * string form, e.g. "3.5".
     */
    private void PostLogbeerApi()
    {
        LogbeerPostReq logbeerwinereq = new LogbeerPostReq();
        LogbeerPostReq.data postdata = logbeerwinereq.new data();
        postdata.setUser_id(user_id);
        postdata.setUser_property_id(user_property_id);
        postdata.setRenberia_id(beerwineid);
        postdata.setAvailable(place_avail);
        // The note is sent exactly as typed and may be empty.
        postdata.setNote(logbeer_edtaddnote.getText().toString());
        postdata.setRating(String.valueOf(lograting.getRating()));
        logbeerwinereq.setData(postdata);

        // Hides the keyboard before the request so the loading state and any dialog are not
        // covered by it.
        Utils.hideSoftKeyboard(LogBeerWineActivity.this);

        if (Utils.isNetworkAvailable()) {
            startApiCall("post", getString(R.string.msg_loading_login), logbeerwinereq, this, Constants.LOGBEERWINE_APICODE, "places/logbeernwine");
        } else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
        // Called right after finishing, so the exit uses the slide-right animation pair rather
        // than the default one.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void apiResponse(String response, int requestCode) {
        Gson gsonObj=new Gson();
        // The request codes must match those passed to startApiCall: LOGBEERWINE_APICODE is the
        // log post and LOGSEARCHPLACES_APICODE is the nearby lookup.
        if(requestCode==Constants.LOGBEERWINE_APICODE)
        {
            LoginResponse logresponse = gsonObj.fromJson(response, LoginResponse.class);
            // Only a success value of "1" shows the dialog; any other reply leaves the screen as
            // it is without feedback.
            if (logresponse.getSuccess().equalsIgnoreCase("1")) {

                    AppLog.e("LogbeerWine??","logged"+logresponse.getMessage());
                    AlertDialog.Builder builder = new AlertDialog.Builder(LogBeerWineActivity.this);
                    builder.setMessage(logresponse.getMessage());
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                            dialog.dismiss();
                            // Set before leaving so that the static flag reports a new log once
                            // this screen has closed.
                            Constants.has_updated = true;
                            LogBeerWineActivity.this.onBackPressed();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
            }
        }
        else if(requestCode==Constants.LOGSEARCHPLACES_APICODE){
            GetNearbyPlacesResponse nearbyres = gsonObj.fromJson(response, GetNearbyPlacesResponse.class);
            if (nearbyres.getSuccess().equalsIgnoreCase("1") && !nearbyres.getData().isEmpty()) {
                // Only the first nearby result is used; it fills the place name, the address and
                // user_property_id. With none, the place is left to pick, as after a failure.
                logbeer_txtbarname.setText(nearbyres.getData().get(0).getName());
                logbeer_txtbaraddress.setText(nearbyres.getData().get(0).getAddress());
                // This value becomes the user_property_id that PostLogbeerApi sends.
                user_property_id=nearbyres.getData().get(0).getProperty_type_id();
            }
        }
    }

    /**
     * Timeouts are ignored, so the screen stays as it is and the user must submit again.
     */
    @Override
    public void requestTimeout(int requestCode) {

    }

    /**
     * Error replies are ignored too; for the nearby lookup, the place stays unset.
     */
    @Override
    public void apiResponseError(String response, int requestCode) {

    }

    @Override
    public void onClick(View view) {

        // Toggles between two states. From the tick state (tick_shown true), a tap shows the
        // circle and reveals "see more places". A second tap restores the tick and hides the link.
        if(view==logbeer_imglocate)
        {
            if(tick_shown)
            {
                logbeer_imglocate.setBackgroundResource(R.drawable.ic_circle);
                logbeer_txtseemoreplaces.setVisibility(View.VISIBLE);
                tick_shown=false;
            }
            else
            {
                logbeer_imglocate.setBackgroundResource(R.drawable.ic_tick);
                logbeer_txtseemoreplaces.setVisibility(View.GONE);
                tick_shown=true;
            }
        }
        else if(view==logbeer_txtseemoreplaces)
        {
            // Started without a result callback; the chosen place comes back through
            // Constants.has_placechanged and preferences, read in onResume.
            Intent i=new Intent(LogBeerWineActivity.this,LogSearchPlaceActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Records a screen view on every resume, including each return from the place picker.
        RenbeRiaApplication.getInstance().trackScreenView("Log BeerWine");

        // A place was picked in LogSearchPlaceActivity
        if(Constants.has_placechanged)
        {
            // The flag is cleared before the preferences are read, so one pick is applied once.
            // The tick icon and the hidden link are restored, keeping tick_shown consistent.
            logbeer_txtseemoreplaces.setVisibility(View.GONE);
            logbeer_linear1.setVisibility(View.VISIBLE);
            Constants.has_placechanged=false;
            property_name = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("barname", "");
            user_property_id = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("place_id", "");
            property_address = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getString("baraddress", "");
            logbeer_txtbaraddress.setText(property_address);
            logbeer_txtbeername.setText(beername);
            logbeer_txtbarname.setText(property_name);
            logbeer_imglocate.setBackgroundResource(R.drawable.ic_tick);
            tick_shown=true;
        }
    }

}
