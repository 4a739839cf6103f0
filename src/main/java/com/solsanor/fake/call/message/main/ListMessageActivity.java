/*
 * Lists stored messages and lets the user open one for editing or create a new one. The list is
 * read once in init, and every navigation finishes this screen, so returning to it through a new
 * Intent builds a fresh instance that reads the data again.
 */
package com.solsanor.fake.call.message.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.utils.MessageListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List Message: This screen have 2 functions
 * <ul>
 * <li>Display all messages of database in device</li>
 * <li>Create a new message</li>
 * </ul>
 * */
public class ListMessageActivity extends BaseActivity {
	ArrayList<HashMap<String, String>> messageList;
	MessageListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_message);
		init();
	}

	private void init() {
		idAdView = R.id.list_message_adView;
		loadAd();
		// read all message from database

		messageList = viberDatabaseMessage.messageActionViber.getListMessage();
		// set on click for all buttons
		Button btAdd = (Button) findViewById(R.id.activity_list_message_btnAdd);
		Button btBack = (Button) findViewById(R.id.activity_list_message_btnBack);
		ListView lvMessage = (ListView) findViewById(R.id.activity_list_message_listmessage);
		btAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// go to AddMessageActivity
				Intent addMessage = new Intent(ListMessageActivity.this, AddMessageActivity.class);
				startActivity(addMessage);
				// Finishing here means the list is rebuilt and reloaded when this screen is
				// started again.
				ListMessageActivity.this.finish();
			}
		});

		btBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// go to MainMenuActivity
				Intent mainActivity = new Intent(ListMessageActivity.this, MainMenuActivity.class);
				startActivity(mainActivity);
				ListMessageActivity.this.finish();
			}
		});
		if (messageList != null) {
			// set list view for message
			adapter = new MessageListAdapter(ListMessageActivity.this, messageList);
			// A transparent cache colour hint stops the list from painting a solid background
			// while it scrolls.
			lvMessage.setCacheColorHint(Color.TRANSPARENT);
			lvMessage.setAdapter(adapter);
			// click on list view to pass data to EditMessageActivity
			lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Passes five fields of the clicked message, under the same keys as its map,
					// to EditMessageActivity.
					Bundle bundle = new Bundle();
					bundle.putString("conversation_id", messageList.get(position).get("conversation_id"));
					bundle.putString("date", messageList.get(position).get("date"));
					bundle.putString("number", messageList.get(position).get("number"));
					bundle.putString("body", messageList.get(position).get("body"));
					bundle.putString("display_name", messageList.get(position).get("display_name"));
					Intent messageActivityIntent = new Intent(ListMessageActivity.this,EditMessageActivity.class);
					messageActivityIntent.putExtras(bundle);
					startActivity(messageActivityIntent);
					ListMessageActivity.this.finish();
				}
			});
		}
	}
}
