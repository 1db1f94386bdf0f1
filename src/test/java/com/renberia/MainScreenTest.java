/*
 * Exercises the main screen: the navigation drawer, the nearby-places list with its search filter
 * and paging, the places map, and changing the location that the list is centred on. The main
 * field holds the screen's controller, so helpers can read its views and drive its lifecycle.
 * mainScreen logs in, then open builds the activity and waits until the list has rows.
 * changeLocation and backToMain pause and resume that controller around the location picker.
 */
package com.renberia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.renberia.Adapter.NearbyViewAdapter;
import com.renberia.Model.GetNearbyModel;
import com.renberia.activity.MainActivity;
import com.renberia.activity.MapsActivity;
import com.renberia.activity.RestaurantDetail;
import com.renberia.activity.SearchPlacesActivity;
import com.renberia.fragment.FollowingBeverage;
import com.renberia.fragment.FollowingPlace;
import com.renberia.fragment.GlobalSearch;
import com.renberia.fragment.MyBusiness;
import com.renberia.fragment.MyDrinks;
import com.renberia.fragment.MyFeed;
import com.renberia.fragment.NearbyPlace;
import com.renberia.fragment.Notifications;
import com.renberia.fragment.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Set by open and read by every helper, so a test must call open or mainScreen before it uses
     * any of them.
     */
    private ActivityController<MainActivity> main;

    /** Logged in at downtown Bend, the main screen up and its nearby list loaded. */
    private MainActivity mainScreen() {
        loggedIn("ann@example.com", "secret1", "Ann");
        return open();
    }

    private MainActivity open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until count() is positive, that is, until the list is visible and its adapter has
        // rows.
        waitFor("nearby places", () -> count() > 0);
        return main.get();
    }

    private RecyclerView list() {
        RecyclerView rv = (RecyclerView) main.get().findViewById(R.id.my_recycler_view);
        // Exact measure specs give the list a real size. The 8000-pixel height leaves room for
        // every row the tests index. Without this layout, findViewHolderForAdapterPosition in row
        // would return null for positions that were never laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv;
    }

    private int count() {
        RecyclerView rv = (RecyclerView) main.get().findViewById(R.id.my_recycler_view);
        // Returns 0 while the view or its adapter is missing, or the list is not visible. Waiting
        // on count() therefore never throws before the list exists, and a hidden list reads as
        // empty.
        return rv == null || rv.getAdapter() == null || rv.getVisibility() != View.VISIBLE ? 0 : rv.getAdapter().getItemCount();
    }

    private View row(int i) {
        // Lays the list out again on each call, so a row read after the data changed shows the
        // current binding.
        return list().findViewHolderForAdapterPosition(i).itemView;
    }

    private void toolbarAction(Activity a, int id) {
        ((Toolbar) a.findViewById(R.id.maintoolbar)).findViewById(id).performClick();
        idle();
    }

    /** Taps the "change location" row; the main screen pauses while SearchPlacesActivity is up. */
    private SearchPlacesActivity changeLocation() {
        tap(main.get(), R.id.change_location);
        // Paused by hand while the picker is in front. backToMain resumes it, so the two helpers
        // must be used as a pair.
        main.pause();
        return started(SearchPlacesActivity.class);
    }

    private void backToMain(SearchPlacesActivity search) {
        // Resume is only called once the picker has finished itself after a choice, so the main
        // screen sees the return in the same order as on a device.
        waitFor("change location to close", search::isFinishing);
        main.resume();
        idle();
    }

    @Test
    public void drawerOpensEachScreenWithItsTitle() {
        MainActivity a = mainScreen();
        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        ListView rows = (ListView) a.findViewById(R.id.drawerList);
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.maintoolbar);
        // screens and titles run in parallel: entry i of each belongs to the same drawer row.
        Class<?>[] screens = {FollowingPlace.class, MyDrinks.class, FollowingBeverage.class, MyFeed.class, MyBusiness.class,
                GlobalSearch.class, Notifications.class, Settings.class, NearbyPlace.class};
        int[] titles = {R.string.nav_follow, R.string.nav_drink, R.string.nav_fav_bvrg, R.string.nav_feed, R.string.nav_business,
                R.string.nav_search, R.string.nav_notification, R.string.nav_settings, R.string.nav_loc};
        assertEquals(10, rows.getCount());
        for (int i = 0; i < screens.length; i++) {
            // (i + 1) % 9 visits drawer rows 1 to 8 and then row 0. For i = 8, 9 % 9 = 0, the
            // nearby row, so the loop ends back on the starting screen. Row 9, the tenth, is
            // Logout and is handled after the loop.
            int position = (i + 1) % 9;
            drawer.openDrawer(GravityCompat.START);
            idle();
            View label = rows.getAdapter().getView(position, null, rows);
            assertEquals(a.getString(titles[i]), ((TextView) label).getText().toString());
            // Passes the built view, its position and its id, so the list's item-click listener
            // gets the same arguments a touch would give it.
            rows.performItemClick(label, position, position);
            idle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertEquals(a.getString(titles[i]), toolbar.getTitle().toString());
            // The fragment in container_body must be the class paired with the row, checked once
            // the drawer has closed.
            Fragment shown = a.getSupportFragmentManager().findFragmentById(R.id.container_body);
            assertEquals(screens[i], shown.getClass());
        }
        assertEquals("Logout", ((TextView) rows.getAdapter().getView(9, null, rows)).getText().toString());
        rows.performItemClick(rows.getAdapter().getView(9, null, rows), 9, 9);
        idle();
        assertEquals("Are you sure you want to logout?", message(shownDialog()));
        // The negative button cancels logout, so the toolbar still shows the nearby title from the
        // loop's last step.
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(a.getString(R.string.nav_loc), toolbar.getTitle().toString());
    }

    @Test
    public void nearbyPlacesComeByDistanceAndThreeLettersFilterThem() {
        MainActivity a = mainScreen();
        assertEquals(7, count());
        assertEquals("Wall Street Bottle Shop-Beer Store", text(row(0), R.id.txt_maintitle));
        // Distances show two decimals and the suffix " miles away". The loop below strips that
        // suffix to parse the number.
        assertEquals("0.05 miles away", text(row(0), R.id.txtmiles));
        assertEquals("1 Featured, 2 Bottles, 2 Cans", text(row(0), R.id.tab_subtitlefeatured));
        assertEquals("2 Bottles", text(row(0), R.id.tab_subtitlefeatured_wine));
        // The fifth row's place has no wine count, so its wine subtitle is gone rather than empty.
        assertEquals(View.GONE, row(4).findViewById(R.id.tab_subtitlefeatured_wine).getVisibility());
        double last = 0;
        // Checks that distances never decrease. last starts at 0, so any non-negative first
        // distance passes.
        for (int i = 0; i < 7; i++) {
            double miles = Double.parseDouble(text(row(i), R.id.txtmiles).replace(" miles away", ""));
            assertTrue(miles >= last);
            last = miles;
        }
        assertEquals("Current location", text(a.findViewById(R.id.change_location), R.id.txt_location));

        toolbarAction(a, R.id.action_search);
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_search).getVisibility());
        // Two letters do not filter: no dialog appears and the count stays at seven. The
        // three-letter "Pub" then narrows the list to one.
        type(a, R.id.edit_text_search, "pu");
        assertNull(shownDialog());
        assertEquals(7, count());
        type(a, R.id.edit_text_search, "Pub");
        waitFor("the filtered list", () -> count() == 1);
        assertEquals("College Way Pub-Pub", text(row(0), R.id.txt_maintitle));
        // A query with no match empties the list and shows info_layout as the empty view.
        // clearSearch then restores all seven rows.
        type(a, R.id.edit_text_search, "zzz");
        waitFor("the empty view", () -> a.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, count());
        tap(a, R.id.clearSearch);
        waitFor("the whole list again", () -> count() == 7);
    }

    @Test
    public void aRowRecycledForAPlaceWithoutDistanceOrDateShowsNoneAndALoadingRowHasItsOwnView() {
        MainActivity a = mainScreen();
        RecyclerView rv = list();
        // Builds its own adapter over three items so binding can be tested without the server. The
        // first item has a distance and a date, the second has both empty, and the third is null.
        NearbyViewAdapter adapter = new NearbyViewAdapter(a, new ArrayList<>(Arrays.asList(
                place("Riverbend Taproom", "0.5", "2026-12-14 10:00:00"), place("Cellar Door", "", ""), null)), rv);
        RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(0));
        adapter.bindViewHolder(h, 0);
        // A distance of "0.5" is formatted to two decimals, "0.50". The stored date is rewritten
        // month first, prefixed "Updated: ".
        assertEquals("0.50 miles away", text(h.itemView, R.id.txtmiles));
        assertEquals("Updated: 12-14-2026", text(h.itemView, R.id.txtupdateddate));
        // The holder already bound for the first item is bound again for the second, so values
        // left over from recycling would show here.
        adapter.bindViewHolder(h, 1);
        assertEquals("", text(h.itemView, R.id.txtmiles));
        assertEquals("", text(h.itemView, R.id.txtupdateddate));
        // the null entry is a loading row: it gets a view, and a filter passes over it
        assertNotNull(adapter.createViewHolder(rv, adapter.getItemViewType(2)).itemView);
        // Filtering for "cellar" must leave exactly one item, and the null loading entry is not
        // counted.
        adapter.getFilter().filter("cellar");
        waitFor("the filtered list", () -> adapter.getItemCount() == 1);
    }

    /**
     * Sets only name, type, distance and update date from the arguments, with empty beer and wine
     * count texts.
     */
    private GetNearbyModel place(String name, String miles, String updated) {
        GetNearbyModel m = new GetNearbyModel();
        m.setName(name);
        m.setPlace_type("Bar");
        m.setMiles(miles);
        m.setMenu_updated_date(updated);
        m.setCount_data("");
        m.setCount_data_wine("");
        return m;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        String id = loggedIn("ann@example.com", "secret1", "Ann");
        // Six added places bring the total to 7 + 6 = 13. open shows the first 10, and the next
        // page brings the last 3.
        for (int i = 1; i <= 6; i++) {
            call("places/addbusiness", "{\"data\":{\"user_id\":\"" + id + "\",\"name\":\"Sisters Tavern " + i
                    + "\",\"property_type_id\":\"1\",\"currency_id\":\"1\",\"address\":\"Sisters\"}}");
        }
        MainActivity a = open();
        assertEquals(10, count());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.my_recycler_view);
        // Scrolling far past the end starts the next-page load. The footer progress bar must show
        // while it runs and be gone once 13 rows are in.
        rv.scrollBy(0, 10000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.footerViewProgressBar).getVisibility());
        waitFor("page 2", () -> count() == 13);
        assertEquals(View.GONE, a.findViewById(R.id.footerViewProgressBar).getVisibility());
        assertEquals("Wall Street Bottle Shop-Beer Store", text(row(0), R.id.txt_maintitle));
        // The added places come after the seven original ones, and the last added is at position
        // 12.
        assertEquals("Sisters Tavern 6-Bar", text(row(12), R.id.txt_maintitle));
    }

    @Test
    public void mapShowsAMarkerPerPlaceAndItsInfoWindowOpensThePlace() {
        MainActivity a = mainScreen();
        toolbarAction(a, R.id.action_map);
        MapsActivity map = started(MapsActivity.class);
        ViewGroup surface = (ViewGroup) ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getView();
        // The map fragment's view holds one TextView child per marker, seven for seven places,
        // each carrying the marker's title.
        assertEquals(7, surface.getChildCount());
        View marker = null;
        for (int i = 0; i < surface.getChildCount(); i++) {
            if (((TextView) surface.getChildAt(i)).getText().toString().equals("Riverbend Taproom")) marker = surface.getChildAt(i);
        }
        marker.performClick();
        // After a marker click, the info window is the surface's last child.
        View window = surface.getChildAt(surface.getChildCount() - 1);
        assertEquals("Riverbend Taproom-Bar", text(window, R.id.txt_maintitle));
        assertEquals("1 Featured, 1 On Deck, 2 On Tap, 1 Bottles, 1 Cans", text(window, R.id.tab_subtitlefeatured));
        window.performClick();
        RestaurantDetail detail = started(RestaurantDetail.class);
        waitFor("the place", () -> "Riverbend Taproom".equals(((TextView) detail.findViewById(R.id.placedetail_txtbarname)).getText().toString()));
    }

    @Test
    public void aLocationPickedByNameChangesWhatNearbyLists() {
        MainActivity a = mainScreen();
        SearchPlacesActivity search = changeLocation();
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.autocomplete_places);
        box.requestFocus();
        box.setText("Redmond");
        waitFor("suggestions", () -> box.getAdapter().getCount() == 1);
        // Under Robolectric the filter result does not open the list by itself; open it as the view does.
        box.showDropDown();
        // ReflectionHelpers reads AutoCompleteTextView's private mPopup field to reach the
        // drop-down's ListView, which the view does not expose publicly.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).getListView();
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        backToMain(search);
        // The picked place's latitude is stored in preferences under "lat", which the main screen
        // reads when it resumes.
        assertEquals("44.2726", prefs.getString("lat", ""));
        waitFor("places near Redmond", () -> count() == 7);
        assertEquals("Butte View Brewing-Brewery", text(row(0), R.id.txt_maintitle));
        assertEquals("411 SW 9th St, Redmond, OR 97756", text(a.findViewById(R.id.change_location), R.id.txt_location));
    }

    @Test
    public void useYourLocationAndComingBackWithNoFix() {
        // Both location permissions and an enabled GPS provider with a last known fix let "use
        // your location" find a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(44.0706);
        fix.setLongitude(-121.349);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity a = mainScreen();

        SearchPlacesActivity search = changeLocation();
        tap(search, R.id.search_useurlocation);
        backToMain(search);
        waitFor("places near the fix", () -> count() == 7);
        assertEquals("College Way Pub-Pub", text(row(0), R.id.txt_maintitle));
        assertEquals("2600 NW College Way, Bend, OR 97703", text(a.findViewById(R.id.change_location), R.id.txt_location));

        // Location off: SearchPlacesActivity stores lat "" and the main screen must still come back.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS and network both off there is no fix, so "use your location" shows the settings
        // prompt, which is declined.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        search = changeLocation();
        tap(search, R.id.search_useurlocation);
        press(waitForAlert("Your location could not be found. Do you want to turn location on in the settings?"), DialogInterface.BUTTON_NEGATIVE);
        // The default "x" lets the check tell a stored empty string apart from a missing key.
        assertEquals("", prefs.getString("lat", "x"));
        // Declining the prompt leaves the picker open, so back is pressed to finish it before
        // backToMain resumes the main screen.
        search.onBackPressed();
        backToMain(search);
        // With "lat" empty the list is centred on a default spot, whose nearest place is the same
        // first row as in the other tests.
        waitFor("places near the default spot", () -> count() == 7);
        assertEquals("Wall Street Bottle Shop-Beer Store", text(row(0), R.id.txt_maintitle));
    }
}
