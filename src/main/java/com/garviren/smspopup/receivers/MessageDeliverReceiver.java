/*
 * Shows a toast with the delivery outcome of a sent SMS, choosing the text from the broadcast's
 * result code.
 */
package com.garviren.smspopup.receivers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garviren.smspopup.R;
import com.garviren.smspopup.utilities.Utility;

public class MessageDeliverReceiver extends BroadcastReceiver {

	/**
	 * Only RESULT_OK and RESULT_CANCELED set this, so any other result code toasts whatever value
	 * is already here, which is empty on a new instance.
	 */
	String status = "";

	@Override
	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent) {
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			status = context.getString(R.string.sms_delivered);

			break;
		case Activity.RESULT_CANCELED:
			status = context.getString(R.string.sms_not_delivered);
			break;
		}

		Utility.showToast(context, status);
	}
}
