/*
 * Login screen that checks that both fields are filled, then posts email, password, device token
 * and device type "android" to "users/login". When the reply's success is "1", it opens
 * MainActivity and stores the login flag and profile fields in the "shared_key" preferences. On
 * creation it finishes if the EXIT extra is true, colours the system bars and asks for runtime
 * permissions from API 23 up. The forgot-password and register controls only open their activities
 * with a slide-left animation.
 */
package com.renberia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.LoginPostRequest;
import com.renberia.httpmodel.LoginResponse;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener, IBaseApiResponse{

    EditText username, password;
    Button Reg_btn, Login_btn;
    TextView login_txtforgtpwd;
    MaterialTextField mtf_edtpwd,mtf_edtusername;
    /**
     * Stays 0 if reading the SDK level throws, and then no permission request is made.
     */
    int sdkVersion;
    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult; both must use the
     * same value.
     */
    final int MY_PERMISSIONS_REQUEST_LOCATION = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // finish() does not return early, so the rest of onCreate still runs; the activity just
        // closes after it.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }

        username = (EditText) findViewById(R.id.edtusername);
        password = (EditText) findViewById(R.id.edtpwd);
        mtf_edtpwd = (MaterialTextField)findViewById(R.id.mtf_edtpwd);
        mtf_edtusername = (MaterialTextField) findViewById(R.id.mtf_edtusername);
        mtf_edtpwd.expand();
        mtf_edtusername.expand();

        login_txtforgtpwd = (TextView) findViewById(R.id.login_txtforgtpwd);
        Login_btn = (Button) findViewById(R.id.btnlogin);
        Reg_btn = (Button) findViewById(R.id.btnregister);

        login_txtforgtpwd.setOnClickListener(this);
        Login_btn.setOnClickListener(this);
        Reg_btn.setOnClickListener(this);

        // Bar colouring and the permission prompt run after the views are wired, on every creation
        // of this screen.
        SetStatusBarcolor();
        GetPermission();
    }

    private void GetPermission() {
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (Exception e) {
        }

        // Runtime permissions exist from API 23 (M) up, so the request is made on every such level.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            permissionRequest();
        }

    }

    protected void permissionRequest() {
        // Nothing is asked when fine location is already granted, even if other permissions in the
        // list are not.
        if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // When the system says a rationale should be shown, no request is made at all.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // All nine permissions are asked for in one request under the same code, with fine
                // location first.
                ActivityCompat.requestPermissions(LoginActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // Only the first result is checked, which is fine location because it comes first
                // in the array. A denial produces no message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(LoginActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();


                }
            }
        }
    }


    /**
     * setStatusBarColor needs API 21, so the check below runs this method from that level up.
     */
    @SuppressLint("NewApi")
	private void SetStatusBarcolor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect with system bar backgrounds drawn and the
            // translucent status flag cleared, hence these two calls first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            window.setNavigationBarColor(getResources().getColor(R.color.tabbar));

        }
    }

    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        if (view == login_txtforgtpwd) {
            Intent intent = new Intent(LoginActivity.this, ForgotPasswordActvity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (view == Login_btn) {

            if (username.getText().toString().trim().equals("")) {
                username.setError(getString(R.string.hint_username));
                // Expands the floating field if it is collapsed, so the field with the error is
                // shown expanded.
                if (!mtf_edtusername.isExpanded()) {
                    mtf_edtusername.expand();
                }
            } else if (password.getText().toString().trim().equals("")) {
                password.setError(getString(R.string.hint_password));
                if (!mtf_edtpwd.isExpanded()) {
                    mtf_edtpwd.expand();
                }
            } else {
                username.setError(null);
                password.setError(null);
                password.clearFocus();
                username.clearFocus();
                Utils.hideSoftKeyboard(LoginActivity.this);

                String android_id = android.provider.Settings.Secure.getString(getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);

                SharedPreferences prefs = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE);
                // An empty string is sent when no "device_token" has been stored.
                String reg_id = prefs.getString("device_token", "");

                //Webservice call
                LoginPostRequest loginreq = new LoginPostRequest();
                LoginPostRequest.data loginpostdata = loginreq.new data();
                loginpostdata.setEmail(username.getText().toString());
                loginpostdata.setPassword(password.getText().toString());
                loginpostdata.setDevice_token(reg_id);
                loginpostdata.setDevice_type("android");
                loginreq.setData(loginpostdata);
                if (Utils.isNetworkAvailable()) {
                    startApiCall("post", getString(R.string.msg_loading_login), loginreq, this, Constants.LOGIN_API_CODE, "users/login");
                } else {
                    RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
                }
            }
        } else if (view == Reg_btn) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    @Override
    public void apiResponse(String response, int requestCode) {
        Gson gsonObj = new Gson();
        // Only the login reply is handled; a reply whose success is not "1" leaves the user on
        // this screen with no message.
        if (requestCode == Constants.LOGIN_API_CODE) {
            LoginResponse loginres = gsonObj.fromJson(response, LoginResponse.class);
            if (loginres.getSuccess().equalsIgnoreCase("1")) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                // The login flag is committed on its own, before the profile fields are written in
                // a second commit.
                RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putBoolean("is_login", true).commit();
                // "firstname" holds the full name joined by a space, so "Ann" and "Lee" are stored
                // as "Ann Lee", while "lastname" also holds "Lee" alone.
                RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("user_id", loginres.getData().getId())
                        .putString("firstname", loginres.getData().getFirst_name() + " " + loginres.getData().getLast_name())
                        .putString("email", loginres.getData().getEmail())
                        .putString("profile_img", loginres.getData().getProfile_photo())
                        .putString("lastname", loginres.getData().getLast_name())
                        .putString("address", loginres.getData().getAddress())
                        .putString(Constants.USER_TYPE, loginres.getData().getUser_type()).commit();
            }
        }
    }

    /**
     * Timeouts are ignored, so the user stays on the login screen and must try again.
     */
    @Override
    public void requestTimeout(int requestCode) {

    }

    /**
     * Error replies are ignored the same way, with no message shown.
     */
    @Override
    public void apiResponseError(String response, int requestCode) {

    }
}
