/*
 * Collects an email, subject and message from a contact form, checks them in a fixed order, and
 * posts them as a ContactUsPostReq through the base activity's startApiCall. init wires the views
 * and fills the email field from shared preferences. onClick validates the fields and builds the
 * request. apiResponse parses the reply with Gson into a LoginResponse and, when success is "1",
 * shows the server message in a dialog whose OK button leaves the screen. The timeout and error
 * callbacks have empty bodies.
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
import com.renberia.httpmodel.ContactUsPostReq;
import com.renberia.httpmodel.LoginResponse;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

/**
 * Contact form screen. It sends the form through startApiCall, and the reply comes back in
 * apiResponse under request code CONTACT_US_APICODE.
 */
public class ContactUsActivity extends BaseFragmentActivity implements View.OnClickListener,IBaseApiResponse {
    Toolbar toolbar;
    private Button change_btnsubmit;
    private EditText contact_desc,contact_subject;
    private EditText contact_email;
    /**
     * Both are read from the "shared_key" preferences in init. name is never shown in a field and
     * goes into every request as stored, which is "" if no first name was saved.
     */
    private String email_id = "",name="";
    /**
     * Each wrapper is expanded in init, and expanded again in onClick when its field fails a check
     * and isExpanded returns false.
     */
    MaterialTextField mtf_contact_desc,mtf_contact_email,mtf_contact_subject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        init();
    }



    /**
     * Must run after setContentView, since every findViewById here looks in the
     * activity_contact_us layout.
     */
    private void init() {
        toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        toolbar.setTitle("Contact Us");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        contact_email = (EditText)findViewById(R.id.contact_email);
        contact_subject = (EditText)findViewById(R.id.contact_subject);
        mtf_contact_email = (MaterialTextField)findViewById(R.id.mtf_contact_email);
        mtf_contact_subject = (MaterialTextField)findViewById(R.id.mtf_contact_subject);
        mtf_contact_desc = (MaterialTextField)findViewById(R.id.mtf_contact_desc);
        mtf_contact_email.expand();
        mtf_contact_subject.expand();
        mtf_contact_desc.expand();
        contact_desc = (EditText)findViewById(R.id.contact_desc);
        change_btnsubmit = (Button)findViewById(R.id.change_btnsubmit);
        change_btnsubmit.setOnClickListener(this);
        // Both reads default to "" when the key is absent, so a user with no saved email sees an
        // empty field and must type one before the onClick checks pass.
        email_id = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("email", "");
        name = RenbeRiaApplication.getSharedPreference("shared_key", MODE_PRIVATE).getString("firstname", "");
        contact_email.setText(email_id);
    }


    /**
     * Reached from both the toolbar arrow and the success dialog's OK button. It finishes the
     * activity after the superclass handling, then applies the slide-right transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

    @Override
    public void onClick(View v) {
        // The checks stop at the first failure, so each tap sets at most one new error. For
        // example, an invalid email with an empty subject flags only the email.
        if (v ==change_btnsubmit) {
            if (contact_email.getText().toString().trim().equals("")) {
                contact_email.setError("Please provide email address.");
                if (!mtf_contact_email.isExpanded()) {
                    mtf_contact_email.expand();
                }
            }else if (!Utils.isValidEmaillId(contact_email.getText().toString()))
            {
                contact_email.setError("Please provide valid email address.");
                if (!mtf_contact_email.isExpanded()) {
                    mtf_contact_email.expand();
                }
            }
            else if (contact_subject.getText().toString().trim().equals("")) {
                // Clears the email error left by an earlier tap, because reaching this branch
                // means the email passed. Each later branch likewise clears only the error of the
                // field checked just before it.
                contact_email.setError(null);
                contact_subject.setError("Please provide subject.");
                if (!mtf_contact_subject.isExpanded()) {
                    mtf_contact_subject.expand();
                }
            } else if (contact_desc.getText().toString().trim().equals("")) {
                contact_subject.setError(null);
                contact_desc.setError("Please provide description.");
                if (!mtf_contact_desc.isExpanded()) {
                    mtf_contact_desc.expand();
                }
            } else {
                // Reached only when all three fields are non-blank and the email passes
                // Utils.isValidEmaillId.
                contact_desc.setError(null);
                contact_desc.clearFocus();
                contact_subject.clearFocus();
                contact_email.clearFocus();
                Utils.hideSoftKeyboard(this);
                ContactUsPostReq contactposrt = new ContactUsPostReq();
                // data is an inner class, so it is created through the enclosing ContactUsPostReq
                // instance.
                ContactUsPostReq.data data = contactposrt.new data();
                // Email, subject and message are sent as typed, without trimming; the trims above
                // only drive the blank checks.
                data.setEmail(contact_email.getText().toString());
                data.setName(name);
                data.setSubject(contact_subject.getText().toString());
                data.setMessage(contact_desc.getText().toString());
                contactposrt.setData(data);
                if (Utils.isNetworkAvailable()) {
                    // CONTACT_US_APICODE must match the request code checked in apiResponse. "places/contactus"
                    // is the endpoint path.
                    startApiCall("post", getString(R.string.msg_loading_login),
                            contactposrt,
                            this, Constants.CONTACT_US_APICODE, "places/contactus");
                } else {
                    RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
                }
            }
        }
    }

    @Override
    public void apiResponse(String result, int requestCode) {
        Gson mGson = new Gson();
        // Replies under any other request code are ignored here.
        if (requestCode == Constants.CONTACT_US_APICODE) {
            LoginResponse loginResponse = mGson.fromJson(result, LoginResponse.class);
            // Only a success value of "1" opens the dialog; any other value leaves the screen
            // unchanged with no message shown.
            if (loginResponse.getSuccess().equalsIgnoreCase("1")) {

                AppLog.e("CONTACTUS", ">>>>>>>>>>>" + loginResponse.getMessage());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(loginResponse.getMessage());

                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Leaving through onBackPressed finishes the activity with the
                                // same slide animation as the back arrow.
                                onBackPressed();
                            }
                        });


                AlertDialog alert = builder.create();
                alert.show();

            }
        }
    }

    @Override
    public void requestTimeout(int requestCode) {

    }

    @Override
    public void apiResponseError(String error, int requestCode) {
    }


}
