package com.garviren.smspopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garviren.smspopup.dialog.QuickReplyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuickReplyTest extends PhoneTest {
	PopupActivity activity;
	QuickReplyDialog dialog;
	EditText field;

	@Before
	public void openQuickReply() {
		addSms("5551234", "hi", 1000);
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putString(app().getString(R.string.pref_quick_reply_signature_key), "Sig").commit();
		activity = startPopup();
		shownPage(activity).findViewById(R.id.btnQuickReply).performClick();
		dialog = (QuickReplyDialog) ShadowDialog.getLatestDialog();
		field = dialog.findViewById(R.id.etMessage);
	}

	@Test
	public void sendsTypedTextAndSignatureToTheSenderAndMarksRead() {
		assertEquals("To 5551234", ((TextView) dialog.findViewById(R.id.tvUserName)).getText().toString());
		assertEquals("\nSig", field.getText().toString());
		field.getText().insert(0, "On my way");
		dialog.findViewById(R.id.btnSend).performClick();

		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault())
				.getLastSentMultipartTextMessageParams();
		assertEquals("5551234", sent.getDestinationAddress());
		assertEquals("On my way\nSig", String.join("", sent.getParts()));
		assertEquals(0, unread());
		idle(400);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelSendsNothing() {
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, unread());
	}

	@Test
	public void recognisedSpeechReachesTheFieldAndNoRecogniserToasts() {
		dialog.findViewById(R.id.ibMicrophone).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("hello there")));
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
		assertEquals("hello there\nSig", field.getText().toString());

		shadowOf(app()).checkActivities(true);
		dialog.findViewById(R.id.ibMicrophone).performClick();
		assertEquals(app().getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
	}
}
