/*
 * Static helpers that build and show alert dialogs for deleting an SMS and for adding, editing,
 * removing and choosing preset reply messages. The preset dialogs read and write through
 * DatabaseSingleton, then call the supplied PopupRefreshListeners so the caller can reload its
 * list. The static alert field holds only the picker from getAllPresetMessagesList, so that its
 * item click can dismiss it. The other methods keep their dialogs in locals.
 */
package com.garviren.smspopup.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garviren.smspopup.PopupActivity;
import com.garviren.smspopup.R;
import com.garviren.smspopup.contacts.SMSManager;
import com.garviren.smspopup.databases.DatabaseSingleton;
import com.garviren.smspopup.gettersetters.PresetGetterSetters;
import com.garviren.smspopup.listeners.PopupRefreshListeners;
import com.garviren.smspopup.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {

	/**
	 * Written only by getAllPresetMessagesList. If pickers are opened twice, it refers to the most
	 * recent one.
	 */
	static AlertDialog alert;

	/**
	 * Asks for confirmation first. The SMS is deleted and the host refreshed only when the context
	 * is a PopupActivity, which is also cast to PopupRefreshListeners. Cancel just closes the
	 * dialog.
	 */
	public static void deleMessage(final Context context, final String id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setIcon(R.drawable.ic_warning);
		builder.setTitle(context.getString(R.string.delete_message));
		builder.setMessage(context.getString(R.string.are_you_sure));

		builder.setPositiveButton(context.getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						if (context instanceof PopupActivity) {
							SMSManager.deleteSMS(context, id);
							PopupRefreshListeners refreshListener = (PopupRefreshListeners) context;
							refreshListener.onRefresh();
							// 400 ms after the delete, the unread messages are counted again and
							// the new-message notification is shown with that count.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (context != null) {
										int unreadMessageCount = new SMSManager(
												context.getContentResolver())
												.getMessageCountUnread();

										Utility.showNewSMSNotification(
												context,
												context.getString(R.string.new_messages),
												unreadMessageCount);
									}
								}
							}, 400);
						}
					}
				});

		builder.setNegativeButton(context.getString(R.string.cancel), null);

		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * Offers Cancel, Remove and Save for one preset, with the text box prefilled with its current
	 * message. Remove deletes by the preset's id. Save overwrites the message with whatever is
	 * typed, including blank text, unlike addPresetDialog, which skips blank input.
	 */
	public static void presetMessageOptionDialog(final Context context,final  PopupRefreshListeners popupRefreshListener,final  PresetGetterSetters
			preset) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.edit_preset_message));
		final EditText etView = new EditText(context);
		etView.setText(preset.getMessage());
		etView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		builder.setView(etView);
		builder.setNegativeButton(context.getString(R.string.cancel), null);
		builder.setNeutralButton(context.getString(R.string.remove),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						
						DatabaseSingleton.getInstance(context).deleteRecordByPrimaryKey(preset.getId());
						popupRefreshListener.onRefresh();
						Utility.showToast(context,context.getString(R.string.preset_message_is_removed));
					}

				});
		builder.setPositiveButton(context.getString(R.string.save),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Changes the passed preset object itself, so the caller's instance also
						// holds the new text before the row is updated by id.
						preset.setMessage(etView.getText().toString());
						DatabaseSingleton.getInstance(context)
								.updatePreset(preset);
						popupRefreshListener.onRefresh();
						dialog.dismiss();
						Utility.showToast(context,context.getString(R.string.preset_message_is_saved));
					}
		      
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shows an empty text box. Create inserts a new preset row, and the database assigns its id.
	 */
	public static void addPresetDialog(final Context context,final PopupRefreshListeners popupRefreshListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.add_preset_messages));
		final EditText etView = new EditText(context);
		etView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		builder.setView(etView);
		builder.setNegativeButton(context.getString(R.string.cancel), null);
		builder.setPositiveButton(context.getString(R.string.create),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						PresetGetterSetters preset=new PresetGetterSetters();
						String presetMessage=etView.getText().toString();
						// Blank or whitespace-only input is ignored: no row, no refresh and no
						// toast. The dialog still closes.
						if(presetMessage.trim().length()>0){
						preset.setMessage(presetMessage);
						DatabaseSingleton.getInstance(context).addPreset(
								preset);
						popupRefreshListener.onRefresh();
						Utility.showToast(context,context.getString(R.string.preset_message_is_added));
						}
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Lists the stored preset messages in the order getAllPresets returns them. Tapping one writes
	 * it into et ahead of the existing text.
	 */
	public static void getAllPresetMessagesList(final Context context,final EditText et) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.preset_messages));
		List<PresetGetterSetters> presets = DatabaseSingleton.getInstance(
				context).getAllPresets();
		// names is built by index from presets, so the tapped pos picks the same entry in both
		// lists.
		final List<String> names = new ArrayList<String>();
		for (int i = 0; i < presets.size(); i++) {
			names.add(presets.get(i).getMessage());
		}
		ListView lv = new ListView(context);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, names);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The existing text, such as a signature, is kept after the chosen preset. For
				// example, "On my way" plus "\nBye" gives "On my way\nBye", with the cursor at 9,
				// just before the signature.
				String signatue=et.getText().toString();
				String text = names.get(pos);
				et.setText(text+ signatue);
				et.setSelection(text.length());
				
				
				// Closes the picker through the static field, because the dialog is created only
				// after this listener.
				alert.dismiss();
			}
		});

		builder.setView(lv);
		alert = builder.create();
		alert.show();
	}

}
