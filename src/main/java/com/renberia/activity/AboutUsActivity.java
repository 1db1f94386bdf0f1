/*
 * Shows the about-us page. onCreate sets up a toolbar whose back arrow runs onBackPressed, then
 * requests "places/aboutus" with a GET if the network is up. apiResponse parses the reply into
 * CommonSuccessResponse and writes the page content into the text view only when success is "1".
 * The timeout and error callbacks do nothing, so the text keeps its layout value in those cases.
 */
package com.renberia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;
import com.renberia.httpmodel.CommonSuccessResponse;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;
import com.google.gson.Gson;

public class AboutUsActivity extends BaseFragmentActivity implements IBaseApiResponse{

	Toolbar toolbar;
	TextView aboutus_txtcontent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		toolbar=(Toolbar)findViewById(R.id.maintoolbar);
		toolbar.setTitle("About Us");
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setNavigationIcon(R.drawable.icon_backarrow);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		
		// Must be assigned before callApi, because apiResponse writes into this view.
		aboutus_txtcontent=(TextView)findViewById(R.id.aboutus_txtcontent);
		callApi();
		
	}
	
	private void callApi() {
		if (Utils.isNetworkAvailable()) {
			// Request code ABOUT_US_APICODE must match the check in apiResponse, or the content is never shown.
			startApiCall("get", getString(R.string.msg_loading_login), "", this, Constants.ABOUT_US_APICODE, "places/aboutus");
		} else {
			// When offline no request is made; only a toast is shown, and nothing retries later.
			RenbeRiaApplication.showGeneralToast(getString(R.string.msg_no_internet));
			
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Finishes the activity and slides the screen out to the right.
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}
	
	/**
	 * Left empty, so a timeout leaves the content blank with no message.
	 */
	@Override
	public void requestTimeout(int requestCode) {
		
	}

	@Override
	public void apiResponseError(String response, int requestCode) {
		
	}

	@Override
	public void apiResponse(String response, int requestCode) {
		Gson gson = new Gson();
		if (requestCode == Constants.ABOUT_US_APICODE) {
			CommonSuccessResponse res = gson.fromJson(response, CommonSuccessResponse.class);
			// Compared case-insensitively with "1"; any other value leaves the text unchanged.
			if (res.getSuccess().equalsIgnoreCase("1")) {
		 	AppLog.e("ABOUT US", ""+res.getMessage());
		 	
		 	aboutus_txtcontent.setText(res.getData().getPage_content());
			}
		}
	}

}
