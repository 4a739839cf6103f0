/*
 * Lets the user compose and edit the text messages of one conversation, and writes them to the
 * messageActionViber store only when Save is confirmed. onCreate reads the conversation id from
 * the launching intent, loads the participants and messages, and wires the buttons. Long-pressing
 * a row records its position in lvId and opens a context menu whose choice sets actionMessage to
 * EDIT, DELETE or COPY. Send builds a message map from the form and passes it to actionMessage(),
 * which updates the visible list and stages the map in messageChange, tagged with "condition" and
 * "action" values. Save replays messageChange as inserts, updates and deletes, then refreshes the
 * participants' and conversation's last message ids.
 */
package com.solsanor.fake.call.message.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.utils.CustomDateTimePicker;
import com.solsanor.fake.call.message.utils.MessageAdapter;
import com.solsanor.fake.call.message.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class EditMessageActivity extends BaseActivity {

	/**
	 * Mode for the next Send or delete; actionMessage() resets it to NEW after each use, so every
	 * edit or delete needs a fresh menu choice.
	 */
	public static enum ACTIONMESSAGE {
		NEW, DELETE, EDIT, COPY
	};

	/**
	 * Direction of the message being composed: 0 when the first radio button ("Incoming") is
	 * checked, 1 otherwise; also used as an index into rbtDirection.
	 */
	private int type = 0;
	/**
	 * Last local id handed out to a new message; starts at the store's maximum message id and is
	 * incremented on each new Send.
	 */
	private int idNow = 0;
	/**
	 * Time the next sent message gets, stored in its "dateLong" entry and clamped by the picker
	 * between neighbouring messages.
	 */
	private long timeCurrent;
	private String conversationId;
	private Button btTime;
	private RadioButton[] rbtDirection;
	private Bundle bundleCovertion;
	private EditText editText;
	private ListView listMessage;
	private CustomDateTimePicker custom;
	/**
	 * Replaced in onCreate by the participants of the conversation, each a map with a "type" entry
	 * that getPartipantId matches on.
	 */
	private Object arrayInfoParticipant[] = new Object[2];
	private ACTIONMESSAGE actionMessage;
	/**
	 * messages backs the list view; messageChange holds only the maps staged for the next Save, in
	 * the order they were staged.
	 */
	private ArrayList<HashMap<String, String>> messages, messageChange;
	private Spinner cbStatus;
	private MessageAdapter adapter;
	/**
	 * Position of the last long-pressed row; the context and options menu actions and the EDIT
	 * branches all read it.
	 */
	private int lvId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_message);
		bundleCovertion = this.getIntent().getExtras();
		if (bundleCovertion != null) {
			conversationId = bundleCovertion.getString("conversation_id");
			arrayInfoParticipant = viberDatabaseMessage.messageActionViber
					.getInfoParticipantWithId(Integer.parseInt(conversationId));
			messages = viberDatabaseMessage.messageActionViber
					.getListConversation(conversationId);
			// A conversation without text messages starts from an empty list.
			if (messages == null)
				messages = new ArrayList<HashMap<String, String>>();
			// Editing starts in NEW mode so the first Send appends a message.
			actionMessage = ACTIONMESSAGE.NEW;
			messageChange = new ArrayList<HashMap<String, String>>();
			RelativeLayout rltPhone = (RelativeLayout) findViewById(R.id.activity_edit_message_rltPhone);
			RadioGroup rgDirection = (RadioGroup) findViewById(R.id.activity_edit_message_rgdirection);
			TextView tvName = (TextView) findViewById(R.id.activity_edit_message_tbnameUser);
			tvName.setText(bundleCovertion.getString("display_name"));
			cbStatus = (Spinner) findViewById(R.id.activity_edit_message_cbstatus);
			btTime = (Button) findViewById(R.id.activity_edit_message_bttime);
			Button btSend = (Button) findViewById(R.id.activity_edit_message_rltEdit_btSend);
			Button btnSave = (Button) findViewById(R.id.activity_edit_message_btnSave);
			Button btnBack = (Button) findViewById(R.id.activity_edit_message_btnBack);
			final String direction[] = { "Incoming", "Outgoing" };
			// Spinner position 0 maps to status "-1" and position 1 to status "2" when a message
			// is sent.
			String stateMessage[] = { "Not send", "Devilier" };
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Staged changes live only in messageChange, so leaving here without Save
					// drops them.
					Intent intent = new Intent(getApplicationContext(),
							ListMessageActivity.class);
					startActivity(intent);
					finish();
				}
			});
			ArrayAdapter<String> adapterState = new ArrayAdapter<String>(this,
					R.layout.custom_textview_spinner, stateMessage);
			adapterState
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cbStatus.setAdapter(adapterState);
			listMessage = (ListView) findViewById(R.id.activity_edit_message_listmessage);
			editText = (EditText) findViewById(R.id.activity_edit_message_rltEdit_textmessage);
			rltPhone.setVisibility(View.GONE);
			String dateString = Util.getStringTimeNow();
			btTime.setText(dateString);
			timeCurrent = Util.getStringTimeNowWithLong();
			// messages is set above, an empty list when the conversation has no text messages
			if (messages != null) {
				adapter = new MessageAdapter(this, messages);
				listMessage.setAdapter(adapter);
				// Local ids for new messages continue from the store's current maximum; for
				// example, with a maximum of 40 the next two sent messages get _id 41 and 42 until
				// Save assigns the stored ids.
				idNow = viberDatabaseMessage.messageActionViber
						.getMaxMessageId();
				if (listMessage.getAdapter() != null) {
					ViewGroup.LayoutParams params = listMessage
							.getLayoutParams();
					params.height = 0;
					listMessage.setLayoutParams(params);
					listMessage
							.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

								@Override
								public boolean onItemLongClick(
										AdapterView<?> parent, View view,
										int position, long id) {
									// Returning false leaves the long press unconsumed, so the
									// list goes on to open the context menu registered here; lvId
									// remembers which row the menu acts on.
									EditMessageActivity.this
											.registerForContextMenu(listMessage);
									lvId = position;
									return false;
								}
							});
				}
				listMessage.setSelection(messages.size() - 1);
			} else {
				idNow = 0;
			}
			listMessage.setCacheColorHint(Color.TRANSPARENT);
			// save new information
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing is staged, so Save only shows a notice and touches no data.
					if (messageChange.size() == 0) {
						AlertDialog.Builder buider = new AlertDialog.Builder(
								EditMessageActivity.this)
								.setTitle("MESSAGE")
								.setMessage("no have new message to save")
								.setPositiveButton("OK", null);
						AlertDialog dialog = buider.create();
						dialog.show();
					} else {
						AlertDialog.Builder buider = new AlertDialog.Builder(
								EditMessageActivity.this)
								.setTitle("MESSAGE")
								.setMessage("Are you agree to save?")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Staged maps are replayed in the order they were
												// staged, so an insert happens before a later edit
												// or delete of another row.
												for (int i = 0; i < messageChange
														.size(); i++) {
													HashMap<String, String> message = messageChange
															.get(i);
													String action = message
															.get("action");
													String id = message
															.get("_id");
													String body = message
															.get("body");
													String number = message
															.get("address");
													String status = message
															.get("status");
													long time = Long
															.parseLong(message
																	.get("dateLong"));
													// Re-read for each message so every insert takes the
													// id after the current maximum, including rows
													// inserted earlier in this loop.
													int maxId = viberDatabaseMessage.messageActionViber
															.getMaxMessageId();
													int typeTemp = Integer
															.parseInt(message
																	.get("type"));
													// Looks up the participant map by the message's
													// direction; getPartipantId returns the participant
													// whose "type" is the opposite of the value passed
													// in.
													HashMap<String, String> participant = getPartipantId(typeTemp);
													if (message.get(
															"condition")
															.equals("1")) {// new
														// insert
														viberDatabaseMessage.messageActionViber
																.insertNewMessage(
																		maxId + 1,
																		number,
																		time,
																		status,
																		typeTemp,
																		body,
																		"text",
																		String.valueOf(conversationId),
																		participant
																				.get("participant_id"));
														// Saved: from now on it is a stored message.
														message.put("_id", String.valueOf(maxId + 1));
														// Marking it as stored makes any later Save update
														// or delete this row instead of inserting it again.
														message.put("condition", "0");
													} else {
														// Action "3" marks a staged delete and action "2" a
														// staged edit of a stored message; other stored
														// entries are not written.
														if (action.equals("3")) {
															viberDatabaseMessage.messageActionViber
																	.deteteMessage(message
																			.get("_id"));
														} else if (action
																.equals("2")) {
															if (!status
																	.equals("-1")) {
																// An edited message keeps status -1 only when the
																// first spinner entry was chosen; any other status
																// is written as 2.
																status = "2";
															}
															viberDatabaseMessage.messageActionViber
																	.updateMessage(
																			body,
																			Integer.parseInt(id),
																			time,
																			typeTemp,
																			Integer.parseInt(status),
																			0L);
														}
													}
												}
												// Saved changes are not staged again.
												messageChange.clear();
												Log.v("LOG", "A1");
												long l = 0;
												long j = 0;
												// The latest message id is recomputed for both
												// participants, one for each direction value, and
												// each participant record is updated with its own
												// value.
												HashMap<String, String> participant = getPartipantId(0);
												Log.v("LOG", "A2");
												l = viberDatabaseMessage.messageActionViber
														.getMaxMessageIdWithConversationId(
																conversationId,
																participant
																		.get("participant_id"));
												Log.v("LOG", "A3");
												viberDatabaseMessage.messageActionViber
														.updateParticipant(
																participant
																		.get("participant_id"),
																l);
												Log.v("LOG", "A4");
												participant = getPartipantId(1);
												Log.v("LOG", "A5");
												j = viberDatabaseMessage.messageActionViber
														.getMaxMessageIdWithConversationId(
																conversationId,
																participant
																		.get("participant_id"));
												Log.v("LOG", "A6");
												viberDatabaseMessage.messageActionViber
														.updateParticipant(
																participant
																		.get("participant_id"),
																j);
												Log.v("LOG", "A7");
												// The conversation's last message id is the larger
												// of the two participants' values; for example, 57
												// and 60 give 60.
												l = (l > j) ? l : j;
												Log.v("LOG", "A8");
												viberDatabaseMessage.messageActionViber
														.updateConversationsWithLastMessageId(
																conversationId,
																l);
												Log.v("LOG", "A9");
												Toast.makeText(
														getApplicationContext(),
														Util.getStringFromResource(R.string.MESSAGE_SAVE_SUCCESS),
														Toast.LENGTH_LONG)
														.show();

											}
										}).setNegativeButton("CANCEL", null);
						AlertDialog dialog = buider.create();
						dialog.show();
					}
				}
			});
			// send
			btSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String body = editText.getText().toString();
					if (body.trim().equals("")) {
						AlertDialog.Builder buider = new AlertDialog.Builder(
								EditMessageActivity.this)
								.setTitle("NOTICE")
								.setMessage("Message is not empty")
								.setPositiveButton("OK", null);
						AlertDialog dialog = buider.create();
						dialog.show();
					} else {
						// Leading and trailing spaces are dropped before the body is stored, after
						// the check above rejected blank input.
						body = body.trim();
						HashMap<String, String> map = new HashMap<String, String>();
						// The address is copied from the first message, or is the conversation's
						// number when there is none.
						map.put("address", messages.isEmpty() ? bundleCovertion.getString("number")
								: messages.get(0).get("address"));
						// Direction and status come from the current radio button and spinner
						// state, so an edit loaded by the menu reflects any change the user made
						// since.
						map.put("type", String.valueOf(type));
						map.put("body", body);
						// Condition "1" marks a message added on this screen and not yet stored;
						// an edit of a stored message overrides it below.
						map.put("condition", "1");
						int s = cbStatus.getSelectedItemPosition();
						if (s == 0) {
							map.put("status", "-1");
						} else {
							map.put("status", "2");
						}
						// The display date is taken from the button text while "dateLong" carries
						// the numeric time; both are read back when the row is edited.
						map.put("date", Util
								.parseStringToShowNotSecond(btTime.getText()
										.toString()));
						map.put("dateLong", "" + timeCurrent);
						if (actionMessage == ACTIONMESSAGE.NEW) {
							idNow++;
							map.put("action", "1");
							map.put("_id", String.valueOf(idNow));
						} else {
							// Keeping condition "0" and the original _id makes Save update the
							// stored row rather than insert a copy; an edited unsaved message
							// stays "1" and is inserted.
							if (messages.get(lvId).get("condition").equals("0")) {// old
								map.put("condition", "0");
							}
							map.put("_id", messages.get(lvId).get("_id"));
							map.put("action", "2");
						}
						actionMessage(map);
						// After each send the default time moves to just after now, and the button
						// shows it.
						timeCurrent = Util.getStringTimeNowWithLong() + 1;
						btTime.setText(Util.parseLongToString(timeCurrent));
						editText.setText("");
					}
					// Runs for blank input too, where the list is unchanged.
					adapter.notifyDataSetChanged();
					listMessage.setSelection(messages.size() - 1);
					hideSoftKeyboard();
				}
			});
			// generate button type
			rbtDirection = new RadioButton[2];
			RadioGroup.LayoutParams rbParam = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			rbParam.gravity = Gravity.CENTER_HORIZONTAL;
			for (int i = 0; i < rbtDirection.length; i++) {
				rbtDirection[i] = new RadioButton(this);
				rbtDirection[i].setText(direction[i]);
				rbtDirection[i].setTextSize(20);
				rbtDirection[i].setTypeface(Typeface.SANS_SERIF,
						Typeface.BOLD);
				rgDirection.addView(rbtDirection[i], new RadioGroup.LayoutParams(
						rbParam));
				if (i == 0)
					rbtDirection[0].setChecked(true);
			}
			rgDirection
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							RadioButton rbt = (RadioButton) rgDirection
									.findViewById(checkedId);
							if (rbt.getText().toString().equals(direction[0])) {
								type = 0;
							} else
								type = 1;
						}
					});
			btTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The picker range defaults to Util's previous and next limits and is narrowed
					// by the neighbouring messages.
					long current = timeCurrent, dateBefore = 0, dateAfter = 0;
					String stringDate = Util
							.parseLongToString(timeCurrent);
					int length = messages.size();
					dateBefore = Util
							.parseStringDateToLong(Util.limitTimePrevious);
					dateAfter = Util.parseStringDateToLong(Util.limitTimeNext);
					// When editing, the bounds are the times of the rows just above and below the
					// edited one, and the picker opens at that row's own time.
					if (actionMessage == ACTIONMESSAGE.EDIT) {
						if (lvId != 0) {
							dateBefore = Long.parseLong(messages.get(lvId - 1)
									.get("dateLong"));
						}
						if (length > (lvId + 1)) {
							dateAfter = Long.parseLong(messages.get(lvId + 1)
									.get("dateLong"));
						}
						current = Long.parseLong(messages.get(lvId).get(
								"dateLong"));
						stringDate = Util.parseLongToString(current);
					} else {
						// For a new message only the last message's time bounds it from below.
						if (length != 0) {
							dateBefore = Long.parseLong(messages.get(
									length - 1).get("dateLong"));
						}
						stringDate = Util
								.parseLongToString(timeCurrent);
						custom.setTimeIn24HourFormat(
								Integer.parseInt(Util.getHour(stringDate)),
								Integer.parseInt(Util.getMinute(stringDate)));
					}
					custom.setTimeIn24HourFormat(
							Integer.parseInt(Util.getHour(stringDate)),
							Integer.parseInt(Util.getMinute(stringDate)));
					// The picker takes zero-based months, matching the +1 applied to monthNumber
					// in onSet.
					custom.setDate(Integer.parseInt(Util.getYear(stringDate)),
							Integer.parseInt(Util.getMonth(stringDate)) - 1,
							Integer.parseInt(Util.getDate(stringDate)));
					custom.setRange(dateBefore, dateAfter, current);
					custom.showDialog();
				}

			});
			// Must run before the time button is clicked, since that handler uses custom.
			setCustomDate(btTime);
		} else {
			return;
		}
	}

	public void hideSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the message field's window token so the keyboard opened for it is closed.
		inputMethodManager.hideSoftInputFromWindow(editText
				.getWindowToken(), 0);
	}

	private void setCustomDate(final Button btnSetTime) {
		// onSet recomputes the same neighbour bounds as the time button handler, because the
		// picker's chosen value is clamped again here before it is used.
		custom = new CustomDateTimePicker(this,
				new CustomDateTimePicker.ICustomDateTimeListener() {
					@Override
					public void onSet(Dialog dialog, Calendar calendarSelected,
							Date dateSelected, int year, String monthFullName,
							String monthShortName, int monthNumber, int date,
							String weekDayFullName, String weekDayShortName,
							int hour24, int hour12, int min, int sec,
							String AM_PM) {
						// Builds a day/month/year hour:min:sec string with a one-based month,
						// which Util.parseStringDateToLong turns into the numeric time.
						String s = calendarSelected.get(Calendar.DAY_OF_MONTH)
								+ "/" + (monthNumber + 1)
								+ "/" + year + " "
								+ hour24 + ":" + min + ":" + sec;
						int length = messages.size();
						timeCurrent = Util
								.parseStringDateToLong(s);
						long timeNext = Util
								.parseStringDateToLong(Util.limitTimeNext), timePre = Util
										.parseStringDateToLong(Util.limitTimePrevious);
						if (actionMessage == ACTIONMESSAGE.EDIT) {
							if (lvId >= 0 && length >= 1) {
								if (length > (lvId + 1)) {
									timeNext = Long.parseLong(messages.get(
											lvId + 1).get("dateLong"));
								}
								if ((lvId - 1) >= 0) {
									timePre = Long.parseLong(messages.get(
											lvId - 1).get("dateLong"));
								}
							}
						} else {
							if (actionMessage == ACTIONMESSAGE.NEW) {
								if (length > 0) {
									timePre =Long.parseLong(messages.get(length - 1)
											.get("dateLong"));
								}
							}
						}
						// keep the chosen time strictly between the neighbouring messages
						if (timeCurrent >= timeNext) {
							// For example, with neighbours at 1000 and 2000, a choice of 2500
							// becomes 1999 and a choice of 900 becomes 1001.
							timeCurrent = (timeNext - 1);
						} else if (timeCurrent <= timePre) {
							timeCurrent = (timePre + 1);
						}
						btnSetTime.setText(Util
								.parseLongToString(timeCurrent));

					}

					@Override
					public void onCancel() {
					}
				});
		// Starts the picker in 24-hour mode at the current date and time; the time button then
		// resets it to the relevant message.
		custom.set24HourFormat(true);
		custom.setDate(Calendar.getInstance());
	}

	/**
	 * Applies the current mode to the list and the staged changes; m is only read for EDIT and
	 * NEW, so DELETE is called with null.
	 */
	void actionMessage(HashMap<String, String> m) {
		switch (actionMessage) {
		case DELETE:
			HashMap<String, String> checkObject = messages.get(lvId);
			// Tagging the map with action "3" lets Save recognise it as a delete.
			checkObject.put("action", "3");
			messages.remove(lvId);
			// A message added on this screen and not saved yet is only taken back.
			if (checkObject.get("condition").equals("1")) {
				messageChange.remove(checkObject);
			} else {
				messageChange.add(checkObject);
			}
			adapter.notifyDataSetChanged();
			break;
		case EDIT:
			checkObject = messages.get(lvId);
			// HashMap equality compares contents, so an already staged edit is found and replaced
			// at the same index, keeping staging order.
			if (messageChange.contains(checkObject)) {
				int t = messageChange.indexOf(checkObject);
				messageChange.remove(t);
				messageChange.add(t, m);
			} else {
				messageChange.add(m);
			}
			// The edited map takes the old row's place, so list order and lvId stay valid.
			messages.remove(lvId);
			messages.add(lvId, m);
			adapter.notifyDataSetChanged();
			break;
		case NEW:
			messages.add(m);
			messageChange.add(m);
			adapter.notifyDataSetChanged();
			listMessage.setSelection(messages.size() - 1);
			break;
		default:
			break;
		}
		// Reset after every action so the next Send adds a new message unless a menu choice says
		// otherwise.
		actionMessage = ACTIONMESSAGE.NEW;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		populateMyFirstMenu(menu);
	}

	/**
	 * Item ids 1 to 4 are the ones applyMenuOption switches on; "Cancel" (id 4) is not handled
	 * there and falls through to the superclass.
	 */
	private void populateMyFirstMenu(Menu menu) {
		int groupId = 0;
		menu.add(groupId, 1, 1, "Update Message");
		menu.add(groupId, 2, 2, "Delete Message");
		menu.add(groupId, 3, 3, "Copy Message");
		menu.add(groupId, 4, 4, "Cancel");
	}

	/**
	 * The options menu shows the same items and acts on the last long-pressed row, or row 0 if
	 * none was pressed.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		populateMyFirstMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onContextItemSelected(MenuItem item) {
		boolean result = applyMenuOption(item);
		if (!result)
			result = super.onContextItemSelected(item);
		return result;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = applyMenuOption(item);
		if (!result)
			result = super.onOptionsItemSelected(item);
		return result;
	}

	private boolean applyMenuOption(MenuItem item) {
		int menuItemId = item.getItemId();
		// Guards a stale lvId, for example after the last row was deleted, so the menu does
		// nothing.
		if (lvId >= messages.size())
			return false;
		int s = 0;
		switch (menuItemId) {
		case 1:// update message
			// Only loads the row into the form; the change is applied when Send is pressed in EDIT
			// mode.
			actionMessage = ACTIONMESSAGE.EDIT;
			s = Integer.parseInt(messages.get(lvId).get("status"));
			if (s < 0) {
				cbStatus.setSelection(0);
			} else {
				cbStatus.setSelection(1);
			}
			type = Integer.parseInt(messages.get(lvId).get("type"));
			// Checking the radio button also fires the group listener, which sets type the same
			// way.
			rbtDirection[type].setChecked(true);
			timeCurrent = Long
					.parseLong((messages.get(lvId).get("dateLong")));
			btTime.setText(messages.get(lvId).get("date"));
			editText.setText(messages.get(lvId).get("body"));
			return true;
		case 2:// delete message
			actionMessage = ACTIONMESSAGE.DELETE;
			// Removes the row at once and stages or unstages it according to its condition.
			actionMessage(null);
			return true;
		case 3:// copy content message
			// Copy only puts the body in the text field; the mode returns to NEW so Send adds it
			// as a new message.
			actionMessage = ACTIONMESSAGE.COPY;
			editText.setText(messages.get(lvId).get("body"));
			actionMessage = ACTIONMESSAGE.NEW;
			return true;
		}
		return false;
	}

	public void slideToTop(View view) {
		// Moves the view up by its own height over 500 ms and keeps the end position; the view is
		// set to GONE right away.
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
				-view.getHeight());
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.GONE);
	}

	public HashMap<String, String> getPartipantId(int type) {
		// The participant returned is the one whose "type" differs from the argument: 0 selects
		// type 1 and any other value selects type 0; null when none matches.
		int typeCompare, wantedType = (type == 0) ? 1 : 0;
		if (arrayInfoParticipant.length != 0) {
			for (int i = 0; i < arrayInfoParticipant.length; i++) {
				HashMap<String, String> participant = (HashMap<String, String>) arrayInfoParticipant[i];
				typeCompare = Integer.parseInt(participant.get("type"));
				if (typeCompare == wantedType)
					return participant;
			}
		}
		return null;
	}

}
