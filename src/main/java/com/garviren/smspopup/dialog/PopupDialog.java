/*
 * A Dialog subclass that adds no behaviour of its own.
 */
package com.garviren.smspopup.dialog;

import android.app.Dialog;
import android.content.Context;

public class PopupDialog extends Dialog {

	public PopupDialog(Context context) {
		super(context);
	}
}
