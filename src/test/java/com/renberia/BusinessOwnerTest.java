/*
 * Robolectric tests drive the business owner's screens, from the main screen's drawer through the
 * business list, the business info and hours forms, and the drink menu with its add, update and
 * new-drink forms. Each test first calls owner(paid) (or loggedIn directly), which creates one
 * business and, for a paid owner, writes a plan end date 30 days ahead into the Backend store.
 * Helpers seed data by calling backend endpoints directly, open screens by tapping, and use
 * waitFor to let asynchronous loads finish. Results are checked either on screen (menuShown, row
 * headers, alerts) or in what the backend holds (stored()). The fields main, menu, me, place and
 * paid carry state between helpers within one test, so owner must run before business, onMenu or
 * stored, and openMenu must run before any menu helper.
 */
package com.renberia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renberia.activity.AddBusinessActivity;
import com.renberia.activity.AddDrinkActivity;
import com.renberia.activity.AddNewDrinkActivity;
import com.renberia.activity.BusinessHoursActivity;
import com.renberia.activity.DrinkMenuListActvity;
import com.renberia.activity.MainActivity;
import com.renberia.activity.UpdateBusinessActvity;
import com.renberia.activity.UpdateDrinkActivity;
import com.renberia.utills.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business owner's jobs: My Business, business info and hours, and the drink menu. */
public class BusinessOwnerTest extends AppTestBase {

    /**
     * Matched with equals against each showing dialog's message by showing(), so any change in
     * wording makes planAlert fail.
     */
    private static final String PLAN_ENDED = "Your business plan has ended. Editing is not allowed until the plan is renewed.";
    /**
     * Expected menuShown() renderings of the drinks seedMenu puts on the menu: name, style and
     * ABV, then one " | " part per size row; the IPA has two parts because seedMenu gives its
     * drink two size entries.
     */
    private static final String IPA = "Lava Rock IPA, IPA 6.8% ABV | 16 oz On Tap for $6.50 | 10 oz On Tap for $4.50";
    private static final String STOUT = "Cinder Cone Stout, Stout 7.2% ABV | 12 oz Bottles for $5.50";

    /**
     * Both controllers are reassigned by myBusiness() and openMenu(), so they always refer to the
     * latest screen built in the running test.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<DrinkMenuListActvity> menu;
    private String me, place;
    /**
     * Compared with Constants.trial_plan in openMenu, which waits until the app's flag equals this
     * value before the menu is read.
     */
    private boolean paid;

    /**
     * Sets paid before anything else, because openMenu later reads it; without a planEnd entry the
     * business list shows the business as "Plan ended".
     */
    private void owner(boolean paid) {
        this.paid = paid;
        me = loggedIn("olive@example.com", "secret1", "Olive");
        place = business("Basalt Bar");
        if (paid) Backend.store().planEnd.put(place, LocalDate.now().plusDays(30));
    }

    /** Adds a business for the user through the stand-in's own endpoint; returns its id. */
    private String business(String name) {
        // Creates the business with fixed type, currency and contact values and returns data.id
        // from the reply; the unpaid tests later assert that contact_number still holds the value
        // sent here.
        return call("places/addbusiness", "{\"data\":{\"user_id\":\"" + me + "\",\"name\":\"" + name + "\",\"property_type_id\":\"1\","
                + "\"currency_id\":\"1\",\"address\":\"1 Bond St\",\"contact_number\":\"541-555-0100\",\"website\":\"http://\","
                + "\"city_state_postal_code\":\"Bend,OR,97703\"}}").getAsJsonObject("data").get("id").getAsString();
    }

    /** Puts a drink on the business's menu through the stand-in's own endpoint. */
    private void onMenu(String drinkId, String flag, String... sizes) {
        // The empty id asks for a new menu entry; flag names the section field set to "Y"
        // (seedMenu uses is_featured, is_on_desk and is_house), and sizes are joined as the
        // entries of the detail array.
        call("placemenu/addbeernwinewithsize", "{\"data\":{\"user_id\":\"" + me + "\",\"property_renberia\":{\"id\":\"\",\"renberia_id\":\""
                + drinkId + "\",\"user_property_id\":\"" + place + "\",\"" + flag + "\":\"Y\"},\"property_renberia_detail\":["
                + String.join(",", sizes) + "]}}");
    }

