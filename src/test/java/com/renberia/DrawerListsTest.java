/*
 * Robolectric tests cover three drawer lists of the main screen: followed places, logged drinks
 * and followed beverages. Each test logs in, seeds data through backend calls or logDrink, opens
 * MainActivity on a drawer item and waits until the RecyclerView shows the expected number of rows
 * before reading their titles. Typing in the toolbar search narrows the list, and the clear button
 * restores it. Following or unfollowing happens on a detail screen and is confirmed by an alert;
 * the main screen is paused while the detail is up and reloads its list on resume.
 */
package com.renberia;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RatingBar;

import com.renberia.activity.BeerDetailActivity;
import com.renberia.activity.MainActivity;
import com.renberia.activity.MapsActivity;
import com.renberia.activity.RestaurantDetail;
import com.renberia.utills.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Following Places, My Drinks and Following Beverages (drawer items 1, 2 and 3). */
public class DrawerListsTest extends AppTestBase {

    /**
     * Returns the controller rather than the activity so tests can pause and resume the main
     * screen around a detail screen.
     */
    private ActivityController<MainActivity> drawerItem(int position) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        drawer(c.get(), position);
        return c;
    }

    /** Waits until the screen's list shows n rows and gives the title of each (by the row's id). */
    private String[] rows(MainActivity main, int n, int titleId) {
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        // Requires both the adapter count and the laid-out child count to equal n, so each view
        // holder exists when the titles are read; isShown rules out the state where the empty view
        // replaces the list.
        waitFor(n + " rows", () -> rv.isShown() && rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
        String[] titles = new String[n];
        for (int i = 0; i < n; i++) titles[i] = text(rv.findViewHolderForAdapterPosition(i).itemView, titleId);
        return titles;
    }

    private void search(MainActivity main, String text) {
        ((Toolbar) main.findViewById(R.id.maintoolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        type(main, R.id.edit_text_search, text);
    }

    private void tapFollow(android.app.Activity a, int id, String label, String reply) {
        // The detail loads its follow state asynchronously, so the label is awaited first; the
        // label shows the current state ("Follow..." or "Following"), and the alert text must
        // match exactly.
        waitFor("label " + label, () -> a.findViewById(id) != null && label.equals(text(a.getWindow().getDecorView(), id)));
        tap(a, id);
        press(waitForAlert(reply), DialogInterface.BUTTON_POSITIVE);
    }

    private Intent place(String id, String name) {
        // Empty strings fill the extras this screen does not need.
        return new Intent(app, RestaurantDetail.class).putExtra("property_id", id).putExtra("property_name", name)
                .putExtra("property_address", "").putExtra("beerwine_id", "").putExtra("beername", "");
    }

    @Test
    public void placeFollowedOnItsDetailShowsInFollowingPlacesAndTypingFiltersIt() {
        String me = loggedIn("ann@example.com", "secret1", "Ann");
        // Place 4 is followed directly and Riverbend Taproom through its detail; the list shows
        // them in that order.
        call("places/followplace", "{\"data\":{\"user_id\":\"" + me + "\",\"user_property_id\":\"4\"}}");
        RestaurantDetail detail = launch(RestaurantDetail.class, place("1", "Riverbend Taproom"));
        tapFollow(detail, R.id.placedetail_txtfollowbar, "Follow this place", "You are now following Riverbend Taproom.");

        MainActivity main = drawerItem(1).get();
        assertEquals(1, Constants.fragment_which);
        String[] titles = rows(main, 2, R.id.txt_maintitle);
        assertEquals("Wall Street Bottle Shop-Beer Store", titles[0]);
        assertEquals("Riverbend Taproom-Bar", titles[1]);

        // Lower-case "riv" still matches Riverbend Taproom.
        search(main, "riv");
        assertEquals("Riverbend Taproom-Bar", rows(main, 1, R.id.txt_maintitle)[0]);
        tap(main, R.id.clearSearch);
        rows(main, 2, R.id.txt_maintitle);

        ((Toolbar) main.findViewById(R.id.maintoolbar)).getMenu().performIdentifierAction(R.id.action_map_following, 0);
        started(MapsActivity.class);
        // The map receives both followed places in list order through Constants.locationlist.
        assertEquals(2, Constants.locationlist.size());
        assertEquals("Riverbend Taproom", Constants.locationlist.get(1).getName());
    }

    @Test
    public void placeUnfollowedFromTheListDropsOutOnReturn() {
        String me = loggedIn("ann@example.com", "secret1", "Ann");
        call("places/followplace", "{\"data\":{\"user_id\":\"" + me + "\",\"user_property_id\":\"5\"}}");
        ActivityController<MainActivity> c = drawerItem(1);
        MainActivity main = c.get();
        rows(main, 1, R.id.txt_maintitle);
        ((RecyclerView) main.findViewById(R.id.my_recycler_view)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.card_view).performClick();
        // Pausing the main screen before the detail starts makes the resume below reload the list,
        // which is then empty.
        c.pause();
        RestaurantDetail detail = started(RestaurantDetail.class);
        tapFollow(detail, R.id.placedetail_txtfollowbar, "Following", "You are no longer following Cellar Door Wine Bar.");
        c.resume();
        View empty = main.findViewById(R.id.info_layout);
        waitFor("empty view", empty::isShown);
        assertEquals("You are not following any place yet.", text(empty, R.id.info_text));
    }

    @Test
    public void loggedDrinksShowWithRatingAndNoteAndASearchNarrowsThem() {
        String me = loggedIn("ann@example.com", "secret1", "Ann");
        // The IPA is logged first but shows second, so the list puts the newest log at the top;
        // only the IPA has a note, and the stout's note view stays hidden.
        logDrink(me, "1", "1", "Y", "Hoppy and bright", "4.5");
        logDrink(me, "3", "3", "Y", "", "3.0");
        MainActivity main = drawerItem(2).get();
        assertEquals(2, Constants.fragment_which);
        String[] titles = rows(main, 2, R.id.drinks_txttitle);
        assertEquals("Cinder Cone Stout", titles[0]);
        assertEquals("Lava Rock IPA", titles[1]);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        View ipa = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("IPA 6.8% ABV", text(ipa, R.id.drink_txtstyle));
        assertEquals(4.5f, ((RatingBar) ipa.findViewById(R.id.drink_ratingBar)).getRating(), 0f);
        assertTrue(ipa.findViewById(R.id.drinks_txtfeednote).isShown());
        assertEquals("Hoppy and bright", text(ipa, R.id.drinks_txtfeednote));
        assertFalse(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.drinks_txtfeednote).isShown());

        search(main, "lava");
        assertEquals("Lava Rock IPA", rows(main, 1, R.id.drinks_txttitle)[0]);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        BeerDetailActivity detail = started(BeerDetailActivity.class);
        waitFor("drink detail", () -> "Lava Rock IPA".equals(text(detail.getWindow().getDecorView(), R.id.beerdetail_txtbeername)));
    }

    @Test
    public void myDrinksPageOnScrollEachRowShowsOnlyItsOwnNoteAndNoMatchShowsTheEmptyView() {
        String me = loggedIn("ann@example.com", "secret1", "Ann");
        // Twelve drinks are logged, and only those numbered 7 to 12 have notes.
        for (int i = 1; i <= 12; i++) logDrink(me, "1", String.valueOf(i), "Y", i > 6 ? "note " + i : "", "3.0");
        MainActivity main = drawerItem(2).get();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        waitFor("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // Scrolling to the tenth row of the first page of ten loads the second page of two.
        rv.scrollToPosition(9);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(11);
        waitFor("last row", () -> rv.findViewHolderForAdapterPosition(11) != null);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // With the newest first, position p holds drink 12 - p: position 0 is drink 12 with a
            // note, and position 11 is drink 1 without; any row showing another row's note fails
            // here.
            int drink = 12 - rv.getChildAdapterPosition(row);
            assertEquals("row of drink " + drink, drink > 6, row.findViewById(R.id.drinks_txtfeednote).isShown());
        }

        // A search matching nothing shows the my-drinks empty view.
        search(main, "zzz");
        View empty = main.findViewById(R.id.info_layout);
        waitFor("empty view", empty::isShown);
        assertEquals("You have not logged any drinks yet.", text(empty, R.id.info_text));
    }

    @Test
    public void drinkFollowedOnItsDetailShowsInFollowingBeveragesUntilUnfollowed() {
        String me = loggedIn("ann@example.com", "secret1", "Ann");
        // Drink 9 is followed directly and Lava Rock IPA through its detail; the list shows the
        // IPA first.
        call("places/followbeernwine", "{\"data\":{\"user_id\":\"" + me + "\",\"renberia_id\":\"9\"}}");
        BeerDetailActivity detail = launch(BeerDetailActivity.class, new Intent(app, BeerDetailActivity.class)
                .putExtra("beerwine_id", "1").putExtra("beername", "Lava Rock IPA").putExtra("property_id", "")
                .putExtra("property_name", "").putExtra("property_address", ""));
        tapFollow(detail, R.id.beerdetail_btnfollow, "Follow this Beer", "You are now following Lava Rock IPA.");

        ActivityController<MainActivity> c = drawerItem(3);
        MainActivity main = c.get();
        String[] titles = rows(main, 2, R.id.beerwine_title);
        assertEquals("Lava Rock IPA", titles[0]);
        assertEquals("Canyon Ridge Cabernet", titles[1]);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        assertEquals("IPA 6.8% ABV", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.beerwine_style));

        search(main, "cab");
        assertEquals("Canyon Ridge Cabernet", rows(main, 1, R.id.beerwine_title)[0]);
        tap(main, R.id.clearSearch);
        rows(main, 2, R.id.beerwine_title);

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        c.pause();
        BeerDetailActivity again = started(BeerDetailActivity.class);
        tapFollow(again, R.id.beerdetail_btnfollow, "Following", "You are no longer following Lava Rock IPA.");
        // The resume reloads the list, leaving only Canyon Ridge Cabernet after the IPA is
        // unfollowed.
        c.resume();
        assertEquals("Canyon Ridge Cabernet", rows(main, 1, R.id.beerwine_title)[0]);
    }
}
