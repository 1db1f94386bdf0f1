/*
 * Asks for an account email and posts it as {"data":{"email":...}} to server_url plus
 * "users/forgotpassword" on an AsyncTask, then reports the server's message in a dialog. onClick
 * validates the field and stores the text, and FectchData builds the task and starts it only when
 * Utils.isNetworkAvailable returns true. onPreExecute shows a progress dialog, doInBackground
 * builds the JSON and calls Utils.postData, and onPostExecute parses the reply on the UI thread. A
 * success of "1" gives an OK button that leaves the screen, while "0" only clears the field.
 */
package com.renberia.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renberia.R;
import com.renberia.utills.AppLog;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It extends AppCompatActivity directly and does its own HTTP work on an AsyncTask, rather than
 * going through startApiCall as the contact screen does.
 */
public class ForgotPasswordActvity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    private EditText forgot_edt_emailid;
    MaterialTextField mtf_forgot_edt_emailid;
    private Button forgot_btnSubmti;
    /**
     * Set in onClick just before FectchData and read by doInBackground on the worker thread. It
     * holds the text as typed, without the trim used for the blank check.
     */
    private String emailid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_actvity);
        init();
    }


    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Forgot Password");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        forgot_edt_emailid = (EditText) findViewById(R.id.forgot_edt_emailid);
        mtf_forgot_edt_emailid = (MaterialTextField) findViewById(R.id.mtf_forgot_edt_emailid);
        mtf_forgot_edt_emailid.expand();
        forgot_btnSubmti = (Button) findViewById(R.id.forgot_btnSubmti);
        forgot_btnSubmti.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == forgot_btnSubmti) {
            // A blank field shows the email hint string as its error. An invalid but non-blank
            // email gets a fixed message and, unlike the blank case, does not re-expand the
            // wrapper.
            if (forgot_edt_emailid.getText().toString().trim().equalsIgnoreCase("")) {
                forgot_edt_emailid.setError(getString(R.string.hint_email));
                if (!mtf_forgot_edt_emailid.isExpanded()) {
                    mtf_forgot_edt_emailid.expand();
                }
            } else if (!Utils.isValidEmaillId(forgot_edt_emailid.getText().toString())) {
                forgot_edt_emailid.setError("Please provide valid email address.");
            } else {
                forgot_edt_emailid.setError(null);
                emailid = forgot_edt_emailid.getText().toString();
                Utils.hideSoftKeyboard(this);
                FectchData();
            }
        }
    }

    /**
     * Creates a new AsyncTask on each call, since an AsyncTask instance can be executed only once.
     * The task is built before the network check but runs only when the network is available;
     * otherwise only an alert appears and no progress dialog is shown.
     */
    private void FectchData() {
        AsyncTask<Void, Void, String> forgotPasswordTask = new AsyncTask<Void, Void, String>() {
            // These task fields carry state across its callbacks. progressDialog lives from
            // onPreExecute to onPostExecute, url is built on the UI thread, and response starts as
            // "", so a failed post still yields a non-null string.
            ProgressDialog progressDialog;
            String finalString;
            String response = "";
            String url = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // getString runs here on the UI thread, so url is ready before doInBackground
                // reads it.
                url = getString(R.string.server_url) + "users/forgotpassword";
                progressDialog = new ProgressDialog(ForgotPasswordActvity.this);
                // The dialog is not cancelable, so the user cannot dismiss it; it stays up until
                // onPostExecute closes it.
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading");
                progressDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                try {

                    JSONObject requestJson = new JSONObject();
                    JSONObject dataJson = new JSONObject();
                    // A JSONException from put is only printed, and the request is still sent as
                    // built so far. The expected body is {"data":{"email":emailid}} with the email
                    // as typed.
                    try {

                        dataJson.put("email", emailid);
                        requestJson.put("data", dataJson);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    AppLog.i("URL", "" + url);

                    AppLog.i("Input", "" + requestJson.toString());
                    finalString = requestJson.toString();
                    response = Utils.postData(ForgotPasswordActvity.this
                            , finalString, url);

                    AppLog.e("Response Login Json", "" + response);

                } catch (Exception e) {
                    AppLog.e("Exception", "Http Response : " + e.getMessage());
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                JSONObject responseJson = null;
                String mSuccess = "", message = "";

                // result is the string doInBackground returned; the parse below reads the response
                // field, which holds that same value.
                if (result != null) {
                    try {
                        // An empty or non-JSON reply (a failed post returns "") throws JSONException,
                        // which is caught below and shows the no-response alert. In every case the
                        // progress dialog is still dismissed.
                        responseJson = new JSONObject(response);
                        // A reply without a "success" key shows no dialog. A success value other
                        // than "1" or "0" also shows no dialog.
                        if (responseJson.has("success")) {
                            mSuccess = responseJson.getString("success");
                            message = responseJson.getString("message");
                            // Both known outcomes show the server message. Only "1" then leaves
                            // the screen via onBackPressed, while "0" clears the field and stays
                            // so the user can try another address.
                            if (mSuccess.equalsIgnoreCase("1")) {
                                AppLog.e("message", "" + message);

                                AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActvity.this);
                                builder.setMessage(message);

                                builder.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                forgot_edt_emailid.setText("");
                                                dialog.dismiss();
                                                onBackPressed();
                                            }
                                        });


                                AlertDialog alert = builder.create();
                                alert.show();
                            } else if (mSuccess.equalsIgnoreCase("0")) {
                                AppLog.e("message", "" + message);

                                AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActvity.this);
                                builder.setMessage(message);

                                builder.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                forgot_edt_emailid.setText("");
                                                dialog.dismiss();

                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // mSuccess is still "" whenever parsing failed before the success value
                        // was read, so the alert appears. If "success" was read but
                        // getString("message") then throws, no alert is shown.
                        if (mSuccess.equals(""))
                            Utils.showAlertDialog(ForgotPasswordActvity.this, getString(R.string.server_response), getString(R.string.empty_response));
                    }

                }
                // Runs after whichever branch above ran, including the parse-failure path, so the
                // progress dialog is closed on every reply.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        if (Utils.isNetworkAvailable()) {
            forgotPasswordTask.execute();
        } else {
            Utils.showAlertDialog(this, getString(R.string.app_name), getString(R.string.msg_no_internet));
        }
    }

    /**
     * Reached from the toolbar arrow and from the OK button of a "1" reply. It finishes the
     * activity with a slide-right transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }
}
