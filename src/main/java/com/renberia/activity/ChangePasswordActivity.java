/*
 * Lets a signed-in user change their password. init() reads the user id from shared preferences
 * and sets up the toolbar and the three fields. onClick checks the fields in order and posts the
 * old password, the new one and its confirmation to the server. apiResponse shows the server's
 * message and closes the screen once the user confirms. Only the change-password request code is
 * handled, and failures and timeouts do nothing.
 */
package com.renberia.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.ChangePassPostReq;
import com.renberia.httpmodel.LoginResponse;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

public class ChangePasswordActivity extends BaseFragmentActivity implements View.OnClickListener, IBaseApiResponse {
    Toolbar toolbar;
    private EditText change_oldpwd, change_newpwd, change_confirmpwd;
    private Button change_btnsubmit;
    private String user_id;
    /**
     * Floating-label wrappers around the three fields; all three are expanded at start and
     * expanded again when their field gets an error.
     */
    MaterialTextField mtf_change_oldpwd, mtf_change_newpwd,mtf_change_confirmpwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        init();
    }

    private void init() {
        // Empty string when no user id was saved; it is sent as-is.
        user_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("user_id", "");
        toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        toolbar.setTitle("Change Password");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        change_btnsubmit = (Button) findViewById(R.id.change_btnsubmit);
        change_oldpwd = (EditText) findViewById(R.id.change_oldpwd);
        change_newpwd = (EditText) findViewById(R.id.change_newpwd);
        change_confirmpwd = (EditText) findViewById(R.id.change_confirmpwd);
        mtf_change_oldpwd = (MaterialTextField) findViewById(R.id.mtf_change_oldpwd);
        mtf_change_newpwd = (MaterialTextField) findViewById(R.id.mtf_change_newpwd);
        mtf_change_confirmpwd = (MaterialTextField) findViewById(R.id.mtf_change_confirmpwd);
        mtf_change_oldpwd.expand();
        mtf_change_newpwd.expand();
        mtf_change_confirmpwd.expand();
        change_btnsubmit.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void requestTimeout(int requestCode) {

    }

    @Override
    public void apiResponse(String response, int requestCode) {
        Gson gson = new Gson();
        // Request code CHANGEPWD_API_CODE matches the change-password call started in onClick.
        if (requestCode == Constants.CHANGEPWD_API_CODE) {
            LoginResponse loginRes = gson.fromJson(response, LoginResponse.class);
            // Only success "1" is acted on; any other value leaves the screen open with no
            // message.
            if (loginRes.getSuccess().equalsIgnoreCase("1")) {
                AppLog.e("ChangePAssword??", "?????????" + loginRes.getMessage());
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
                builder.setMessage(loginRes.getMessage());
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                                // The screen closes through onBackPressed, so the same slide-out
                                // animation runs as with the toolbar arrow.
                                onBackPressed();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override
    public void apiResponseError(String response, int requestCode) {

    }

    @Override
    public void onClick(View v) {
        if (v == change_btnsubmit) {
            // Checks stop at the first failure, in this order: old, new, then confirmation empty
            // after trimming, then a mismatch. Only the failing field gets an error and is
            // expanded.
            if (change_oldpwd.getText().toString().trim().equals("")) {
                change_oldpwd.setError(getString(R.string.hint_oldpwd));
                if (!mtf_change_oldpwd.isExpanded()) {
                    mtf_change_oldpwd.expand();
                }
            } else if (change_newpwd.getText().toString().trim().equals("")) {
                change_newpwd.setError(getString(R.string.hint_newpwd));
                if (!mtf_change_newpwd.isExpanded()) {
                    mtf_change_newpwd.expand();
                }
            } else if (change_confirmpwd.getText().toString().trim().equals("")) {
                change_confirmpwd.setError(getString(R.string.hint_cnfpwd));
                if (!mtf_change_confirmpwd.isExpanded()) {
                    mtf_change_confirmpwd.expand();
                }
            } else if (!change_newpwd.getText().toString().equals(change_confirmpwd.getText().toString())) {
                change_confirmpwd.setError(getString(R.string.hint_pwdmatch));
                if (!mtf_change_confirmpwd.isExpanded()) {
                    mtf_change_confirmpwd.expand();
                }
            } else {
                Utils.hideSoftKeyboard(this);

                ChangePassPostReq req = new ChangePassPostReq();
                ChangePassPostReq.data attributes = req.new data();
                attributes.setUser_id(user_id);
                // All three values are sent untrimmed, exactly as typed.
                attributes.setCurrent_password(change_oldpwd.getText().toString());
                attributes.setNew_password(change_newpwd.getText().toString());
                attributes.setConform_password(change_confirmpwd.getText().toString());
                req.setData(attributes);
                if (Utils.isNetworkAvailable()) {
                    // The reply returns to apiResponse under CHANGEPWD_API_CODE; with no network
                    // only a toast is shown and the fields keep their text.
                    startApiCall("post", getString(R.string.msg_loading_login), req, ChangePasswordActivity.this, Constants.CHANGEPWD_API_CODE, "users/changepassword");
                } else {
                    RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
                }

            }
        }

    }
}
