/*
 * Robolectric tests that drive the Settings screens end to end, using helpers inherited from
 * AppTestBase. Each test logs a user in, opens MainActivity, opens the drawer and taps a Settings
 * row, then types into fields and submits. It then waits for the alert the screen shows and checks
 * what reached the backend store or the shared preferences. fromSettings is the common entry path,
 * and myAccount adds a wait for the profile to load. contacts reads the Store's private list so
 * tests can see which contact messages were recorded.
 */
package com.renberia;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.renberia.activity.AboutUsActivity;
import com.renberia.activity.ChangePasswordActivity;
import com.renberia.activity.ContactUsActivity;
import com.renberia.activity.LoginActivity;
import com.renberia.activity.MainActivity;
import com.renberia.activity.MyAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens Settings opens: my account, change password, contact us, about us. */
public class SettingsTest extends AppTestBase {

    /**
     * Launches MainActivity, opens drawer entry 8 and taps the given row id, then returns what
     * started(cls) yields for the screen that tap launched.
     */
    private <T extends Activity> T fromSettings(int row, Class<T> cls) {
        MainActivity m = launch(MainActivity.class, null);
        drawer(m, 8);
        tap(m, row);
        return started(cls);
    }

    /**
     * Reads the current text of a field; a view id that is not an EditText makes the cast throw
     * ClassCastException.
     */
    private String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * Store keeps contact messages in a private field named "contacts", so it is read by
     * reflection; Field.get returns Object, hence the unchecked cast. If that field is renamed,
     * getDeclaredField throws NoSuchFieldException and the contact tests fail.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, String>> contacts() throws Exception {
        Field f = Store.class.getDeclaredField("contacts");
        f.setAccessible(true);
        return (List<Map<String, String>>) f.get(Backend.store());
    }

    /**
     * The profile fills in after the screen opens, so this waits until the email field is
     * non-empty; assertions then see loaded values rather than blank fields.
     */
    private MyAccountActivity myAccount() {
        MyAccountActivity a = fromSettings(R.id.settings_txtmyaccount, MyAccountActivity.class);
        waitFor("the profile", () -> !field(a, R.id.profile_edtemail).isEmpty());
        return a;
    }

