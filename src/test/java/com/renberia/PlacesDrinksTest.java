/*
 * Walks the place-detail, drink-detail, logging, feed, search, specials and map screens against
 * the backend, checking what they show and what the backend stored. Tests reach most screens as a
 * user would: drawer opens the main screen on a drawer item, search types into the toolbar box,
 * and placeController or drink click the first result. Rows are compared as flattened text: holder
 * binds a RecyclerView row directly, and texts joins the visible TextViews with " | ". The ann
 * field keeps the logged-in user's id across helpers.
 */
package com.renberia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renberia.Adapter.NotificationAdapter;
import com.renberia.Model.SpecialListModel;
import com.renberia.activity.BeerDetailActivity;
import com.renberia.activity.LogBeerWineActivity;
import com.renberia.activity.MainActivity;
import com.renberia.activity.MapsActivity;
import com.renberia.activity.RestaurantDetail;
import com.renberia.activity.ViewImageAct;
import com.renberia.Model.GetNearbyModel;
import com.renberia.utills.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlacesDrinksTest extends AppTestBase {

    /**
     * Id of the logged-in user. drawer logs in only while it is null, and tests that log in
     * themselves assign it, so later helper calls reuse the same user.
     */
    private String ann;

    // ---- helpers ----

    /** The main screen after login, switched to a drawer item. */
    private MainActivity drawer(int item) {
        if (ann == null) ann = loggedIn("ann@example.com", "secret1", "Ann");
        MainActivity m = launch(MainActivity.class, null);
        drawer(m, item);
        return m;
    }

    /** Drawer Search, the toolbar search box, the text typed; waits for the results. */
    private RecyclerView search(MainActivity m, String text) {
        // Opens the search card only when it is not already visible, so repeated searches on one
        // screen type into the same box.
        if (m.findViewById(R.id.card_search).getVisibility() != View.VISIBLE) tap(m, R.id.action_search);
        RecyclerView rv = (RecyclerView) m.findViewById(R.id.my_recycler_view);
        // The adapter in place before typing is kept, so the wait can tell a new result set from
        // the old one. A search with no result ends the wait through the nobeer view instead.
        RecyclerView.Adapter before = rv.getAdapter();
        type(m, R.id.edit_text_search, text);
        waitFor("search results", () -> rv.getAdapter() != before || m.findViewById(R.id.nobeer).getVisibility() == View.VISIBLE);
        return rv;
    }

    /** Place detail of the first place found by search, loaded. */
    private ActivityController<RestaurantDetail> placeController(String query) {
        // Drawer row 6 is global search. Position 1 is the first result, because the section
        // header sits at position 0.
        holder(search(drawer(6), query), 1).findViewById(R.id.section_mainlayout).performClick();
        // Returns the controller rather than just the activity, so a test can pause and resume the
        // detail around another screen.
        ActivityController<RestaurantDetail> c = startedController(RestaurantDetail.class);
        // The place name is empty until the detail's data has filled the header, so waiting on it
        // means the screen is loaded.
        waitFor("place detail", () -> !text(c.get().getWindow().getDecorView(), R.id.placedetail_txtbarname).isEmpty());
        return c;
    }

    private RestaurantDetail place(String query) {
        return placeController(query).get();
    }

    /** Drink detail of the first drink found by search, loaded. */
    private BeerDetailActivity drink(String query) {
        holder(search(drawer(6), query), 1).findViewById(R.id.section_mainlayout).performClick();
        BeerDetailActivity b = started(BeerDetailActivity.class);
        waitFor("drink detail", () -> !text(b.getWindow().getDecorView(), R.id.beerdetail_txtbeername).isEmpty());
        return b;
    }

    /** Row i of a RecyclerView, bound as the list binds it. */
    private View holder(RecyclerView rv, int i) {
        RecyclerView.Adapter a = rv.getAdapter();
        // Creates and binds a holder for position i directly, bypassing layout, so any position
        // can be read however far down the list it is.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    private List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(texts(holder(rv, i)));
        return out;
    }

    /** The rows below the header of a list, as their shown texts. */
    private List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Starts at getHeaderViewsCount(), so header views are left out. row(list, i) adds the
        // same offset, so index i means the same row in both helpers.
        for (int i = list.getHeaderViewsCount(); i < a.getCount(); i++) out.add(texts(a.getView(i, null, list)));
        return out;
    }

    private View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** The visible texts of a view and its children, joined by " | ". */
    private String texts(View v) {
        // A hidden view yields an empty string, which its parent then drops, so only what is
        // visible takes part in a comparison.
        if (v.getVisibility() != View.VISIBLE) return "";
        // TextView text is trimmed, so padding spaces in labels never appear in the expected
        // strings.
        if (v instanceof TextView) return ((TextView) v).getText().toString().trim();
        List<String> parts = new ArrayList<>();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) parts.add(t);
            }
        }
        return String.join(" | ", parts);
    }

    /** Taps every position of a list, its header included. */
    private void tapEveryRow(ListView list) {
        // Clicks every raw adapter position, headers included. The tests assert nothing after it,
        // so it only checks that each click completes without an exception.
        for (int i = 0; i < list.getAdapter().getCount(); i++) shadowOf(list).performItemClick(i);
    }

    private boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void ok(String message) {
        press(waitForAlert(message), DialogInterface.BUTTON_POSITIVE);
    }

    /** The next started activity must carry the extra RestaurantDetail reads for the address. */
    private void opensPlaceWithAddressExtra() {
        // peek leaves the intent queued, so the caller can still take that activity with started
        // afterwards.
        assertTrue(shadowOf(app).peekNextStartedActivity().hasExtra("property_address"));
    }

    // ---- jobs ----

    @Test
    public void placeDetailShowsHeaderAndBeerAndWineMenus() {
        RestaurantDetail d = place("riverbend");
        View h = d.getWindow().getDecorView();
        assertEquals("Bar", text(h, R.id.placedetail_txtbartype));
        assertEquals("715 NW Riverside Blvd, Bend, OR 97703", text(h, R.id.placedetail_txtbaraddress));
        assertTrue(shown(d, R.id.linear_website) && shown(d, R.id.linear_call));
        ListView list = (ListView) d.findViewById(R.id.section_list);
        // Section headers flatten to their title and the value their second view shows. Each drink
        // row flattens to the Log label, the name, the style, and a size, type and price group per
        // serving, with "(price not set)" where a serving has no price.
        assertEquals(Arrays.asList("Featured | -1",
                "Log | Lava Rock IPA | IPA 6.8% ABV | 16 oz | On Tap | for $6.50 | 10 oz | On Tap | for $4.50",
                "On Deck | -1", "Log | Marionberry Sour | Sour 5.5% ABV | 10 oz | On Tap | (price not set)",
                "On Tap | -2", "Log | High Desert Pale | Pale Ale 5.4% ABV | 16 oz | On Tap | for $6.00",
                "Log | Lava Rock IPA | IPA 6.8% ABV | 16 oz | On Tap | for $6.50 | 10 oz | On Tap | for $4.50",
                "Bottles | -1", "Log | Cinder Cone Stout | Stout 7.2% ABV | 12 oz | Bottles | for $5.50",
                "Cans | -1", "Log | River Float Pilsner | Pilsner 4.8% ABV | 12 oz | Cans | for $4.00"), rows(list));
        tapEveryRow(list);
        // The wine tab refills the same section_list, so the same ListView is read again after the
        // switch.
        tap(d, R.id.place_detailbtnwine);
        assertEquals(Arrays.asList("Bottles | -1", "Log | Valley Dusk Pinot Noir | Pinot Noir 13.2% ABV | 750 ml | Bottles | for $42.00"), rows(list));
    }

    @Test
    public void followAndUnfollowPlace() {
        RestaurantDetail d = place("riverbend");
        // Request body naming the user for the following-places call, built once and reused before
        // and after the toggle.
        String following = "{\"data\":{\"user_id\":\"" + ann + "\"}}";
        assertEquals("Follow this place", text(d.getWindow().getDecorView(), R.id.placedetail_txtfollowbar));
        tap(d, R.id.placedetail_txtfollowbar);
        ok("You are now following Riverbend Taproom.");
        assertEquals("Following", text(d.getWindow().getDecorView(), R.id.placedetail_txtfollowbar));
        assertEquals("Riverbend Taproom", call("places/getfollowingplaces", following).getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
        tap(d, R.id.placedetail_txtfollowbar);
        ok("You are no longer following Riverbend Taproom.");
        assertEquals("Follow this place", text(d.getWindow().getDecorView(), R.id.placedetail_txtfollowbar));
        assertEquals("0", call("places/getfollowingplaces", following).get("success").getAsString());
    }

    @Test
    public void locateIconDrawsRouteFromUserToPlace() {
        // The stored location name becomes the user's marker title, which the map shows next to
        // the place's title.
        prefs.edit().putString("name", "NW Wall St, Bend").commit();
        RestaurantDetail d = place("riverbend");
        tap(d, R.id.placedetail_imglocate);
        MapsActivity maps = started(MapsActivity.class);
        SupportMapFragment f = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        assertEquals("Riverbend Taproom | NW Wall St, Bend", texts(f.getView()));
        GoogleMap map = f.getMap();
        // Exactly one red route is drawn. Point 0 is the user's end and point 6 the place's end,
        // and coordinates are compared to within 1e-6.
        assertEquals(1, map.getPolylines().size());
        Polyline route = map.getPolylines().get(0);
        assertEquals(Color.RED, route.getColor());
        assertEquals(7, route.getPoints().size());
        LatLng from = route.getPoints().get(0), to = route.getPoints().get(6);
        assertEquals(44.0594, from.latitude, 1e-6);
        assertEquals(-121.313, from.longitude, 1e-6);
        assertEquals(44.0586, to.latitude, 1e-6);
        assertEquals(-121.3172, to.longitude, 1e-6);
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void placesMapCentresOnTheFirstPlaceWithCoordinates() {
        GetNearbyModel unplaced = new GetNearbyModel(), grill = new GetNearbyModel();
        unplaced.setName("Riverbend Taproom");
        grill.setName("Powerhouse Grill");
        grill.setLatitude("44.0474");
        grill.setLongitude("-121.3141");
        // Constants.locationlist is the static list the places map reads. Its first entry has no
        // coordinates, so the camera must centre on the second, which also gives the only marker.
        Constants.locationlist.addAll(Arrays.asList(unplaced, grill));
        MapsActivity maps = launch(MapsActivity.class, null);
        SupportMapFragment f = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        assertEquals("Powerhouse Grill", texts(f.getView()));
        assertEquals(44.0474, f.getMap().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void loggedTabShowsLogsWithRatingsOrEmptyView() {
        RestaurantDetail d = place("riverbend");
        ListView list = (ListView) d.findViewById(R.id.section_list);
        tap(d, R.id.place_detailbtnlogged);
        // Before any log, the tab shows the nobeer view, no rows and no error dialog.
        waitFor("empty logged list", () -> shown(d, R.id.nobeer));
        assertTrue(rows(list).isEmpty());
        assertNull(shownDialog());

        // A second user is signed up so the logged tab shows logs by more than one person.
        String bob = call("users/signup", "{\"data\":{\"first_name\":\"Bob\",\"email\":\"bob@example.com\",\"password\":\"secret1\"}}")
                .getAsJsonObject("data").get("id").getAsString();
        // Three logs with ratings 4.5, 1.0 and 5.0 become two beer rows and one wine row, each
        // group under a section header. The ratings read "Recommended", "No Thanks !" and "Must
        // try".
        logDrink(ann, "1", "1", "Y", "", "4.5");
        logDrink(bob, "1", "10", "N", "", "1.0");
        logDrink(bob, "1", "3", "Y", "", "5.0");
        // The tab is tapped again to fetch again, because the logs were added after it first
        // loaded.
        tap(d, R.id.place_detailbtnlogged);
        waitFor("logged list", () -> rows(list).size() == 5);
        List<String> rows = rows(list);
        assertEquals("Beer- | 2", rows.get(0));
        // The time in each "logged it" text varies, so these rows are matched by pattern rather
        // than compared exactly.
        assertTrue(rows.get(1), rows.get(1).matches("Log \\| Cinder Cone Stout \\| Stout 7.2% ABV \\| Must try \\| Bob logged it .+"));
        assertTrue(rows.get(2), rows.get(2).matches("Log \\| Lava Rock IPA \\| IPA 6.8% ABV \\| Recommended \\| Ann logged it .+"));
        assertEquals("Wine- | 1", rows.get(3));
        assertTrue(rows.get(4), rows.get(4).matches("Log \\| Valley Dusk Pinot Noir \\| Pinot Noir 13.2% ABV \\| No Thanks ! \\| Bob logged it .+"));
        assertTrue(!shown(d, R.id.nobeer));
        tapEveryRow(list);
    }

    @Test
    public void drinkDetailShowsLogCountAndNearestPlacesThatOpenPlaceDetail() {
        ann = loggedIn("ann@example.com", "secret1", "Ann");
        logDrink(ann, "1", "1", "Y", "", "4.0");
        RestaurantDetail d = place("riverbend");
        // Row 1 is the first drink under the first section header.
        row((ListView) d.findViewById(R.id.section_list), 1).findViewById(R.id.section_mainlayout).performClick();
        BeerDetailActivity b = started(BeerDetailActivity.class);
        ListView list = (ListView) b.findViewById(R.id.beerdetail_mainlist);
        // Waits for five data rows below the header, which means the drink's places list has
        // loaded.
        waitFor("drink detail", () -> rows(list).size() == 5);
        View h = b.getWindow().getDecorView();
        assertEquals("Lava Rock IPA", text(h, R.id.beerdetail_txtbeername));
        assertEquals("IPA 6.8% ABV", text(h, R.id.beerdetail_txtbeerstyle));
        assertEquals("LOG THIS Beer", text(h, R.id.beerdetail_btnlog));
        assertEquals("You have logged this Beer 1 times.", text(h, R.id.beerdetail_txtuserlogcount));
        assertEquals("Recommended", text(h, R.id.beerdetail_txtrate).trim());
        List<String> rows = rows(list);
        assertTrue(rows.get(0), rows.get(0).matches("Riverbend Taproom-Bar \\| 0.22 miles away \\| Updated: 12-12-2026 \\| Ann said it's available .+ \\| 16 oz \\| On Tap \\| for \\$6.50 \\| 10 oz \\| On Tap \\| for \\$4.50"));
        assertEquals("Powerhouse Grill-Restaurant | 0.83 miles away | Updated: 12-09-2026 | 16 oz | Cans | for $5.50", rows.get(1));
        // row(list, 1) is at adapter position 2 because of the list's one header view, so the
        // click passes 2 as both position and id.
        list.performItemClick(row(list, 1), 2, 2);
        opensPlaceWithAddressExtra();
        RestaurantDetail other = started(RestaurantDetail.class);
        waitFor("place detail", () -> text(other.getWindow().getDecorView(), R.id.placedetail_txtbarname).equals("Powerhouse Grill"));
        // another drink opened from there leaves the first screen logging its own drink
        row((ListView) other.findViewById(R.id.section_list), 1).findViewById(R.id.section_mainlayout).performClick();
        // The drink opened from the second place carries its own id, "6". Tapping Log on the first
        // drink detail must still send "1", so each screen keeps its own drink.
        assertEquals("6", started(BeerDetailActivity.class).getIntent().getStringExtra("beerwine_id"));
        tap(b, R.id.beerdetail_btnlog);
        assertEquals("1", shadowOf(app).peekNextStartedActivity().getStringExtra("beerwine_id"));
    }

    @Test
    public void followAndUnfollowDrink() {
        BeerDetailActivity b = drink("lava");
        String following = "{\"data\":{\"user_id\":\"" + ann + "\",\"type\":\"\",\"search_param\":\"\"}}";
        assertEquals("Follow this Beer", text(b.getWindow().getDecorView(), R.id.beerdetail_btnfollow));
        tap(b, R.id.beerdetail_btnfollow);
        ok("You are now following Lava Rock IPA.");
        assertEquals("Following", text(b.getWindow().getDecorView(), R.id.beerdetail_btnfollow));
        assertEquals("Lava Rock IPA", call("places/getfollowingbeersnwines", following).getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
        tap(b, R.id.beerdetail_btnfollow);
        ok("You are no longer following Lava Rock IPA.");
        assertEquals("Follow this Beer", text(b.getWindow().getDecorView(), R.id.beerdetail_btnfollow));
        assertEquals("0", call("places/getfollowingbeersnwines", following).get("success").getAsString());
    }

    @Test
    public void logDrinkFromRowIsSeenInLoggedTabDrinkCountAndFeed() {
        ActivityController<RestaurantDetail> c = placeController("riverbend");
        RestaurantDetail d = c.get();
        ListView list = (ListView) d.findViewById(R.id.section_list);
        // The row's Log button, not the row body, opens logging with that drink and place already
        // filled in.
        row(list, 1).findViewById(R.id.btnlog).performClick();
        // Paused by hand while the log screen is in front. The later c.resume() brings the detail
        // back so it fetches its logged list again.
        c.pause();
        LogBeerWineActivity l = started(LogBeerWineActivity.class);
        View v = l.getWindow().getDecorView();
        assertEquals("Lava Rock IPA", text(v, R.id.logbeer_txtbeername));
        assertEquals("Riverbend Taproom", text(v, R.id.logbeer_txtbarname));
        ((RatingBar) l.findViewById(R.id.logbeer_ratingBar)).setRating(4f);
        assertEquals("Recommended", text(v, R.id.logbeer_ratingvalue));
        // This switch tap is why the drink detail later reports that the drink is not available.
        tap(l, R.id.logbeer_switch);
        type(l, R.id.logbeer_edtaddnote, "great");
        tap(l, R.id.btnsubmit);
        ok("Your beer has been logged.");
        assertTrue(l.isFinishing());

        // Reads the user's first log back from the backend to confirm the note and rating were
        // sent. A rating of 4f comes back as "4.0".
        JsonObject mine = call("places/getuserloggedbeersnwines", "{\"data\":{\"user_id\":\"" + ann + "\",\"type\":\"\",\"search_param\":\"\",\"page_no\":\"1\"}}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("great", mine.get("note").getAsString());
        assertEquals("4.0", mine.get("rating").getAsString());
        c.resume();
        // After resuming, the list holds the section header and the new log, two rows in all.
        waitFor("logged list", () -> rows(list).size() == 2);
        assertTrue(rows(list).get(1), rows(list).get(1).matches("Log \\| Lava Rock IPA \\| IPA 6.8% ABV \\| Recommended \\| Ann logged it .+"));

        row(list, 1).findViewById(R.id.section_mainlayout).performClick();
        BeerDetailActivity b = started(BeerDetailActivity.class);
        ListView places = (ListView) b.findViewById(R.id.beerdetail_mainlist);
        waitFor("drink detail", () -> rows(places).size() == 5);
        assertEquals("You have logged this Beer 1 times.", text(b.getWindow().getDecorView(), R.id.beerdetail_txtuserlogcount));
        assertTrue(rows(places).get(0).contains("Ann said it's not available"));

        // Drawer row 4 is the feed. It has one item, announcing the drink now on tap at the place.
        MainActivity m = drawer(4);
        RecyclerView feed = (RecyclerView) m.findViewById(R.id.my_recycler_view);
        waitFor("feed", () -> feed.getAdapter() != null);
        assertEquals(1, feed.getAdapter().getItemCount());
        assertTrue(rows(feed).get(0).startsWith("Riverbend Taproom now has Lava Rock IPA On Tap of Beer | "));
    }

    @Test
    public void logThisFillsNearestPlaceOrAsksForOne() {
        BeerDetailActivity b = drink("lava");
        tap(b, R.id.beerdetail_btnlog);
        LogBeerWineActivity l = started(LogBeerWineActivity.class);
        // Online, the log screen fills in the nearest place by itself, and the wait covers that
        // request.
        waitFor("nearest place", () -> text(l.getWindow().getDecorView(), R.id.logbeer_txtbarname).equals("Wall Street Bottle Shop"));
        assertEquals("905 NW Wall St, Bend, OR 97703", text(l.getWindow().getDecorView(), R.id.logbeer_txtbaraddress));
        tap(l, R.id.btnsubmit);
        ok("Your beer has been logged.");
        assertEquals("Wall Street Bottle Shop", call("places/getuserloggedbeersnwines", "{\"data\":{\"user_id\":\"" + ann + "\"}}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("place_name").getAsString());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the log screen opens with no place, and submitting then asks for
        // one.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(b, R.id.beerdetail_btnlog);
        LogBeerWineActivity offline = started(LogBeerWineActivity.class);
        assertEquals("", text(offline.getWindow().getDecorView(), R.id.logbeer_txtbarname));
        tap(offline, R.id.btnsubmit);
        assertEquals("Please select place to log.", message(shownDialog()));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the nearby endpoint is made to answer with an empty data list, so the
        // nearest-place lookup finds nothing.
        answer("places/getnearbyplaces_updated", Map.of("status", "1", "success", "1", "message", "", "total_page_count", "0", "data", List.of()));
        // AsyncTask work now runs on the calling thread, so the empty reply has been handled
        // before started returns the screen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tap(b, R.id.beerdetail_btnlog);
        LogBeerWineActivity none = started(LogBeerWineActivity.class);
        assertEquals("", text(none.getWindow().getDecorView(), R.id.logbeer_txtbarname));
    }

    @Test
    public void globalSearchNeedsThreeLettersShowsViewMoreAndEmptyView() {
        MainActivity m = drawer(6);
        RecyclerView rv = search(m, "bend");
        assertEquals(Arrays.asList("Places", "Riverbend Taproom | 715 NW Riverside Blvd, Bend, OR 97703",
                "Powerhouse Grill | 520 SW Powerhouse Dr, Bend, OR 97702", "Butte View Brewing | 1400 NE Hwy 20, Bend, OR 97701", "View more"), rows(rv));
        // Position 4 holds the "View more" row, after the header and three places.
        View viewMore = holder(rv, 4).findViewById(R.id.txt_viewmore);
        viewMore.performClick();
        // The list grows from 5 items to 8: the header plus seven places, with the view-more row
        // gone.
        assertEquals(8, rv.getAdapter().getItemCount());
        // a second tap while the row is still on its way out changes nothing
        viewMore.performClick();
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals("Reed Market Growlers | 1650 SE Reed Market Rd, Bend, OR 97702", rows(rv).get(7));

        search(m, "pinot");
        assertEquals(Arrays.asList("Beer-Wine", "Log | Valley Dusk Pinot Noir | Pinot Noir 13.2% ABV", "Log | Three Peaks Pinot Gris | Pinot Gris 13.0% ABV"), rows(rv));
        RecyclerView.Adapter shown = rv.getAdapter();
        // Going back to two letters must leave both the adapter and its three rows in place. The
        // half-second wait gives any search time to replace them.
        type(m, R.id.edit_text_search, "pi");
        long later = System.currentTimeMillis() + 500;
        waitFor("a moment", () -> System.currentTimeMillis() > later);
        assertTrue(shown == rv.getAdapter() && rows(rv).size() == 3);

        search(m, "zzz");
        // A query with no match hides the list and shows nobeer.
        assertTrue(shown(m, R.id.nobeer) && rv.getVisibility() == View.GONE);
    }

    @Test
    public void myFeedPagesAsItScrollsAndOpensLogoAndPlace() {
        ann = loggedIn("ann@example.com", "secret1", "Ann");
        // Following all seven places fills the feed with their items, 29 in all across its pages.
        for (int p = 1; p <= 7; p++) call("places/followplace", "{\"data\":{\"user_id\":\"" + ann + "\",\"user_property_id\":\"" + p + "\"}}");
        MainActivity m = drawer(4);
        RecyclerView rv = (RecyclerView) m.findViewById(R.id.my_recycler_view);
        waitFor("first page", () -> rv.getAdapter() != null);
        // Each poll scrolls further so the feed asks for its next page, until all 29 items are in.
        waitFor("all 29 items", () -> {
            rv.scrollBy(0, 3000);
            return rv.getAdapter().getItemCount() == 29;
        });
        assertEquals("Reed Market Growlers now has Sunrise Hefe Growlers, Kegs of Beer | 12-12-2026 12:05 PM", rows(rv).get(1));

        View top = holder(rv, 0);
        top.findViewById(R.id.feed_list_image).performClick();
        // The image extra is the server URL from resources followed by the image path.
        assertEquals(app.getString(R.string.server_url) + "images/place-7.png", shadowOf(app).peekNextStartedActivity().getStringExtra("image"));
        started(ViewImageAct.class);
        top.findViewById(R.id.feedlinearview).performClick();
        opensPlaceWithAddressExtra();
        RestaurantDetail d = started(RestaurantDetail.class);
        waitFor("place detail", () -> text(d.getWindow().getDecorView(), R.id.placedetail_txtbarname).equals("Reed Market Growlers"));
    }

    @Test
    public void specialsPageAsTheListScrolls() throws Exception {
        // no endpoint adds specials: 8 more in the stand-in's store, 14 in all
        Field f = Store.class.getDeclaredField("specials");
        // Reflection reaches the store's private specials list. The JSON is parsed into the nested
        // Store$Special type, so the list keeps a single element type.
        f.setAccessible(true);
        StringBuilder json = new StringBuilder("[");
        // Ids 10 to 17 make eight specials, all at place "4", with a message of "Deal" plus the
        // id. The comma is left out before the first one.
        for (int i = 10; i <= 17; i++) {
            json.append(i > 10 ? "," : "").append("{\"id\":\"").append(i).append("\",\"place_id\":\"4\",\"special_message\":\"Deal ").append(i)
                    .append("\",\"updated_date\":\"2026-11-").append(i).append(" 10:00:00\"}");
        }
        ((List<Object>) f.get(Backend.store())).addAll(new Gson().fromJson(json + "]",
                TypeToken.getParameterized(List.class, Class.forName("backend.Store$Special")).getType()));
        ann = loggedIn("ann@example.com", "secret1", "Ann");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = c.get();
        drawer(m, 7);
        RecyclerView rv = (RecyclerView) m.findViewById(R.id.my_recycler_view);
        // The first page holds 10 of the 14 specials.
        waitFor("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // back from the background, on page 1 and then on page 2: each special still shows once
        backTo(c);
        // Waits until no dialog is shown before checking that coming back did not add page 1
        // again.
        waitFor("any reply", () -> shownDialog() == null);
        assertEquals(10, rv.getAdapter().getItemCount());
        waitFor("all 14 specials", () -> {
            rv.scrollBy(0, 3000);
            return rv.getAdapter().getItemCount() == 14;
        });
        backTo(c);
        waitFor("any reply", () -> shownDialog() == null);
        // Still 14 after coming back on page 2, so a resume duplicates no rows.
        assertEquals(14, rv.getAdapter().getItemCount());
        assertEquals("Riverbend Taproom | Happy hour 3-6 PM: $1 off every pint on tap. | Updated: 12-14-2026", rows(rv).get(0));
        // Row 13 is the first special added above, with its message and its November day from the
        // built JSON.
        assertEquals("Wall Street Bottle Shop | Deal 10 | Updated: 11-10-2026", rows(rv).get(13));
        // a specials push opened on this screen starts again from page 1, shown once
        prefs.edit().putString("notidisplay_position", "7").commit();
        // A new intent with the notification extra, while notidisplay_position is "7", which is
        // the drawer row opened above, loads the specials again from page 1.
        c.pause().newIntent(new Intent(app, MainActivity.class).putExtra("notification", "true")).resume();
        waitFor("page 1 again", () -> shownDialog() == null);
        assertEquals(10, rv.getAdapter().getItemCount());
        waitFor("page 2 again", () -> {
            rv.scrollBy(0, 3000);
            return rv.getAdapter().getItemCount() == 14;
        });
        // a row rebound to a special without a date shows no date
        SpecialListModel undated = new SpecialListModel();
        undated.setUpdated_date("");
        // A separate adapter over row 13's special and an undated one. The same holder is bound
        // twice, checking that the date is cleared on rebinding.
        NotificationAdapter a = new NotificationAdapter(m, new ArrayList<>(Arrays.asList((SpecialListModel) ((NotificationAdapter) rv.getAdapter()).getItem(13), undated)));
        NotificationAdapter.MyViewHolder h = a.createViewHolder(rv, 0);
        a.bindViewHolder(h, 0);
        assertEquals("Updated: 11-10-2026", text(h.itemView, R.id.special_subtitle_list));
        a.bindViewHolder(h, 1);
        assertEquals("", text(h.itemView, R.id.special_subtitle_list));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void kegSectionsShowEverySizeOfADrink() {
        // Updates an existing menu entry with a 7.75-gallon keg serving, then adds a drink with
        // two keg servings. The keg row below lists the entry's 5.16-gallon serving first and the
        // new one after it.
        call("placemenu/updatebeernwinewithsize", "{\"data\":{\"property_renberia\":{\"id\":\"11\",\"renberia_id\":\"1\",\"is_featured\":\"Y\",\"is_house\":\"Y\"},"
                + "\"property_renberia_detail\":[{\"id\":\"\",\"renberia_type_id\":\"4\",\"size\":\"7.75\",\"renberia_unit_id\":\"4\",\"price\":\"170.00\"}]}}");
        call("placemenu/addbeernwinewithsize", "{\"data\":{\"property_renberia\":{\"renberia_id\":\"9\",\"user_property_id\":\"3\"},\"property_renberia_detail\":["
                + "{\"renberia_type_id\":\"4\",\"size\":\"5.16\",\"renberia_unit_id\":\"4\",\"price\":\"300.00\"},"
                + "{\"renberia_type_id\":\"4\",\"size\":\"1\",\"renberia_unit_id\":\"4\",\"price\":\"70.00\"}]}}");
        RestaurantDetail d = place("butte");
        ListView list = (ListView) d.findViewById(R.id.section_list);
        List<String> beer = rows(list);
        // The keg header is third from last in the beer list, and the keg drink's row is last.
        assertEquals("Kegs | -2", beer.get(beer.size() - 3));
        assertEquals("Log | Lava Rock IPA | IPA 6.8% ABV | 5.16 gallon | Kegs | for $120.00 | 7.75 gallon | Kegs | for $170.00", beer.get(beer.size() - 1));
        tap(d, R.id.place_detailbtnwine);
        // The added wine lists its two keg servings in the order they were sent.
        assertEquals(Arrays.asList("Kegs | -1",
                "Log | Canyon Ridge Cabernet | Cabernet Sauvignon 13.8% ABV | 5.16 gallon | Kegs | for $300.00 | 1 gallon | Kegs | for $70.00"), rows(list));
    }
}
