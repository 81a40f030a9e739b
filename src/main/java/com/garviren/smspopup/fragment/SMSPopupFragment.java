/*
 * Shows one incoming SMS as a popup card. The factory stores the message, onCreate restores it
 * after recreation, and onCreateView inflates the layout and fills it through initViews with the
 * contact name, photo, time and body. Preferences decide whether the quick-reply button shows and
 * whether privacy mode hides the body and name until the eye icon is tapped. Close and delete
 * change the message in the SMS store; after a short delay they refresh the unread notification
 * and ask the host PopupActivity to rebuild its popups. Long presses open a context dialog for the
 * same message.
 */
package com.garviren.smspopup.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.garviren.smspopup.PopupActivity;
import com.garviren.smspopup.R;
import com.garviren.smspopup.contacts.ContactsManager;
import com.garviren.smspopup.contacts.SMSManager;
import com.garviren.smspopup.dialog.ContextDialogBuilder;
import com.garviren.smspopup.dialog.DialogManager;
import com.garviren.smspopup.dialog.QuickReplyDialog;
import com.garviren.smspopup.gettersetters.SMSGetterSetters;
import com.garviren.smspopup.listeners.PopupRefreshListeners;
import com.garviren.smspopup.managers.ManagePrefrences;
import com.garviren.smspopup.utilities.InterstitialManager;
import com.garviren.smspopup.utilities.Utility;