    @Test
    public void myAccountEditIsSavedAndShownAgain() {
        loggedIn("ann@example.com", "secret1", "Ann");
        MyAccountActivity a = myAccount();
        assertEquals("Ann", field(a, R.id.profile_edtfirstname));
        assertEquals("ann@example.com", field(a, R.id.profile_edtemail));
        type(a, R.id.profile_edtfirstname, "Annie");
        type(a, R.id.profile_edtlastname, "Lee");
        type(a, R.id.profile_edtaddress, "12 Bond St, Bend");
        tap(a, R.id.profile_btnSubmit);
        // Saving shows this alert, and pressing its positive button is what finishes the activity
        // checked next.
        press(waitForAlert("Your profile has been updated."), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        // The "firstname" preference holds first and last name joined by a space, so "Annie" plus
        // "Lee" gives "Annie Lee".
        assertEquals("Annie Lee", prefs.getString("firstname", ""));
        // Opening the screen again loads the profile anew, so the edits must have been kept by the
        // backend, not only by the old activity.
        a = myAccount();
        assertEquals("Annie", field(a, R.id.profile_edtfirstname));
        assertEquals("Lee", field(a, R.id.profile_edtlastname));
        assertEquals("12 Bond St, Bend", field(a, R.id.profile_edtaddress));
    }

    @Test
    public void myAccountUploadsAGalleryPhoto() throws Exception {
        loggedIn("ann@example.com", "secret1", "Ann");
        // Granting storage permission up front keeps the gallery path from stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final File photo = new File(app.getCacheDir(), "beach.jpg");
        // Writes a real 64x48 JPEG so the upload carries valid image bytes.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Uri uri = Uri.parse("content://gallery.example/images/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
        // The stream gives the photo's bytes for this uri, and the cursor answers every column
        // with the file's path, so a path lookup through the content resolver finds the real file.
        shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return photo.getPath(); }
            @Override public void close() { }
        });
        MyAccountActivity a = myAccount();
        tap(a, R.id.imgProfileImg);
        tap(a, R.id.btnOpengal);
        // The gallery is opened with startActivityForResult and ACTION_PICK; receiveResult then
        // plays the picker returning the uri as its data.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitForAlert("Your profile photo has been updated.");
        // After upload, profile_img holds a URL under server_url followed by "uploads/".
        assertTrue(prefs.getString("profile_img", "").startsWith(app.getString(R.string.server_url) + "uploads/"));
    }

    @Test
    public void myAccountUploadsAGalleryPhotoWithoutAFilePath() throws Exception {
        loggedIn("ann@example.com", "secret1", "Ann");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "beach.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Two uris where no file path can be read: noCursor has no cursor registered, and
        // noColumn's cursor reports column -1 and throws on getString, as a cursor does for a
        // missing column. The upload must still succeed for both.
        Uri noCursor = Uri.parse("content://gallery.example/images/7"), noColumn = Uri.parse("content://gallery.example/images/8");
        shadowOf(app.getContentResolver()).setCursor(noColumn, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return -1; }
            @Override public String getString(int column) { throw new IllegalStateException("Couldn't read row 0, col " + column); }
            @Override public void close() { }
        });
        MyAccountActivity a = myAccount();
        for (Uri uri : new Uri[]{noCursor, noColumn}) {
            // Each uri gets its own fresh stream of the photo, since a FileInputStream can be read
            // through only once.
            shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
            tap(a, R.id.imgProfileImg);
            tap(a, R.id.btnOpengal);
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
            // Dismissing the alert before the next round means the second round's wait must see a
            // new alert.
            press(waitForAlert("Your profile photo has been updated."), DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Test
    public void changedPasswordWorksAtTheNextLogIn() {
        loggedIn("ann@example.com", "secret1", "Ann");
        ChangePasswordActivity c = fromSettings(R.id.settings_txtchangepwd, ChangePasswordActivity.class);
        type(c, R.id.change_oldpwd, "secret1");
        type(c, R.id.change_newpwd, "secret2");
        type(c, R.id.change_confirmpwd, "secret2");
        tap(c, R.id.change_btnsubmit);
        press(waitForAlert("Your password has been changed."), DialogInterface.BUTTON_POSITIVE);
        assertTrue(c.isFinishing());
        LoginActivity login = launch(LoginActivity.class, null);
        shadowOf(app).getNextStartedActivity(); // the system's permission dialog it opens, answered
        type(login, R.id.edtusername, "ann@example.com");
        type(login, R.id.edtpwd, "secret2");
        tap(login, R.id.btnlogin);
        // Waits until the login screen has started some activity; started then checks that it is
        // MainActivity.
        waitFor("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        started(MainActivity.class);
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() {
        loggedIn("ann@example.com", "secret1", "Ann");
        ChangePasswordActivity c = fromSettings(R.id.settings_txtchangepwd, ChangePasswordActivity.class);
        type(c, R.id.change_oldpwd, "secret9");
        type(c, R.id.change_newpwd, "secret2");
        type(c, R.id.change_confirmpwd, "secret3");
        tap(c, R.id.change_btnsubmit);
        // The first submit has both a wrong old password and a mismatched confirmation, yet the
        // field error shown is the mismatch.
        assertEquals(app.getString(R.string.hint_pwdmatch), error(c, R.id.change_confirmpwd));
        type(c, R.id.change_confirmpwd, "secret2");
        tap(c, R.id.change_btnsubmit);
        // With the confirmation fixed, the wrong old password is reported as an alert and the
        // screen stays open.
        waitForAlert("Your current password is incorrect.");
        assertFalse(c.isFinishing());
    }

    @Test
    public void contactUsReachesTheBackend() throws Exception {
        loggedIn("ann@example.com", "secret1", "Ann");
        ContactUsActivity c = fromSettings(R.id.settings_txtcontact, ContactUsActivity.class);
        // The email field is prefilled with the logged-in user's address.
        assertEquals("ann@example.com", field(c, R.id.contact_email));
        type(c, R.id.contact_subject, "Opening hours");
        type(c, R.id.contact_desc, "The hours of Crux are out of date.");
        // The contact screen's submit button uses the id change_btnsubmit.
        tap(c, R.id.change_btnsubmit);
        press(waitForAlert("Thank you for contacting us. We will get back to you soon."), DialogInterface.BUTTON_POSITIVE);
        assertTrue(c.isFinishing());
        // The first recorded message carries the typed subject and text plus the login's email and
        // first name.
        Map<String, String> sent = contacts().get(0);
        assertEquals("ann@example.com", sent.get("email"));
        assertEquals("Ann", sent.get("name"));
        assertEquals("Opening hours", sent.get("subject"));
        assertEquals("The hours of Crux are out of date.", sent.get("message"));
    }

    @Test
    public void contactUsRefusesEmptyFields() throws Exception {
        loggedIn("ann@example.com", "secret1", "Ann");
        ContactUsActivity c = fromSettings(R.id.settings_txtcontact, ContactUsActivity.class);
        // The prefilled email is cleared. Fields are then checked in the order email, subject,
        // description, and each submit shows the error for the first empty one.
        type(c, R.id.contact_email, "");
        tap(c, R.id.change_btnsubmit);
        assertEquals("Please provide email address.", error(c, R.id.contact_email));
        type(c, R.id.contact_email, "ann@example.com");
        tap(c, R.id.change_btnsubmit);
        assertEquals("Please provide subject.", error(c, R.id.contact_subject));
        type(c, R.id.contact_subject, "Opening hours");
        tap(c, R.id.change_btnsubmit);
        assertEquals("Please provide description.", error(c, R.id.contact_desc));
        // Failed validation leaves no message in the store.
        assertTrue(contacts().isEmpty());
    }

    @Test
    public void aboutUsShowsTheBackendsText() {
        loggedIn("ann@example.com", "secret1", "Ann");
        AboutUsActivity a = fromSettings(R.id.settings_txtabout, AboutUsActivity.class);
        // The page text arrives after the screen opens, so the test waits for it before checking
        // its start.
        waitFor("the page", () -> !text(a.getWindow().getDecorView(), R.id.aboutus_txtcontent).isEmpty());
        assertTrue(text(a.getWindow().getDecorView(), R.id.aboutus_txtcontent).startsWith("We help beer and wine drinkers find"));
        // The store records each request as a string of method and path, here "GET
        // places/aboutus".
        assertTrue(Backend.store().requests.contains("GET places/aboutus"));
    }

    @Test
    public void aboutUsLeftWhileLoadingLeavesNoLoadingDialog() {
        loggedIn("ann@example.com", "secret1", "Ann");
        // An executor that drops every task keeps the AsyncTask from ever running, so the loading
        // dialog stays up.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        ActivityController<AboutUsActivity> c = Robolectric.buildActivity(AboutUsActivity.class).setup();
        assertTrue(shownDialog() instanceof ProgressDialog);
        // Leaving the screen mid-load must dismiss the progress dialog, so no dialog is shown
        // afterwards.
        backTo(c);
        assertNull(shownDialog());
    }
}
