/*
 * SimpleAdapter binds each entry's name and number, and getView adds the date line from the same
 * list it keeps, so rows and maps share positions.
 */
package com.solsanor.fake.call.message.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solsanor.fake.call.message.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A row per number of the call lists: name, number, and the latest date with the count of calls.
 */
public class ItemListBaseAdapter extends SimpleAdapter {
	private ArrayList<HashMap<String, String>> listCall;

	public ItemListBaseAdapter(Context context, ArrayList<HashMap<String, String>> listCall) {
		super(context, listCall, R.layout.list_item, new String[] { "dislayName", "number" },
				new int[] { R.id.list_item_title, R.id.list_item_detail });
		this.listCall = listCall;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		HashMap<String, String> call = listCall.get(position);
		((TextView) view.findViewById(R.id.list_item_date)).setText(call.get("date") + " (" + call.get("numcall") + ")");
		return view;
	}
}
