/*
 * Robolectric tests for signing up, logging in and resetting a password. They drive the real
 * activities through the AppTestBase helpers against the HTTP server that base starts and reseeds
 * before each test. Each test sets up accounts directly with call(), works the screen by typing
 * and tapping, and waits for alerts because replies arrive asynchronously. Each test then checks
 * both the screen's outcome and the server data or the stored preferences. Because the server is
 * reset per test, several tests can register the same email.
 */
package com.renberia;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renberia.activity.ForgotPasswordActvity;
import com.renberia.activity.LoginActivity;
import com.renberia.activity.MainActivity;
import com.renberia.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the login screen: sign up, log in, forgot password. */
public class AccountTest extends AppTestBase {

    /**
     * Registers an account straight over HTTP, bypassing RegisterActivity, with user_type 4 and
     * the name Ann Lee. It returns the server's JSON reply.
     */
    private JsonObject signUp(String email, String password) {
        return call("users/signup", "{\"data\":{\"user_type\":\"4\",\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"email\":\""
                + email + "\",\"password\":\"" + password + "\",\"conform_password\":\"" + password + "\"}}");
    }

    /**
     * Each call launches a fresh LoginActivity, so field errors seen afterwards come only from
     * this attempt.
     */
    private LoginActivity logIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        shadowOf(app).getNextStartedActivity(); // the system's permission dialog it opens, answered
        type(login, R.id.edtusername, email);
        type(login, R.id.edtpwd, password);
        tap(login, R.id.btnlogin);
        return login;
    }

    @Test
    public void signUpCreatesTheAccount() {
        // The register button on the login screen must start RegisterActivity; started asserts the
        // class.
        tap(launch(LoginActivity.class, null), R.id.btnregister);
        RegisterActivity reg = started(RegisterActivity.class);
        type(reg, R.id.edtusername_reg, "Ann Lee");
        type(reg, R.id.edtemail_reg, "ann@example.com");
        type(reg, R.id.edtpassword_reg, "secret1");
        type(reg, R.id.edtconfirmpassword_reg, "secret1");
        tap(reg, R.id.btnregister);
        // Confirming the success alert must close the registration screen.
        press(waitForAlert("Your account has been created. Please log in."), DialogInterface.BUTTON_POSITIVE);
        assertTrue(reg.isFinishing());
        // The server is asked directly, which proves the account exists. The full-name field
        // arrives as first_name.
        JsonObject data = call("users/login", "{\"data\":{\"email\":\"ann@example.com\",\"password\":\"secret1\"}}").getAsJsonObject("data");
        assertEquals("Ann Lee", data.get("first_name").getAsString());
    }

    @Test
    public void signUpRefusesEmptyNameBadEmailAndMismatch() {
        RegisterActivity reg = launch(RegisterActivity.class, null);
        // Validation reports one field per tap, in form order: the empty name is reported first.
        tap(reg, R.id.btnregister);
        assertEquals(app.getString(R.string.hint_fullname), error(reg, R.id.edtusername_reg));
        type(reg, R.id.edtusername_reg, "Ann Lee");
        // ann@example has no dot in its domain, so the email check rejects it.
        type(reg, R.id.edtemail_reg, "ann@example");
        tap(reg, R.id.btnregister);
        assertEquals("Please provide valid email address.", error(reg, R.id.edtemail_reg));
        type(reg, R.id.edtemail_reg, "ann@example.com");
        type(reg, R.id.edtpassword_reg, "secret1");
        type(reg, R.id.edtconfirmpassword_reg, "secret2");
        tap(reg, R.id.btnregister);
        assertEquals(app.getString(R.string.hint_pwdmatch), error(reg, R.id.edtconfirmpassword_reg));
        // With no alert shown, no request reached the server.
        assertNull(shownDialog());
        // A failed login, reported as success 0, confirms that no account was created.
        assertEquals("0", call("users/login", "{\"data\":{\"email\":\"ann@example.com\",\"password\":\"secret1\"}}").get("success").getAsString());
    }

    @Test
    public void logInStoresTheAccountAndOpensMainScreen() {
        String id = signUp("ann@example.com", "secret1").getAsJsonObject("data").get("id").getAsString();
        LoginActivity login = logIn("ann@example.com", "secret1");
        // Robolectric records the permission request, which shows the login screen asks for fine
        // location.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertNotNull("the login screen asked for no permissions", asked);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The login reply arrives asynchronously, so the test waits until the main screen is
        // started.
        waitFor("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        started(MainActivity.class);
        // These keys are the account data LoginActivity stores after a successful login.
        assertTrue(prefs.getBoolean("is_login", false));
        assertEquals(id, prefs.getString("user_id", ""));
        assertEquals("Ann Lee", prefs.getString("firstname", ""));
        assertEquals("Lee", prefs.getString("lastname", ""));
        assertEquals("ann@example.com", prefs.getString("email", ""));
    }

    @Test
    public void logInRefusesEmptyFieldsAndWrongPassword() {
        signUp("ann@example.com", "secret1");
        // With both fields empty, the username error is checked.
        LoginActivity login = logIn("", "");
        assertEquals(app.getString(R.string.hint_username), error(login, R.id.edtusername));
        // With an email but no password, the error moves to the password field.
        login = logIn("ann@example.com", "");
        assertEquals(app.getString(R.string.hint_password), error(login, R.id.edtpwd));
        // A wrong password gets the server's message as an alert. No screen opens, and is_login
        // stays false.
        logIn("ann@example.com", "wrong1");
        waitForAlert("Incorrect password.");
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(prefs.getBoolean("is_login", false));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() {
        signUp("ann@example.com", "secret1");
        // The forgot-password link on the login screen opens ForgotPasswordActvity.
        tap(launch(LoginActivity.class, null), R.id.login_txtforgtpwd);
        ForgotPasswordActvity forgot = started(ForgotPasswordActvity.class);
        type(forgot, R.id.forgot_edt_emailid, "ann@example.com");
        tap(forgot, R.id.forgot_btnSubmti);
        // The alert repeats the email the server echoes; confirming it closes the screen.
        press(waitForAlert("A password reset mail has been sent to ann@example.com."), DialogInterface.BUTTON_POSITIVE);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordRefusesBadAndUnknownEmail() {
        ForgotPasswordActvity forgot = launch(ForgotPasswordActvity.class, null);
        // Empty and malformed emails produce field errors without any request.
        tap(forgot, R.id.forgot_btnSubmti);
        assertEquals(app.getString(R.string.hint_email), error(forgot, R.id.forgot_edt_emailid));
        type(forgot, R.id.forgot_edt_emailid, "ann.example.com");
        tap(forgot, R.id.forgot_btnSubmti);
        assertEquals("Please provide valid email address.", error(forgot, R.id.forgot_edt_emailid));
        assertNull(shownDialog());
        type(forgot, R.id.forgot_edt_emailid, "bob@example.com");
        tap(forgot, R.id.forgot_btnSubmti);
        // For an unknown email, the server's alert appears. After OK the field is cleared, and the
        // screen stays open for another try.
        press(waitForAlert("No account found for this email."), DialogInterface.BUTTON_POSITIVE);
        assertEquals("", ((EditText) forgot.findViewById(R.id.forgot_edt_emailid)).getText().toString());
        assertFalse(forgot.isFinishing());
    }
}
