/*
 * Spinner items built once in the constructor from the given contact maps, shown with the app's
 * own item layout and the platform dropdown.
 */
package com.solsanor.fake.call.message.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.solsanor.fake.call.message.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Viber contacts as "name - number"; with no contacts, the one item EMPTY.
 */
public class InfoCallAdapter extends ArrayAdapter<String> {
	public InfoCallAdapter(Context context, ArrayList<HashMap<String, String>> listContact) {
		super(context, R.layout.custom_textview_spinner);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// A null list gives the single EMPTY item; an empty, non-null list gives no items at all.
		if (listContact == null) {
			add(Util.getStringFromResource(R.string.EMPTY));
			return;
		}
		for (HashMap<String, String> contact : listContact) {
			// The keys must match the maps' keys exactly as spelled, or the text shows "null".
			add(contact.get("dislayName") + " - " + contact.get("number"));
		}
	}
}
