/*
 * Routes incoming GCM broadcasts to GCMIntentService by returning that service's class name.
 */
package com.renberia.pushnotification;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver
{

	/* (non-Javadoc)
	 * @see com.google.android.gcm.GCMBroadcastReceiver#getGCMIntentServiceClassName(android.content.Context)
	 */
	@Override
	protected String getGCMIntentServiceClassName(Context context)
	{
		// The string must match the service's package and class name exactly.
		return "com.renberia.pushnotification.GCMIntentService";
	}

}
