/*
 * Runs the app's main screen: a navigation drawer picks one of a fixed set of fragment screens for
 * a single container, and a toolbar search box sends typed text to whichever screen is active.
 * onCreate sets up the toolbar and drawer, shows screen 0, and only then attaches the search
 * listeners to the views it has just looked up. It also stores a GPS fix in shared preferences
 * when none is saved, and onResume repeats that check. Search routing reads the static
 * Constants.fragment_which value, while displayView sets the static searchhandler flag that picks
 * the search hint. Server callbacks are passed on to a fresh object of the fragment class that
 * matches the call id.
 */
package com.renberia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.fragment.FollowingBeverage;
import com.renberia.fragment.FollowingPlace;
import com.renberia.fragment.FragmentDrawer;
import com.renberia.fragment.GlobalSearch;
import com.renberia.fragment.MyBusiness;
import com.renberia.fragment.MyDrinks;
import com.renberia.fragment.MyFeed;
import com.renberia.fragment.NearbyPlace;
import com.renberia.fragment.Notifications;
import com.renberia.fragment.Settings;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.GPSTracker;
import com.renberia.utills.InitiateSearch;

import java.util.Locale;

public class MainActivity extends BaseFragmentActivity implements FragmentDrawer.FragmentDrawerListener, IBaseApiResponse {
    DrawerLayout drawerLayout;
    private FragmentDrawer drawerFragment;
    private Toolbar mToolbar;
    FrameLayout container_body;
    FragmentTransaction ft;
    /**
     * Each screen object is built once per activity and reused by displayView, so going back to a
     * screen shows the same instance. The search, map and API callbacks below instead create new
     * objects of these classes and pass this activity in.
     */
    Fragment nearby = new NearbyPlace(), following = new FollowingPlace(), drink = new MyDrinks(), feed = new MyFeed(),
            business = new MyBusiness(), setting = new Settings(), favbvrg = new FollowingBeverage(),
            notify = new Notifications(), searchbeerwine = new GlobalSearch();
    /**
     * Static, so it is shared by every instance of the class. displayView sets it true only for
     * position 6 and false for positions 0–8 otherwise. The search menu action reads it to pick
     * the hint text.
     */
    public static boolean searchhandler = false;
    private CardView card_search;
    private EditText edit_text_search;
    private ImageView image_search_back, clearSearch;
    private RelativeLayout view_search;
    /**
     * text holds the latest search input in lowercase, written by afterTextChanged and read by the
     * keyboard search action. final_title keeps the title of the last screen shown so that
     * cancelling the logout dialog can restore it.
     */
    private String text = "", final_title = "", timestamp = "";
    String user_id = "";
    GPSTracker gps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = (Toolbar) findViewById(R.id.maintoolbar);
        mToolbar.setTitle("Beer Menu");
        container_body = (FrameLayout) findViewById(R.id.container_body);
        setSupportActionBar(mToolbar);

        // An empty string stands for "no saved user"; onResume reads the value again each time the
        // activity comes back.
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("user_id", "");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer gets the layout, toolbar and content container so it can drive them itself;
        // this activity only reacts to item picks through onDrawerItemSelected.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar, container_body);
        drawerFragment.setDrawerListener(this);
        // Must come after mToolbar is assigned at the top of onCreate, because displayView sets
        // the toolbar title.
        displayView(0);
        card_search = (CardView) findViewById(R.id.card_search);
        image_search_back = (ImageView) findViewById(R.id.image_search_back);
        clearSearch = (ImageView) findViewById(R.id.clearSearch);
        edit_text_search = (EditText) findViewById(R.id.edit_text_search);
        view_search = (RelativeLayout) findViewById(R.id.view_search);

