/*
 * Lets the user pick a location either by typing into a Places autocomplete box or by using the
 * device's current position. The result is stored in the static Constants fields and in the
 * "shared_key" preferences, and then the screen closes. Both paths end in getUserLocationAddress,
 * which reads lat and lon back from preferences, geocodes them on a background task, saves the
 * first formatted address under "name" and calls onBackPressed. An autocomplete choice goes
 * through the item click listener to a getPlaceById lookup, whose callback writes the coordinates.
 * The GoogleApiClient built in onCreate is shared by the adapter and that lookup.
 */
package com.renberia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renberia.Adapter.PlaceAutocompleteAdapter;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.utills.Constants;
import com.renberia.utills.GPSTracker;
import com.renberia.utills.MaterialTextField;
import com.renberia.utills.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SearchPlacesActivity extends FragmentActivity implements
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Both corners are at (0,0); these are the bounds handed to the autocomplete adapter.
	 */
	private static final LatLngBounds ZERO_BOUNDS = new LatLngBounds(
			new LatLng(0, 0), new LatLng(0, 0));
	protected GoogleApiClient mGoogleApiClient;
	private PlaceAutocompleteAdapter mAdapter;
	private AutoCompleteTextView mAutocompleteView;
	private ImageView clearSearch;
	private LinearLayout linearLayout_useurlocation;
	private TextView search_useurlocation;
	private GPSTracker gps;
	Toolbar toolbar;
	/**
	 * lat and lon are reloaded from preferences by getUserLocationAddress and put into the geocode
	 * URL; geocodeResponse holds the latest reply.
	 */
	private String lat = "", lon = "", geocodeResponse = "";
	MaterialTextField mtf_bs_edtbs_address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
		// reports failures to onConnectionFailed. The client is built before the adapter, which
		// needs it.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, 0 , this)
				.addApi(Places.GEO_DATA_API)
				.build();
		setContentView(R.layout.activity_search_places);

		toolbar = (Toolbar)findViewById(R.id.maintoolbar);
		toolbar.setTitle("Change Location");
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setNavigationIcon(R.drawable.icon_backarrow);
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();	
			}
		});
		mAutocompleteView = (AutoCompleteTextView) findViewById(R.id.autocomplete_places);
		mtf_bs_edtbs_address = (MaterialTextField) findViewById(R.id.mtf_bs_edtbs_address);
		mtf_bs_edtbs_address.expand();
		clearSearch = (ImageView) findViewById(R.id.clearSearch);
		search_useurlocation = (TextView) findViewById(R.id.search_useurlocation);
		linearLayout_useurlocation = (LinearLayout) findViewById(R.id.linearLayout_useurlocation);
		// The row and its text both call FetchUserLocation, so a tap on either starts the same
		// flow.
		linearLayout_useurlocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FetchUserLocation();
			}
		});
		mAutocompleteView.setOnItemClickListener(mAutocompleteClickListener);
		// The adapter queries through the shared client, with no filter.
		mAdapter = new PlaceAutocompleteAdapter(this, mGoogleApiClient,
				ZERO_BOUNDS, null);
		mAutocompleteView.setAdapter(mAdapter);
		clearSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAutocompleteView.setText("");
			}
		});
		search_useurlocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FetchUserLocation();
			}
		});

	}

	/**
	 * Fetch user Location
	 */
	private void FetchUserLocation() {
		// A new tracker is created on each tap.
		gps = new GPSTracker(this);
		if (gps.canGetLocation()) {
			// The statics are set first, then each coordinate is committed with its own editor.
			// getUserLocationAddress reads them back, so the commits must come before that call.
			Constants.latitude = gps.getLatitude();
			Constants.longitude = gps.getLongitude();
			RenbeRiaApplication
					.getSharedPreferenceEditor("shared_key",
							MODE_PRIVATE)
					.putString("lat", String.valueOf(Constants.latitude))
					.commit();
			RenbeRiaApplication
					.getSharedPreferenceEditor("shared_key",
							MODE_PRIVATE)
					.putString("lon", String.valueOf(Constants.longitude))
					.commit();
			getUserLocationAddress(this);
		} else {
			// With no location, a settings prompt is shown and lat and lon are stored as empty
			// strings. No geocode runs, and the screen stays open.
			gps.showSettingsAlert();
			RenbeRiaApplication
					.getSharedPreferenceEditor("shared_key",
							MODE_PRIVATE).putString("lat", "").commit();
			RenbeRiaApplication
					.getSharedPreferenceEditor("shared_key",
							MODE_PRIVATE).putString("lon", "").commit();
		}
	}

	/**
	 * Get user location address place
	 * 
	 * @param ctx context used for the progress dialog
	 * @return the previously fetched geocoding response
	 */
	public String getUserLocationAddress(final Context ctx) {
		// These values are read back from what the caller just committed, so lat and lon must be
		// stored before this is called.
		lat = RenbeRiaApplication.getSharedPreference("shared_key",
				MODE_PRIVATE).getString("lat", "");
		lon = RenbeRiaApplication.getSharedPreference("shared_key",
				MODE_PRIVATE).getString("lon", "");
		class GeocodeTask extends AsyncTask<Void, Void, String> {
			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
				dialog = new ProgressDialog(ctx);
				dialog.setCancelable(false);
				dialog.setMessage("Loading");
				dialog.show();
			}

			/**
			 * Runs off the main thread. The URL is geocode_url followed by "lat,lon&sensor=true";
			 * for example, lat 12.5 and lon 77.6 append "12.5,77.6&sensor=true".
			 */
			@Override
			protected String doInBackground(Void... arg0) {
				// The response is also kept in the geocodeResponse field, and onPostExecute parses
				// that field; it holds the same value as result.
				geocodeResponse = Utils
						.getData(
								SearchPlacesActivity.this,
								getString(R.string.geocode_url)
										+ lat + "," + lon + "&sensor=true");
				return geocodeResponse;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					JSONObject jsonObject = new JSONObject(geocodeResponse);
					JSONArray results = jsonObject.getJSONArray("results");
					// Only the first result is used. If results is empty, getJSONObject throws a
					// JSONException, which is caught, and "name" keeps its previous value.
					JSONObject res = results.getJSONObject(0);
					RenbeRiaApplication
							.getSharedPreferenceEditor(
									"shared_key", MODE_PRIVATE)
							.putString("name",
									res.getString("formatted_address"))
							.commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The dialog is dismissed whether or not parsing succeeded, and the screen then
				// closes.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				onBackPressed();
			}
		}

		new GeocodeTask().execute();
		// Returns right after starting the task, so this is whatever an earlier geocode left
		// (empty on the first call), not the reply to this request.
		return geocodeResponse;
	}

	/**
	 * Listener that handles selections from suggestions from the
	 * AutoCompleteTextView that displays Place suggestions. Gets the place id
	 * of the selected item and issues a request to the Places Geo Data API to
	 * retrieve more details about the place.
	 * 
	 * @see com.google.android.gms.location.places.GeoDataApi#getPlaceById(GoogleApiClient,
	 *      String...)
	 */
	private OnItemClickListener mAutocompleteClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			/*
			 * Retrieve the place ID of the selected item from the Adapter. The
			 * adapter stores each Place suggestion in a AutocompletePrediction
			 * from which we read the place ID and title.
			 */
			final AutocompletePrediction item = mAdapter.getItem(position);
			String placeId = item.getPlaceId();
			@SuppressWarnings("unused")
			CharSequence primaryText = item.getPrimaryText(null);

			/*
			 * Issue a request to the Places Geo Data API to retrieve a Place
			 * object with additional details about the place.
			 */
			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
					.getPlaceById(mGoogleApiClient, placeId);
			// The listener returns at once; the callback runs when the lookup completes.
			placeResult.setResultCallback(mUpdatePlaceDetailsCallback);

		}
	};

	/**
	 * Callback for results from a Places Geo Data API query that stores the
	 * first place's address and coordinates.
	 */
	private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
		@Override
		public void onResult(PlaceBuffer places) {
			// A failed lookup releases the buffer and returns, so nothing is stored and the screen
			// stays open.
			if (!places.getStatus().isSuccess()) {
				// Request did not complete successfully
				places.release();
				return;
			} else {
				if (places != null) {
					// Only the first place in the buffer is used.
					Place place = places.get(0);
					LatLng latLng = place.getLatLng();
					double lat = latLng.latitude;
					double lng = latLng.longitude;

					// lat and lon are written as in FetchUserLocation. In addition, "name" gets
					// the place address and "long" gets LatLng's text form, and "name" is replaced
					// by the geocoded address if that parse succeeds.
					Constants.latitude = lat;
					Constants.longitude = lng;

					RenbeRiaApplication
							.getSharedPreferenceEditor(
									"shared_key", MODE_PRIVATE)
							.putString("name",
									place.getAddress().toString()).commit();
					RenbeRiaApplication
							.getSharedPreferenceEditor(
									"shared_key", MODE_PRIVATE)
							.putString("long", place.getLatLng().toString())
							.commit();
					RenbeRiaApplication
							.getSharedPreferenceEditor(
									"shared_key", MODE_PRIVATE)
							.putString("lat", String.valueOf(lat)).commit();
					RenbeRiaApplication
							.getSharedPreferenceEditor(
									"shared_key", MODE_PRIVATE)
							.putString("lon", String.valueOf(lng)).commit();
					// The geocode reads preferences rather than the buffer, so the buffer can be
					// released right after this call.
					getUserLocationAddress(SearchPlacesActivity.this);
				}
				places.release();
			}
		}
	};

	/**
	 * Connection failures reported by the auto-managed client arrive here and are ignored.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// finish() follows the default back handling, so the right-slide transition applies to the
		// exit.
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.trans_right_in,
				R.anim.trans_right_out);
	}

}
