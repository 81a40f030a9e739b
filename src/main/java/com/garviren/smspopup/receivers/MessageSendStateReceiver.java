/*
 * Reacts to the send result of an outgoing SMS. On success it stores the message through
 * Utility.saveSMS and shows a plain toast. On each radio error it shows a long custom toast
 * centred on screen. onReceive stores the context for showCustomToast, so the toast helper depends
 * on onReceive having run first.
 */
package com.garviren.smspopup.receivers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garviren.smspopup.R;
import com.garviren.smspopup.utilities.Utility;

public class MessageSendStateReceiver extends BroadcastReceiver {
	String status = "";
	Context mContext;

	@Override
	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent) {
		// showCustomToast takes only the text, so it inflates the layout and builds the Toast from
		// this stored context.
		mContext = context;
		switch (getResultCode()) {

		case Activity.RESULT_OK:
			status = context.getString(R.string.sms_sent);
			// The number and text come from extras on the broadcast, and the SMS is recorded only
			// once the result is RESULT_OK.
			String phone_number = intent.getStringExtra("phone_number");
			String message = intent.getStringExtra("message");
			Utility.saveSMS(context, phone_number, message);
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			status = context.getString(R.string.generic_failure);
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			status = context.getString(R.string.no_service);
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			status = context.getString(R.string.null_pdu);
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			status = context.getString(R.string.radio_off);
			break;
		}

		// The branch is picked by comparing text, not the result code. An unmatched code leaves
		// status at its previous value, empty on a new instance, and that text goes to the custom
		// toast.
		if (status.equals(context.getString(R.string.sms_sent))) {
			Utility.showToast(context, status);
		} else {
			showCustomToast(status);
		}

	}

	/**
	 * Builds a toast from the mycustom_toast layout, puts msg in its tvSMSNotSend view, centres it
	 * with no offset and shows it for the long duration.
	 */
	public void showCustomToast(String msg) {

		View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.mycustom_toast, null);
		TextView tvSMSNotSend = (TextView) toastRoot.findViewById(R.id.tvSMSNotSend);
		tvSMSNotSend.setText(msg);
		Toast toast = new Toast(mContext);
		toast.setView(toastRoot);
		toast.setGravity(Gravity.CENTER, 0, 0);

		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();

	}

}
