/*
 * Shows a custom reply window for one SMS, with the recipient's name, a message box prefilled with
 * the stored signature, and buttons for send, cancel, presets and speech input. When hosted by
 * PopupActivity, the constructor registers this dialog as the activity's speech listener, so
 * recognised text reaches onSpeechToText. Send hands the text to SMSManager, resets the
 * new-message notification count to 0 and marks the original read. 400 ms later it asks the host
 * to refresh.
 */
package com.garviren.smspopup.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garviren.smspopup.PopupActivity;
import com.garviren.smspopup.R;
import com.garviren.smspopup.contacts.ContactsManager;
import com.garviren.smspopup.contacts.SMSManager;
import com.garviren.smspopup.gettersetters.SMSGetterSetters;
import com.garviren.smspopup.listeners.PopupRefreshListeners;
import com.garviren.smspopup.managers.ManagePrefrences;
import com.garviren.smspopup.utilities.InterstitialManager;
import com.garviren.smspopup.utilities.Utility;

import java.util.Locale;

public class QuickReplyDialog extends Dialog implements View.OnClickListener,
		PopupRefreshListeners, PopupActivity.SpeechToTextListener {
	Context mContext;
	SMSGetterSetters mSMS;
	TextView tvUserName;
	EditText etMessage;
	String signatue;
	Button btnCancel, btnSend, btnPresets;
	/**
	 * Request code used when the host activity starts speech recognition for this dialog.
	 */
	public static final int REQ_CODE_SPEECH_INPUT = 3;
	ImageButton ibMicrophone;
	ManagePrefrences managePrefs;

	public QuickReplyDialog(Context context, SMSGetterSetters sms) {
		super(context);
		mContext = context;
		try {
			// Works on a clone of the SMS. If cloning throws, the exception is only printed and
			// mSMS stays null.
			mSMS = (SMSGetterSetters) sms.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		managePrefs=ManagePrefrences.getInstance(context);

		// Only a PopupActivity host can pass speech results back to this dialog.
		if (context instanceof PopupActivity) {
			PopupActivity pop = (PopupActivity) context;
			pop.setSpeechToTextListner(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background, so only the layout's own drawing shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setTitle(mContext.getString(R.string.quick_reply));

		setContentView(R.layout.layout_reply_dialog);
		setCanceledOnTouchOutside(false);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnPresets = (Button) findViewById(R.id.btnPresets);
		ibMicrophone = (ImageButton) findViewById(R.id.ibMicrophone);
		signatue=managePrefs.getString(
				mContext.getString(R.string.pref_quick_reply_signature_key),
				ManagePrefrences.Defaults.DEFUALT_QUICK_REPLY_SIGNATURE);
		// A non-blank signature is moved onto its own line below the typed text, so "Bye" becomes
		// "\nBye". A blank signature is left unchanged.
		if(signatue.trim().length()>0){
			signatue="\n"+
					signatue;
		}
		etMessage = (EditText) findViewById(R.id.etMessage);
		etMessage.setText(signatue);
		// Puts the cursor at the start so typing lands before the signature.
		etMessage.setSelection(0);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnCancel.setOnClickListener(this);
		ibMicrophone.setOnClickListener(this);
		btnPresets.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		tvUserName.setText(mContext.getString(R.string.to)
				+ " "
				+ ContactsManager.getContactName(mContext,
						mSMS.getPhoneNumber())[1]);

		showSoftkeybord();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnSend:
			Toast.makeText(mContext,
					mContext.getString(R.string.sending_sms), Toast.LENGTH_LONG)
					.show();
			String textMessage=etMessage.getText().toString();
			// Sends the whole box, signature included, as a multipart SMS.
			SMSManager.sendMultipartSMS(mContext, mSMS.getPhoneNumber(), textMessage);
			Utility.showNewSMSNotification(mContext,
					mContext.getString(R.string.new_messages), 0);
			SMSManager.markAsReadSMS(mContext,
					String.valueOf(mSMS.getId()));
			// The refresh runs 400 ms later, after this dialog has been dismissed.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					QuickReplyDialog.this.refreshPopups();
				}
			}, 400);
			InterstitialManager.actionToIntertial(mContext);
			dismiss();
			break;
		case R.id.btnCancel:
			// cancel closes the dialog and, unlike dismiss, also triggers any cancel listener.
			cancel();
			break;
		case R.id.ibMicrophone:
			promptSpeechInput();
			break;
		case R.id.btnPresets:
			DialogManager.getAllPresetMessagesList(mContext,etMessage);
			break;
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();

	}

	/**
	 * Showing google speech input dialog
	 * */
	private void promptSpeechInput() {
		// Free-form recognition in the device's default locale.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				mContext.getString(R.string.speech_prompt));
		// Started from the host activity, so the result is delivered to that activity rather than
		// to the dialog. Devices without a recogniser get a toast.
		try {
			((PopupActivity) mContext).startActivityForResult(intent,
					REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(mContext,
					mContext.getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSpeechToText(String text) {
		// Replaces the whole box with the spoken text plus signature. For example, "Call you
		// later" plus "\nBye" leaves the cursor at 14, just before the signature.
		etMessage.setText(text + signatue);
		etMessage.setSelection(text.length());
	}

	@Override
	public void onRefresh() {

	}
	
	public void showSoftkeybord(){
		// Asks for the soft keyboard 200 ms after the call, using a runnable posted to the message
		// box.
		etMessage.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager keyboard = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(etMessage, 0);
			}
		}, 200);
	}
	
	/**
	 * Same check as in ContextDialogBuilder: only a PopupActivity host is told to refresh.
	 */
	public void refreshPopups() {
		if (mContext instanceof PopupActivity) {
			PopupRefreshListeners popupRefreshListener = (PopupRefreshListeners) mContext;
			popupRefreshListener.onRefresh();
		}
	}

}
