/*
 * Drives the drink-logging screen, opened for one place, through its place picker, then checks
 * where the backend stored the log and what the screens show. logAtRiverbend builds the log screen
 * with the extras a place's Log button supplies. openPicker taps through to the picker and waits
 * for its list, and waitForPlaces polls that list's adapter count. After a pick, each test takes
 * the log screen through pause and resume, as coming back from the picker would, before it checks
 * the screen's place labels.
 */
package com.renberia;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renberia.activity.LogBeerWineActivity;
import com.renberia.activity.LogSearchPlaceActivity;
import com.renberia.activity.RestaurantDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging a drink at another place than the one it was opened for. */
public class LogSearchPlaceTest extends AppTestBase {

    /** Log Beer & Wine for Lava Rock IPA at Riverbend Taproom, as a place's Log button opens it. */
    private ActivityController<LogBeerWineActivity> logAtRiverbend() {
        // property_id "1" is the place the screen opens for. The first test later asserts that
        // nothing was logged under user_property_id=1, which shows the pick moved the log to
        // another place.
        return Robolectric.buildActivity(LogBeerWineActivity.class, new Intent(app, LogBeerWineActivity.class)
                .putExtra("beername", "Lava Rock IPA").putExtra("beerwine_id", "1").putExtra("property_id", "1")
                .putExtra("property_name", "Riverbend Taproom").putExtra("property_address", "715 NW Riverside Blvd, Bend, OR 97703")).setup();
    }

    /** Taps the place icon and "see more places" and brings up the picker with its list of n places. */
    private LogSearchPlaceActivity openPicker(LogBeerWineActivity log, int n) {
        // The place icon is tapped first because the "see more places" link is only asserted to be
        // shown after that tap. The link then starts the picker that started() takes.
        tap(log, R.id.logbeer_imglocate);
        assertTrue(log.findViewById(R.id.logbeer_txtseemoreplaces).isShown());
        tap(log, R.id.logbeer_txtseemoreplaces);
        LogSearchPlaceActivity pick = started(LogSearchPlaceActivity.class);
        waitForPlaces(pick, n);
        return pick;
    }

    private ListView waitForPlaces(LogSearchPlaceActivity pick, int n) {
        ListView list = (ListView) pick.findViewById(R.id.logsearch_list);
        // A null adapter counts as zero places, so waiting for 0 can also succeed before the
        // picker has set any list.
        waitFor(n + " places", () -> (list.getAdapter() == null ? 0 : list.getAdapter().getCount()) == n);
        return list;
    }

    /**
     * Builds a fresh, parentless row view for position i and reads its android.R.id.text1 label.
     * No row has to be laid out on screen.
     */
    private String name(ListAdapter a, int i) {
        return text(a.getView(i, null, null), android.R.id.text1);
    }

    @Test
    public void drinkLoggedAtAPlacePickedThroughTheIconIsStoredThereAndShowsInItsLoggedTab() {
        loggedIn("ann@example.com", "secret1", "Ann");
        ActivityController<LogBeerWineActivity> c = logAtRiverbend();
        LogBeerWineActivity log = c.get();
        LogSearchPlaceActivity pick = openPicker(log, 7);

        // Typing "wall" narrows the seven places to one. The detail screen launched below for the
        // same place uses property_id "4".
        type(pick, R.id.logsearch_edtsearch, "wall");
        ListView list = waitForPlaces(pick, 1);
        assertEquals("Wall Street Bottle Shop", name(list.getAdapter(), 0));
        shadowOf(list).performItemClick(0);
        assertTrue(pick.isFinishing());

        c.pause().resume();
        assertEquals("Wall Street Bottle Shop", text(log.getWindow().getDecorView(), R.id.logbeer_txtbarname));
        assertEquals("905 NW Wall St, Bend, OR 97703", text(log.getWindow().getDecorView(), R.id.logbeer_txtbaraddress));
        log.findViewById(R.id.btnsubmit).performClick();
        press(waitForAlert("Your beer has been logged."), DialogInterface.BUTTON_POSITIVE);

        // An empty beer_data array for the opening place shows that the log did not stay there.
        assertEquals(0, call("places/getloggedbeersnwines?user_property_id=1", "").getAsJsonObject("data").getAsJsonArray("beer_data").size());
        RestaurantDetail wall = launch(RestaurantDetail.class, new Intent(app, RestaurantDetail.class).putExtra("property_id", "4")
                .putExtra("property_name", "Wall Street Bottle Shop").putExtra("property_address", ""));
        waitFor("place detail", () -> "Wall Street Bottle Shop".equals(text(wall.getWindow().getDecorView(), R.id.placedetail_txtbarname)));
        tap(wall, R.id.place_detailbtnlogged);
        ListView logged = (ListView) wall.findViewById(R.id.section_list);
        // The picked place's logged tab must hold three rows, and the new log is expected at
        // position 2.
        waitFor("logged rows", () -> logged.getAdapter().getCount() == 3);
        View row = logged.getAdapter().getView(2, null, logged);
        assertEquals("Lava Rock IPA", text(row, R.id.subsection_title));
    }

    @Test
    public void aSearchWithNoPlaceShowsTheServerMessageAndAnotherPickNeedsOneTapOnTheIcon() {
        loggedIn("ann@example.com", "secret1", "Ann");
        ActivityController<LogBeerWineActivity> c = logAtRiverbend();
        LogSearchPlaceActivity pick = openPicker(c.get(), 7);
        // Two searches in a row match no place. The server's "No places found." alert is
        // dismissed, and the list must then hold 0 places.
        type(pick, R.id.logsearch_edtsearch, "zz");
        type(pick, R.id.logsearch_edtsearch, "zzz");
        press(waitForAlert("No places found."), DialogInterface.BUTTON_POSITIVE);
        waitForPlaces(pick, 0);
        // Clearing the box brings back all seven places. The last one is picked and its name is
        // kept, so the label check below follows the list's own order.
        type(pick, R.id.logsearch_edtsearch, "");
        ListView list = waitForPlaces(pick, 7);
        String picked = name(list.getAdapter(), 6);
        shadowOf(list).performItemClick(6);

        c.pause().resume();
        assertEquals(picked, text(c.get().getWindow().getDecorView(), R.id.logbeer_txtbarname));
        // A second pick has to work through the same icon tap and link tap as the first, and must
        // list all seven places again.
        openPicker(c.get(), 7);
    }
}
