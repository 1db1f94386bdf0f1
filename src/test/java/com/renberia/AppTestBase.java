package com.renberia;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renberia.activity.MainActivity;
import com.renberia.utills.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in (started in this JVM on the port of
 * the server_url setting, reseeded before each test). Every test shares one sandbox, so keep
 * the default SDK and graphics mode.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Downtown Bend, where the seeded places are. */
    protected static final String LAT = "44.0594", LON = "-121.313";

    protected Application app;
    protected SharedPreferences prefs;
    /** The stand-in's own answers that answer() replaced, to put back after the test. */
    private final Map<String, Function<Object, Map<String, Object>>> replaced = new HashMap<>();

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        Backend.start(URI.create(app.getString(R.string.server_url)).getPort());
        Backend.reset();
        prefs = app.getSharedPreferences("shared_key", 0);
        // Constants holds process-wide state; the sandbox keeps it from one test to the next.
        Constants.has_updated = false;
        Constants.has_followed = false;
        Constants.hasfollow_changed = false;
        Constants.has_placechanged = false;
        Constants.haslocation_changed = false;
        Constants.location_icon = false;
        Constants.trial_plan = false;
        Constants.searchcalled = false;
        Constants.fragment_which = 0;
        Constants.locationlist.clear();
        Constants.businessinfolist.clear();
    }

    /** Has the stand-in answer a path with this reply until the test ends. */
    protected void answer(String path, Map<String, Object> reply) {
        Function<Object, Map<String, Object>> real = routes().put(path, r -> reply);
        replaced.putIfAbsent(path, real);
    }

    @After
    public void restoreAnswers() {
        routes().putAll(replaced);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Function<Object, Map<String, Object>>> routes() {
        try {
            Field f = Backend.class.getDeclaredField("ROUTES");
            f.setAccessible(true);
            return (Map<String, Function<Object, Map<String, Object>>>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a request body to the stand-in as the app does and returns its reply. */
    protected JsonObject call(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_url) + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                return JsonParser.parseString(in.readLine()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up and logs in over HTTP, then stores what LoginActivity stores; returns the user id. */
    protected String loggedIn(String email, String password, String name) {
        call("users/signup", "{\"data\":{\"user_type\":\"4\",\"first_name\":\"" + name + "\",\"last_name\":\"\",\"email\":\""
                + email + "\",\"password\":\"" + password + "\",\"conform_password\":\"" + password + "\"}}");
        JsonObject data = call("users/login", "{\"data\":{\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"device_token\":\"\",\"device_type\":\"android\"}}").getAsJsonObject("data");
        String id = data.get("id").getAsString();
        prefs.edit().putBoolean("is_login", true).putString("user_id", id).putString("firstname", name)
                .putString("email", email).putString("lat", LAT).putString("lon", LON).commit();
        return id;
    }

    /** Runs the main looper (moving its clock) while the app waits on the stand-in, until cond holds. */
    protected void waitFor(String what, BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, which must be of the given class, brought up as Android would. */
    protected <T extends Activity> T started(Class<T> cls) {
        return startedController(cls).get();
    }

    /** Like started(), but keeps the controller to move the activity through its life cycle. */
    protected <T extends Activity> ActivityController<T> startedController(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Back on a screen once the one above it finished, or once the app came back from the background. */
    protected void backTo(ActivityController<?> c) {
        c.pause().stop().restart().resume();
        idle();
    }

    /** Taps a row of the main screen's drawer. */
    protected void drawer(MainActivity main, int position) {
        shadowOf((ListView) main.findViewById(R.id.drawerList)).performItemClick(position);
        idle();
    }

    /** Logs a drink at a place for a user through the stand-in, as LogBeerWineActivity sends it. */
    protected void logDrink(String user, String place, String drink, String available, String note, String rating) {
        call("places/logbeernwine", "{\"data\":{\"user_id\":\"" + user + "\",\"user_property_id\":\"" + place + "\",\"renberia_id\":\""
                + drink + "\",\"available\":\"" + available + "\",\"note\":\"" + note + "\",\"rating\":\"" + rating + "\"}}");
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent).setup().get();
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view to tap", v);
        v.performClick();
        idle();
    }

    /** The error shown on a form field, or null. */
    protected String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog on screen now, or null. */
    protected Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    protected String message(Dialog d) {
        TextView m = (TextView) d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** Waits for an alert with this message and returns it. */
    protected Dialog waitForAlert(final String msg) {
        waitFor("alert \"" + msg + "\"", () -> shownDialog() != null && msg.equals(message(shownDialog())));
        return shownDialog();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of an alert. */
    protected void press(Dialog d, int which) {
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        idle();
    }
}
