package com.garviren.smspopup.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garviren.smspopup.services.SMSPopupServices;

/**
 * Starts SMSPopupServices when an SMS arrives; the service decides from the settings what happens.
 */
public class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, SMSPopupServices.class));
	}
}
