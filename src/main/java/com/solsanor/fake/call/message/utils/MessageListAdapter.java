package com.solsanor.fake.call.message.utils;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.solsanor.fake.call.message.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A row per conversation: the contact's name, the last message and its date.
 */
public class MessageListAdapter extends SimpleAdapter {
	public MessageListAdapter(Context context, ArrayList<HashMap<String, String>> messageList) {
		// Keys must match the rows' own names: "display_name" here, unlike "dislayName" in the
		// call lists.
		super(context, messageList, R.layout.list_item, new String[] { "display_name", "body", "date" },
				new int[] { R.id.list_item_title, R.id.list_item_detail, R.id.list_item_date });
	}
}
