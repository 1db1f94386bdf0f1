/*
 * Collects a name, email and password, validates them in onClick, builds a RegisterPostRequest and
 * posts it through the base class's startApiCall, with the reply coming back through the
 * IBaseApiResponse callbacks. onCreate must run before any click, because it binds the fields that
 * validation reads. On a successful reply a dialog shows the server message, and its OK button
 * leaves the screen through onBackPressed, which finishes with a slide transition.
 */
package com.renberia.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.LoginResponse;
import com.renberia.httpmodel.RegisterPostRequest;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

/**
 * Registration screen. It checks the fields in a fixed order, shows an error only on the first
 * field that fails, and posts a signup request whose reply arrives in apiResponse under request
 * code REGISTER_API_CODE.
 */
public class RegisterActivity extends BaseFragmentActivity implements
		OnClickListener, IBaseApiResponse {
	Toolbar toolbar;
	EditText username, email, password, confirm_pwd;
	Button Reg_btns;
	/**
	 * Wrappers around the four inputs. Each is expanded in onCreate, and most failed checks expand
	 * the failing field's wrapper again if it has since collapsed.
	 */
	MaterialTextField mtf_edtusername_reg, mtf_edtemail_reg,
			mtf_edtpassword_reg, mtf_edtconfirmpassword_reg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		toolbar = (Toolbar)findViewById(R.id.maintoolbar);
		toolbar.setTitle("Register");
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setNavigationIcon(R.drawable.icon_backarrow);
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		username = (EditText) findViewById(R.id.edtusername_reg);
		email = (EditText) findViewById(R.id.edtemail_reg);
		password = (EditText) findViewById(R.id.edtpassword_reg);
		confirm_pwd = (EditText) findViewById(R.id.edtconfirmpassword_reg);
		Reg_btns = (Button) findViewById(R.id.btnregister);

		mtf_edtusername_reg = (MaterialTextField) findViewById(R.id.mtf_edtusername_reg);
		mtf_edtemail_reg = (MaterialTextField) findViewById(R.id.mtf_edtemail_reg);
		mtf_edtpassword_reg = (MaterialTextField) findViewById(R.id.mtf_edtpassword_reg);
		mtf_edtconfirmpassword_reg = (MaterialTextField) findViewById(R.id.mtf_edtconfirmpassword_reg);

		// Expanding all four up front shows every field open from the start; onClick only expands
		// a wrapper again when it is no longer expanded.
		mtf_edtusername_reg.expand();
		mtf_edtemail_reg.expand();
		mtf_edtpassword_reg.expand();
		mtf_edtconfirmpassword_reg.expand();

		Reg_btns.setOnClickListener(this);
		SetStatusBarcolor();
	}

	@SuppressLint("NewApi")
	private void SetStatusBarcolor() {
		// The custom status and navigation bar colours need API 21, so every level from 21 up gets
		// them; older levels keep their defaults.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar));
			window.setNavigationBarColor(getResources().getColor(R.color.tabbar));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// finish() follows the default back handling, and overridePendingTransition comes right
		// after it so the right-slide pair replaces the default exit animation.
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.trans_right_in,
				R.anim.trans_right_out);
	}

	@Override
	public void onClick(View v) {
		// Only the register button is routed here, because the toolbar's back arrow has its own
		// listener.
		if (v == Reg_btns) {
			// Empty checks trim first, so a name of only spaces, such as "   ", stops here.
			if (username.getText().toString().trim().equals("")) {
				username.setError(getString(R.string.hint_fullname));
				if(!mtf_edtusername_reg.isExpanded()) mtf_edtusername_reg.expand();
			}
			else if(email.getText().toString().trim().equals("")) {
				email.setError(getString(R.string.hint_email));
				if(!mtf_edtemail_reg.isExpanded()) mtf_edtemail_reg.expand();
			}
			else if(!Utils.emailValidator(email.getText().toString())) {
				Utils.toShowError(email, "Please provide valid email address.");
				if(!mtf_edtemail_reg.isExpanded()) mtf_edtemail_reg.expand();
			}
			else if(password.getText().toString().trim().equals("")) {
				password.setError(getString(R.string.hint_password));
				if(!mtf_edtpassword_reg.isExpanded()) mtf_edtpassword_reg.expand();
			}
			else if(password.getText().toString().trim().length()<6) {
				password.setError(getString(R.string.hint_validpassword));
			}
			else if(confirm_pwd.getText().toString().trim().equals("")) {
				confirm_pwd.setError(getString(R.string.hint_cnfpassword));
				if(!mtf_edtconfirmpassword_reg.isExpanded()) mtf_edtconfirmpassword_reg.expand();
			}
			else if(!confirm_pwd.getText().toString().equals(password.getText().toString())) {
				confirm_pwd.setError(getString(R.string.hint_pwdmatch));
				if(!mtf_edtconfirmpassword_reg.isExpanded()) mtf_edtconfirmpassword_reg.expand();
			} else {
				// Every check passed, so error markers left from earlier failed attempts are
				// cleared before sending.
				username.setError(null);
				email.setError(null);
				password.setError(null);
				confirm_pwd.setError(null);
				
				username.clearFocus();
				email.clearFocus();
				password.clearFocus();
				confirm_pwd.clearFocus();
				
				Utils.hideSoftKeyboard(this);
				
				RegisterPostRequest req = new RegisterPostRequest();
				// data is an inner class, so it is created through the outer request instance.
				RegisterPostRequest.data attributes = req.new data();
				// The user type is fixed at "4", the whole name field becomes the first name, and
				// last name, latitude and longitude are sent as empty strings.
				attributes.setUser_type("4");
				attributes.setFirst_name(username.getText().toString());
				attributes.setLast_name("");
				attributes.setEmail(email.getText().toString());
				// Both passwords are sent untrimmed, exactly as they were compared.
				attributes.setPassword(password.getText().toString());
				attributes.setConform_password(confirm_pwd.getText().toString());
				attributes.setLatitude("");
				attributes.setLongitude("");
				req.setData(attributes);
				
				// server request
				if (Utils.isNetworkAvailable()) {
					// Request code REGISTER_API_CODE must match the check in apiResponse, or the reply is
					// ignored.
					startApiCall("post",
							getString(R.string.msg_loading_login), req, this,
							Constants.REGISTER_API_CODE, "users/signup");
				} else {
					// When offline, only a toast is shown; no request is made and the fields keep
					// their values.
					RenbeRiaApplication.getInstance().showGeneralToast(
							getString(R.string.msg_no_internet));
				}
			}

		}

	}

	@Override
	public void apiResponse(String response, int requestCode) {
		Gson gson = new Gson();
		// Only code REGISTER_API_CODE is handled. Success means the field equals "1", ignoring case; any other
		// value shows nothing to the user.
		if (requestCode == Constants.REGISTER_API_CODE) {
			// The reply is mapped onto LoginResponse, whose success flag decides whether a dialog
			// appears and whose message fills it.
			LoginResponse loginRes = gson.fromJson(response,
					LoginResponse.class);
			if (loginRes.getSuccess().equalsIgnoreCase("1")) {
				AppLog.e("Reguster??", "?????????"+loginRes.getMessage());
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(loginRes.getMessage());
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// The dialog is dismissed first, and then the screen closes
								// through the same back path as the toolbar arrow.
								onBackPressed();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Error replies and timeouts arrive in these two callbacks and leave the screen unchanged.
	 */
	@Override
	public void apiResponseError(String response, int apiTag) {

	}

	@Override
	public void requestTimeout(int apiTag) {
		
	}
}