    /**
     * Builds one size entry with an empty id; an empty price is allowed and the wine tab then
     * shows "(price not set)" for that size.
     */
    private static String size(String type, String size, String unit, String price) {
        return "{\"id\":\"\",\"renberia_type_id\":\"" + type + "\",\"size\":\"" + size + "\",\"renberia_unit_id\":\"" + unit + "\",\"price\":\"" + price + "\"}";
    }

    private JsonObject stored() {
        // Reads only the first business in the owner's list; every test that calls this has just
        // one business.
        return call("places/getbusinesslist?user_id=" + me, "").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The main screen switched to My Business through the drawer; its list once the stand-in answered. */
    private RecyclerView myBusiness() {
        // Builds and fully sets up a new MainActivity on each call, replacing the main field.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        drawer(main.get(), 5);
        RecyclerView rv = (RecyclerView) main.get().findViewById(R.id.business_recycler);
        View empty = main.get().findViewById(R.id.nobusiness_layout);
        // Stops on either rows or the empty layout, so the helper also returns for an owner with
        // no business, as addBusinessFromTheEmptyListThenItShows needs.
        waitFor("my businesses", () -> rv.getAdapter().getItemCount() > 0 || empty.getVisibility() == View.VISIBLE);
        return rv;
    }

    private View row(RecyclerView rv, int i) {
        // findViewHolderForAdapterPosition only finds holders bound during a layout pass, so the
        // list is measured and laid out at a fixed 480 by 1600 before every lookup; positions
        // beyond that height would return null.
        rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(1600, EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Expands the first business and taps one of its two entries. */
    private void openFirstBusiness(int entry) {
        RecyclerView rv = myBusiness();
        // Tapping a header expands it and inserts its entries as the next row, so the entries of
        // business 0 are at row 1.
        row(rv, 0).findViewById(R.id.mainheader_title).performClick();
        row(rv, 1).findViewById(entry).performClick();
        idle();
    }

    private void submit(Activity a) {
        tap(a, R.id.btnsubmit);
    }

    /** A showing dialog with this message, wherever it is in the stack of dialogs, or null. */
    private Dialog showing(String msg) {
        // getShownDialogs keeps dialogs that were dismissed, so isShowing is checked to find only
        // the one currently up.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && msg.equals(message(d))) return d;
        return null;
    }

    /** Asserts the plan alert is up and closes it. */
    private void planAlert() {
        Dialog d = showing(PLAN_ENDED);
        assertNotNull("no plan alert", d);
        // Closing the alert here lets the next planAlert call find a newly shown alert rather than
        // this one.
        press(d, BUTTON_POSITIVE);
    }

    private void pick(int position) {
        ListView list = shownDialog().findViewById(R.id.dropdownlist);
        // Builds the row view from the adapter and passes the same number as both position and id,
        // which is what the app's item listener receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps a picker field until its list has come (closing the "still loading" alert between taps), then picks. */
    private void pickFrom(View field, int position) {
        // While the picker's list is still loading the app shows the alert_msg alert instead of
        // the list; each round closes that alert and taps again until the shown dialog holds a
        // dropdownlist.
        waitFor("the list behind the picker", () -> {
            Dialog wait = showing(app.getString(R.string.alert_msg));
            if (wait != null) press(wait, BUTTON_POSITIVE);
            field.performClick();
            idle();
            return shownDialog() != null && shownDialog().findViewById(R.id.dropdownlist) != null;
        });
        pick(position);
    }

    private void pickTime(int hour, int minute) {
        // The preceding tap must have opened a TimePickerDialog or the cast fails; the hour is
        // given in 24-hour form, so 17, 30 shows as "5:30 PM".
        TimePickerDialog d = (TimePickerDialog) shownDialog();
        d.updateTime(hour, minute);
        press(d, BUTTON_POSITIVE);
    }

    /** The EditText inside one of a size row's labelled fields (the app renumbers the fields' own ids). */
    private EditText field(View row, int labelled) {
        ViewGroup g = row.findViewById(labelled);
        // Takes the first EditText child of the labelled group, since the app renumbers the field
        // ids themselves; callers pass groups that hold one.
        for (int i = 0; ; i++) if (g.getChildAt(i) instanceof EditText) return (EditText) g.getChildAt(i);
    }

    private void sizeRow(View row, String size, String price) {
        field(row, R.id.mtf_editsize).setText(size);
        field(row, R.id.mtf_editprice).setText(price);
    }

    /** My Business -> the business -> Drinks menu, once the menu and the plan are in. */
    private void openMenu() {
        // Opens the menu from the first business, then takes the activity that tap started.
        openFirstBusiness(R.id.child_drinksmenu);
        menu = startedController(DrinkMenuListActvity.class);
        waitFor("the plan", () -> Constants.trial_plan == paid);
        // Passing null waits for the first adapter the menu sets.
        menuAfter(null);
    }

    private ListView menuList() {
        return (ListView) menu.get().findViewById(R.id.drinkmenulist);
    }

    private void menuAfter(ListAdapter before) {
        // Waits for an adapter that is a different object from before, so a caller that saved the
        // old adapter waits for the menu to reload rather than reading the stale list.
        waitFor("the drink menu", () -> menuList().getAdapter() != null && menuList().getAdapter() != before);
    }

    /** The menu list's rows as built by its adapter. */
    private View menuRow(int i) {
        // Builds a fresh row view with no convertView on each call; clicks on it run the adapter's
        // listeners for that position although the view is not on screen.
        return menuList().getAdapter().getView(i, null, menuList());
    }

    /** What the menu shows: "Section -n" per header, "name, style abv | size line | ..." per drink. */
    private List<String> menuShown() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menuList().getAdapter().getCount(); i++) {
            View v = menuRow(i);
            // Header rows are told apart by the section text view; "Featured -1" is the section
            // text joined to its count text by one space.
            if (v.findViewById(R.id.list_item_section_text) != null) {
                out.add(text(v, R.id.list_item_section_text) + " " + text(v, R.id.list_item_section_txtcount));
                continue;
            }
            StringBuilder s = new StringBuilder(text(v, R.id.subsection_title) + ", " + text(v, R.id.subsection_style) + text(v, R.id.subsection_abv));
            ViewGroup sizes = v.findViewById(R.id.place_sectionsub_linear3);
            for (int j = 0; j < sizes.getChildCount(); j++) {
                // Each child of the sizes group holds a group whose first child is the size line's
                // TextView, trimmed before joining.
                s.append(" | ").append(((TextView) ((ViewGroup) ((ViewGroup) sizes.getChildAt(j)).getChildAt(0)).getChildAt(0)).getText().toString().trim());
            }
            out.add(s.toString());
        }
        return out;
    }

    private void seedMenu() {
        // Drink 1 goes on as featured with two sizes, drink 3 on deck and drink 10 as house with
        // an empty price; the menu then lists each drink under its flagged section and again under
        // the section of its sizes.
        onMenu("1", "is_featured", size("2", "16", "1", "6.50"), size("2", "10", "1", "4.50"));
        onMenu("3", "is_on_desk", size("1", "12", "1", "5.50"));
        onMenu("10", "is_house", size("1", "750", "2", ""));
    }

    @Test
    public void myBusinessesShowEachWithItsPlanStatus() {
        // Only Pine Pub gets a plan end, so Basalt Bar shows "Plan ended" and Pine Pub "30 days
        // remaining"; expanding row 1 puts Pine Pub's two entries at row 2.
        owner(false);
        Backend.store().planEnd.put(business("Pine Pub"), LocalDate.now().plusDays(30));
        RecyclerView rv = myBusiness();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Basalt Bar-Plan ended", text(row(rv, 0), R.id.header_title));
        assertEquals("Pine Pub-30 days remaining", text(row(rv, 1), R.id.header_title));
        row(rv, 1).findViewById(R.id.mainheader_title).performClick();
        assertEquals("Drinks menu", text(row(rv, 2), R.id.child_drinksmenu));
        assertEquals("Business info", text(row(rv, 2), R.id.child_businessinfo));
        assertTrue(Backend.store().requests.contains("GET places/getbusinesslist"));
    }

    @Test
    public void myBusinessesLeftWhileLoadingLeavesNoLoadingDialog() {
        owner(false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the main screen's first loading dialog to close so that the one checked next
        // belongs to My Business.
        waitFor("the nearby places", () -> !(shownDialog() instanceof ProgressDialog));
        // A no-op executor keeps the business fetch from ever running, so its loading dialog stays
        // up until the screen is left.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        drawer(main.get(), 5);
        assertTrue(shownDialog() instanceof ProgressDialog);
        backTo(main);
        assertNull(shownDialog());
    }

    @Test
    public void myBusinessesReplyWithoutAStatusShowsTheServerAlert() {
        owner(false);
        // The reply carries only a message and no status, which the app answers with the
        // empty_response alert.
        answer("places/getbusinesslist", Collections.singletonMap("message", "Down for maintenance"));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        drawer(main.get(), 5);
        waitForAlert(app.getString(R.string.empty_response));
    }

    @Test
    public void aBusinessOpensAsTappedAfterAnEarlierOneCollapses() {
        owner(false);
        business("Pine Pub");
        business("Cedar Cellar");
        RecyclerView rv = myBusiness();
        // Rows after each tap: Basalt Bar is expanded (entries at 1), Pine Pub at 2 is expanded
        // too, then Basalt Bar collapses, leaving Pine Pub at 1 and its entries at 2; business
        // info must then record Pine Pub.
        row(rv, 0).findViewById(R.id.mainheader_title).performClick();
        row(rv, 2).findViewById(R.id.mainheader_title).performClick();
        row(rv, 0).findViewById(R.id.mainheader_title).performClick();
        row(rv, 2).findViewById(R.id.child_businessinfo).performClick();
        assertEquals("Pine Pub", prefs.getString("business_name", ""));
    }

    @Test
    public void addBusinessFromTheEmptyListThenItShows() {
        // Logs in without owner(), so there is no business and the empty layout shows.
        me = loggedIn("olive@example.com", "secret1", "Olive");
        RecyclerView rv = myBusiness();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.nobusiness_layout).getVisibility());
        tap(main.get(), R.id.mybs_btnAddbs);
        AddBusinessActivity add = started(AddBusinessActivity.class);
        // The currency field shows "$ US Dollar" once its list loads; the later picks (type 2,
        // currency 1) are checked in store as "Brewery" and "€".
        waitFor("the currency list", () -> text(add.getWindow().getDecorView(), R.id.bs_edtbs_currency).equals("$ US Dollar"));
        submit(add);
        assertEquals("Please provide business name.", error(add, R.id.bs_edtbs_name));
        type(add, R.id.bs_edtbs_name, "Obsidian Taproom");
        pickFrom(add.findViewById(R.id.bs_edtbs_type), 2);
        tap(add, R.id.bs_edtbs_currency);
        pick(1);
        type(add, R.id.bs_edtbs_address, "1 Bond St");
        type(add, R.id.bs_edtbs_city, "Bend");
        type(add, R.id.bs_edtbs_state, "OR");
        type(add, R.id.bs_edtbs_postalcode, "97703");
        type(add, R.id.bs_edtbs_phoneno, "541-555-0100");
        // A URL with a space must be refused with the website error before the submit can succeed.
        type(add, R.id.bs_edtbs_website, "http://not a site");
        submit(add);
        assertEquals("Please provide valid website URL.", error(add, R.id.bs_edtbs_website));
        type(add, R.id.bs_edtbs_website, "http://obsidian.example.com");
        submit(add);
        press(waitForAlert("Your business has been added."), BUTTON_POSITIVE);
        backTo(main);
        // Returning to main reloads the list; with no plan end stored the new business shows "Plan
        // ended".
        waitFor("the new business", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Obsidian Taproom-Plan ended", text(row(rv, 0), R.id.header_title));
        assertEquals("Brewery", stored().get("property_type").getAsString());
        assertEquals("€", stored().get("currency_symbol").getAsString());
    }

    @Test
    public void unpaidBusinessInfoAndHoursStopAtTheAlert() {
        // Without a plan the alert appears on opening info, on its submit, on opening hours and on
        // the hours submit; the store must still hold the values set up by business().
        owner(false);
        openFirstBusiness(R.id.child_businessinfo);
        UpdateBusinessActvity info = started(UpdateBusinessActvity.class);
        planAlert();
        type(info, R.id.bs_edtbs_phoneno, "541-555-0199");
        submit(info);
        planAlert();
        shadowOf(info).clickMenuItem(R.id.action_bushours);
        BusinessHoursActivity hours = started(BusinessHoursActivity.class);
        planAlert();
        tap(hours, R.id.chk_mon);
        tap(hours, R.id.bus_txtam_general);
        pickTime(9, 0);
        tap(hours, R.id.chk_general);
        submit(hours);
        planAlert();
        assertEquals("541-555-0100", stored().get("contact_number").getAsString());
        assertEquals("", stored().getAsJsonObject("place_timings").get("mon_open").getAsString());
    }

    @Test
    public void withAPlanHoursAndBusinessInfoAreSaved() {
        owner(true);
        openFirstBusiness(R.id.child_businessinfo);
        UpdateBusinessActvity info = started(UpdateBusinessActvity.class);
        shadowOf(info).clickMenuItem(R.id.action_bushours);
        BusinessHoursActivity hours = started(BusinessHoursActivity.class);
        // Checking six days with no times set makes opening and closing equal, which the submit
        // refuses.
        for (int day : new int[]{R.id.chk_mon, R.id.chk_tues, R.id.chk_wed, R.id.chk_thurs, R.id.chk_fri, R.id.chk_sat}) tap(hours, day);
        submit(hours);
        press(waitForAlert("Opening and Closing hours cannot be same."), BUTTON_POSITIVE);
        tap(hours, R.id.bus_txtam_general);
        pickTime(9, 0);
        tap(hours, R.id.bus_txtpm_general);
        pickTime(17, 30);
        assertEquals("9:00 AM", text(hours.getWindow().getDecorView(), R.id.bus_txtam_general));
        // chk_general copies the general opening and closing times to the checked days, so Friday
        // shows "5:30 PM"; Sunday stays unchecked and is stored empty.
        tap(hours, R.id.chk_general);
        assertEquals("5:30 PM", text(hours.getWindow().getDecorView(), R.id.bus_txtpm_fri));
        submit(hours);
        press(waitForAlert("Your business hours have been updated."), BUTTON_POSITIVE);
        JsonObject times = stored().getAsJsonObject("place_timings");
        assertEquals(Arrays.asList("9:00 AM", "5:30 PM", "", ""), Arrays.asList(times.get("mon_open").getAsString(),
                times.get("sat_close").getAsString(), times.get("sun_open").getAsString(), times.get("sun_close").getAsString()));
        // The info screen stays open under hours, so it is still usable after hours are saved.
        type(info, R.id.bs_edtbs_phoneno, "541-555-0199");
        submit(info);
        press(waitForAlert("Your business has been updated."), BUTTON_POSITIVE);
        assertEquals("541-555-0199", stored().get("contact_number").getAsString());
    }

    @Test
    public void drinkMenuShowsTheBeerAndWineTabs() {
        owner(false);
        seedMenu();
        openMenu();
        // The beer tab lists the IPA under Featured and On Tap and the stout under On Deck; the
        // wine button switches to the house wine, whose empty price shows "(price not set)".
        assertEquals(Arrays.asList("Featured -1", IPA, "On Tap -1", IPA, "On Deck -1", STOUT), menuShown());
        tap(menu.get(), R.id.place_detailbtnwine);
        String pinot = "Valley Dusk Pinot Noir, Pinot Noir 13.2% ABV | 750 ml Bottles (price not set)";
        assertEquals(Arrays.asList("House -1", pinot, "Bottles -1", pinot), menuShown());
    }

    @Test
    public void offlineTheDrinkMenuShowsItsEmptyViewWithoutALoadingDialog() {
        owner(false);
        openFirstBusiness(R.id.child_drinksmenu);
        // The network is removed after the business opens but before the menu starts, so the
        // menu's load sees no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DrinkMenuListActvity offline = started(DrinkMenuListActvity.class);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.nobeer).getVisibility());
        assertNull(shownDialog());
    }

    @Test
    public void unpaidAddAndUpdateButtonsShowTheAlert() {
        owner(false);
        seedMenu();
        openMenu();
        // menuRow(1) is the first drink row under Featured; neither tap may start an activity
        // without a plan.
        tap(menu.get(), R.id.update_btnAdd);
        planAlert();
        menuRow(1).findViewById(R.id.btnupdate).performClick();
        idle();
        planAlert();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withAPlanAFoundDrinkIsAddedWithTwoSizes() {
        owner(true);
        seedMenu();
        openMenu();
        tap(menu.get(), R.id.update_btnAdd);
        ActivityController<AddDrinkActivity> add = startedController(AddDrinkActivity.class);
        AutoCompleteTextView name = (AutoCompleteTextView) add.get().findViewById(R.id.update_Autodrinkmenu);
        waitFor("the drink list", () -> name.getAdapter() != null);
        // "junip" must narrow the suggestions to exactly one drink, which the item listener at
        // position 0 then selects.
        name.setText("junip");
        waitFor("the suggestion", () -> name.getAdapter().getCount() == 1);
        name.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ViewGroup rows = (ViewGroup) add.get().findViewById(R.id.update_drinkdetailslist);
        sizeRow(rows.getChildAt(0), "12", "$5.00");
        tap(add.get(), R.id.update_txtAddmoresize);
        pickFrom(field(rows.getChildAt(1), R.id.mtf_txttype), 1);
        // A price with a letter is refused and the field is left holding "$".
        sizeRow(rows.getChildAt(1), "16", "$6.00a");
        assertEquals("$", field(rows.getChildAt(1), R.id.mtf_editprice).getText().toString());
        sizeRow(rows.getChildAt(1), "16", "$6.00");
        submit(add.get());
        press(waitForAlert("Juniper Porter has been added to your drink menu."), BUTTON_POSITIVE);
        ListAdapter before = menuList().getAdapter();
        backTo(menu);
        menuAfter(before);
        // The 16 oz size lands under On Tap and the 12 oz size under Bottles, so On Tap counts two
        // drinks and Bottles is a new section.
        assertEquals(Arrays.asList("Featured -1", IPA, "On Tap -2", "Juniper Porter, Porter 6.0% ABV | 16 oz On Tap for $6.00", IPA,
                "Bottles -1", "Juniper Porter, Porter 6.0% ABV | 12 oz Bottles for $5.00", "On Deck -1", STOUT), menuShown());
    }

    @Test
    public void withAPlanATypedDrinkNameIsTheDrinkSaved() {
        owner(true);
        seedMenu();
        openMenu();
        tap(menu.get(), R.id.update_btnAdd);
        AddDrinkActivity add = started(AddDrinkActivity.class);
        AutoCompleteTextView name = (AutoCompleteTextView) add.findViewById(R.id.update_Autodrinkmenu);
        waitFor("the drink list", () -> name.getAdapter() != null);
        // The exact name is typed without choosing a suggestion, and the add must still find that
        // drink.
        name.setText("Juniper Porter");
        sizeRow(((ViewGroup) add.findViewById(R.id.update_drinkdetailslist)).getChildAt(0), "12", "$5.00");
        submit(add);
        press(waitForAlert("Juniper Porter has been added to your drink menu."), BUTTON_POSITIVE);
        // The menu has not reloaded, so row 1 is still the first drink row of the earlier list.
        menuRow(1).findViewById(R.id.btnupdate).performClick();
        idle();
        UpdateDrinkActivity edit = started(UpdateDrinkActivity.class);
        AutoCompleteTextView renamed = (AutoCompleteTextView) edit.findViewById(R.id.update_Autodrinkmenu);
        waitFor("the drink and the drink list", () -> renamed.getAdapter() != null);
        renamed.setText("Ponderosa Amber");
        submit(edit);
        press(waitForAlert("Ponderosa Amber has been updated."), BUTTON_POSITIVE);
    }

    @Test
    public void withAPlanANewCatalogueDrinkIsAddedThenPutOnTheMenu() {
        owner(true);
        openMenu();
        // With nothing seeded the menu shows its empty view.
        assertEquals(View.VISIBLE, menu.get().findViewById(R.id.nobeer).getVisibility());
        tap(menu.get(), R.id.update_btnAdd);
        ActivityController<AddDrinkActivity> add = startedController(AddDrinkActivity.class);
        AutoCompleteTextView name = (AutoCompleteTextView) add.get().findViewById(R.id.update_Autodrinkmenu);
        waitFor("the drink list", () -> name.getAdapter() != null);
        submit(add.get());
        press(waitForAlert("Please provide drink name."), BUTTON_POSITIVE);
        name.setText("Obsidian Lager");
        submit(add.get());
        // An unknown name opens AddNewDrinkActivity with that name already filled in.
        press(waitForAlert("Drink not found! Add new drink."), BUTTON_POSITIVE);
        AddNewDrinkActivity neu = started(AddNewDrinkActivity.class);
        assertEquals("Obsidian Lager", text(neu.getWindow().getDecorView(), R.id.addnew_Autodrinkmenu));
        waitFor("the styles", () -> text(neu.getWindow().getDecorView(), R.id.addnew_style).equals("IPA"));
        submit(neu);
        press(waitForAlert("Please provide description."), BUTTON_POSITIVE);
        pickFrom(neu.findViewById(R.id.addnew_style), 4);
        type(neu, R.id.addnew_abvpercent, "4.9");
        EditText abv = (EditText) neu.findViewById(R.id.addnew_abvpercent);
        // Inserting more text into the ABV field is refused, and the field keeps "4.9" with a "%"
        // added.
        abv.getText().insert(abv.getSelectionStart(), "5.5");
        assertEquals("4.9%", abv.getText().toString());
        type(neu, R.id.addnew_desc, "Crisp and clean.");
        submit(neu);
        press(waitForAlert("Obsidian Lager has been added."), BUTTON_POSITIVE);
        ListAdapter drinks = name.getAdapter();
        backTo(add);
        // Returning to the add screen reloads the drink list, and the name field keeps the new
        // drink.
        waitFor("the drink list with the new drink", () -> name.getAdapter() != drinks);
        assertEquals("Obsidian Lager", name.getText().toString());
        name.setText("Juniper Porter");
        // A second return with no new drink must leave the typed name as it is.
        backTo(add);
        waitFor("the screen to settle", () -> shownDialog() == null);
        assertEquals("Juniper Porter", name.getText().toString());
        name.setText("Obsidian Lager");
        sizeRow(((ViewGroup) add.get().findViewById(R.id.update_drinkdetailslist)).getChildAt(0), "16", "$6.00");
        submit(add.get());
        press(waitForAlert("Obsidian Lager has been added to your drink menu."), BUTTON_POSITIVE);
        ListAdapter before = menuList().getAdapter();
        backTo(menu);
        menuAfter(before);
        // The new drink's single size goes under Bottles, and its picked style shows as Pilsner.
        assertEquals(Arrays.asList("Bottles -1", "Obsidian Lager, Pilsner 4.9% ABV | 16 oz Bottles for $6.00"), menuShown());
        tap(menu.get(), R.id.update_btnAdd);
        AddDrinkActivity wine = started(AddDrinkActivity.class);
        tap(wine, R.id.add_txtselectdrink);
        pick(1);
        type(wine, R.id.update_Autodrinkmenu, "Obsidian Rosé");
        submit(wine);
        press(waitForAlert("Drink not found! Add new drink."), BUTTON_POSITIVE);
        AddNewDrinkActivity rose = started(AddNewDrinkActivity.class);
        type(rose, R.id.addnew_desc, "Dry and pink.");
        submit(rose);
        press(waitForAlert("Obsidian Rosé has been added."), BUTTON_POSITIVE);
        // The rosé was added with no style chosen, so its stored style is empty; prefs beerwineid
        // holds the new drink's id.
        assertEquals("", call("places/getbeernwinedetail", "{\"data\":{\"renberia_id\":\"" + prefs.getString("beerwineid", "") + "\"}}")
                .getAsJsonObject("data").get("renberia_style").getAsString());
    }

    @Test
    public void withAPlanAnEditChangesAPriceAndRemovesASize() {
        owner(true);
        seedMenu();
        openMenu();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The edit is first opened with no network, where no loading dialog may stay up; the saved
        // NetworkInfo is put back for the second attempt.
        shadowOf(cm).setActiveNetworkInfo(null);
        menuRow(1).findViewById(R.id.btnupdate).performClick();
        idle();
        started(UpdateDrinkActivity.class);
        assertNull("a loading dialog stays up offline", shownDialog());
        shadowOf(cm).setActiveNetworkInfo(online);
        menuRow(1).findViewById(R.id.btnupdate).performClick();
        idle();
        ActivityController<UpdateDrinkActivity> edit = startedController(UpdateDrinkActivity.class);
        ViewGroup rows = (ViewGroup) edit.get().findViewById(R.id.update_drinkdetailslist);
        AutoCompleteTextView name = (AutoCompleteTextView) edit.get().findViewById(R.id.update_Autodrinkmenu);
        // Waits until both size rows are built and the drink list is set, since the price and size
        // edits below need both.
        waitFor("the drink's sizes", () -> rows.getChildCount() == 2 && name.getAdapter() != null);
        assertEquals("Lava Rock IPA", name.getText().toString());
        field(rows.getChildAt(0), R.id.mtf_editprice).setText("$7.00");
        EditText size = field(rows.getChildAt(0), R.id.mtf_editsize);
        // A seven-digit size is refused and the field keeps "16".
        size.setText("1234567");
        assertEquals("16", size.getText().toString());
        tap(edit.get(), R.id.update_txtRemovesize);
        press(waitForAlert("Are you sure you want to delete this drink?"), BUTTON_POSITIVE);
        // Constants.has_updated turning true marks the removal as done; the 10 oz size is gone
        // from the menu afterwards.
        waitFor("the size removed", () -> Constants.has_updated);
        submit(edit.get());
        press(waitForAlert("Lava Rock IPA has been updated."), BUTTON_POSITIVE);
        ListAdapter before = menuList().getAdapter();
        backTo(menu);
        menuAfter(before);
        String ipa = "Lava Rock IPA, IPA 6.8% ABV | 16 oz On Tap for $7.00";
        assertEquals(Arrays.asList("Featured -1", ipa, "On Tap -1", ipa, "On Deck -1", STOUT), menuShown());
    }

    @Test
    public void removeASizeAndMakeOnDeckDrinksAvailable() {
        // Without a plan, removing a size and making drinks available still work.
        owner(false);
        seedMenu();
        openMenu();
        // Rows are 0 Featured, 1 IPA, 2 On Tap, 3 IPA, 4 On Deck, 5 Stout; row 4's button with no
        // drink checked asks for a selection.
        menuRow(4).findViewById(R.id.btndrink_available).performClick();
        press(waitForAlert("Please select any drink to make it available."), BUTTON_POSITIVE);
        ViewGroup sizes = menuRow(3).findViewById(R.id.place_sectionsub_linear3);
        ((ViewGroup) sizes.getChildAt(1)).getChildAt(1).performClick();
        ListAdapter before = menuList().getAdapter();
        press(waitForAlert("Are you sure you want to remove this drink?"), BUTTON_POSITIVE);
        menuAfter(before);
        String ipa = "Lava Rock IPA, IPA 6.8% ABV | 16 oz On Tap for $6.50";
        assertEquals(Arrays.asList("Featured -1", ipa, "On Tap -1", ipa, "On Deck -1", STOUT), menuShown());
        // Checking the stout and making it available moves it from On Deck to Bottles.
        menuRow(5).findViewById(R.id.item_checkbox).performClick();
        menuRow(4).findViewById(R.id.btndrink_available).performClick();
        before = menuList().getAdapter();
        press(waitForAlert("The drink is now available."), BUTTON_POSITIVE);
        menuAfter(before);
        assertEquals(Arrays.asList("Featured -1", ipa, "On Tap -1", ipa, "Bottles -1", STOUT), menuShown());
    }
}
