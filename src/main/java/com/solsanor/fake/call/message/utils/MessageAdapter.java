package com.solsanor.fake.call.message.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solsanor.fake.call.message.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A row per message: incoming (type 0) on the left, outgoing (type 1) on the right in another
 * colour, and "Not send" under a message whose status is below 0. It reads the list the screen
 * changes, so notifyDataSetChanged shows each change.
 */
public class MessageAdapter extends SimpleAdapter {
	private ArrayList<HashMap<String, String>> messages;

	public MessageAdapter(Context context, ArrayList<HashMap<String, String>> messages) {
		super(context, messages, R.layout.list_item, new String[] { "body", "date" },
				new int[] { R.id.list_item_title, R.id.list_item_date });
		this.messages = messages;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout's root must be a LinearLayout for this cast and setGravity.
		LinearLayout view = (LinearLayout) super.getView(position, convertView, parent);
		HashMap<String, String> message = messages.get(position);
		boolean outgoing = message.get("type").equals("1");
		// Gravity and colour are set on every row, since a recycled row keeps the last ones.
		view.setGravity(outgoing ? Gravity.RIGHT : Gravity.LEFT);
		view.setBackgroundResource(outgoing ? R.color.message_outgoing : R.color.message_incoming);
		TextView status = (TextView) view.findViewById(R.id.list_item_detail);
		// "status" must parse as an integer; 0 and above read as delivered.
		status.setText(Integer.parseInt(message.get("status")) < 0 ? R.string.not_send : R.string.delivered);
		return view;
	}
}
