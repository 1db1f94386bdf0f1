/*
 * Shows and edits one business's weekly opening hours, then posts them to the server. init reads
 * the list index and plan flags from the intent, binds the views and calls FillDatabaseData, which
 * fills each day's open and close text from Constants.businessinfolist or marks the day closed.
 * Taps open a 12-hour TimePickerDialog through getAMTimePicker, and the general row's times are
 * copied to every open day by SetAllTime. The toolbar button runs validate and CallUpdateApi, and
 * apiResponse writes the server's hours back into the same list entry before leaving the screen.
 * The fields open, close, pos, sdf and mcurrentTime are shared between the click handlers and the
 * picker callback.
 */
package com.renberia.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.Model.BusinessModelClass.BusinessInfoMainModel;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.BuisnessHrsResponse;
import com.renberia.httpmodel.UpdateBusinessHrsPostReq;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This Class implements Business Hours Screen.
 */
public class BusinessHoursActivity extends BaseFragmentActivity implements IBaseApiResponse, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Tag for the log lines written by checkDate.
     */
    private static final String TAG = "Business Hours";
    /**
     * Static, so these references belong to the class rather than to one screen instance; init
     * reassigns every one of them each time the screen is created. Each pair holds one row's
     * opening (am) and closing (pm) time as text in myFormat, or an empty string when the day is
     * closed.
     */
    private static TextView bus_txtam_general, bus_txtpm_general;
    private static TextView bus_txtam_mon, bus_txtpm_mon;
    private static TextView bus_txtam_tues, bus_txtpm_tues;
    private static TextView bus_txtam_wed, bus_txtpm_wed;
    private static TextView bus_txtam_thurs, bus_txtpm_thurs;
    private static TextView bus_txtam_fri, bus_txtpm_fri;
    private static TextView bus_txtam_sat, bus_txtpm_sat;
    private static TextView bus_txtam_sun, bus_txtpm_sun;
    Toolbar toolbar;
    /**
     * Calendar that seeds the open picker and receives the chosen hour and minute in the picker
     * callback. It is replaced on every getAMTimePicker call, so only the most recently opened
     * picker writes to it.
     */
    public static Calendar mcurrentTime = null;
    /**
     * Formatter built in getAMTimePicker and read again inside the picker callback. A later picker
     * replaces it before the earlier callback runs.
     */
    SimpleDateFormat sdf;
    /**
     * One "closed" box per weekday, plus the general box that copies the general times to all
     * days.
     */
    private
    CheckBox chk_general, chk_mon, chk_tues, chk_wed, chk_thurs, chk_fri, chk_sat, chk_sun, bus_applyall;
    /**
     * For each weekday, the hours row and the closed row are toggled so that only one of the pair
     * is visible at a time.
     */
    private LinearLayout layout_closed_mon, layout_hours_mon, layout_closed_tues, layout_hours_tues,
            layout_closed_wed, layout_hours_wed, layout_closed_thurs, layout_hours_thurs,
            layout_closed_fri, layout_hours_fri, layout_closed_sat, layout_hours_sat, layout_closed_sun, layout_hours_sun;

    /**
     * open and close hold the general row's times. They are set from the picker when pos is 1 or
     * 2, or by SetGeneralTimings, and they are cleared when the general box is unchecked.
     */
    private String user_id = "", user_property_id = "", open = "", close = "", plan_days = "";
    /**
     * pos marks which general field the next picker result belongs to: 0 for none, 1 for the
     * general open time, 2 for the general close time. pos_array is the index of the business in
     * Constants.businessinfolist, taken from the intent.
     */
    int pos, pos_array;
    /**
     * Listener of the latest picker, rebuilt on each getAMTimePicker call so that it captures the
     * tapped TextView.
     */
    TimePickerDialog.OnTimeSetListener time;
    /**
     * 12-hour pattern used both to show and to parse times, for example 21:05 is written as "9:05
     * PM", with the AM/PM marker taken from the default locale.
     */
    String myFormat = "h:mm a";
    /**
     * When false, the snackbar is not shown and the done button only raises the update alert
     * instead of saving.
     */
    boolean plan_status = false;
    RelativeLayout bushrsmain_layout;
    /**
     * Shown only when plan_status is true and carries the remaining-days text.
     */
    Snackbar snack;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // The layout must be set before init, because init looks up every view by id.
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_business_hours );

        // Track the screen view for this Activity
        RenbeRiaApplication.getInstance().trackScreenView( "Business Hours Screen" );

        init();
    }

    private void init() {
        // Clears any pending general-field marker so that a picker result is not taken as a
        // general time.
        pos = 0;
        toolbar = ( Toolbar ) findViewById( R.id.maintoolbar );
        setSupportActionBar( toolbar );
        setTitle( "Business Hours" );
        toolbar.setTitleTextColor( Color.WHITE );
        toolbar.setNavigationIcon( R.drawable.icon_backarrow );
        // The toolbar arrow goes through onBackPressed, so it closes the screen with the same
        // slide transition as the hardware back key.
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                onBackPressed();
            }
        } );

        bushrsmain_layout = ( RelativeLayout ) findViewById( R.id.bushrsmain_layout );


        //Get Position value from Manage Business Activity list.
        Bundle extras = getIntent().getExtras();
        // Without extras, pos_array stays 0 and plan_status stays false, so the first list entry
        // is used and saving is blocked.
        if ( extras != null ) {
            pos_array = getIntent().getExtras().getInt( "position" );
            plan_status = getIntent().getExtras().getBoolean( "plan_status" );
            plan_days = getIntent().getExtras().getString( "plan_days" );
        }

        // With a plan active, shows a bottom-centred snackbar with the remaining days, for example
        // "12 days are remaining."; otherwise shows the update alert at once.
        if ( plan_status ) {
            snack = Snackbar.make( bushrsmain_layout, plan_days + " days are remaining.", Snackbar.LENGTH_LONG );

            View view = snack.getView();
            // The snackbar view's layout params are cast to FrameLayout.LayoutParams so that their
            // gravity can be changed before it is shown.
            FrameLayout.LayoutParams params = ( FrameLayout.LayoutParams ) view.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams( params );
            view.setBackgroundColor( getResources().getColor( R.color.tabbar ) );
            snack.show();
        } else {
            Utils.showUpdateBusinessAlert( BusinessHoursActivity.this );
        }

        // All text views must be bound before FillDatabaseData and SetAllTime run, since both
        // write to them.
        bus_txtpm_general = ( TextView ) findViewById( R.id.bus_txtpm_general );
        bus_txtam_general = ( TextView ) findViewById( R.id.bus_txtam_general );

        bus_txtam_mon = ( TextView ) findViewById( R.id.bus_txtam_mon );
        bus_txtpm_mon = ( TextView ) findViewById( R.id.bus_txtpm_mon );

        bus_txtam_tues = ( TextView ) findViewById( R.id.bus_txtam_tues );
        bus_txtpm_tues = ( TextView ) findViewById( R.id.bus_txtpm_tues );

        bus_txtam_wed = ( TextView ) findViewById( R.id.bus_txtam_wed );
        bus_txtpm_wed = ( TextView ) findViewById( R.id.bus_txtpm_wed );

        bus_txtam_thurs = ( TextView ) findViewById( R.id.bus_txtam_thurs );
        bus_txtpm_thurs = ( TextView ) findViewById( R.id.bus_txtpm_thurs );

        bus_txtam_fri = ( TextView ) findViewById( R.id.bus_txtam_fri );
        bus_txtpm_fri = ( TextView ) findViewById( R.id.bus_txtpm_fri );

        bus_txtam_sat = ( TextView ) findViewById( R.id.bus_txtam_sat );
        bus_txtpm_sat = ( TextView ) findViewById( R.id.bus_txtpm_sat );

        bus_txtam_sun = ( TextView ) findViewById( R.id.bus_txtam_sun );
        bus_txtpm_sun = ( TextView ) findViewById( R.id.bus_txtpm_sun );

        //Checkbox
        chk_mon = ( CheckBox ) findViewById( R.id.chk_mon );
        chk_tues = ( CheckBox ) findViewById( R.id.chk_tues );
        chk_wed = ( CheckBox ) findViewById( R.id.chk_wed );
        chk_thurs = ( CheckBox ) findViewById( R.id.chk_thurs );
        chk_fri = ( CheckBox ) findViewById( R.id.chk_fri );
        chk_sat = ( CheckBox ) findViewById( R.id.chk_sat );
        chk_sun = ( CheckBox ) findViewById( R.id.chk_sun );
        chk_general = ( CheckBox ) findViewById( R.id.chk_general );
        bus_applyall = ( CheckBox ) findViewById( R.id.bus_applyall );

        //layout
        layout_hours_mon = ( LinearLayout ) findViewById( R.id.layout_hours_mon );
        layout_closed_mon = ( LinearLayout ) findViewById( R.id.layout_closed_mon );
        layout_hours_tues = ( LinearLayout ) findViewById( R.id.layout_hours_tues );
        layout_closed_tues = ( LinearLayout ) findViewById( R.id.layout_closed_tues );
        layout_hours_wed = ( LinearLayout ) findViewById( R.id.layout_hours_wed );
        layout_closed_wed = ( LinearLayout ) findViewById( R.id.layout_closed_wed );
        layout_hours_thurs = ( LinearLayout ) findViewById( R.id.layout_hours_thurs );
        layout_closed_thurs = ( LinearLayout ) findViewById( R.id.layout_closed_thurs );
        layout_hours_fri = ( LinearLayout ) findViewById( R.id.layout_hours_fri );
        layout_closed_fri = ( LinearLayout ) findViewById( R.id.layout_closed_fri );
        layout_hours_sat = ( LinearLayout ) findViewById( R.id.layout_hours_sat );
        layout_closed_sat = ( LinearLayout ) findViewById( R.id.layout_closed_sat );
        layout_hours_sun = ( LinearLayout ) findViewById( R.id.layout_hours_sun );
        layout_closed_sun = ( LinearLayout ) findViewById( R.id.layout_closed_sun );

        //Click
        chk_mon.setOnCheckedChangeListener( this );
        chk_tues.setOnCheckedChangeListener( this );
        chk_wed.setOnCheckedChangeListener( this );
        chk_thurs.setOnCheckedChangeListener( this );
        chk_fri.setOnCheckedChangeListener( this );
        chk_sat.setOnCheckedChangeListener( this );
        chk_sun.setOnCheckedChangeListener( this );
        chk_general.setOnCheckedChangeListener( this );
        bus_applyall.setOnCheckedChangeListener( this );
        // Every time field is routed to onClick, which opens a picker for the tapped field.
        bus_txtam_mon.setOnClickListener( this );
        bus_txtpm_mon.setOnClickListener( this );
        bus_txtam_tues.setOnClickListener( this );
        bus_txtpm_tues.setOnClickListener( this );
        bus_txtam_wed.setOnClickListener( this );
        bus_txtpm_wed.setOnClickListener( this );
        bus_txtam_thurs.setOnClickListener( this );
        bus_txtpm_thurs.setOnClickListener( this );
        bus_txtam_fri.setOnClickListener( this );
        bus_txtpm_fri.setOnClickListener( this );
        bus_txtam_sat.setOnClickListener( this );
        bus_txtpm_sat.setOnClickListener( this );
        bus_txtam_sun.setOnClickListener( this );
        bus_txtpm_sun.setOnClickListener( this );
        bus_txtam_general.setOnClickListener( this );
        bus_txtpm_general.setOnClickListener( this );


        //To initialize general time to same time.
        bus_txtam_general.setText( "12:00 am" );
        bus_txtpm_general.setText( "11:59 pm" );

        // Runs last so that the loaded values overwrite the empty day fields.
        FillDatabaseData();

    }

    /**
     * Fills the weekday rows from the entry at pos_array. A day whose open and close strings are
     * both empty is shown as closed. Otherwise both strings are copied into the text views, even
     * if only one of them is empty. Nothing happens when the list is null or empty.
     */
    private void FillDatabaseData() {

        // Only the list's size is checked, not pos_array itself. An index past the end, or a null
        // getter result, throws inside the try and is only printed, which leaves the remaining
        // days unfilled.
        if ( Constants.businessinfolist != null && Constants.businessinfolist.size() > 0 ) {
            try {
                if ( Constants.businessinfolist.get( pos_array ).getMon_o().equalsIgnoreCase( "" ) && Constants.businessinfolist.get( pos_array ).getMon_c().equalsIgnoreCase( "" ) ) {
                    // setChecked fires onCheckedChanged, which already runs the closed animation
                    // and clears the texts. The two visibility calls that follow then set the same
                    // final state directly.
                    chk_mon.setChecked( true );
                    layout_closed_mon.setVisibility( View.VISIBLE );
                    layout_hours_mon.setVisibility( View.GONE );
                } else {
                    // Values are shown exactly as stored, so later parsing in checkDate and
                    // getAMTimePicker works only if they match myFormat.
                    bus_txtam_mon.setText( Constants.businessinfolist.get( pos_array ).getMon_o() );
                    bus_txtpm_mon.setText( Constants.businessinfolist.get( pos_array ).getMon_c() );
                }
                if ( Constants.businessinfolist.get( pos_array ).getTues_o().equalsIgnoreCase( "" ) && Constants.businessinfolist.get( pos_array ).getTues_c().equalsIgnoreCase( "" ) ) {
                    chk_tues.setChecked( true );
                    layout_closed_tues.setVisibility( View.VISIBLE );
                    layout_hours_tues.setVisibility( View.GONE );
                } else {
                    bus_txtam_tues.setText( Constants.businessinfolist.get( pos_array ).getTues_o() );
                    bus_txtpm_tues.setText( Constants.businessinfolist.get( pos_array ).getTues_c() );
                }
                if ( Constants.businessinfolist.get( pos_array ).getWed_o().equalsIgnoreCase( "" ) && Constants.businessinfolist.get( pos_array ).getWed_c().equalsIgnoreCase( "" ) ) {
                    chk_wed.setChecked( true );
                    layout_closed_wed.setVisibility( View.VISIBLE );
                    layout_hours_wed.setVisibility( View.GONE );
                } else {
                    bus_txtam_wed.setText( Constants.businessinfolist.get( pos_array ).getWed_o() );
                    bus_txtpm_wed.setText( Constants.businessinfolist.get( pos_array ).getWed_c() );
                }
                if ( Constants.businessinfolist.get( pos_array ).getThurs_o().equalsIgnoreCase( "" ) && Constants.businessinfolist.get( pos_array ).getThurs_c().equalsIgnoreCase( "" ) ) {
                    chk_thurs.setChecked( true );
                    layout_closed_thurs.setVisibility( View.VISIBLE );
                    layout_hours_thurs.setVisibility( View.GONE );
                } else {
                    bus_txtam_thurs.setText( Constants.businessinfolist.get( pos_array ).getThurs_o() );
                    bus_txtpm_thurs.setText( Constants.businessinfolist.get( pos_array ).getThurs_c() );
                }
                if ( Constants.businessinfolist.get( pos_array ).getFri_o().equalsIgnoreCase( "" ) && Constants.businessinfolist.get( pos_array ).getFri_c().equalsIgnoreCase( "" ) ) {
                    chk_fri.setChecked( true );
                    layout_closed_fri.setVisibility( View.VISIBLE );
                    layout_hours_fri.setVisibility( View.GONE );
                } else {
                    bus_txtam_fri.setText( Constants.businessinfolist.get( pos_array ).getFri_o() );
                    bus_txtpm_fri.setText( Constants.businessinfolist.get( pos_array ).getFri_c() );
                }
                if ( Constants.businessinfolist.get( pos_array ).getSat_o().equalsIgnoreCase( "" ) && Constants.businessinfolist.get( pos_array ).getSat_c().equalsIgnoreCase( "" ) ) {
                    chk_sat.setChecked( true );
                    layout_closed_sat.setVisibility( View.VISIBLE );
                    layout_hours_sat.setVisibility( View.GONE );
                } else {
                    bus_txtam_sat.setText( Constants.businessinfolist.get( pos_array ).getSat_o() );
                    bus_txtpm_sat.setText( Constants.businessinfolist.get( pos_array ).getSat_c() );
                }
                if ( Constants.businessinfolist.get( pos_array ).getSun_o().equalsIgnoreCase( "" ) && Constants.businessinfolist.get( pos_array ).getSun_c().equalsIgnoreCase( "" ) ) {
                    chk_sun.setChecked( true );
                    layout_closed_sun.setVisibility( View.VISIBLE );
                    layout_hours_sun.setVisibility( View.GONE );
                } else {
                    bus_txtam_sun.setText( Constants.businessinfolist.get( pos_array ).getSun_o() );
                    bus_txtpm_sun.setText( Constants.businessinfolist.get( pos_array ).getSun_c() );
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }


    /**
     * finish comes first and the slide-out transition is applied before the default back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition( R.anim.trans_right_in, R.anim.trans_right_out );
        super.onBackPressed();
    }

    /**
     * The done action is a custom action view, so its inner Button gets the click listener instead
     * of onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.menu_business_hours, menu );
        MenuItem menuItem = menu.findItem( R.id.action_businesshrs_done );
        Button btn = ( Button ) MenuItemCompat.getActionView( menuItem ).findViewById( R.id.btnsubmit );
        btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Saving needs an active plan and passing validation. If validation fails, its
                // alert is shown and no request is made.
                if ( plan_status ) {
                    if ( validate() ) {
                        CallUpdateApi();
                    }
                } else {
                    Utils.showUpdateBusinessAlert( BusinessHoursActivity.this );
                }
            }
        } );

        return true;
    }

    /**
     * Checks the days from Monday to Sunday. A day passes when checkDate reports that its two
     * times differ or when its closed box is checked. The first failing day shows the alert and
     * the method returns false. For example, Monday "9:00 AM"/"9:00 AM" with the box unchecked
     * fails. An open day left with an empty field also fails, because checkDate returns false when
     * parsing fails.
     */
    private boolean validate() {
        if ( checkDate( bus_txtam_mon.getText().toString(), bus_txtpm_mon.getText().toString() ) || chk_mon.isChecked() ) {
            if ( checkDate( bus_txtam_tues.getText().toString(), bus_txtpm_tues.getText().toString() ) || chk_tues.isChecked() ) {
                if ( checkDate( bus_txtam_wed.getText().toString(), bus_txtpm_wed.getText().toString() ) || chk_wed.isChecked() ) {
                    if ( checkDate( bus_txtam_thurs.getText().toString(), bus_txtpm_thurs.getText().toString() ) || chk_thurs.isChecked() ) {
                        if ( checkDate( bus_txtam_fri.getText().toString(), bus_txtpm_fri.getText().toString() ) || chk_fri.isChecked() ) {
                            if ( checkDate( bus_txtam_sat.getText().toString(), bus_txtpm_sat.getText().toString() ) || chk_sat.isChecked() ) {
                                if ( checkDate( bus_txtam_sun.getText().toString(), bus_txtpm_sun.getText().toString() ) || chk_sun.isChecked() ) {
                                    return true;
                                } else {
                                    Utils.showAlertDialog( BusinessHoursActivity.this, "", "Opening and Closing hours cannot be same." );
                                }
                            } else {
                                Utils.showAlertDialog( BusinessHoursActivity.this, "", "Opening and Closing hours cannot be same." );
                            }
                        } else {
                            Utils.showAlertDialog( BusinessHoursActivity.this, "", "Opening and Closing hours cannot be same." );
                        }
                    } else {
                        Utils.showAlertDialog( BusinessHoursActivity.this, "", "Opening and Closing hours cannot be same." );
                    }
                } else {
                    Utils.showAlertDialog( BusinessHoursActivity.this, "", "Opening and Closing hours cannot be same." );
                }
            } else {
                Utils.showAlertDialog( BusinessHoursActivity.this, "", "Opening and Closing hours cannot be same." );
            }
        } else {
            Utils.showAlertDialog( BusinessHoursActivity.this, "", "Opening and Closing hours cannot be same." );
        }
        return false;
    }

    /**
     * Builds the update request from the current view texts and posts it. A closed day sends empty
     * open and close strings, because checking its box cleared both texts.
     */
    private void CallUpdateApi() {
        // For getting the business hours params fields

        //Create instance of business hours update request model class
        final UpdateBusinessHrsPostReq mUpdateBusinessHrsPostReq = new UpdateBusinessHrsPostReq();
        // data is an inner class of the request, so it is created through the request instance.
        final UpdateBusinessHrsPostReq.data data = mUpdateBusinessHrsPostReq.new data();

        //getUser Id
        user_id = RenbeRiaApplication.getSharedPreference( "shared_key", MODE_PRIVATE ).getString( "user_id", "" );

        //get Business ID
        user_property_id = RenbeRiaApplication.getSharedPreference( "shared_key", MODE_PRIVATE ).getString( "business_id", "" );

        // The request body carries the raw display strings, for example "9:00 AM", with no
        // conversion.
        data.setUser_id( user_id );
        data.setUser_property_id( user_property_id );
        data.setMon_open( bus_txtam_mon.getText().toString() );
        data.setMon_close( bus_txtpm_mon.getText().toString() );
        data.setTue_open( bus_txtam_tues.getText().toString() );
        data.setTue_close( bus_txtpm_tues.getText().toString() );
        data.setWed_open( bus_txtam_wed.getText().toString() );
        data.setWed_close( bus_txtpm_wed.getText().toString() );
        data.setThu_open( bus_txtam_thurs.getText().toString() );
        data.setThu_close( bus_txtpm_thurs.getText().toString() );
        data.setFri_open( bus_txtam_fri.getText().toString() );
        data.setFri_close( bus_txtpm_fri.getText().toString() );
        data.setSat_open( bus_txtam_sat.getText().toString() );
        data.setSat_close( bus_txtpm_sat.getText().toString() );
        data.setSun_open( bus_txtam_sun.getText().toString() );
        data.setSun_close( bus_txtpm_sun.getText().toString() );


        // The filled data must be attached before the request is handed to startApiCall.
        mUpdateBusinessHrsPostReq.setData( data );

        // Without a network connection only a toast is shown and the request is dropped, so the
        // user has to press done again.
        if ( Utils.isNetworkAvailable() ) {
            /**
             * Hit api for update BusinssHours user.
             */
            startApiCall( "post", getString( R.string.msg_loading_login ), mUpdateBusinessHrsPostReq, BusinessHoursActivity.this, Constants.BUSINESSHOURS_APICODE, "places/updateplacetiming" );

        } else {
            RenbeRiaApplication.getInstance();
            RenbeRiaApplication.showGeneralToast( getString( R.string.msg_no_internet ) );
        }

    }


    /**
     * Only BUSINESSHOURS_APICODE with success "1" is handled; any other reply leaves the screen as it
     * is. On success, the entry at pos_array in Constants.businessinfolist is replaced. Business
     * fields are copied from the old entry, and hours are taken from the server's reply, not from
     * the views. This relies on the list still holding an entry at pos_array.
     */
    @Override
    public void apiResponse( String response, int requestCode ) {

        //Declaring Gson Object.
        Gson gson = new Gson();

        // Any other request code is ignored here.
        if ( requestCode == Constants.BUSINESSHOURS_APICODE ) {
            AppLog.e( "BUSINESSHOURS_APICODE", ">>>>RESPONSE>>>>" + response.toString() );

            // Getting Business Hours Response.
            BuisnessHrsResponse mBuisnessHrsResponse = gson.fromJson(
                    response, BuisnessHrsResponse.class );

            //Check response success status.
            if ( mBuisnessHrsResponse.getSuccess().equalsIgnoreCase( "1" ) ) {
                AppLog.e( "BUSINESS HOURS ", ">>>>>>>>>>>" + mBuisnessHrsResponse.getMessage() );

                /**
                 * BusinessInfoModelClass
                 *Creating business hours instance and sets the update values.
                 */
                BusinessInfoMainModel itemData = new BusinessInfoMainModel();
                itemData.setUser_id( user_id );
                itemData.setBusiness_id( Constants.businessinfolist.get( pos_array ).getBusiness_id() );
                itemData.setProperty_typeid( Constants.businessinfolist.get( pos_array ).getProperty_typeid() );
                itemData.setProperty_typename( Constants.businessinfolist.get( pos_array ).getProperty_typename() );
                itemData.setBusiness_name( Constants.businessinfolist.get( pos_array ).getBusiness_name() );
                itemData.setBusiness_address( Constants.businessinfolist.get( pos_array ).getBusiness_address() );
                itemData.setBusiness_latitude( Constants.businessinfolist.get( pos_array ).getBusiness_latitude() );
                itemData.setBusiness_longitude( Constants.businessinfolist.get( pos_array ).getBusiness_longitude() );
                itemData.setBusiness_contactno( Constants.businessinfolist.get( pos_array ).getBusiness_contactno() );
                itemData.setBusiness_website( Constants.businessinfolist.get( pos_array ).getBusiness_website() );
                itemData.setBusiness_currencyid( Constants.businessinfolist.get( pos_array ).getBusiness_currencyid() );

                // The list entry is updated with the hours the server returned, so the
                // manage-business list reflects what was saved.
                itemData.setMon_o( mBuisnessHrsResponse.getData().getMon_open() );
                itemData.setMon_c( mBuisnessHrsResponse.getData().getMon_close() );
                itemData.setTues_o( mBuisnessHrsResponse.getData().getTue_open() );
                itemData.setTues_c( mBuisnessHrsResponse.getData().getTue_close() );
                itemData.setWed_o( mBuisnessHrsResponse.getData().getWed_open() );
                itemData.setWed_c( mBuisnessHrsResponse.getData().getWed_close() );
                itemData.setThurs_o( mBuisnessHrsResponse.getData().getThu_open() );
                itemData.setThurs_c( mBuisnessHrsResponse.getData().getThu_close() );
                itemData.setFri_o( mBuisnessHrsResponse.getData().getFri_open() );
                itemData.setFri_c( mBuisnessHrsResponse.getData().getFri_close() );
                itemData.setSat_o( mBuisnessHrsResponse.getData().getSat_open() );
                itemData.setSat_c( mBuisnessHrsResponse.getData().getSat_close() );
                itemData.setSun_o( mBuisnessHrsResponse.getData().getSun_open() );
                itemData.setSun_c( mBuisnessHrsResponse.getData().getSun_close() );

                //Constant : Store in particular position in particular Array.
                Constants.businessinfolist.set( pos_array, itemData );


                //Alert with an Ok button ie - AlertDialog.Builder.
                AlertDialog.Builder builder = new AlertDialog.Builder( this );
                builder.setMessage( mBuisnessHrsResponse.getMessage() );
                // Pressing OK both dismisses the dialog and leaves the screen through
                // onBackPressed.
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialog, int id ) {
                                dialog.dismiss();
                                onBackPressed();
                            }

                        } );
                AlertDialog alert = builder.create();
                alert.show();

            }

        }

    }

    /**
     * Timeouts get no handling here, so the screen stays as it is.
     */
    @Override
    public void requestTimeout( int requestCode ) {

    }

    /**
     * Error replies get no handling here, so the screen stays as it is.
     */
    @Override
    public void apiResponseError( String response, int requestCode ) {

    }

    /**
     * Maps each tapped time field to a picker for that field. The two general fields first set
     * pos, so that the picker result is also stored in open or close.
     */
    @Override
    public void onClick( View v ) {
        if ( v == bus_txtam_general ) {
            pos = 1;
            getAMTimePicker( bus_txtam_general );
            // Unchecking the general box runs onCheckedChanged, which clears open and close and
            // blanks every open day when the box was checked. The days are filled again when the
            // box is checked.
            chk_general.setChecked( false );
        } else if ( v == bus_txtpm_general ) {
            pos = 2;
            getAMTimePicker( bus_txtpm_general );
            chk_general.setChecked( false );
        } else if ( v == bus_txtam_mon ) {
            getAMTimePicker( bus_txtam_mon );
        } else if ( v == bus_txtpm_mon ) {
            getAMTimePicker( bus_txtpm_mon );
        } else if ( v == bus_txtam_tues ) {
            getAMTimePicker( bus_txtam_tues );
        } else if ( v == bus_txtpm_tues ) {
            getAMTimePicker( bus_txtpm_tues );
        } else if ( v == bus_txtam_wed ) {
            getAMTimePicker( bus_txtam_wed );
        } else if ( v == bus_txtpm_wed ) {
            getAMTimePicker( bus_txtpm_wed );
        } else if ( v == bus_txtam_thurs ) {
            getAMTimePicker( bus_txtam_thurs );
        } else if ( v == bus_txtpm_thurs ) {
            getAMTimePicker( bus_txtpm_thurs );
        } else if ( v == bus_txtam_fri ) {
            getAMTimePicker( bus_txtam_fri );
        } else if ( v == bus_txtpm_fri ) {
            getAMTimePicker( bus_txtpm_fri );
        } else if ( v == bus_txtam_sat ) {
            getAMTimePicker( bus_txtam_sat );
        } else if ( v == bus_txtpm_sat ) {
            getAMTimePicker( bus_txtpm_sat );
        } else if ( v == bus_txtam_sun ) {
            getAMTimePicker( bus_txtam_sun );
        } else if ( v == bus_txtpm_sun ) {
            getAMTimePicker( bus_txtpm_sun );
        }
    }

    /**
     * Handles the general box and the seven closed boxes. Checking a day hides its hours row and
     * empties both of its texts. Unchecking shows the hours row again with the texts still empty,
     * so the user has to pick new times.
     */
    @Override
    public void onCheckedChanged( CompoundButton v, boolean isChecked ) {
        if ( v == chk_general ) {
            // Checked copies the general times to the days. Unchecked passes empty strings, which
            // blanks every day that is not closed.
            if ( isChecked ) {
                SetGeneralTimings();
            } else {
                open = "";
                close = "";
                SetAllTime( open, close );
            }
        } else if ( v == chk_mon ) {
            if ( isChecked ) {
                ShowClosedAnimation( layout_hours_mon, layout_closed_mon );
                // The texts are emptied so that CallUpdateApi sends empty strings for a closed
                // day.
                bus_txtam_mon.setText( "" );
                bus_txtpm_mon.setText( "" );
            } else {
                ShowHoursAnimation( layout_closed_mon, layout_hours_mon );
            }
        } else if ( v == chk_tues ) {
            if ( isChecked ) {
                ShowClosedAnimation( layout_hours_tues, layout_closed_tues );
                bus_txtam_tues.setText( "" );
                bus_txtpm_tues.setText( "" );
            } else {
                ShowHoursAnimation( layout_closed_tues, layout_hours_tues );
            }
        } else if ( v == chk_wed ) {
            if ( isChecked ) {
                ShowClosedAnimation( layout_hours_wed, layout_closed_wed );
                bus_txtam_wed.setText( "" );
                bus_txtpm_wed.setText( "" );
            } else {
                ShowHoursAnimation( layout_closed_wed, layout_hours_wed );
            }
        } else if ( v == chk_thurs ) {
            if ( isChecked ) {
                ShowClosedAnimation( layout_hours_thurs, layout_closed_thurs );
                bus_txtam_thurs.setText( "" );
                bus_txtpm_thurs.setText( "" );
            } else {
                ShowHoursAnimation( layout_closed_thurs, layout_hours_thurs );
            }
        } else if ( v == chk_fri ) {
            if ( isChecked ) {
                ShowClosedAnimation( layout_hours_fri, layout_closed_fri );
                bus_txtam_fri.setText( "" );
                bus_txtpm_fri.setText( "" );
            } else {
                ShowHoursAnimation( layout_closed_fri, layout_hours_fri );
            }
        } else if ( v == chk_sat ) {
            if ( isChecked ) {
                ShowClosedAnimation( layout_hours_sat, layout_closed_sat );
                bus_txtam_sat.setText( "" );
                bus_txtpm_sat.setText( "" );
            } else {
                ShowHoursAnimation( layout_closed_sat, layout_hours_sat );
            }
        } else if ( v == chk_sun ) {
            if ( isChecked ) {
                ShowClosedAnimation( layout_hours_sun, layout_closed_sun );
                bus_txtam_sun.setText( "" );
                bus_txtpm_sun.setText( "" );
            } else {
                ShowHoursAnimation( layout_closed_sun, layout_hours_sun );
            }
        }

    }

    /**
     * Requires both general fields to have text. If either is empty, an alert is shown and the box
     * is unchecked again, which runs the clearing branch of onCheckedChanged. Otherwise the texts
     * are stored in open and close and copied to the days.
     */
    private void SetGeneralTimings() {
        if ( bus_txtam_general.getText().toString().equalsIgnoreCase( "" ) ) {
            Utils.showAlertDialog( BusinessHoursActivity.this, "", "Please select opening and closing hours." );
            chk_general.setChecked( false );
        } else if ( bus_txtpm_general.getText().toString().equalsIgnoreCase( "" ) ) {
            Utils.showAlertDialog( BusinessHoursActivity.this, "", "Please select opening and closing hours." );
            chk_general.setChecked( false );
        } else {
            open = bus_txtam_general.getText().toString();
            close = bus_txtpm_general.getText().toString();
            SetAllTime( open, close );
        }
    }

    /**
     * Hides hide_layout and animates show_layout in with bottom_out. The animation starts before
     * show_layout is made visible, in the same frame.
     */
    private void ShowHoursAnimation( LinearLayout hide_layout, LinearLayout show_layout ) {
        // Both helpers swap the visibility of a day's two rows. The only difference between them
        // is the animation used.
        hide_layout.setVisibility( View.GONE );
        Animation anim = AnimationUtils.loadAnimation( this, R.anim.bottom_out );
        show_layout.startAnimation( anim );
        show_layout.setVisibility( View.VISIBLE );
    }

    /**
     * Same as ShowHoursAnimation but with bottom_up. hide_layout is the hours row and show_layout
     * the closed row.
     */
    private void ShowClosedAnimation( LinearLayout hide_layout, LinearLayout show_layout ) {
        hide_layout.setVisibility( View.GONE );
        Animation anim = AnimationUtils.loadAnimation( this, R.anim.bottom_up );
        show_layout.startAnimation( anim );
        show_layout.setVisibility( View.VISIBLE );
    }

    /**
     * Writes open and close into every day whose closed box is not checked, so closed days keep
     * their empty texts. For example, SetAllTime("9:00 AM", "6:00 PM") with only Sunday closed
     * fills Monday to Saturday.
     */
    private void SetAllTime( String open, String close ) {
        AppLog.e( "SetAllTime", ">>>Called>>>>>" );
        if ( !chk_mon.isChecked() ) {
            bus_txtam_mon.setText( open );
            bus_txtpm_mon.setText( close );
        }
        if ( !chk_tues.isChecked() ) {
            bus_txtpm_tues.setText( close );
            bus_txtam_tues.setText( open );
        }
        if ( !chk_wed.isChecked() ) {
            bus_txtpm_wed.setText( close );
            bus_txtam_wed.setText( open );
        }
        if ( !chk_thurs.isChecked() ) {
            bus_txtpm_thurs.setText( close );
            bus_txtam_thurs.setText( open );
        }
        if ( !chk_fri.isChecked() ) {
            bus_txtpm_fri.setText( close );
            bus_txtam_fri.setText( open );
        }
        if ( !chk_sat.isChecked() ) {
            bus_txtpm_sat.setText( close );
            bus_txtam_sat.setText( open );
        }
        if ( !chk_sun.isChecked() ) {
            bus_txtpm_sun.setText( close );
            bus_txtam_sun.setText( open );
        }
    }

    /**
     * Opens a 12-hour TimePickerDialog that starts at the field's current time, or at the current
     * clock time when the field is empty or cannot be parsed. The chosen time is then written back
     * to the field. The returned Calendar is the starting value, not the chosen one, because the
     * dialog only reports its result later in the callback.
     */
    public Calendar getAMTimePicker( final TextView editText ) {
        sdf = new SimpleDateFormat( myFormat, Locale.getDefault() );

        if ( !editText.getText().toString().equalsIgnoreCase( "" ) ) {
            Date date = null;
            try {
                // Parsing "9:30 AM" gives a Date on the epoch day at 9:30 local time. Only its
                // hour and minute are used to seed the dialog.
                date = sdf.parse( editText.getText().toString() );
            } catch ( ParseException e ) {
                e.printStackTrace();
            }
            // A fresh Calendar is created even when parsing fails, so the dialog always has a
            // start time.
            mcurrentTime = Calendar.getInstance();
            AppLog.e( "mcurrentTime", ">>>>>>" + mcurrentTime );
            if ( date != null ) {
                mcurrentTime.setTimeInMillis( date.getTime() );
            }
        } else {
            mcurrentTime = Calendar.getInstance();
            AppLog.e( "mcurrentTime", ">>>>>>" + mcurrentTime );
        }


        // When the user confirms, hour arrives as 0 to 23. For example, 14 and 5 become "2:05 PM"
        // through sdf and replace the field's text.
        time = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet( TimePicker view, int hour, int minute ) {
                mcurrentTime.set( Calendar.HOUR_OF_DAY, hour );
                mcurrentTime.set( Calendar.MINUTE, minute );

                editText.setText( sdf.format( mcurrentTime.getTime() ) );

                // pos is read when the time is set, not when the dialog opens, and is reset to 0
                // so that a later day picker does not overwrite open or close.
                if ( pos == 1 ) {
                    open = editText.getText().toString();
                    pos = 0;
                } else if ( pos == 2 ) {
                    close = editText.getText().toString();
                    pos = 0;
                }

                AppLog.i( "business hours", "\\\\" + open + "  " + close );
            }
        };

        // The last argument false selects the 12-hour mode, which matches the AM/PM pattern of
        // myFormat.
        TimePickerDialog timePickerDialog = new TimePickerDialog( this, time, mcurrentTime.get( Calendar.HOUR_OF_DAY ), mcurrentTime.get( Calendar.MINUTE ), false );
        timePickerDialog.show();
        return mcurrentTime;
    }

    /**
     * Returns true only when both strings parse with myFormat and give different times. For
     * example, ("9:00 AM", "5:00 PM") is true and ("9:00 AM", "9:00 AM") is false. An empty or
     * unparseable string throws ParseException, which is caught, so the result stays false.
     */
    private boolean checkDate( String string1, String string2 ) {
        boolean b = false;

        try {

            Date time1 = new SimpleDateFormat( myFormat, Locale.getDefault() ).parse( string1 );
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime( time1 );

            Date time2 = new SimpleDateFormat( myFormat, Locale.getDefault() ).parse( string2 );
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime( time2 );
            calendar2.add( Calendar.DATE, 1 );

            AppLog.i( TAG, "string1 :-" + string1 );
            AppLog.i( TAG, "string2 :-" + string2 );

            // The comparison is made on the parsed Date objects, so "9:00 AM" and "09:00 AM" count
            // as the same time.
            if ( !time2.equals( time1 ) ) {
                b = true;
            }

        } catch ( ParseException e ) {
            e.printStackTrace();
        }

        return b;
    }

}
