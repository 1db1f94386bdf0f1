package com.renberia.utills;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Static helpers shared by the screens: network, dialogs, keyboard, validation and HTTP calls.
 */
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();
    private static ProgressDialog mProgressDialog = null;

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) RenbeRiaApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * An alert with an OK button that only closes it; an empty title shows none.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!"".equals(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    /**
     * Asks for a missing permission: OK opens the app's settings page (under requestCode) so the
     * user can allow it there; the other button only closes the alert.
     */
    public static void showAlertDialogWithTwoButtons(final Activity activity, String title, String message,
                                                     String okText, String cancelText, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!"".equals(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        });
        builder.setNegativeButton(cancelText, null);
        builder.create().show();
    }

    /**
     * Tells the owner that the business plan has ended, so editing waits until it is renewed.
     */
    public static void showUpdateBusinessAlert(Context context) {
        showAlertDialog(context, context.getString(R.string.app_name),
                "Your business plan has ended. Editing is not allowed until the plan is renewed.");
    }

    public static void showProgressDialog(Context context, String message) {
        hideProgressDialog();
        mProgressDialog = ProgressDialog.show(context, "", message);
        mProgressDialog.setCancelable(false);
    }

    public static void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean emailValidator(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidEmaillId(String email) {
        return emailValidator(email);
    }

    public static boolean isvalidweburl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * A plain decimal number such as "12", "12.5" or ".5" (sizes and prices).
     */
    public static boolean isValidPercent(String value) {
        return value.matches("\\d*\\.?\\d+");
    }

    public static boolean checkallpermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void toShowError(EditText editText, String message) {
        editText.setError(message);
        editText.requestFocus();
    }

    /**
     * POSTs the JSON body to the full url, as the API calls of BaseFragmentActivity do, and returns
     * the reply body, or "" when the call fails. Call it off the main thread.
     */
    public static String postData(Context context, String json, String url) {
        try {
            String creds = new String(Base64.encode("API_USERNAME:API_PASSWORD".getBytes(), Base64.NO_WRAP));
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(50000);
            connection.setConnectTimeout(90000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Authorization", "Basic " + creds);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(json.getBytes("UTF-8"));
            out.flush();
            out.close();
            return readBody(connection);
        } catch (Exception e) {
            AppLog.e(TAG, "postData " + url + " => " + e);
            return "";
        }
    }

    /**
     * GETs the url and returns the reply body, or "" when the call fails. Call it off the main
     * thread.
     */
    public static String getData(Context context, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(50000);
            return readBody(connection);
        } catch (Exception e) {
            AppLog.e(TAG, "getData " + url + " => " + e);
            return "";
        }
    }

    private static String readBody(HttpURLConnection connection) throws Exception {
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder body = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            body.append(line).append('\n');
        }
        reader.close();
        return body.toString().trim();
    }

    /**
     * Saves the bitmap as a JPEG in the app's BeerWine folder and returns its path, or null when it
     * cannot be written.
     */
    public static String downloadImage(Context context, Bitmap bitmap) {
        try {
            File dir = new File(context.getExternalFilesDir(null), "BeerWine");
            dir.mkdirs();
            File file = new File(dir, "gallery.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            AppLog.e(TAG, "downloadImage => " + e);
            return null;
        }
    }
}
