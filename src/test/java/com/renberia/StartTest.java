package com.renberia;

import android.content.Intent;

import com.renberia.activity.LoginActivity;
import com.renberia.activity.MainActivity;
import com.renberia.activity.SplashActivity;
import com.renberia.pushnotification.GCMIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private ActivityController<SplashActivity> splash() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    private void pass(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void freshInstallGoesFromSplashToLoginAndRegistersForPush() {
        splash();
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
        pass(2900);
        assertNull(shadowOf(app).peekNextStartedActivity());
        pass(100);
        started(LoginActivity.class);
        waitFor("the device token", () -> prefs.getBoolean("has_token", false));
        assertFalse(GCMRegistrar.getRegistrationId(app).isEmpty());
        assertEquals(GCMRegistrar.getRegistrationId(app), prefs.getString("device_token", ""));
        assertTrue(prefs.getBoolean("is_notify", false));
    }

    @Test
    public void storedLoginGoesToMainScreen() {
        loggedIn("ann@example.com", "secret1", "Ann");
        splash();
        pass(3000);
        started(MainActivity.class);
    }

    @Test
    public void leavingDuringTheSplashAndComingBackGoesOnToLogin() {
        ActivityController<SplashActivity> splash = splash();
        pass(1000);
        splash.pause().stop();
        pass(5000);
        assertNull(shadowOf(app).peekNextStartedActivity());
        splash.restart().resume();
        pass(3000);
        started(LoginActivity.class);
    }
}