public final class SMSPopupFragment extends Fragment implements
		View.OnLongClickListener,View.OnClickListener {
	TextView tvName, tvMessageBody, tvTime;
	Button btnClose, btnQuickReply, btnDelete;
	ImageView ivMan,ivEye;
	LinearLayout llMain;
	View vSecondSeparator;
	ContactsManager contactManager;
	int unreadMessageCount;
	Context mContext;
	ManagePrefrences managePrefs;
	/**
	 * Result of ContactsManager.getContactName for the sender; only index 1 is read here, as the
	 * name shown in tvName.
	 */
	String[] detial;
	/**
	 * Bundle key under which the message is saved and restored, so the popup survives recreation
	 * of the fragment.
	 */
	private static final String KEY_SMS = "sms";
	Handler mNotificationHandler;

	private SMSGetterSetters sms;

	/**
	 * The message is set on the field, not in the arguments bundle, so after recreation it comes
	 * back only through onSaveInstanceState and the check in onCreate.
	 */
	public static SMSPopupFragment newInstance(SMSGetterSetters sms) {
		SMSPopupFragment fragment = new SMSPopupFragment();
		fragment.sms = sms;
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNotificationHandler = new Handler();
		managePrefs = ManagePrefrences.getInstance(getActivity());
		contactManager = new ContactsManager();
		mContext = getActivity();
		// On recreation the saved message replaces the field; on first creation the bundle is null
		// and the value from newInstance is kept.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_SMS)) {
			sms = savedInstanceState.getParcelable(KEY_SMS);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_popup_dialog, container,
				false);
		if (view != null) {
			initViews(view);
		}
		return view;
	}

	/**
	 * Binds views and listeners, then fills them from sms, so sms must already be set by
	 * newInstance or onCreate when this runs.
	 */
	public void initViews(View view) {
		llMain = (LinearLayout) view.findViewById(R.id.llMain);
		btnClose = (Button) view.findViewById(R.id.btnClose);
		btnQuickReply = (Button) view.findViewById(R.id.btnQuickReply);
		btnDelete = (Button) view.findViewById(R.id.btnDelete);
		ivMan = (ImageView) view.findViewById(R.id.ivMan);
		ivEye = (ImageView) view.findViewById(R.id.ivEye);
		tvName = (TextView) view.findViewById(R.id.tvName);
		tvTime = (TextView) view.findViewById(R.id.tvTime);
		tvMessageBody = (TextView) view.findViewById(R.id.tvMessageBody);
		vSecondSeparator = view.findViewById(R.id.vSecondSeparater);

		btnClose.setOnClickListener(buttonClickListener);
		btnQuickReply.setOnClickListener(buttonClickListener);
		btnDelete.setOnClickListener(buttonClickListener);
		ivEye.setOnClickListener(buttonClickListener);
		// Long presses on the card, photo or body all open the same context dialog through
		// onLongClick.
		llMain.setOnLongClickListener(this);
		ivMan.setOnLongClickListener(this);
		tvMessageBody.setOnLongClickListener(this);
		ivMan.setOnClickListener(this);

		tvTime.setText(sms.getDate());
		tvMessageBody.setText(sms.getMessage());
		tvMessageBody.setMovementMethod(new ScrollingMovementMethod());

		detial = ContactsManager.getContactName(getActivity(),
				sms.getPhoneNumber());
		Uri photoUri = ContactsManager.getPhotoUri(getActivity(),
				sms.getPhoneNumber());
		// Without a contact photo the layout's default image stays in place.
		if (photoUri != null) {
			ivMan.setImageURI(photoUri);
		}
		ivMan.invalidate();
		ivMan.requestLayout();
		// With quick reply turned off, both the button and its separator are removed, so no stray
		// divider is left.
		boolean isQuickRepyEnable = managePrefs.getBoolean(getString(R.string.pref_quick_reply), ManagePrefrences.Defaults.DEFAULT_QUICK_REPLY);
		if (!isQuickRepyEnable) {
			btnQuickReply.setVisibility(View.GONE);
			vSecondSeparator.setVisibility(View.GONE);
		}
		
		boolean isPrivacyModeEnabled = managePrefs.getBoolean(mContext.getString(R.string.privacy_mode),ManagePrefrences.Defaults.DEFAULT_PRIVACY_MODE);
		// Privacy mode hides the body behind the eye icon; the name is still shown unless the
		// hide-contact-name preference is also on, in which case a dash placeholder replaces it.
		if(isPrivacyModeEnabled)
		{
			tvMessageBody.setVisibility(View.GONE);
			ivEye.setVisibility(View.VISIBLE);
			boolean isHideContactName = managePrefs.getBoolean(mContext.getString(R.string.pref_hide_contact_name_key),ManagePrefrences.Defaults.DEFAULT_HIDE_CONTACT_NAME);
			if(isHideContactName)
			{
				tvName.setText("-----");
			}
			else
			{
				tvName.setText(detial[1]);
			}
		}
		else
		{
			tvName.setText(detial[1]);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved here so that onCreate can restore the message.
		outState.putParcelable(KEY_SMS, sms);
	}

	View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnClose:
				// Close marks the message read in the SMS store before the delayed refresh counts
				// unread messages.
				SMSManager.markAsReadSMS(getActivity(), String.valueOf(sms.getId()));

				
				// The 400 ms delay gives the store time to apply the change, so the count and the
				// popup list reflect it.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// The fragment may be detached by the time the runnable runs, and
						// getActivity then returns null.
						if (getActivity() != null) {
							unreadMessageCount = new SMSManager(
									getActivity().getContentResolver())
									.getMessageCountUnread();
							Utility.showNewSMSNotification(
									getActivity(),
									getString(R.string.new_messages),
									unreadMessageCount);
							refreshPopups();
						}
					}
				}, 400);
				// After the popup work, the interstitial helper decides through its showad flag
				// whether Heyzap displays an ad.
				InterstitialManager.actionToIntertial(mContext);
				HeyzapAds.start(getString(R.string.heyzap_id), getActivity());
				if (InterstitialManager.showad) {
					InterstitialAd.display(getActivity());
				}
				break;
			case R.id.btnQuickReply:
				QuickReplyDialog replyDialog = new QuickReplyDialog(mContext, sms);
				replyDialog.show();
				break;
			case R.id.btnDelete:
				// Delete removes the message, then follows the same delayed recount, notification
				// and popup refresh as close.
				DialogManager.deleMessage(getActivity(), String.valueOf(sms.getId()));
				unreadMessageCount = new SMSManager(getActivity()
						.getContentResolver()).getMessageCountUnread();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (getActivity() != null) {
							unreadMessageCount = new SMSManager(
									getActivity().getContentResolver())
									.getMessageCountUnread();
							Utility.showNewSMSNotification(
									getActivity(),
									getString(R.string.new_messages),
									unreadMessageCount);
							refreshPopups();
						}
					}
				}, 400);
				InterstitialManager.actionToIntertial(mContext);
				break;
			case R.id.ivEye:
				// Tapping the eye undoes privacy mode for this popup only: the body is shown and
				// the real name is restored even if it was hidden.
				ivEye.setVisibility(View.GONE);
				tvMessageBody.setVisibility(View.VISIBLE);
				tvName.setText(detial[1]);
				break;
			}
		}
	};

	/**
	 * Returning true consumes the press, so the plain click listener on the photo does not also
	 * fire.
	 */
	@Override
	public boolean onLongClick(final View view) {
		ContextDialogBuilder dialog = new ContextDialogBuilder(getActivity(),
				sms);
		dialog.create().show();
		return true;
	}

	public void refreshPopups() {

		// Only a PopupActivity host is refreshed, and the cast expects it to implement
		// PopupRefreshListeners.
		if (getActivity() instanceof PopupActivity) {
			PopupRefreshListeners popupRefreshListener = (PopupRefreshListeners) getActivity();
			popupRefreshListener.onRefresh();
		}
	}
}
