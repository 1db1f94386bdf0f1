/*
 * Robolectric tests of main-screen jobs: logging out from the drawer or from settings, confirming
 * before back leaves the app, handling a push, and the switch that stores is_notify. main()
 * records a logged-in user on the server and in preferences before launching MainActivity. Drawer
 * rows are chosen by position: 8 opens settings and 9 asks for logout. A push is simulated by
 * sending the GCM RECEIVE broadcast, then building and running the service the receiver started,
 * until it stops itself.
 */
package com.renberia;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;

import com.renberia.activity.LoginActivity;
import com.renberia.activity.MainActivity;
import com.renberia.fragment.Notifications;
import com.renberia.pushnotification.GCMIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs: log out, leave the app, receive a push, switch pushes on and off. */
public class AppJobsTest extends AppTestBase {

    /**
     * loggedIn runs first, so the stored login data is in place before MainActivity is created.
     */
    private MainActivity main() {
        loggedIn("ann@example.com", "secret1", "Ann");
        return launch(MainActivity.class, null);
    }

    /**
     * The toolbar title is how these tests tell which drawer section is showing.
     */
    private String title(MainActivity m) {
        return ((Toolbar) m.findViewById(R.id.maintoolbar)).getTitle().toString();
    }

    /**
     * These are the shared checks after a logout is confirmed: the confirmation text, the cleared
     * login, the finished main screen and the started login screen.
     */
    private void loggedOutTo(MainActivity m, Dialog confirm) {
        assertEquals("Are you sure you want to logout?", message(confirm));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // The default here is true, so this passes only if is_login was stored as false.
        assertFalse(prefs.getBoolean("is_login", true));
        assertTrue(m.isFinishing());
        started(LoginActivity.class);
    }

    /** A push as GCM delivers it: the RECEIVE broadcast, then the service it starts, run to its end. */
    private void push(String message) {
        // setPackage limits the broadcast to this app's receivers; the extras carry the text and
        // the type S.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", message).putExtra("type", "S"));
        // Idling runs the receiver, which records a service start instead of running it.
        idle();
        // Robolectric does not run started services by itself, so the test builds one from the
        // recorded intent.
        ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService());
        service.create().startCommand(0, 1);
        // The service stopping itself marks the end of its work, including any notification.
        waitFor("the push to be handled", () -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void logOutFromTheDrawer() {
        MainActivity m = main();
        // Row 9 shows the logout confirmation directly.
        drawer(m, 9);
        loggedOutTo(m, shownDialog());
    }

    @Test
    public void logOutFromSettingsAndCancel() {
        MainActivity m = main();
        drawer(m, 8);
        tap(m, R.id.settings_txtlogout);
        // Cancelling leaves the user logged in and the screen open, so the second tap can confirm.
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("is_login", false));
        assertFalse(m.isFinishing());
        tap(m, R.id.settings_txtlogout);
        loggedOutTo(m, shownDialog());
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        MainActivity m = main();
        // With the drawer closed, back asks before leaving the app.
        m.onBackPressed();
        idle();
        Dialog ask = shownDialog();
        assertEquals("Do you want to close the app?", message(ask));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(m.isFinishing());
    }

    @Test
    public void backClosesTheDrawerFirstAndCancelStays() {
        MainActivity m = main();
        DrawerLayout drawer = (DrawerLayout) m.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer is open at once.
        drawer.openDrawer(Gravity.LEFT, false);
        idle();
        m.onBackPressed();
        idle();
        // No dialog appears, which shows back only closed the drawer.
        assertNull(shownDialog());
        drawer.closeDrawer(Gravity.LEFT, false);
        m.onBackPressed();
        idle();
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(m.isFinishing());
    }

    @Test
    public void pushShowsNotificationThatOpensSpecials() {
        loggedIn("ann@example.com", "secret1", "Ann");
        // Notifications are switched on, so the push is expected to post one.
        prefs.edit().putBoolean("is_notify", true).commit();
        push("Happy hour at the Taproom");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The push text is shown as the notification's big text.
        assertEquals("Happy hour at the Taproom", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        try {
            // Sending the content intent records the activity it starts. A send failure fails the
            // test.
            n.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        MainActivity m = started(MainActivity.class);
        // The notification opens the notifications section of the main screen.
        assertEquals(app.getString(R.string.nav_notification), title(m));
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof Notifications);
    }

    @Test
    public void pushWithNotificationsOffShowsNone() {
        loggedIn("ann@example.com", "secret1", "Ann");
        // With notifications switched off, the push must post nothing.
        prefs.edit().putBoolean("is_notify", false).commit();
        push("Happy hour at the Taproom");
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void settingsSwitchStoresIsNotify() {
        MainActivity m = main();
        // The flag is set before settings opens, so the switch starts checked.
        prefs.edit().putBoolean("is_notify", true).commit();
        drawer(m, 8);
        assertEquals(app.getString(R.string.nav_settings), title(m));
        SwitchCompat sw = (SwitchCompat) m.findViewById(R.id.switch1);
        assertTrue(sw.isChecked());
        // Each click flips the switch and stores the new value at once.
        sw.performClick();
        assertFalse(prefs.getBoolean("is_notify", true));
        sw.performClick();
        assertTrue(prefs.getBoolean("is_notify", false));
    }
}
