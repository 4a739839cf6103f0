/*
 * SimpleAdapter binds each call's "date" into the title, and getView then writes the call kind and
 * duration into the detail line and sets or clears the row's highlight. The adapter keeps the same
 * list SimpleAdapter reads, so positions line up.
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
 * A row per call of one number: date, kind and duration. The row whose "id" is idSelected, the
 * call just edited, stands out.
 */
public class ItemDetailCallAdapter extends SimpleAdapter {
	private ArrayList<HashMap<String, String>> listCall;
	private String idSelected;

	public ItemDetailCallAdapter(Context context, ArrayList<HashMap<String, String>> listCall) {
		this(context, listCall, null);
	}

	public ItemDetailCallAdapter(Context context, ArrayList<HashMap<String, String>> listCall, String idSelected) {
		// Only "date" is bound here; the detail text is filled in getView.
		super(context, listCall, R.layout.list_item, new String[] { "date" }, new int[] { R.id.list_item_title });
		this.listCall = listCall;
		this.idSelected = idSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		HashMap<String, String> call = listCall.get(position);
		// call type: 1 incoming, 2 outgoing, 3 missed
		String type = call.get("type");
		// Any type other than "1" and "3" reads as outgoing.
		int kind = type.equals("1") ? R.string.incoming : type.equals("3") ? R.string.missed : R.string.outgoing;
		((TextView) view.findViewById(R.id.list_item_detail))
				.setText(view.getContext().getString(kind) + " - " + call.get("duration") + " s");
		// Resource 0 clears the background, so a recycled row never keeps an earlier highlight; a
		// null idSelected matches no row.
		view.setBackgroundResource(call.get("id").equals(idSelected) ? R.color.row_selected : 0);
		return view;
	}
}
