/*
 * Sends authenticated HTTP requests from a fragment on a background AsyncTask and routes each
 * result to a callback context. startApiCall unpacks a positional argument array, shows a shared
 * modal progress dialog and starts BackgroundAsyncTask. doInBackground sends a GET or POST and
 * returns the first line of a 200 reply with the request code, or null on any failure.
 * onPostExecute hides the dialog, parses that line as BaseApiResponse, and then either calls
 * apiResponse, apiResponseError or requestTimeout on the context or shows an alert. onStop cancels
 * a running task so that none of these callbacks fire after the fragment stops.
 */
package com.renberia.baseapi;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.activity.MainActivity;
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
public class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getName();
    /**
     * Static, so every instance of this class shares one dialog; a hide from any task or instance
     * dismisses whatever dialog is showing.
     */
    private static ProgressDialog mProgressDialog = null;
    /**
     * Holds only the most recent task, because each startApiCall overwrites it, and onStop can
     * cancel only this one.
     */
    private BackgroundAsyncTask mBgTask = null;
    public static String titleName = "";
    /**
     * Set by startApiCall from the caller's arguments and read later by onPostExecute for its
     * alerts, so it always belongs to the latest call.
     */
    Context context;

    /**
     * Cancels the running task. A cancelled AsyncTask gets onCancelled instead of onPostExecute,
     * so none of the IBaseApiResponse callbacks fire for it; onCancelled hides its dialog.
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
        // Makes the host activity call this fragment's options-menu methods.
        setHasOptionsMenu(true);
    }

    /**
     * Expects six positional arguments: [0] "post" or "get", [1] the loading message, [2] the
     * request body object, [3] a Context that also implements IBaseApiResponse, [4] the Integer
     * request code and [5] the path appended to the server URL. For example, ("post", "Loading",
     * body, activity, 7, "login") posts body as JSON to the server URL plus "login" and later
     * reports to activity with code 7. A context that isn't an IBaseApiResponse throws
     * ClassCastException at the cast, before the network check.
     */
    public void startApiCall(Object... apiParamsObjects) {
        context = (Context) apiParamsObjects[3];
        IBaseApiResponse objIBaseApi = (IBaseApiResponse) context;
        int requestCode = (Integer) apiParamsObjects[4];
        // With no network, no dialog or task is created, and requestTimeout runs at once on the
        // caller's thread.
        if (Utils.isNetworkAvailable()) {
            String methodType = (String) apiParamsObjects[0];
            String apiMethodName = (String) apiParamsObjects[5];
            String loadingMessage = (String) apiParamsObjects[1];
            showProgressDialog(context, loadingMessage);
            mBgTask = new BackgroundAsyncTask(objIBaseApi, requestCode);
            // The order here (path, then method, then body) is the order in which doInBackground
            // reads its arguments by index.
            mBgTask.execute(apiMethodName, methodType,
                    apiParamsObjects[2]);
        } else {
            objIBaseApi.requestTimeout(requestCode);

        }

    }

    /**
     * Only the exact empty string skips the dialog, and it leaves any dialog already showing in
     * place; any other message replaces the current dialog, so the static field points at the one
     * on screen.
     */
    public static void showProgressDialog(Context context, String message) {
        AppLog.e(TAG, "===showProgressDialog===");
        if (!"".equals(message)) {

            // Dismissing first keeps a replaced dialog from staying on screen with no reference
            // left for hideProgressDialog to dismiss it.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = ProgressDialog
                    .show(context, "", message);
            // Not cancelable, so the back key can't close it; it stays until hideProgressDialog
            // runs.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }


    }

    /**
     * Repeated calls do nothing more: the checks skip the dismiss and the field is set to null
     * again.
     */
    public static void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = null;
    }

    /**
     * An inner class, so it reads the enclosing fragment's context field and calls that fragment's
     * getActivity and getString. Its result is either {first response line, request code} or null.
     */
    class BackgroundAsyncTask extends AsyncTask<Object, Void, Object[]> {

        private IBaseApiResponse objIBaseApiResponse = null;
        /**
         * Stays -1 only until the constructor stores the caller's code; the null-result branch
         * reports this field because it has no result array.
         */
        private int requestCode = -1;

        public BackgroundAsyncTask(IBaseApiResponse objIBaseApiResponse,
                                   int requestCode) {
            super();
            this.objIBaseApiResponse = objIBaseApiResponse;
            this.requestCode = requestCode;
        }

        /**
         * A method string other than post or get, a non-200 status, a null stream and any
         * exception all end in the null return, which onPostExecute treats as a timeout. Only the
         * first line of the body is read, so a reply spread over several lines reaches
         * onPostExecute cut off at the first line break.
         */
        @Override
        protected Object[] doInBackground(Object... objectParams) {

            String methodType = (String) objectParams[1];
            String serverUrl, responseStr;
            InputStream is;
            if (methodType.equalsIgnoreCase("post")) {
                // POST METHOD START
                try {


                    // The path is appended to getServerURL as it is, with no separator added
                    // between them.
                    serverUrl = RenbeRiaApplication.getServerURL() + ((String) objectParams[0]);
                    AppLog.i(TAG, "URL=>" + serverUrl);
                    HttpURLConnection urlConnection = null;

                    Gson gson = new Gson();
                    // Gson serializes the body object by reflection; a null body becomes the text
                    // "null".
                    String jsonString = gson.toJson(objectParams[2]);
                    AppLog.i("TAG", "My Server Request JsonString=>"
                            + jsonString);
                    try {

                        String plainCreds = "API_USERNAME:API_PASSWORD";
                        byte[] plainCredsBytes = plainCreds.getBytes();
                        // NO_WRAP keeps the Base64 text on one line, because a line break inside
                        // the Authorization header value would corrupt the header.
                        byte[] base64CredsBytes = Base64.encode(plainCredsBytes, Base64.NO_WRAP);
                        String base64Creds = new String(base64CredsBytes);
                        URL url = new URL(serverUrl);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        // The POST waits up to 50 seconds to connect and then up to 10 seconds for
                        // each read; a timeout throws, is logged below and ends as a null result.
                        urlConnection.setReadTimeout(10000 /* milliseconds */);
                        urlConnection.setConnectTimeout(50000 /* milliseconds */);
                        urlConnection.setRequestMethod("POST");
                        urlConnection.setRequestProperty("Authorization", "Basic " + base64Creds);
                        urlConnection.setDoInput(true);
                        urlConnection.setDoOutput(true);
                        urlConnection.setUseCaches(false);
                        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());

                        // The whole body is written as UTF-8 bytes before the response code is
                        // read, because reading the response code completes the request.
                        byte[] _bytes = jsonString.getBytes("UTF-8");
                        wr.write(_bytes, 0, _bytes.length);
                        wr.flush();
                        wr.close();


                        // Any status other than 200, including other 2xx codes, falls through to
                        // the null result.
                        int httpResponse = urlConnection.getResponseCode();
                        if (httpResponse == 200) {
                            is = urlConnection.getInputStream();

                            if (is != null) {
                                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                                // readLine returns null for an empty body, which onPostExecute
                                // handles as an empty response rather than a timeout.
                                responseStr = br.readLine();
                                return new Object[]{responseStr, requestCode};
                            }

                        }
                    } catch (Exception e) {
                        // The inner catch takes connection and I/O failures and the outer one
                        // takes URL building and the Gson step; both only log, so the method
                        // returns null.
                        AppLog.e(TAG,
                                "doInBackground() POST Exception=>" + e);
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
                        // GET allows longer waits than POST here: up to 90 seconds to connect and
                        // 50 seconds for each read.
                        urlConnection.setReadTimeout(50000 /* milliseconds */);
                        urlConnection.setConnectTimeout(90000 /* milliseconds */);
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setRequestProperty("Authorization", "Basic " + base64Creds);
                        urlConnection.setDoInput(true);
                        // No output stream: opening one would turn the GET into a POST.
                        urlConnection.setUseCaches(false);

                        // The same 200-only rule as for POST; every other status returns null.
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
                        AppLog.e(TAG, "doInBackground() GET Exception=>" + e);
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
            // Hidden first, so the alerts and callbacks below run with the loading dialog gone.
            hideProgressDialog();
            BaseApiResponse objBaseApiResponse = null;
            if (resultObject != null) {
                // The second element is the request code boxed by doInBackground, so it matches
                // the code given to startApiCall.
                String resultString = (String) resultObject[0];
                Integer responseRequestCode = (Integer) resultObject[1];
                if (resultString != null && !resultString.equals("")) {
                    AppLog.i(TAG, "Response inside =>" + resultString);
                    // An HTML page or SMTP error text counts as a server failure: a generic alert
                    // shows and no callback fires.
                    // The alerts use the context of the call: this fragment may be a detached
                    // instance, whose getString throws.
                    if (resultString
                            .contains("DOCTYPE html PUBLIC")
                            || resultString.contains("SMTP Error")) {
                        Utils.showAlertDialog(context,
                                context.getString(R.string.server_response),
                                context.getString(R.string.empty_response));

                    } else {
                        Gson gson = new Gson();
                        // BaseApiResponse is the java representation of the json
                        // string.
                        try {
                            // For example, a reply whose status is "1" (compared ignoring case)
                            // calls apiResponse. A reply with any other status and the message
                            // "Bad" calls apiResponseError and then shows an alert reading Bad,
                            // unless its code or the MainActivity context is excluded below.
                            objBaseApiResponse = gson.fromJson(resultString,
                                    BaseApiResponse.class);
                        } catch (JsonSyntaxException e) {
                            AppLog.e(TAG, "onPostExecute() JsonSyntaxException=>" + e);
                        }

                        // Text that is not JSON, or JSON without a status, counts as a server
                        // failure, as an HTML page does. Status "1" means success; any other
                        // status goes to apiResponseError.
                        if (objBaseApiResponse == null || objBaseApiResponse.getStatus() == null) {
                            Utils.showAlertDialog(context,
                                    context.getString(R.string.server_response),
                                    context.getString(R.string.empty_response));
                        } else if (objBaseApiResponse.getStatus().equalsIgnoreCase(
                                "1")) {
                            // The callback gets the raw response text, not the parsed
                            // BaseApiResponse.
                            objIBaseApiResponse.apiResponse(resultString,
                                    responseRequestCode);
                        } else {
                            objIBaseApiResponse.apiResponseError(resultString,
                                    responseRequestCode);
                            // APP_PARCEL_API_CODE and GETFOLLOWINGBEER_APICODE get no further
                            // handling. A MainActivity context has already handed the error to its
                            // fragment above; any other context shows the server's message.
                            if (responseRequestCode != Constants.APP_PARCEL_API_CODE
                                    && responseRequestCode != Constants.GETFOLLOWINGBEER_APICODE) {
                                if (!(context instanceof MainActivity))
                                    Utils.showAlertDialog(
                                            context,
                                            context.getString(R.string.server_response),
                                            objBaseApiResponse.getMessage());
                            }
                        }
                    }

                } else {
                    // A null or empty body shows an alert, except for APP_PARCEL_API_CODE, and
                    // fires no callback.
                    if (responseRequestCode != Constants.APP_PARCEL_API_CODE)
                        Utils.showAlertDialog(context,
                                context.getString(R.string.server_response),
                                context.getString(R.string.empty_response));
                }

            } else {
                // The dialog was already hidden on entry, so this call changes nothing.
                hideProgressDialog();
                // Request Timeout or aborted
                if (requestCode != Constants.APP_PARCEL_API_CODE) {
                    try {
                        // In a detached fragment, getString throws, and the catch keeps that from
                        // stopping requestTimeout below.
                        Utils.showAlertDialog(getActivity(),
                                getString(R.string.connection_timeout),
                                getString(R.string.please_try_again));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs for every null result, including APP_PARCEL_API_CODE, which only skips
                // the alert.
                objIBaseApiResponse.requestTimeout(requestCode);
            }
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
