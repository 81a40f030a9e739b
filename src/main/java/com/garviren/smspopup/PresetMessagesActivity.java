package com.garviren.smspopup;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garviren.smspopup.databases.DatabaseSingleton;
import com.garviren.smspopup.dialog.DialogManager;
import com.garviren.smspopup.gettersetters.PresetGetterSetters;
import com.garviren.smspopup.listeners.PopupRefreshListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored preset messages; the add action creates one, tapping one edits or removes it.
 */
public class PresetMessagesActivity extends ListActivity implements PopupRefreshListeners {
	public static final int MENU_ADD = 1;

	List<PresetGetterSetters> mPresets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		mPresets = DatabaseSingleton.getInstance(this).getAllPresets();
		List<String> messages = new ArrayList<String>();
		for (PresetGetterSetters preset : mPresets) {
			messages.add(preset.getMessage());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_ADD, Menu.NONE, R.string.add_preset_messages)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_ADD) {
			DialogManager.addPresetDialog(this, this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		DialogManager.presetMessageOptionDialog(this, this, mPresets.get(position));
	}
}
