package com.garviren.smspopup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.database.Cursor;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.garviren.smspopup.contacts.SMSManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiversTest extends PhoneTest {

	// The phone reports on the intents that the app gave with the SMS.
	private static void report(boolean delivery, int resultCode) throws Exception {
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault())
				.getLastSentMultipartTextMessageParams();
		PendingIntent intent = (delivery ? sent.getDeliveryIntents() : sent.getSentIntents())
				.get(sent.getParts().size() - 1);
		intent.send(app(), resultCode, null);
		idle(0);
	}

	@Test
	public void sentSavesToTheSentBoxAndToasts() throws Exception {
		SMSManager.sendMultipartSMS(app(), "5551234", "see you");
		report(false, Activity.RESULT_OK);
		assertEquals(app().getString(R.string.sms_sent), ShadowToast.getTextOfLatestToast());
		Cursor cursor = app().getContentResolver().query(SMSManager.SENT_URI,
				new String[] { "address", "body" }, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("5551234", cursor.getString(0));
		assertEquals("see you", cursor.getString(1));
	}

	@Test
	public void eachFailureShowsItsReasonInACentredToast() throws Exception {
		int[] codes = { SmsManager.RESULT_ERROR_GENERIC_FAILURE, SmsManager.RESULT_ERROR_NO_SERVICE,
				SmsManager.RESULT_ERROR_NULL_PDU, SmsManager.RESULT_ERROR_RADIO_OFF };
		int[] reasons = { R.string.generic_failure, R.string.no_service, R.string.null_pdu, R.string.radio_off };
		SMSManager.sendMultipartSMS(app(), "5551234", "see you");
		for (int i = 0; i < codes.length; i++) {
			report(false, codes[i]);
			Toast toast = ShadowToast.getLatestToast();
			assertEquals(app().getString(reasons[i]),
					((TextView) toast.getView().findViewById(R.id.tvSMSNotSend)).getText().toString());
			assertEquals(Gravity.CENTER, toast.getGravity());
		}
		assertEquals(0, app().getContentResolver().query(SMSManager.SENT_URI, null, null, null, null).getCount());
	}

	@Test
	public void deliveryReportToasts() throws Exception {
		SMSManager.sendMultipartSMS(app(), "5551234", "see you");
		report(true, Activity.RESULT_OK);
		assertEquals(app().getString(R.string.sms_delivered), ShadowToast.getTextOfLatestToast());
		report(true, Activity.RESULT_CANCELED);
		assertEquals(app().getString(R.string.sms_not_delivered), ShadowToast.getTextOfLatestToast());
	}
}