        // These two calls attach listeners to the search views, so they must run after the
        // findViewById lookups above; called earlier, those fields would still be null.
        InitiateSearch();
        HandleSearch();
        // A fix is requested only when the saved "lat" is missing (getString returns "") or equals
        // "0.0". On first launch there is no key, the result is "", and a GPSTracker is created.
        // If canGetLocation is false, nothing is saved, so onResume tries again.
        if (RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("lat", "").equalsIgnoreCase("0.0") || RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("lat", "").equalsIgnoreCase("")) {
            gps = new GPSTracker(MainActivity.this);
            // check if GPS enabled
            if (gps.canGetLocation()) {
                // The coordinates go into static Constants fields, which other code can read
                // without going through preferences.
                Constants.latitude = gps.getLatitude();
                Constants.longitude = gps.getLongitude();
                AppLog.e("Constants.Latitude", ">>>>>>>" + Constants.latitude);
                AppLog.e("Constants.Longitude", ">>>>>>>" + Constants.longitude);
                // String.valueOf(0.0) yields "0.0", so a zero fix is saved in a form that still
                // meets the check above, and the next check asks the GPS again. Each key is
                // committed separately.
                RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("lat", String.valueOf(Constants.latitude)).commit();
                RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("lon", String.valueOf(Constants.longitude)).commit();
            }

        }
        Bundle extras = getIntent().getExtras();
        // Only the presence of the "notification" key matters; its value is not read.
        if (extras != null && extras.containsKey("notification")) {
            AppLog.e("Notification", ">>>>>>receiveds");
            // show the screen stored for the notification
            displayView(Integer.parseInt(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("notidisplay_position", "")));
        }
    }

    /**
     * Handles a notification intent that reaches an activity already running. Unlike onCreate,
     * this path also raises Constants.NOTIFICATION_RECEIVED before switching screens.
     */
    @Override
    protected void onNewIntent(final Intent intent) {

        AppLog.d("Receive Notification", "??????????????");
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("notification")) {
            AppLog.e("Notification", ">>>>>>receiveds");
            // show the screen stored for the notification
            Constants.NOTIFICATION_RECEIVED = true;
            displayView(Integer.parseInt(RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("notidisplay_position", "")));

        }
    }

    public void InitiateSearch() {
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int menuItem = item.getItemId();
                switch (menuItem) {
                    case R.id.action_search:

                        // The same handleToolBar call is made by the back arrow, by onBackPressed
                        // and by onDrawerItemSelected when the search card is visible.
                        InitiateSearch.handleToolBar(getBaseContext(), card_search, mToolbar, view_search, edit_text_search);

                        // Only the global search screen (position 6) gets the wider hint; every
                        // other screen shows plain "Search".
                        if (searchhandler) {

                            edit_text_search.setHint("Search for drinks or places");
                        } else
                            edit_text_search.setHint("Search");
                        break;

                    case R.id.action_map:
                        // The map actions use new objects rather than the nearby/following fields,
                        // handing this activity to SetMap.
                        NearbyPlace nearbyPlace=new NearbyPlace();
                        nearbyPlace.SetMap(MainActivity.this);
                        break;

                    case R.id.action_map_following:
                        FollowingPlace followingPlace=new FollowingPlace();
                        followingPlace.SetMap(MainActivity.this);
                        break;

                }
                // Returning false reports every menu click, including the ones handled above, as
                // not consumed.
                return false;
            }
        });

        edit_text_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // An empty box clears Constants.searchcalled. Any other text switches the clear
                // button to the close icon.
                if (edit_text_search.getText().toString().length() == 0) {
                    Constants.searchcalled = false;
                } else {
                    clearSearch.setImageResource(R.drawable.ic_searchclose);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Lowercasing uses the device's default locale, so the query sent or filtered
                // depends on that locale.
                text = edit_text_search.getText().toString().toLowerCase(Locale.getDefault());

                // Routing: screens 0, 2 and 6 query the server, screens 1 and 3 filter locally
                // through static FilterData methods, and any other value of fragment_which ignores
                // the text.
                if (Constants.fragment_which == 0) {
                    // A server search fires only at length 0 or 3 and above. Typing "i", "ip",
                    // "ipa" calls the server only on "ipa", and erasing back to "" sends one more
                    // call with an empty query. Local filters, by contrast, run on every change.
                    if (text.length() > 2 || text.length() == 0) {

                        NearbyPlace nearbyPlace = new NearbyPlace();
                        nearbyPlace.callApionSearch(MainActivity.this, text);
                    }
                    AppLog.e("Search clicked from neraby place", "..........");
                } else if (Constants.fragment_which == 1) {
                    FollowingPlace.FilterData(text);
                    AppLog.e("Search clicked from following place", "..........");
                } else if (Constants.fragment_which == 2) {
                    if (text.length() > 2 || text.length() == 0) {
                        MyDrinks myDrinks = new MyDrinks();
                        myDrinks.callApionSearch(MainActivity.this, text);
                    }

                    AppLog.e("Search clicked from mydrinks ", "..........");
                } else if (Constants.fragment_which == 3) {
                    FollowingBeverage.FilterData(text);

                    AppLog.e("Search clicked from folowing beverage ", "..........");
                } else if (Constants.fragment_which == 6) {
                    AppLog.e("Searchtext", ">>>>" + text);
                    if (text.length() > 2 || text.length() == 0) {
                        GlobalSearch globalSearch = new GlobalSearch();
                        globalSearch.callApionSearch(MainActivity.this, text);
                    }
                }


            }
        });

        // setText("") fires the TextWatcher above, so clearing also resets searchcalled and, on
        // screens 0, 2 and 6, sends an empty-query search. toggleSoftInput flips the keyboard's
        // current state rather than forcing it hidden.
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edit_text_search.getText().toString().length() != 0) {
                    edit_text_search.setText("");
                    ((InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }
        });
    }

    /**
     * Wires the back arrow on the search card and the keyboard's search key. The key handler
     * reuses the text field filled by afterTextChanged, which already holds the current input
     * because it runs on every edit.
     */
    private void HandleSearch() {
        /*region Handle Search*/
        image_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitiateSearch.handleToolBar(getApplicationContext(), card_search, mToolbar, view_search, edit_text_search);
            }
        });

        edit_text_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Only IME_ACTION_SEARCH is consumed. Any other editor action returns false and
                // keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (Constants.fragment_which == 6) {


                        // Only the global search branch marks searchcalled as true; the other
                        // branches leave it as it is.
                        Constants.searchcalled = true;
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_text_search.getWindowToken(), 0);

                        if (text.length() > 2 || text.length() == 0) {
                            GlobalSearch globalSearch = new GlobalSearch();
                            globalSearch.callApionSearch(MainActivity.this, text);
                        }

                    } else if (Constants.fragment_which == 0) {

                        if (text.length() > 2 || text.length() == 0) {
                            NearbyPlace nearbyPlace = new NearbyPlace();
                            nearbyPlace.callApionSearch(MainActivity.this, text);

                        }
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_text_search.getWindowToken(), 0);

                    } else if (Constants.fragment_which == 1) {
                        FollowingPlace.FilterData(text);
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_text_search.getWindowToken(), 0);
                    } else if (Constants.fragment_which == 2) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_text_search.getWindowToken(), 0);
                        if (text.length() > 2 || text.length() == 0) {
                            MyDrinks myDrinks = new MyDrinks();
                            myDrinks.callApionSearch(MainActivity.this, text);

                        }

                    } else if (Constants.fragment_which == 3) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_text_search.getWindowToken(), 0);
                        FollowingBeverage.FilterData(text);

                    }
                    // The search key counts as handled even when fragment_which matches no branch
                    // and nothing is searched.
                    handled = true;
                }
                return handled;
            }
        });
        /*endregion*/
    }

    // display the view according to the list item click
    private void displayView(int position) {
        // Positions 0–8 each replace the container with their held fragment and set both the title
        // and final_title. Position 9 only shows the logout dialog, so the transaction commits
        // with no change. Any other number leaves the container as it is and keeps the app name as
        // the title.
        ft = getSupportFragmentManager().beginTransaction();
        String title = getString(R.string.app_name);
        switch (position) {

            case 0:

                // Cleared for every screen except global search, so the hint chosen in the search
                // menu matches the current screen.
                searchhandler = false;

                ft.replace(R.id.container_body, nearby);
                title = getString(R.string.nav_loc);
                final_title = getString(R.string.nav_loc);

                break;
            case 1:

                searchhandler = false;

                ft.replace(R.id.container_body, following);
                title = getString(R.string.nav_follow);
                final_title = getString(R.string.nav_follow);

                break;
            case 2:

                searchhandler = false;
                ft.replace(R.id.container_body, drink);
                title = getString(R.string.nav_drink);
                final_title = getString(R.string.nav_drink);

                break;

            case 3:

                searchhandler = false;
                ft.replace(R.id.container_body, favbvrg);
                title = getString(R.string.nav_fav_bvrg);
                final_title = getString(R.string.nav_fav_bvrg);

                break;
            case 4:

                searchhandler = false;
                ft.replace(R.id.container_body, feed);
                title = getString(R.string.nav_feed);
                final_title = getString(R.string.nav_feed);

                break;
            case 5:

                searchhandler = false;
                ft.replace(R.id.container_body, business);
                title = getString(R.string.nav_business);
                final_title = getString(R.string.nav_business);

                break;
            case 6:

                ft.replace(R.id.container_body, searchbeerwine);
                title = getString(R.string.nav_search);
                searchhandler = true;
                final_title = getString(R.string.nav_search);

                break;
            case 7:

                searchhandler = false;
                ft.replace(R.id.container_body, notify);
                title = getString(R.string.nav_notification);
                final_title = getString(R.string.nav_notification);

                break;
            case 8:

                searchhandler = false;
                ft.replace(R.id.container_body, setting);
                title = getString(R.string.nav_settings);
                final_title = getString(R.string.nav_settings);

                break;

            case 9:

                // Logout asks for confirmation first. The dialog can be dismissed by tapping
                // outside it, which runs neither button handler.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage("Are you sure you want to logout?");

                builder.setCancelable(true);

                builder.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        // Only is_login is set to false; user_id and the saved coordinates stay in
                        // preferences. finish removes this activity so back from the login screen
                        // does not return here.
                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putBoolean("is_login", false).commit();
                        Intent nextScreen = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(nextScreen);
                        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                        finish();
                    }
                });

                builder.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();

                                // The title was set to the app name when the dialog opened, so
                                // cancelling puts back the title of the screen still shown.
                                mToolbar.setTitle(final_title);


                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();

                break;
        }
        // commitAllowingStateLoss lets the switch go ahead even after the activity has saved its
        // state, where commit would throw; such a change may be lost if the activity is later
        // restored.
        ft.commitAllowingStateLoss();
        mToolbar.setTitle(title);

        // The end result is the chosen screen's title for positions 0–8 and the app name while the
        // logout dialog is up.
        if (position != 9) {
            mToolbar.setTitle(title);
        } else {
            mToolbar.setTitle(getString(R.string.app_name));
        }
    }

    /**
     * After switching screens, an open search card is closed so that text typed for the old screen
     * does not stay in view.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {

        displayView(position);
        if (card_search.getVisibility() == View.VISIBLE) {
            InitiateSearch.handleToolBar(getBaseContext(), card_search, mToolbar, view_search, edit_text_search);
        }
    }

    /**
     * Back presses unwind in a fixed order: an open drawer closes first, then an open search card,
     * and only after that does the exit dialog appear.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {

            if (card_search.getVisibility() == View.VISIBLE) {

                InitiateSearch.handleToolBar(getBaseContext(), card_search, mToolbar, view_search, edit_text_search);

            } else {


                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to close the app?");

                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                finish();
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

            }
        }
        return;
    }


    /**
     * Each recognised call id goes to a new object of the matching fragment class, together with
     * this activity and the raw result. Ids with no branch are dropped without any action.
     */
    @Override
    public void apiResponse(String result, int api_call_id) {


        if (api_call_id == Constants.GET_NEARBYPLACES_APICODE) {
            NearbyPlace nearbyPlace = new NearbyPlace();
            nearbyPlace.apiResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.GET_FOLLOWINGPLACES_APICODE) {
            FollowingPlace followingPlace = new FollowingPlace();
            followingPlace.apiResponse(this, result, api_call_id);
        } else if (api_call_id == Constants.GETFEED_APICODE) {
            MyFeed myFeed = new MyFeed();
            myFeed.apiResponse(this, result, api_call_id);
        } else if (api_call_id == Constants.GETFOLLOWINGBEER_APICODE) {
            FollowingBeverage fav = new FollowingBeverage();
            fav.apiResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.GETBUSINESSLIST_APICODE) {
            MyBusiness mybus = new MyBusiness();
            mybus.apiResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.GETLOGGEDUSERBEERWINE_APICODE) {
            MyDrinks myDrinks = new MyDrinks();
            myDrinks.apiResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.GETSPECIALLIST_APICODE) {
            Notifications notifications = new Notifications();
            notifications.apiResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.MAIN_SEARCH_APICODE) {
            GlobalSearch globalSearch = new GlobalSearch();
            globalSearch.apiResponse(this, result, api_call_id);

        }

    }

    /**
     * Timeouts are ignored: no screen is told and nothing is retried.
     */
    @Override
    public void requestTimeout(int request_ID) {

    }

    /**
     * Mirrors apiResponse except that MAIN_SEARCH_APICODE has no branch here, so errors for that
     * id reach no handler.
     */
    @Override
    public void apiResponseError(String result, int api_call_id) {

        if (api_call_id == Constants.GETFOLLOWINGBEER_APICODE) {
            FollowingBeverage fav = new FollowingBeverage();
            fav.apiErrorResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.GETBUSINESSLIST_APICODE) {
            MyBusiness mybus = new MyBusiness();
            mybus.apiErrorResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.GET_FOLLOWINGPLACES_APICODE) {
            FollowingPlace followingPlace = new FollowingPlace();
            followingPlace.apiErrorResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.GETFEED_APICODE) {
            MyFeed myFeed = new MyFeed();
            myFeed.apiErrorResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.GET_NEARBYPLACES_APICODE) {
            NearbyPlace nearbyPlace = new NearbyPlace();
            nearbyPlace.apiErrorResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.GETLOGGEDUSERBEERWINE_APICODE) {
            MyDrinks myDrinks = new MyDrinks();
            myDrinks.apiErrorResponse(this, result, api_call_id);

        } else if (api_call_id == Constants.GETSPECIALLIST_APICODE) {
            Notifications notifications = new Notifications();
            notifications.apiErrorResponse(this, result, api_call_id);

        }

    }

    /**
     * Runs after onCreate and on every return to the activity. If onCreate already saved a fix
     * other than "0.0", the check below is false and the GPS is not queried again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("user_id", "");

        // Same condition as in onCreate: a missing or "0.0" latitude triggers a new GPS request,
        // and nothing is stored while canGetLocation is false.
        if ((RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("lat", "").equalsIgnoreCase("0.0") || RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("lat", "").equalsIgnoreCase(""))) {
            gps = new GPSTracker(MainActivity.this);
            if (gps.canGetLocation()) {
                Constants.latitude = gps.getLatitude();
                Constants.longitude = gps.getLongitude();
                RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("lat", String.valueOf(Constants.latitude)).commit();
                RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("lon", String.valueOf(Constants.longitude)).commit();
            }
        }
    }
}
