package com.renberia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.utills.AppLog;
import com.google.android.gcm.GCMRegistrar;

/**
 * Full-screen splash. After splash_progress milliseconds it opens MainActivity when "is_login" is
 * set, otherwise LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {
	private static final String LOG_TAG = "SplashScreen";
	/**
	 * Delay in milliseconds: 3000 ms is 3 seconds.
	 */
	public static final int splash_progress = 3000;
	Handler handler;
	Runnable next;
	String regId;
	LinearLayout splash;
	boolean has_deviceid = false;
	int width, height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(LayoutParams.FLAG_FULLSCREEN,
						LayoutParams.FLAG_FULLSCREEN);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;

		// set layout
		setContentView(R.layout.activity_splash);

		splash = (LinearLayout) findViewById(R.id.splash);
		// Only an exact 1080×1776 pixel match picks the alternate background. Every other size,
		// 1080×1920 included, uses the default.
		if (width == 1080
				&& height == 1776) {
			splash.setBackgroundResource(R.drawable.splashscreen_nexus);
		} else {
			splash.setBackgroundResource(R.drawable.splashscreen);
		}

		// Read once here and captured by the delayed Runnable; later changes to the preference are
		// not seen.
		final boolean isUserLreadyLoggedIn = RenbeRiaApplication
				.getSharedPreference("shared_key", MODE_PRIVATE)
				.getBoolean("is_login", false);

		has_deviceid = RenbeRiaApplication.getSharedPreference("shared_key",
				MODE_PRIVATE).getBoolean("has_token", false);
		// Without "has_token", notifications are switched on and GCM registration is started.
		if(has_deviceid) {
			String token = RenbeRiaApplication.getSharedPreference("shared_key",
					MODE_PRIVATE).getString("device_token", "");
		} else {
			// make is_notify = true
			RenbeRiaApplication
					.getSharedPreferenceEditor("shared_key",
							MODE_PRIVATE).putBoolean("is_notify", true).commit();
			// gcm
			registerDeviceForGCMPushNotification();
		}

		handler = new Handler();
		next = new Runnable() {

			@Override
			public void run() {
				if (isUserLreadyLoggedIn) {
					Intent mainActivity = new Intent(SplashActivity.this,
							MainActivity.class);
					startActivity(mainActivity);
					overridePendingTransition(R.anim.trans_left_in,
							R.anim.trans_left_out);
					finish();
				} else {
					Intent loginActivity = new Intent(SplashActivity.this,
							LoginActivity.class);
					startActivity(loginActivity);
					overridePendingTransition(R.anim.trans_left_in,
							R.anim.trans_left_out);
					finish();
				}
			}
		};
	}

	/**
	 * Registers the device for GCM push notifications
	 */
	private void registerDeviceForGCMPushNotification() {
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);
		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);
		regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means the device is not registered. Registration completes asynchronously,
		// so re-reading the id right away may still give "".
		if (regId.equals("")) {
			// Automatically registers application with GCM
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(this);
		} else {
			// Device is already registered on GCM
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				// Skips registration as it is already done on dev's server
				AppLog.e(LOG_TAG, "**Device Already registered with GCM server**");
			} else {
				AppLog.e(LOG_TAG,
						"**code for registering device to your server goes here**");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted at each resume, so returning after onPause cancelled it starts the delay again.
		handler.postDelayed(next, splash_progress);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving before the delay fires cancels navigation; onResume posts it again.
		handler.removeCallbacksAndMessages(null);
	}

}
