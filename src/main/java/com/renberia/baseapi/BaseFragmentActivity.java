/*
 * Runs the same request pipeline for an activity. startApiCall unpacks six positional arguments,
 * shows this class's own static progress dialog on the activity and runs BackgroundAsyncTask,
 * whose doInBackground returns the first line of a 200 reply with the request code, or null.
 * onPostExecute hides the dialog, parses the line as BaseApiResponse and calls apiResponse,
 * apiResponseError or requestTimeout on the context that was passed in, while every alert is shown
 * on this activity itself. A missing network shows an alert here before the timeout callback, and
 * the GET and POST timeouts are the reverse of the fragment's.
 */
package com.renberia.baseapi;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseFragmentActivity extends AppCompatActivity {

    private static final String TAG = BaseFragmentActivity.class.getName();
    /**
     * Static, so every instance of this class shares one dialog; a hide from any task dismisses
     * whatever dialog is showing.
     */
    private static ProgressDialog mProgressDialog = null;
    /**
     * Holds only the latest task, because startApiCall overwrites it each time.
     */
    private BackgroundAsyncTask mBgTask = null;
    public static String titleName = "";
    /**
     * The callback context from the caller's arguments; the alerts in this class are shown on the
     * activity instead.
     */
    Context context;

    /**
     * cancel(true) interrupts the worker thread, and the task then gets onCancelled instead of
     * onPostExecute, so the caller gets no callback. A task that is still PENDING isn't cancelled.
     */
    @Override
    public void onStop() {
        AppLog.e(TAG, "=======onStop========");
        if (mBgTask != null) {
            if (mBgTask.getStatus() == AsyncTask.Status.RUNNING) {
                mBgTask.cancel(true);
            }
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Argument layout: [0] "post" or "get", [1] the loading message, [2] the request body, [3] a
     * Context that implements IBaseApiResponse, [4] the Integer request code, [5] the path added
     * to the server URL. The dialog shows on this activity, not on the context in [3].
     */
    public void startApiCall(Object... apiParamsObjects) {
        context = (Context) apiParamsObjects[3];
        IBaseApiResponse objIBaseApi = (IBaseApiResponse) context;
        int requestCode = (Integer) apiParamsObjects[4];
        if (Utils.isNetworkAvailable()) {
            String methodType = (String) apiParamsObjects[0];
            String apiMethodName = (String) apiParamsObjects[5];
            String loadingMessage = (String) apiParamsObjects[1];
            showProgressDialog(BaseFragmentActivity.this, loadingMessage);
            mBgTask = new BackgroundAsyncTask(objIBaseApi, requestCode);
            mBgTask.execute(apiMethodName, methodType,
                    apiParamsObjects[2]);
        } else {
            // With no network, the user sees a no-internet alert and then requestTimeout runs at
            // once; no dialog or task is created.
            Utils.showAlertDialog(context, getString(R.string.title_msg_network_title), getString(R.string.msg_no_internet));
            objIBaseApi.requestTimeout(requestCode);
        }

    }

    /**
     * Only the exact empty string skips the dialog, leaving any current one showing; any other
     * message replaces the current dialog.
     */
    public static void showProgressDialog(Context context, String message) {
        AppLog.e(TAG, "===showProgressDialog===");
        if (!"".equals(message)) {

            // Dismissing first keeps a replaced dialog from staying on screen with no reference
            // left to hide it.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = ProgressDialog
                    .show(context, "", message);
            // Not cancelable, so the dialog stays until hideProgressDialog runs.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }


    }

    /**
     * Repeated calls do nothing more, because of the checks, and onPostExecute relies on that when
     * it calls this several times.
     */
    public static void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = null;
    }

    /**
     * An inner class, so it shows its alerts on the enclosing activity and reads its strings
     * through it.
     */
    class BackgroundAsyncTask extends AsyncTask<Object, Void, Object[]> {

        private IBaseApiResponse objIBaseApiResponse = null;
        private int requestCode = -1;

        public BackgroundAsyncTask(IBaseApiResponse objIBaseApiResponse,
                                   int requestCode) {
            super();
            this.objIBaseApiResponse = objIBaseApiResponse;
            this.requestCode = requestCode;
        }

        @Override
        protected Object[] doInBackground(Object... objectParams) {

            String methodType = (String) objectParams[1];
            String serverUrl, responseStr;
            InputStream is;
            if (methodType.equalsIgnoreCase("post")) {
                // POST METHOD START
                try {


                    serverUrl = RenbeRiaApplication.getServerURL() + ((String) objectParams[0]);
                    AppLog.i(TAG, "URL=>" + serverUrl);
                    HttpURLConnection urlConnection = null;

                    Gson gson = new Gson();
                    String jsonString = gson.toJson(objectParams[2]);
                    AppLog.i("TAG", "My Server Request JsonString=>"
                            + jsonString);
                    try {

                        String plainCreds = "API_USERNAME:API_PASSWORD";

                        byte[] plainCredsBytes = plainCreds.getBytes();
                        // NO_WRAP keeps the Base64 text on one line, as a header value requires.
                        byte[] base64CredsBytes = Base64.encode(plainCredsBytes, Base64.NO_WRAP);
                        String base64Creds = new String(base64CredsBytes);
                        URL url = new URL(serverUrl);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        // POST waits up to 90 seconds to connect and 50 seconds for each read; GET
                        // below uses 50 and 10.
                        urlConnection.setReadTimeout(50000 /* milliseconds */);
                        urlConnection.setConnectTimeout(90000 /* milliseconds */);
                        urlConnection.setRequestMethod("POST");
                        urlConnection.setDoInput(true);
                        urlConnection.setDoOutput(true);
                        urlConnection.setUseCaches(false);
                        urlConnection.setRequestProperty("Authorization", "Basic " + base64Creds);
                        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());

                        // The body is written in full as UTF-8 before the response code is read,
                        // because reading the code completes the request.
                        byte[] _bytes = jsonString.getBytes("UTF-8");
                        wr.write(_bytes, 0, _bytes.length);
                        wr.flush();
                        wr.close();


                        // Any status other than 200 falls through to the null result.
                        int httpResponse = urlConnection.getResponseCode();
                        if (httpResponse == 200) {
                            is = urlConnection.getInputStream();
                            if (is != null) {
                                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                                responseStr = br.readLine();
                                return new Object[]{responseStr, requestCode};
                            }

                        }
                    } catch (Exception e) {
                        // A failure here prints a stack trace instead of logging through AppLog;
                        // either way the result is null.
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    AppLog.e(TAG,
                            "doInBackground() POST Exception=>" + e);
                }
                // POST METHOD END
            } else if (methodType.equalsIgnoreCase("get")) {
                AppLog.i(TAG, "GET");
                // GET METHOD START
                try {
                    serverUrl = RenbeRiaApplication.getServerURL() + ((String) objectParams[0]);
                    AppLog.i(TAG, "URL=>" + serverUrl);
                    HttpURLConnection urlConnection = null;

                    try {

                        String plainCreds = "API_USERNAME:API_PASSWORD";
                        byte[] plainCredsBytes = plainCreds.getBytes();
                        byte[] base64CredsBytes = Base64.encode(plainCredsBytes, Base64.NO_WRAP);
                        String base64Creds = new String(base64CredsBytes);
                        URL url = new URL(serverUrl);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        // A timeout here throws into the catch below, so the method returns null,
                        // which onPostExecute reports as a timeout.
                        urlConnection.setReadTimeout(10000 /* milliseconds */);
                        urlConnection.setConnectTimeout(50000 /* milliseconds */);
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setRequestProperty("Authorization", "Basic " + base64Creds);
                        urlConnection.setDoInput(true);
                        // No output stream: opening one would turn the GET into a POST.
                        urlConnection.setUseCaches(false);

                        int httpResponse = urlConnection.getResponseCode();
                        if (httpResponse == 200) {
                            is = urlConnection.getInputStream();
                            if (is != null) {
                                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                                responseStr = br.readLine();
                                return new Object[]{responseStr, requestCode};
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    AppLog.e(TAG, "doInBackground() GET Exception=>" + e);
                }
                // GET METHOD END
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] resultObject) {
            // Hidden first, so the alerts and callbacks run with the dialog gone.
            hideProgressDialog();
            BaseApiResponse objBaseApiResponse = null;
            if (resultObject != null) {
                String resultString = (String) resultObject[0];
                Integer responseRequestCode = (Integer) resultObject[1];
                if (resultString != null && !resultString.equals("")) {
                    AppLog.i(TAG, "Response inside =>" + resultString);
                    // HTML or SMTP error text gets a generic alert and no callback; the return
                    // skips the final hide, which already ran on entry.
                    if (resultString.contains("DOCTYPE html PUBLIC") || resultString.contains("SMTP Error")) {
                        Utils.showAlertDialog(BaseFragmentActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                        return;
                    } else {
                        Gson gson = new Gson();
                        // Malformed JSON throws JsonSyntaxException, and it, like JSON without a
                        // status, counts as a server failure, as an HTML page does: a generic alert
                        // and no callback.
                        try {
                            // For example, a reply whose status is "1" (compared ignoring case)
                            // calls apiResponse. A reply with another status and the message "Bad"
                            // calls apiResponseError, then shows an alert reading Bad unless the
                            // code is GETLOGGEDBEERWINE_APICODE.
                            objBaseApiResponse = gson.fromJson(resultString, BaseApiResponse.class);

                            if (objBaseApiResponse == null || objBaseApiResponse.getStatus() == null) {
                                Utils.showAlertDialog(BaseFragmentActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                            } else if (objBaseApiResponse.getStatus().equalsIgnoreCase("1")) {
                                objIBaseApiResponse.apiResponse(resultString, responseRequestCode);
                            } else {
                                objIBaseApiResponse.apiResponseError(resultString, responseRequestCode);
                                // GETLOGGEDBEERWINE_APICODE gets the error callback without the
                                // server-message alert.
                                if (responseRequestCode != Constants.GETLOGGEDBEERWINE_APICODE) {
                                    Utils.showAlertDialog(BaseFragmentActivity.this, getString(R.string.server_response), objBaseApiResponse.getMessage());
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Utils.showAlertDialog(BaseFragmentActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                        }

                    }

                } else {
                    // A null body (readLine gives null for an empty reply) or an empty one gets
                    // the generic alert and no callback, for every request code.
                    Utils.showAlertDialog(BaseFragmentActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                }

            } else {
                hideProgressDialog();
                // A null result stands for a non-200 status, an exception or an unknown method as
                // well as a timeout; the alert appears before requestTimeout is called.
                Utils.showAlertDialog(BaseFragmentActivity.this, getString(R.string.connection_timeout), getString(R.string.please_try_again));
                objIBaseApiResponse.requestTimeout(requestCode);
            }
            // The dialog is already gone by this point, so this call changes nothing.
            hideProgressDialog();
        }

        /**
         * A task that onStop cancelled gets this instead of onPostExecute, so its dialog goes here.
         */
        @Override
        protected void onCancelled() {
            hideProgressDialog();
        }

    }
}
