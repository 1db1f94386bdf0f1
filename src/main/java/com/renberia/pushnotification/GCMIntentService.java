/*
 * Receives GCM callbacks and turns pushed messages into system notifications. onRegistered stores
 * the device token in shared preferences. onMessage checks the user's is_notify setting, records a
 * display position taken from the "type" extra, then hands the text to generateNotification. That
 * method builds the notification for the running API level, applies the stored sound and vibration
 * settings, and posts it under the shared counter Constants.NOTIFYID. The remaining callbacks only
 * log.
 */
package com.renberia.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.activity.MainActivity;
import com.renberia.utills.Constants;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService
{
	
	/**
	 * Set to the app name on every onMessage, but generateNotification reads its own local title
	 * instead.
	 */
	String title = "";// Title of Notification
	/**
	 * Holds the latest message text; generateNotification sets it and both builder branches read
	 * it.
	 */
	String str_message = "";// message of Notification

	public GCMIntentService()
	{
		// Use your PROJECT ID from Google API into SENDER_ID
		super(Constants.SENDER_ID);
	}

	@Override
	protected void onRegistered(final Context context, final String registrationId)
	{
		Log.i("GCMBaseIntentService", "***onRegistered()***");
		Log.e("GCMBaseIntentService", "Device registered: regId = " + registrationId);// device token generated
		// The token is written before the check below, so HAS_DEVICE_TOKEN is the only value that
		// depends on the id being non-empty.
		RenbeRiaApplication.getSharedPreferenceEditor(Constants.SHARED_MAIN_KEY, Context.MODE_PRIVATE).putString(Constants.DEVICE_TOKEN, registrationId).commit();
		
		if (registrationId != null && !registrationId.equalsIgnoreCase(""))
		{
			Log.e("GCMBaseIntentService", "Device registered: regId = " + registrationId);// device token generated
			//store gcm device token in shared preference
			RenbeRiaApplication.getSharedPreferenceEditor(Constants.SHARED_MAIN_KEY, Context.MODE_PRIVATE).putBoolean(Constants.HAS_DEVICE_TOKEN, true).commit();
			RenbeRiaApplication.getSharedPreferenceEditor(Constants.SHARED_MAIN_KEY, Context.MODE_PRIVATE).putString(Constants.DEVICE_TOKEN, registrationId).commit();
		}
	}

	@Override
	protected void onUnregistered(final Context context, final String registrationId)
	{
		Log.i("GCMBaseIntentService", "***onUnregistered()***");
		// Both branches only log; nothing is sent or cleared here.
		if (GCMRegistrar.isRegisteredOnServer(context))
		{

			Log.i("GCMBaseIntentService", "***onUnregistered() Inside If***");
			

		}
		else
		{
			// This callback results from the call to unregister made on
			// ServerUtilities when the registration to the server failed.
			Log.i("GCMBaseIntentService", "Ignoring unregister callback Else");
		}
	}

	@Override
	/*
	 * Recive GCM notifications from server
	 * @see com.google.android.gcm.GCMBaseIntentService#onMessage(android.content.Context, android.content.Intent)
	 */
	protected void onMessage(final Context context, final Intent intent)
	{
        Log.e("GCMBaseIntentService", "***onMessage()***" + intent.getExtras());
        title = context.getString(R.string.app_name);
        Bundle extras = intent.getExtras();
        // A message without a "message" extra posts nothing.
        if(extras!=null && extras.get("message")!=null){
          String data = extras.get("message").toString();
          // The default is false, so nothing is shown until the is_notify preference has been set
          // to true.
          boolean is_notify = RenbeRiaApplication.getSharedPreference(Constants.SHARED_MAIN_KEY, Context.MODE_PRIVATE).getBoolean(Constants.IS_NOTIFY, false);
          if(is_notify){
        	  // If "type" is missing, the notification is still posted and the stored NOTI_DISPLAY
        	  // value stays as it was.
        	  if(extras.get("type") != null){
            	  String type = extras.get("type").toString();
                  // "S" or "s" stores "7" and "M" or "m" stores "4". Any type ending in uppercase
                  // "I" stores "6". For example, "MI" fails both single-letter tests and ends with
                  // I, so it stores "6". Other types leave the value unchanged.
                  if(type.equalsIgnoreCase("S")){
                	  RenbeRiaApplication.getSharedPreferenceEditor(Constants.SHARED_MAIN_KEY, Context.MODE_PRIVATE).putString(Constants.NOTI_DISPLAY, "7").commit();
      			  }
                  else if(type.equalsIgnoreCase("M")){
                	  RenbeRiaApplication.getSharedPreferenceEditor(Constants.SHARED_MAIN_KEY, Context.MODE_PRIVATE).putString(Constants.NOTI_DISPLAY, "4").commit();
      			  }
                  else if(type.endsWith("I")){
                	  RenbeRiaApplication.getSharedPreferenceEditor(Constants.SHARED_MAIN_KEY, Context.MODE_PRIVATE).putString(Constants.NOTI_DISPLAY, "6").commit();  
                  }
            }
            generateNotification(context, data);
          }  
        }
       
       
	}

	@Override
	protected void onDeletedMessages(Context context, int total) 
	{
		Log.i("GCMBaseIntentService", "***onDeletedMessages()***");
		    
	}

	@Override
	public void onError(Context context, String errorId) 
	{
		Log.i("GCMBaseIntentService", "***onError()***"+errorId);
		    
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		Log.i("GCMBaseIntentService", "***onRecoverableError()***"+errorId);
        // Returns the superclass result, so the library's default retry decision stands.
        return super.onRecoverableError(context, errorId);
	}

	/**
	 * When get push notification mehtod create push notification to device and show notification data of title and message
	 * @param context
	 * @param message
	 */
	private void generateNotification(Context context, String message) 
	{
		
		str_message = message;	
		int icon = R.drawable.app_icon;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both branches below replace this object, so its icon, ticker and time are not kept.
        Notification notification = new Notification(icon, message, when);
       
        String title = context.getString(R.string.app_name);
        
        Intent notificationIntent = new Intent(context, MainActivity.class);
        
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought forward and the
        // activities above it are closed, instead of a new instance being stacked on top.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        
        notificationIntent.putExtra("notification", "true");
        
        // A random request code keeps this PendingIntent from matching an earlier one with the
        // same intent, which FLAG_UPDATE_CURRENT would otherwise update and reuse.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
       
        // On Jelly Bean and later, the framework builder shows a fixed subject line with the full
        // message in big-text style and a large icon. Older versions use the compat builder with
        // the message as content text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	
        	Bitmap largeicon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);      
            notification = new Notification.Builder(context)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.notification_subject))
            .setSmallIcon(R.drawable.noti_smallicon)
            .setLargeIcon(largeicon)
            .setContentIntent(pendingIntent)
            .setStyle(new Notification.BigTextStyle().bigText(str_message))
            .build();
            
        }else{
        	
        	notification = builder
  		  	.setContentIntent(pendingIntent)
  		    .setSmallIcon(icon)
  		    .setAutoCancel(true)
  		    .setColor(getResources().getColor(R.color.tabbar))
  		  	.setContentTitle(title)
  		  	.setContentText(str_message)
  		    .build();		    
        } 		   
		    // Both settings default to "on" when absent. STORE_PASS_DETAILS_KEY has the same value
		    // as SHARED_MAIN_KEY, so these reads use the same preference file as onMessage.
		    String sound_setting =  RenbeRiaApplication.getSharedPreference(Constants.STORE_PASS_DETAILS_KEY, Context.MODE_PRIVATE).getString(Constants.DEFAULT_SOUND_DISABLE, "on");
		    String vibrate_setting = RenbeRiaApplication.getSharedPreference(Constants.STORE_PASS_DETAILS_KEY, Context.MODE_PRIVATE).getString(Constants.DEFAULT_VIBRATE_DISABLE, "on");
		   
		    if(sound_setting.equalsIgnoreCase("on")){
		    	notification.defaults |= Notification.DEFAULT_SOUND;
		    }else{
		    	// Clearing defaults here means that with sound off, vibration is the only default
		    	// that can still be added below.
		    	notification.defaults = 0;
		    }
		     
		    if(vibrate_setting.equalsIgnoreCase("on")){
		    	notification.defaults |= Notification.DEFAULT_VIBRATE;
		    }
	        
		    // Auto-cancel is set here for both branches. The green LED blinks 300 ms on and 1000
		    // ms off.
		    notification.flags |= Notification.FLAG_AUTO_CANCEL |Notification.FLAG_SHOW_LIGHTS;
			notification.ledARGB =  Color.GREEN;
			notification.ledOnMS = 300;//Set led blink
			notification.ledOffMS = 1000;//Set led blink
			
			
			
		    // Incrementing before notify makes the first id 1 and gives each later notification a
		    // new id, so earlier ones stay and are not replaced.
		    Constants.NOTIFYID++;   		  
    		notificationManager.notify(Constants.NOTIFYID, notification); 
    		
	}

}
