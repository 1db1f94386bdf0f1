/*
 * Lets a signed-in user view and edit their profile and change their profile photo. On creation it
 * reads the stored user id and requests the profile from the server. When the reply reaches
 * apiResponse, it fills the name, email and address fields. A photo taken with the camera or
 * picked from the gallery is turned upright from its EXIF orientation, shrunk, Base64-encoded into
 * stringImageBase64 and uploaded at once, while the profile text is sent separately when the
 * submit button passes validation. A bottom action sheet offers camera, gallery and cancel, and a
 * layout listener tracks whether the soft keyboard is open, so the sheet is shown or hidden with
 * or without animation.
 */
package com.renberia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.LoginResponse;
import com.renberia.httpmodel.UpdateProfPostReq;
import com.renberia.httpmodel.UploadImagePostReq;
import com.renberia.httpmodel.UploadImgResponse;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyAccountActivity extends BaseFragmentActivity implements View.OnClickListener, IBaseApiResponse {

    Toolbar toolbar;
    ImageView imgProfileImg;
    LinearLayout action_sheet;
    EditText profile_edtfirstname, profile_edtlastname, profile_edtaddress, profile_edtemail;
    MaterialTextField mtf_profile_edtaddress, mtf_profile_edtfirstname, mtf_profile_edtlastname, mtf_profile_edtemail;
    Button profile_btnSubmit;
    RelativeLayout profile_main_layout;
    TextView profile_txtName;
    /////Capture Image////
    public static final int CAMERA_REQUEST = 1888;
    /**
     * Assigned in the camera branch of onClick but not read by onActivityResult, which finds the
     * captured photo again from fname.
     */
    Uri imageUri;
    /**
     * Set to the camera file name just before the camera is launched; onActivityResult joins it to
     * the BeerWine folder to find the captured photo.
     */
    String fname = "";
    // Gallery Image ==========================
    public static final int SELECT_PICTURE = 1;
    /**
     * True while the action sheet is gone; each branch that shows or hides the sheet updates it,
     * and the image tap reads it to choose between opening and closing.
     */
    boolean actionSheetHidden = true;


    /**
     * user_id comes from shared preferences in init and is sent with all three API requests; it
     * stays empty when no id is stored. stringImageBase64 is written by onActivityResult before
     * UploadImage reads it.
     */
    String user_id = "",stringImageBase64 = "";

    private TextView btncancel, btnopenCamera, btnopenGallary;
    /**
     * Holds the full-size decode of the last gallery pick; it is recycled at the start of the next
     * camera or gallery result.
     */
    private Bitmap bitmap;
    /**
     * Path returned by Utils.downloadImage for the rotated gallery image; when it is null, nothing
     * is uploaded or previewed.
     */
    String imagePath;
    /**
     * Written by the global layout listener on every layout pass and read by onClick to decide
     * whether the sheet animates; it starts false until the first pass runs.
     */
    boolean keyboardclosed=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        init();

        RenbeRiaApplication.getInstance().trackScreenView("MyProfile");

    }

    private void init(){

        // Must be read before CallGetProfileApi below, which puts the id into the request's query
        // string.
        user_id = RenbeRiaApplication.getSharedPreference("shared_key",MODE_PRIVATE).getString("user_id","");

        toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        toolbar.setTitle("My Account");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.icon_backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgProfileImg = (ImageView) findViewById(R.id.imgProfileImg);
        action_sheet = (LinearLayout) findViewById(R.id.action_sheet);
        btnopenGallary = (TextView) findViewById(R.id.btnOpengal);
        btnopenCamera = (TextView) findViewById(R.id.btnOpenCam);
        btncancel = (TextView) findViewById(R.id.btnCancel);
        profile_btnSubmit = (Button) findViewById(R.id.profile_btnSubmit);
        profile_txtName = (TextView) findViewById(R.id.profile_txtName);
        profile_edtemail = (EditText) findViewById(R.id.profile_edtemail);

        // The user cannot edit the email; it is only filled from the profile reply, and the update
        // request built on submit carries no email.
        profile_edtemail.setEnabled(false);

        profile_edtaddress = (EditText) findViewById(R.id.profile_edtaddress);
        profile_edtlastname = (EditText) findViewById(R.id.profile_edtlastname);
        profile_edtfirstname = (EditText) findViewById(R.id.profile_edtfirstname);
        profile_main_layout = (RelativeLayout) findViewById(R.id.profile_main_layout);

        mtf_profile_edtaddress = (MaterialTextField) findViewById(R.id.mtf_profile_edtaddress);
        mtf_profile_edtfirstname = (MaterialTextField) findViewById(R.id.mtf_profile_edtfirstname);
        mtf_profile_edtlastname = (MaterialTextField) findViewById(R.id.mtf_profile_edtlastname);
        mtf_profile_edtemail = (MaterialTextField) findViewById(R.id.mtf_profile_edtemail);

        // All four labels are expanded at start; the submit checks and the profile reply expand
        // them again when they are not.
        mtf_profile_edtaddress.expand();
        mtf_profile_edtfirstname.expand();
        mtf_profile_edtlastname.expand();
        mtf_profile_edtemail.expand();

        // The three action sheet buttons share one font loaded from the app's assets.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        btnopenGallary.setTypeface(font);
        btnopenCamera.setTypeface(font);
        btncancel.setTypeface(font);

        // ============= Listeners ==============//
        btnopenGallary.setOnClickListener(this);
        btnopenCamera.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        imgProfileImg.setOnClickListener(this);
        profile_btnSubmit.setOnClickListener(this);

        // The reply arrives in apiResponse with request code GET_PROF_APICODE and fills the fields.
        CallGetProfileApi();

        // Runs on every layout pass of the root layout, including when the soft keyboard opens or
        // closes, and keeps keyboardclosed current.
        profile_main_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                Rect r = new Rect();
                profile_main_layout.getWindowVisibleDisplayFrame(r);
                int screenHeight = profile_main_layout.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;
                AppLog.d("PROFILE", "keypadHeight = " + keypadHeight);

                // With screenHeight 1920 the threshold is 288. A keyboard that lifts r.bottom to
                // 1100 gives keypadHeight 820, which counts as open. A 126-pixel navigation bar
                // gives 126, which counts as closed. The 15% margin stops system bars from being
                // taken for a keyboard.
                if (keypadHeight > screenHeight * 0.15) {
                    keyboardclosed=false;

                    // Opening the keyboard hides the photo action sheet without animation. It
                    // resets actionSheetHidden so that the next image tap opens the sheet again.
                    if (action_sheet.getVisibility() == View.VISIBLE) {
                        action_sheet.setVisibility(View.GONE);
                        actionSheetHidden = true;
                    }
                } else {
                    // keyboard is closed
                    keyboardclosed=true;
                }
            }
        });

    }

    /**
     * Sends a GET with user_id in the query string; with no network only a toast is shown and the
     * fields stay empty.
     */
    private void CallGetProfileApi(){
        if (Utils.isNetworkAvailable())
            startApiCall("get", "Loading", "", this, Constants.GET_PROF_APICODE, "users/getprofiledata" + "?user_id=" + user_id);
        else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    /**
     * Leaves the screen with the right-slide animations instead of the default transition; the
     * success dialog after a profile update also exits through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View v) {

        if (v == imgProfileImg) {

            // The keyboard is hidden before the toggle, but keyboardclosed still holds the value
            // from the last layout pass. So the first toggle after typing shows or hides the sheet
            // without animation.
            Utils.hideSoftKeyboard(this);

            if (actionSheetHidden) {
                if (keyboardclosed)
                {
                    Animation bottomUp = AnimationUtils.loadAnimation(this,
                            R.anim.bottom_up);

                    action_sheet.startAnimation(bottomUp);
                    action_sheet.setVisibility(View.VISIBLE);
                    actionSheetHidden = false;
                }
                else
                {
                    action_sheet.setVisibility(View.VISIBLE);
                    actionSheetHidden = false;
                }


            } else {
                if (!keyboardclosed)
                {
                    action_sheet.setVisibility(View.GONE);
                }
                else
                {
                    Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
                    action_sheet.startAnimation(bottomDown);
                    action_sheet.setVisibility(View.GONE);
                }
                 actionSheetHidden = true;
            }

        } else if (v == btnopenCamera) {
            // The camera needs both CAMERA and READ_EXTERNAL_STORAGE; if either check fails, the
            // same two-button dialog with code 700 is shown and the camera is not started.
            if (Utils.checkallpermission(MyAccountActivity.this, Manifest.permission.CAMERA)) {
                if (Utils.checkallpermission(MyAccountActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
                    action_sheet.startAnimation(bottomDown);
                    action_sheet.setVisibility(View.GONE);
                    actionSheetHidden = true;

                    final ContentValues values = new ContentValues();
                    String root = Environment.getExternalStorageDirectory().toString();
                    File myDir = new File(root + "/BeerWine");
                    myDir.mkdirs();
                    SimpleDateFormat ssd = new SimpleDateFormat("ddMMyyyyhhmmss", Locale.getDefault());
                    Calendar cal = Calendar.getInstance();
                    ssd.format(new Date(cal.getTimeInMillis()));
                    fname = "profile.jpg";
                    File file = new File(myDir, fname);
                    // Deleting an earlier profile.jpg means the file read back in onActivityResult
                    // can only be the one this capture writes.
                    if (file.exists()) file.delete();


                    imageUri = Uri.fromFile(file);

                    imageUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
                    Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The second putExtra uses the same key and replaces this value, so the camera
                    // receives the file Uri of BeerWine/profile.jpg, which is the same file
                    // onActivityResult opens.
                    intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intentPicture.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
                    startActivityForResult(intentPicture, CAMERA_REQUEST);

                }else {
                    Utils.showAlertDialogWithTwoButtons(MyAccountActivity.this, "",
                            getString(R.string.permission_message),
                            getString(android.R.string.ok),
                            getString(android.R.string.cancel), 700);
                }

            }else {
                Utils.showAlertDialogWithTwoButtons(MyAccountActivity.this, "",
                        getString(R.string.permission_message),
                        getString(android.R.string.ok),
                        getString(android.R.string.cancel), 700);
            }
        } else if (v == btnopenGallary) {
            // The gallery branch checks only WRITE_EXTERNAL_STORAGE before opening the picker.
            if (Utils.checkallpermission(MyAccountActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
                action_sheet.startAnimation(bottomDown);
                action_sheet.setVisibility(View.GONE);
                actionSheetHidden = true;

                String[] paths = new String[1];
                paths[0] = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BeerWine";

                String[] mediaType = new String[1];
                mediaType[0] = "image";

                // Scans the BeerWine folder as images so files saved there appear in the
                // MediaStore that the picker reads; the scan runs asynchronously with no callback,
                // so the picker can open before it finishes.
                MediaScannerConnection.scanFile(this, paths, mediaType, null);

                // The chosen image comes back to onActivityResult as a content Uri in
                // data.getData(), with request code SELECT_PICTURE.
                Intent i = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, SELECT_PICTURE);
            }else {
                Utils.showAlertDialogWithTwoButtons(MyAccountActivity.this, "",
                        getString(R.string.permission_message),
                        getString(android.R.string.ok),
                        getString(android.R.string.cancel), 700);
            }
        } else if (v == btncancel) {
            Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
            action_sheet.startAnimation(bottomDown);
            action_sheet.setVisibility(View.GONE);
            actionSheetHidden = true;
            // Cancel closes the sheet and also makes the submit button visible.
            profile_btnSubmit.setVisibility(View.VISIBLE);


        } else if (v == profile_btnSubmit) {
            // Fields are checked in the order first name, last name, email, address, each after
            // trim. Only the first empty one gets an error and an expanded label, so a text of "
            // " in the first name stops the checks there.
            if (profile_edtfirstname.getText().toString().trim().equalsIgnoreCase("")) {
                profile_edtfirstname.setError(getString(R.string.hint_account_fname));
                if(!mtf_profile_edtfirstname.isExpanded())
                {
                    mtf_profile_edtfirstname.expand();
                }
            } else if (profile_edtlastname.getText().toString().trim().equalsIgnoreCase("")) {
                profile_edtlastname.setError(getString(R.string.hint_account_fname));
                if(!mtf_profile_edtlastname.isExpanded())
                {
                    mtf_profile_edtlastname.expand();
                }
            } else if (profile_edtemail.getText().toString().trim().equalsIgnoreCase("")) {
                profile_edtemail.setError(getString(R.string.hint_email));
                if(!mtf_profile_edtemail.isExpanded())
                {
                    mtf_profile_edtemail.expand();
                }
            } else if (profile_edtaddress.getText().toString().trim().equalsIgnoreCase("")) {
                profile_edtaddress.setError(getString(R.string.hint_busaddress));
                if(!mtf_profile_edtaddress.isExpanded())
                {
                    mtf_profile_edtaddress.expand();
                }
            } else {


                // All four fields passed, so stale errors are cleared and focus is removed before
                // the keyboard is hidden.
                profile_edtfirstname.setError(null);
                profile_edtlastname.setError(null);
                profile_edtemail.setError(null);
                profile_edtaddress.setError(null);

                profile_edtfirstname.clearFocus();
                profile_edtlastname.clearFocus();
                profile_edtemail.clearFocus();
                profile_edtaddress.clearFocus();



                Utils.hideSoftKeyboard(this);
                UpdateProfPostReq updateProfPostReq = new UpdateProfPostReq();
                // data is an inner class, so it is created through the request instance. The reply
                // arrives in apiResponse with UPDATE_PROF_APICODE.
                UpdateProfPostReq.data attributes = updateProfPostReq.new data();
                attributes.setUser_id(user_id);
                attributes.setFirst_name(profile_edtfirstname.getText().toString().trim());
                attributes.setLast_name(profile_edtlastname.getText().toString().trim());
                attributes.setAddress(profile_edtaddress.getText().toString().trim());
                updateProfPostReq.setData(attributes);
                if (Utils.isNetworkAvailable())
                    startApiCall("post", getString(R.string.msg_loading_login), updateProfPostReq, this, Constants.UPDATE_PROF_APICODE, "users/updateprofile");
                else {
                    RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
                }

            }

        }

    }

    /**
     * Sends stringImageBase64 with the user id, and the extension is fixed to "jpg" because both
     * photo paths compress to JPEG. It is called only after onActivityResult has set the string,
     * and the reply arrives with UPLOAD_IMAGE_APICODE.
     */
    public void UploadImage(){
        UploadImagePostReq upload = new UploadImagePostReq();
        UploadImagePostReq.data attributes = upload.new data();
        attributes.setUser_id(user_id);
        attributes.setProfile_photo(stringImageBase64);
        attributes.setImage_extension("jpg");
        upload.setData(attributes);
        if (Utils.isNetworkAvailable())
            startApiCall("post", getString(R.string.msg_loading_login), upload, this, Constants.UPLOAD_IMAGE_APICODE, "users/updateprofilephoto");
        else {
            RenbeRiaApplication.getInstance().showGeneralToast(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                File f = new File(Environment.getExternalStorageDirectory() + "/BeerWine", fname);




                if (bitmap!=null) {
                    bitmap.recycle();
                }
                try {
                    // Opening and closing the stream serves as an existence check: a missing file
                    // throws FileNotFoundException and jumps to the catch before any decode.
                    FileInputStream fis = new FileInputStream(f);
                    fis.close();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Sampling asks the decoder to read only a fraction of the pixels per side,
                    // and RGB_565 stores 2 bytes per pixel instead of 4, so a large capture fits
                    // in memory.
                    options.inSampleSize = 6;
                    options.inPurgeable=true;
                    options.inJustDecodeBounds = false;

                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    Bitmap sampledBitmap   = BitmapFactory.decodeFile(f.getAbsolutePath(), options);

                    ExifInterface exif = new ExifInterface(f.toString());
                    // The orientation must be read before the file is overwritten below with the
                    // re-encoded bitmap.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    int rotate=0;

                    // Any value other than ORIENTATION_ROTATE_180, _90 and _270, including the
                    // default ORIENTATION_NORMAL and the mirrored ones, leaves the image unrotated.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }
                    Matrix mtx = new Matrix();
                    mtx.preRotate(rotate);

                    // The matrix turns the pixels themselves, so a ROTATE_90 image of 500x375
                    // becomes 375x500; filter true smooths the result.
                    Bitmap rotatebitmap = Bitmap.createBitmap(sampledBitmap, 0, 0, sampledBitmap.getWidth(),sampledBitmap.getHeight(),mtx,true);


                    // The upright pixels are written back over the same file at quality 100, and a
                    // second compress into memory gives the bytes for the upload.
                    FileOutputStream out = new FileOutputStream(f);
                    rotatebitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    rotatebitmap.compress(Bitmap.CompressFormat.JPEG , 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream .toByteArray();
                    stringImageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                    // Asks the media scanner to index the rewritten file.
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));

                    imgProfileImg.setImageBitmap(rotatebitmap);

                    if (profile_btnSubmit.getVisibility() == View.GONE)
                        profile_btnSubmit.setVisibility(View.VISIBLE);

                    // The photo is uploaded as soon as it is captured, separately from the profile
                    // submit. The result comes back in apiResponse with request code UPLOAD_IMAGE_APICODE.
                    UploadImage();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        } else if (requestCode == SELECT_PICTURE) {

            if (resultCode == Activity.RESULT_OK) {
                try {

                    if (bitmap!=null) {
                        bitmap.recycle();
                    }

                    // The stream is opened before the orientation lookup, then consumed by
                    // decodeStream, and closed at the end of the try.
                    InputStream stream = getContentResolver().openInputStream(data.getData());

                    Uri selectedImage = data.getData();
                    String [] filePathColumn = {MediaStore.Images.Media.DATA};
                    // The DATA column gives a file path that is used only to read the orientation.
                    // With no cursor, no row or no DATA column the path stays null. If the path
                    // cannot be read, getCameraPhotoOrientation returns 0.
                    Cursor cursor = getContentResolver().query(selectedImage,filePathColumn,null,null,null);
                    String filePath = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) filePath = cursor.getString(columnIndex);
                    }
                    if (cursor != null) cursor.close();

                    int rotateImage = getCameraPhotoOrientation(MyAccountActivity.this,selectedImage, filePath);
                    AppLog.e("What iz the orientation????????????", ">>>>>>>>>>>"+rotateImage);

                    Matrix mtx = new Matrix();
                    mtx.preRotate(rotateImage);

                    // Decodes the pick at full size with no sampling into the bitmap field; the
                    // rotated copy made from it is the one saved below.
                    bitmap = BitmapFactory.decodeStream(stream);

                    Bitmap rotatebitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(),mtx,true);



                    // The rotated bitmap is passed to Utils.downloadImage. The path it returns is
                    // decoded again with the same sampling options as the camera path, so the
                    // upload and the preview use the smaller copy.
                    imagePath = Utils.downloadImage(MyAccountActivity.this,rotatebitmap);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 6;
                    options.inPurgeable=true;
                    options.inJustDecodeBounds = false;

                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    if (imagePath!=null)
                    {
                        Bitmap sampledBitmap   = BitmapFactory.decodeFile(imagePath, options);

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        sampledBitmap.compress(Bitmap.CompressFormat.JPEG , 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream .toByteArray();
                        stringImageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                        UploadImage();
                        imgProfileImg.setImageBitmap(sampledBitmap);

                        if (profile_btnSubmit.getVisibility() == View.GONE)
                            profile_btnSubmit.setVisibility(View.VISIBLE);
                    }

                    stream.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Maps the EXIF orientation of the file at imagePath to 0, 90, 180 or 270 degrees. Any
     * exception, including the NullPointerException that new File throws for a null path, is
     * caught and gives 0.
     */
    public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath){
        int rotate = 0;
        try {

            // Notifies content observers of imageUri before the file is read; this does not affect
            // the returned angle.
            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rotate;
    }

    /**
     * Request codes used here: UPLOAD_IMAGE_APICODE for the photo upload, UPDATE_PROF_APICODE for
     * the profile update and GET_PROF_APICODE for loading the profile. Only responses whose
     * success is "1" are acted on; others are ignored.
     */
    @Override
    public void apiResponse(String response, int requestCode) {
        // Each request code parses the reply into its own model, and the success flag is compared
        // to "1" ignoring case.
        Gson gson = new Gson();

        if(requestCode == Constants.UPLOAD_IMAGE_APICODE) {

            UploadImgResponse uploadRes = gson.fromJson(response, UploadImgResponse.class);
            if (uploadRes.getSuccess().equalsIgnoreCase("1")) {

                Utils.showAlertDialog(MyAccountActivity.this, "", uploadRes.getMessage());
                // The returned photo URL is stored under "profile_img". The GET_PROF_APICODE handler reads that
                // key to load the image with Picasso.
                RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("profile_img", uploadRes.getData().getProfile_photo()).commit();

            }
        }

        else if (requestCode == Constants.UPDATE_PROF_APICODE) {

            LoginResponse loginRes = gson.fromJson(response, LoginResponse.class);
            if (loginRes.getSuccess().equalsIgnoreCase("1")) {

                        // Stores first and last name joined by a space under "firstname", taken
                        // from the field text untrimmed; "Ann" and "Lee" give "Ann Lee".
                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key", MODE_PRIVATE).putString("firstname", profile_edtfirstname.getText().toString() + " " + profile_edtlastname.getText().toString()).commit();

                        AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this);
                        builder.setMessage(loginRes.getMessage());

                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // Pressing OK dismisses the dialog and leaves the screen
                                        // through onBackPressed.
                                        onBackPressed();

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();

            }
        }

        else  if (requestCode == Constants.GET_PROF_APICODE){
            LoginResponse loginRes = gson.fromJson(response, LoginResponse.class);
            if (loginRes.getSuccess().equalsIgnoreCase("1")) {

                try {
                    // An exception from any getter or setter here stops the remaining fields from
                    // being filled. It does not stop the image load below, which has its own try.
                    profile_edtfirstname.setText(loginRes.getData().getFirst_name());
                    profile_edtemail.setText(loginRes.getData().getEmail());
                    profile_txtName.setText(loginRes.getData().getFirst_name() + " " + loginRes.getData().getLast_name());
                    profile_edtlastname.setText(loginRes.getData().getLast_name());
                    profile_edtaddress.setText(loginRes.getData().getAddress());

                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    // An empty stored URL skips the load and keeps the layout's image; otherwise
                    // Picasso shows profile_pic while loading and again if the load fails.
                    if (!RenbeRiaApplication.getSharedPreference("shared_key",MODE_PRIVATE).getString("profile_img", "").equalsIgnoreCase(""))
                        Picasso.with(this).load(RenbeRiaApplication.getSharedPreference("shared_key",MODE_PRIVATE).getString("profile_img", "")).error(R.drawable.profile_pic).placeholder(R.drawable.profile_pic).into(imgProfileImg);

                }catch (Exception e){
                    e.printStackTrace();
                }

                // Each label is expanded again after its text is set from the reply.
                if(profile_edtfirstname.getText().toString()!= null)
                {
                    mtf_profile_edtfirstname.expand();
                }

                if(profile_edtlastname.getText().toString()!= null)
                {
                    mtf_profile_edtlastname.expand();
                }

                if(profile_edtaddress.getText().toString()!= null)
                {
                    mtf_profile_edtaddress.expand();
                }


                if(profile_edtemail.getText().toString()!= null)
                {
                    mtf_profile_edtemail.expand();
                }


            }
        }
    }

    @Override
    public void apiResponseError(String response, int requestCode) {

    }

    @Override
    public void requestTimeout(int requestCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the screen returns to the front, the submit button is made visible if it is
        // GONE.
        if(profile_btnSubmit.getVisibility() == View.GONE){
            profile_btnSubmit.setVisibility(View.VISIBLE);
        }
    }
}
