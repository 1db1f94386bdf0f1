package com.renberia.Application;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.renberia.R;
import com.renberia.utills.AppLog;

/**
 * The app's Application: the one instance, the shared preferences, the server address and toasts.
 */
public class RenbeRiaApplication extends Application {

    private static final String TAG = RenbeRiaApplication.class.getSimpleName();
    private static RenbeRiaApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static RenbeRiaApplication getInstance() {
        return mInstance;
    }

    public static SharedPreferences getSharedPreference(String name, int mode) {
        return mInstance.getSharedPreferences(name, mode);
    }

    public static SharedPreferences.Editor getSharedPreferenceEditor(String name, int mode) {
        return getSharedPreference(name, mode).edit();
    }

    /**
     * Base URL of the backend, ending in "/"; callers append a path from Constants.
     */
    public static String getServerURL() {
        return mInstance.getString(R.string.server_url);
    }

    public static void showGeneralToast(String message) {
        Toast.makeText(mInstance, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Analytics is an outside service, so a screen view is only logged.
     */
    public void trackScreenView(String screenName) {
        AppLog.i(TAG, "Screen view: " + screenName);
    }
}
