package com.renberia;

import android.content.Intent;

import com.renberia.activity.LoginActivity;
import com.renberia.activity.MainActivity;
import com.renberia.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private void splash() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    private void pass(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void freshInstallGoesFromSplashToLogin() {
        splash();
        pass(2900);
        assertNull(shadowOf(app).peekNextStartedActivity());
        pass(100);
        started(LoginActivity.class);
    }

    @Test
    public void storedLoginGoesToMainScreen() {
        loggedIn("ann@example.com", "secret1", "Ann");
        splash();
        pass(3000);
        started(MainActivity.class);
    }
}
