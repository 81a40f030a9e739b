/*
 * Builds a list dialog whose items come from the R.array.buttons string array and acts on a single
 * SMS according to the tapped position. Positions 0 to 5 are matched by index, so the order of
 * that array must match the switch cases. Each action hands off to SMSManager, DialogManager,
 * QuickReplyDialog or the hosting activity, and the dialog is dismissed after any choice.
 */
package com.garviren.smspopup.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garviren.smspopup.PopupActivity;
import com.garviren.smspopup.R;
import com.garviren.smspopup.contacts.SMSManager;
import com.garviren.smspopup.gettersetters.SMSGetterSetters;
import com.garviren.smspopup.listeners.PopupRefreshListeners;
import com.garviren.smspopup.listeners.TextToSpeechListener;

public class ContextDialogBuilder extends AlertDialog.Builder implements
		DialogInterface.OnClickListener {

	private CharSequence[] items;
	private SMSGetterSetters mSmsGetterSetters;
	private Context mContext;

	public ContextDialogBuilder(Context context,
			SMSGetterSetters smsGetterSetters) {
		super(context);
		mContext = context;
		mSmsGetterSetters = smsGetterSetters;
		items = context.getResources().getStringArray(R.array.buttons);
		setItems(items, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped index into items. Any index outside 0 to 5 only dismisses the
		// dialog.
		switch (which) {

		case 0:
			// Marks the message read, then asks the host to reload its popups.
			SMSManager.markAsReadSMS(mContext,
					String.valueOf(mSmsGetterSetters.getId()));
			refreshPopups();
			break;
		case 1:
			DialogManager.deleMessage(mContext,
					String.valueOf(mSmsGetterSetters.getId()));
			break;
		case 2:
			SMSManager.reply(mContext, mSmsGetterSetters.getPhoneNumber());

			break;
		case 3:
			new QuickReplyDialog(mContext, mSmsGetterSetters).show();
			break;
		case 4:
			// Opens the inbox and then finishes the host, which this case casts to PopupActivity
			// without checking its type.
			SMSManager.inbox(mContext);
			((PopupActivity) mContext).finish();
			break;
		// Speech is attempted only when the host is a PopupActivity, which is then used as a
		// TextToSpeechListener.
		case 5:if (mContext instanceof PopupActivity) {
			TextToSpeechListener ttsListener = (TextToSpeechListener) mContext;
			ttsListener.speakSMS(mSmsGetterSetters.getMessage());
		}
		break;
			
		}
		

		dialog.dismiss();
	}

	/**
	 * Does nothing unless the context is a PopupActivity, which must also implement
	 * PopupRefreshListeners.
	 */
	public void refreshPopups() {
		if (mContext instanceof PopupActivity) {
			PopupRefreshListeners popupRefreshListener = (PopupRefreshListeners) mContext;
			popupRefreshListener.onRefresh();
		}
	}

	

}
