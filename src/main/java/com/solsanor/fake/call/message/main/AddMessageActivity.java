/*
 * Lets the user build a list of messages for one contact number and then store it as a new
 * conversation in viberDatabaseMessage. onCreate fills the number spinner and wires the controls.
 * The send button appends to or replaces entries in the in-memory messages list through
 * actionMessage. A long press records lvId, and the context menu switches actionMessage to edit,
 * delete or copy for that entry. The time button opens a CustomDateTimePicker whose result is
 * clamped between neighbouring messages, so the list stays in time order. Save writes the
 * conversation, participant infos, participants and messages in that order, then returns to
 * ListMessageActivity.
 */
package com.solsanor.fake.call.message.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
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

public class AddMessageActivity extends BaseActivity{

	private  Spinner snrChooseNumber;
	/**
	 * Each map holds the keys "_id", "action", "address", "date", "dateLong", "type", "status" and
	 * "body". List order is both the display order and the save order. onCreate creates the list,
	 * so it is non-null in every handler.
	 */
	private ArrayList<HashMap<String, String>> messages = null;
	/**
	 * 0 for Incoming and 1 for Outgoing, set by the radio group. It is copied into each sent
	 * message's "type" and also indexes rbtDirection.
	 */
	private int type = 0;
	/**
	 * Written as "address" on every message and passed as the number of the new conversation and
	 * contact participant info; stays "" when no contact rows were found.
	 */
	private String numberChoose = "";
	private MessageAdapter adapter;
	private String[] listContactNumber;
	/**
	 * Spinner items built from listNumbers in the same order, so a spinner position indexes both
	 * arrays.
	 */
	private String[] listContactNumberNotYetCall;
	private String contactId;
	/**
	 * Contact rows for listContactNumber, read through the keys "dislayName", "contactId" and
	 * "number".
	 */
	private ArrayList<HashMap<String, String>> listNumbers;
	private EditText editText;
	private ListView listMessage;
	private Spinner cbStatus;
	/**
	 * -1 when the status spinner is on "Not send", 2 when it is on its second entry; stored as
	 * each message's "status".
	 */
	private int stateCall = -1;
	private int idNow = 0;
	private EditMessageActivity.ACTIONMESSAGE actionMessage; // current action: new, edit, delete or copy
	private int lvId; // position of the long-pressed list item
	/**
	 * Time for the next message, in the long form Util parses and formats. btTime shows it as
	 * text, and it is stored as "dateLong".
	 */
	private long timeCurrent;
	private Button btTime;
	/**
	 * Created by setCustomDate at the end of onCreate; the btTime click handler depends on it.
	 */
	private CustomDateTimePicker custom;
	/**
	 * Index 0 is Incoming and 1 is Outgoing, so a message's type can select its button directly.
	 */
	private RadioButton[] rbtDirection;
	private String conversationId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_message);

		messages = new ArrayList<HashMap<String, String>>();

		actionMessage = EditMessageActivity.ACTIONMESSAGE.NEW;

		// Numbers come from the message database; the contact rows for them come from the data
		// database.
		listContactNumber = viberDatabaseMessage.messageActionViber
				.getListNameHaveMessage();
		listNumbers = viberDatabaseData.dataTableCall
				.selectContactWithArrayNumbers(listContactNumber);

		snrChooseNumber = (Spinner) findViewById(R.id.add_phone_snrListCall);

		final TextView tvwUserName = (TextView) findViewById(R.id.activity_edit_message_tbnameUser);

		// get ten nguoi dung khi da chon so
		if (listNumbers == null) {
			listContactNumberNotYetCall = new String[] { Util
					.getStringFromResource(R.string.EMPTY) };
		} else {
			listContactNumberNotYetCall = getNumber(listNumbers);
			// Shows the first contact's name up front, since the spinner starts on position 0.
			tvwUserName.setText(listNumbers.get(0).get("dislayName"));
			contactId = listNumbers.get(0).get("contactId");
			numberChoose = listNumbers.get(0).get(listContactNumberNotYetCall[0]);
		}

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.custom_textview_spinner,
				listContactNumberNotYetCall);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		snrChooseNumber.setAdapter(arrayAdapter);

		// get ten nguoi dung khi chon so
		snrChooseNumber
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						String userName;
						// arg2 is the spinner position, which matches the index in listNumbers and
						// listContactNumberNotYetCall because getNumber kept listNumbers' order.
						if (listNumbers == null)
							numberChoose = "";
						else {
							if (listNumbers.size() > 0) {
								userName = listNumbers.get(arg2).get("dislayName");
								numberChoose = listContactNumberNotYetCall[arg2];
								contactId = listNumbers.get(0).get(arg2);							
								tvwUserName.setText(userName);
							}							
						}

						
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// khai bao

		final RelativeLayout rltPhone = (RelativeLayout) findViewById(R.id.activity_edit_message_rltPhone);
		final RadioGroup rgDirection = (RadioGroup) findViewById(R.id.activity_edit_message_rgdirection);
		final Button btSend = (Button) findViewById(R.id.activity_edit_message_rltEdit_btSend);
		final Button btnSave = (Button) findViewById(R.id.activity_edit_message_btnSave);
		final Button btnBack = (Button) findViewById(R.id.activity_edit_message_btnBack);

		final String[] direction = { "Incoming", "Outgoing" };

		// Index 0 maps to stateCall -1 and index 1 to 2, in the listener below.
		String[] stateMessage = new String[] { "Not send", "Devilier" };

		cbStatus = (Spinner) findViewById(R.id.activity_edit_message_cbstatus);

		btTime = (Button) findViewById(R.id.activity_edit_message_bttime);

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back leaves without saving, so any unsaved messages in the list are discarded.
				Intent intent = new Intent(getApplicationContext(),
						ListMessageActivity.class);
				startActivity(intent);
				finish();
			}
		});

		listMessage = (ListView) findViewById(R.id.activity_edit_message_listmessage);
		editText = (EditText) findViewById(R.id.activity_edit_message_rltEdit_textmessage);
		// The first message defaults to the current time.
		String dateString = Util.getStringTimeNow();
		btTime.setText(dateString);
		timeCurrent = Util.getStringTimeNowWithLong();

		// bo phan trang thai cua tin nhan
		ArrayAdapter<String> adapterState = new ArrayAdapter<String>(this,
				R.layout.custom_textview_spinner, stateMessage);
		adapterState
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cbStatus.setAdapter(adapterState);
		cbStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg2 == 0)
					stateCall = -1;
				else
					stateCall = 2;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		listMessage.setCacheColorHint(Color.TRANSPARENT);

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save with an empty list only shows a notice and writes nothing.
				if (messages.size() == 0) {
					AlertDialog.Builder buider = new AlertDialog.Builder(
							AddMessageActivity.this)
							.setTitle("MESSAGE")
							.setMessage("No have new message to save")
							.setPositiveButton("OK", null);
					AlertDialog dialog = buider.create();
					dialog.show();
				} else {
					AlertDialog.Builder buider = new AlertDialog.Builder(
							AddMessageActivity.this)
							.setTitle("MESSAGE")
							.setMessage("Are you agree to save?")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The save runs in a fixed order: conversation, the
											// two participant infos, the conversation update, the
											// two participants, then the messages. Each step reads
											// ids written by the steps before it.
											int lenght = messages.size();
											int savedCount = 0;


											/***************									
											 * 1. Create a conversation 2.
											 * Insert table participant_infos
											 * 3. Update conversation
											 * participants 4. Insert table
											 * participants 5. Insert table
											 * messages 6. Update lastMessageID
											 * *****************/

											String displayNameType00 = tvwUserName
													.getText().toString();
											
											/** 1. Tao moi 1 COnversation */
											conversationId = String.valueOf(
													Integer.parseInt(viberDatabaseMessage.messageActionViber
													.getMaxConversationId()) + 1
													);
											// The conversation id is the current maximum parsed as
											// an integer plus one; for example, a maximum of "7"
											// gives "8".
											viberDatabaseMessage.messageActionViber
													.insertNewConversation(conversationId,
															Util.getStringTimeNowWithLong(), 
															numberChoose,0);
											
											
											// Participant info for the contact, with the next free
											// id and the name currently shown for the chosen
											// number.
											int maxParticipantInfoIdType0 = viberDatabaseMessage.messageActionViber
													.getMaxIdParticipantInfo() + 1;
											viberDatabaseMessage.messageActionViber
													.insertNewParticipantInfo(
															maxParticipantInfoIdType0,
															displayNameType00,
															numberChoose,
															0,
															1);
											
											/** Insert Participant_infos with owner*/
											int participantInfoIdType1 = viberDatabaseMessage.messageActionViber
													.getIdParticipantInfo(0);
											// getIdParticipantInfo(0) returns -1 when there is no
											// owner row. The owner row is then created once with
											// the next id and Util.getNameUsers, and later saves
											// reuse it.
											if(participantInfoIdType1 == -1 ){
												participantInfoIdType1 = viberDatabaseMessage.messageActionViber
														.getMaxIdParticipantInfo() + 1;

												String name = Util
														.getNameUsers();
												viberDatabaseMessage.messageActionViber
														.insertNewParticipantInfoWithOwner(
																participantInfoIdType1,
																name
																);
											}
											
											

											// Update conversation
											viberDatabaseMessage.messageActionViber.updateConversationsWithParticipant(conversationId, maxParticipantInfoIdType0, participantInfoIdType1);
																										
											
											
											/** Insert Participant with owner*/									
											// The messages are inserted below, in list order, with
											// the ids after the current maximum, so the message at
											// index i is stored as maxMessageId + i + 1. A
											// participant without a message keeps 0.
											int maxMessageId = viberDatabaseMessage.messageActionViber
													.getMaxMessageId();
											// Example: types [0,1,0,1,1] with maxMessageId 20. The
											// last "1" is at index 4, giving 5 + 20 = 25. The last
											// "0" is at index 2, giving 3 + 20 = 23. With no "1"
											// at all, -1 + 1 = 0 and no offset is added.
											int last_message_id_type_0 = getLastIndexWithType("1",
													messages) + 1;
											if (last_message_id_type_0 > 0)
												last_message_id_type_0 += maxMessageId;
											// Each participant id is read as the current maximum
											// plus one, so the owner row must be inserted before
											// the contact's id is read; otherwise both would get
											// the same id.
											int maxParticipantIdType0  = viberDatabaseMessage.messageActionViber
													.getMaxParticipantId() + 1;
											
											// The owner's participant row points at the owner info
											// and the last outgoing (type "1") message id.
											viberDatabaseMessage.messageActionViber.insertNewParticipant(
													String.valueOf(maxParticipantIdType0),
													String.valueOf(conversationId),
													String.valueOf(participantInfoIdType1),
													String.valueOf(last_message_id_type_0),
													"0"
													);
											
											// Insert the participant of the contact
											
											int last_message_id_type_1 = getLastIndexWithType("0",
													messages) + 1;
											if (last_message_id_type_1 > 0)
												last_message_id_type_1 += maxMessageId;
											int maxParticipantIdType1  = viberDatabaseMessage.messageActionViber
													.getMaxParticipantId() + 1;
											viberDatabaseMessage.messageActionViber.insertNewParticipant(
													String.valueOf(maxParticipantIdType1),
													String.valueOf(conversationId),
													String.valueOf(maxParticipantInfoIdType0),
													String.valueOf(last_message_id_type_1),
													"0"
													);
											

											// Add messager from now to DB
											
											for (int i = 0; i < lenght; i++) {
												HashMap<String, String> message = messages
														.get(i);
												String body = message
														.get("body");
												String number = message
														.get("address");
												String status = message
														.get("status");
												
												// date long
												long time = Long.parseLong(message.get("dateLong"));
												
												// The maximum is read again on each pass, so each
												// message gets the id after the row inserted on the
												// previous pass.
												int maxId = viberDatabaseMessage.messageActionViber.getMaxMessageId();
												maxId = maxId + 1;
												int typeTemp = Integer.parseInt(message
														.get("type"));
												
												// An incoming (type 0) message is linked to the
												// contact's participant row, the second inserted
												// above, and an outgoing one to the owner's, as
												// EditMessageActivity.getPartipantId links them.
												int participantId = typeTemp == 0 ? maxParticipantIdType1:maxParticipantIdType0;												
												
												boolean isOK = viberDatabaseMessage.messageActionViber
														.insertNewMessage(maxId, number,
																time, status,
																typeTemp, body,
																"text", conversationId, String.valueOf(participantId));
														
												if (isOK)
													savedCount = savedCount + 1;

												// On the final pass the conversation's last message
												// id is set to this pass's maxId, whether or not the
												// insert reported success.
												if (i == lenght - 1) {
													viberDatabaseMessage.messageActionViber
															.updateConversationsWithLastMessageId(conversationId,maxId);
												}
											}
											// savedCount counts successful inserts. If none succeeded,
											// the dialog just closes and the user stays on this
											// screen with the list intact.
											if (savedCount > 0) {

												Toast.makeText(
														getApplicationContext(),
														Util.getStringFromResource(R.string.MESSAGE_SAVE_SUCCESS), Toast.LENGTH_LONG).show();
												
												Intent intent = new Intent(
														getApplicationContext(),
														ListMessageActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}).setNegativeButton("CANCEL", null);
					AlertDialog dialog = buider.create();
					dialog.show();
				}
			}
		});

		btSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String body = editText.getText().toString();
				// Whitespace-only text counts as empty and adds nothing.
				if (body.trim().equals("")) {
					AlertDialog.Builder buider = new AlertDialog.Builder(
							AddMessageActivity.this)
							.setTitle("NOTICE")
							.setMessage("Message is not empty")
							.setPositiveButton("OK", null);
					AlertDialog dialog = buider.create();
					dialog.show();

				} else {
					body = body.trim();
					int maxId = viberDatabaseMessage.messageActionViber.getMaxMessageId() + 1 ;

					HashMap<String, String> map = new HashMap<String, String>();
					if (actionMessage == EditMessageActivity.ACTIONMESSAGE.NEW) {
						++idNow;
						// "action" marks the entry as added ("1") or edited ("2").
						map.put("action", "1");
						map.put("_id", String.valueOf(idNow));
					} else if (actionMessage == EditMessageActivity.ACTIONMESSAGE.EDIT) {
						map.put("_id", messages.get(lvId).get("_id"));
						map.put("action", "2");
					}
					map.put("_id", String.valueOf(maxId));
					map.put("address", numberChoose);
					// "date" is the button's text reformatted without seconds for display;
					// "dateLong" carries the exact value used for ordering and saving.
					map.put("date", Util.parseStringToShowNotSecond(btTime
							.getText().toString()));
					map.put("dateLong", "" + timeCurrent);
					map.put("type",  String.valueOf(type));
					map.put("status", String.valueOf(stateCall));
					map.put("body", body);

					// Applies the current mode, which actionMessage then resets to NEW.
					actionMessage(map);

					// After a send, the next default time is now plus one, shown on the button.
					timeCurrent = Util.getStringTimeNowWithLong() + 1;
					btTime.setText(Util.parseLongToString(timeCurrent));

					editText.setText("");
				}
			}
		});

		if (messages != null) {
			adapter = new MessageAdapter(this, messages);
			listMessage.setAdapter(adapter);
			if (listMessage.getAdapter() != null) {
				ViewGroup.LayoutParams params = listMessage.getLayoutParams();
				// Height 0 is applied once at setup; the list's actual size then comes from its
				// layout parameters and parent.
				params.height = 0;
				listMessage.setLayoutParams(params);
				listMessage
						.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
							@Override
							public boolean onItemLongClick(
									AdapterView<?> parent, View view,
									int position, long id) {
								// Stores the pressed position for applyMenuOption. Returning false
								// leaves the long press unhandled, so the list goes on to open the
								// context menu registered here.
								registerForContextMenu(listMessage);
								lvId = position;
								return false;
							}
						});
			}
		}
		rltPhone.setVisibility(View.VISIBLE);

		// lấy chiều dài cho rbutton
		rbtDirection = new RadioButton[2];
		// The two buttons are built in code with equal weight 1.0, so they share the group's
		// width.
		RadioGroup.LayoutParams rbParam = new RadioGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		rbParam.gravity = Gravity.CENTER_HORIZONTAL;
		for (int i = 0; i < rbtDirection.length; i++) {
			rbtDirection[i] = new RadioButton(this);
			rbtDirection[i].setText(direction[i]);
			rbtDirection[i].setTextSize(20);
			rbtDirection[i].setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
			rgDirection.addView(rbtDirection[i], new RadioGroup.LayoutParams(rbParam));
			// Checking Incoming first matches the initial type of 0.
			if (i == 0)
				rbtDirection[0].setChecked(true);
		}

		// bắt event onclickradio
		rgDirection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rbt = (RadioButton) rgDirection
						.findViewById(checkedId);
				// The direction is found by the checked button's text, not its view id, because
				// the ids were assigned at runtime.
				if (rbt.getText().toString().equals(direction[0]))
					type = 0;
				else
					type = 1;
			}
		});

		btTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long current = timeCurrent;
				String curentTemp = Util.parseLongToString(timeCurrent);
				int length = messages.size();

				// Without neighbouring messages, the picker range falls back to the Util limits.
				long dateBefore = Util.parseStringDateToLong(Util.limitTimePrevious);
				long dateAfter = Util.parseStringDateToLong(Util.limitTimeNext);
				if (actionMessage == EditMessageActivity.ACTIONMESSAGE.EDIT) { // edit
					// When editing, the allowed range runs from the previous message's time to the
					// next message's time, and the picker opens on the edited message's own time.
					if (lvId != 0) {
						dateBefore = Long.parseLong(messages.get(lvId - 1)
								.get("dateLong"));
					}
					if (length > lvId + 1) {
						dateAfter = Long.parseLong(messages.get(lvId + 1).get(
								"dateLong"));
					}
					current = Long.parseLong(messages.get(lvId).get("dateLong"));
					// lay hien thi tren man hinh
					curentTemp = Util.parseLongToString(current);
				} else { // add new
					// When adding, only the last message bounds the range from below.
					if (length != 0) {
						dateBefore = Long.parseLong(messages.get(length - 1)
								.get("dateLong"));
					}
					curentTemp = Util.parseLongToString(timeCurrent);
					custom.setTimeIn24HourFormat(
							Integer.parseInt(Util.getHour(curentTemp)),
							Integer.parseInt(Util.getMinute(curentTemp)));

				}
				custom.setTimeIn24HourFormat(
						Integer.parseInt(Util.getHour(curentTemp)),
						Integer.parseInt(Util.getMinute(curentTemp)));
				// The picker takes a zero-based month, as the +1 on monthNumber in onSet also
				// shows.
				custom.setDate(Integer.parseInt(Util.getYear(curentTemp)),
						Integer.parseInt(Util.getMonth(curentTemp)) - 1,
						Integer.parseInt(Util.getDate(curentTemp)));
				custom.setRange(dateBefore, dateAfter,current);
				custom.showDialog();
			}
		});
		// Method to set custom properties.
		setCustomDate(btTime);
	}

	@SuppressWarnings("unchecked")
	void actionMessage(HashMap<String, String> st) {
		switch (actionMessage) {

		case NEW:
			// onCreate already sets the adapter, so this branch only matters if the list has lost
			// it.
			if (listMessage.getAdapter() == null) {
				adapter = new MessageAdapter(this, messages);
				listMessage.setAdapter(adapter);
			}
			messages.add(st);
			adapter.notifyDataSetChanged();
			listMessage.setSelection(messages.size() - 1);
			break;
		case DELETE:
			messages.remove(lvId);
			adapter.notifyDataSetChanged();
			break;
		case EDIT:
			messages.remove(lvId);
			messages.add(lvId, st);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		actionMessage = EditMessageActivity.ACTIONMESSAGE.NEW;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Create the first level menu
		populateMyFirstMenu(menu);
	}

	/**
	 * Context and options menus use the same four items, so their ids match what applyMenuOption
	 * checks.
	 */
	private void populateMyFirstMenu(Menu menu) {
		int groupId = 0;
		menu.add(groupId, 1, 1, "Update Message");
		menu.add(groupId, 2, 2, "Delete Message");
		menu.add(groupId, 3, 3, "Copy Message");
		menu.add(groupId, 4, 4, "Cancel");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Options-menu choices act on lvId, the last long-pressed position, which starts at 0.
		populateMyFirstMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// When applyMenuOption declines, including for Cancel, the default handling runs.
		return applyMenuOption(item) || super.onContextItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return applyMenuOption(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Item ids 1 to 4 match those added in populateMyFirstMenu. Every branch except Cancel reads
	 * messages.get(lvId), so nothing is done while lvId is no message's position.
	 */
	private boolean applyMenuOption(MenuItem item) {
		int menuItemId = item.getItemId();
		if (lvId >= messages.size())
			return false;
		if (menuItemId == 1) {
			// Edit only loads the entry into the inputs; the replacement happens when Send is
			// pressed next, while the mode is still EDIT.
			actionMessage = EditMessageActivity.ACTIONMESSAGE.EDIT;

			// trang thai tin nhan
			int s = Integer.parseInt(messages.get(lvId).get("status"));
			// Any negative status selects "Not send"; any other value selects the second entry.
			if (s < 0)
				cbStatus.setSelection(0);
			else
				cbStatus.setSelection(1);
			// lay loai tin nhan
			type = Integer.parseInt(messages.get(lvId).get("type"));
			// Checking the button fires onCheckedChanged, which sets type to the same value again.
			rbtDirection[type].setChecked(true);
			timeCurrent = Long.parseLong(messages.get(lvId).get("dateLong"));
			btTime.setText(messages.get(lvId).get("date"));
			// set text
			editText.setText(messages.get(lvId).get("body"));
		} else if (menuItemId == 2) {
			actionMessage = EditMessageActivity.ACTIONMESSAGE.DELETE;		
			actionMessage(null);
		} else if (menuItemId == 3) {
			// Copy only puts the body into the text box and goes straight back to NEW, so the next
			// Send appends it as a new message.
			actionMessage = EditMessageActivity.ACTIONMESSAGE.COPY;
			editText.setText(messages.get(lvId).get("body"));
			actionMessage = EditMessageActivity.ACTIONMESSAGE.NEW;

		} else if (menuItemId == 4) {
			return false;
		}
		return true;
	}

	public void slideToTop(View view) {
		// The offset is the view's current height, so a view not yet laid out (height 0) does not
		// move before it is hidden.
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
				-view.getHeight());
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.GONE);
	}

	/**
	 * Lấy ra list number Noted, sau đó set cho spiner
	 */
	public String[] getNumber(ArrayList<HashMap<String, String>> list) {
		// Keeps listNumbers' order; a row with no "number" key yields a null entry.
		String[] numbers = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			numbers[i] = list.get(i).get("number");
		}
		return numbers;
	}

	/**
	 * Creates the date/time picker that writes the chosen time to the button.
	 */
	private void setCustomDate(final Button btnSetTime) {
		custom = new CustomDateTimePicker(this,
				new CustomDateTimePicker.ICustomDateTimeListener() {

					@Override
					public void onSet(Dialog dialog, Calendar calendarSelected,
							Date dateSelected, int year, String monthFullName,
							String monthShortName, int monthNumber,
							int date, String weekDayFullName,
							String weekDayShortName, int hour24, int hour12,
							int min, int sec, String AM_PM) {
					// Builds "day/month/year hour:min:sec" from the picked values, unpadded,
					// turning the zero-based monthNumber into a calendar month so that
					// Util.parseStringDateToLong can read it.
					String time = new StringBuilder(String.valueOf(calendarSelected.get(Calendar.DAY_OF_MONTH))).append("/")
							.append(monthNumber + 1).append("/")
							.append(year).append(" ")
							.append(hour24)
							.append(":").append(min)
							.append(":").append(sec).toString();
							
					int length = messages.size();
					timeCurrent = Util.parseStringDateToLong(time);
					long timeNext = Util.parseStringDateToLong(Util.limitTimeNext);
					long timePre = Util.parseStringDateToLong(Util.limitTimePrevious);
					
					// Uses the same bounds as the btTime handler, so a time picked outside the
					// range shown is corrected here.
					if(actionMessage == EditMessageActivity.ACTIONMESSAGE.EDIT){						
						if ((lvId >= 0) && (length >=1)) {
							if (length > (lvId + 1)) {
								timeNext = Long.parseLong(messages.get(lvId + 1).get(
										"dateLong"));
							}
							if ((lvId - 1) >= 0) {
								timePre = Long.parseLong(messages.get(lvId - 1).get(
										"dateLong"));
							}
						}
					}else if((actionMessage == EditMessageActivity.ACTIONMESSAGE.NEW) && (length > 0)){
						timePre = Long.parseLong(messages.get(length-1).get(
								"dateLong"));
					}
					// keep the chosen time between the neighbouring messages
					if (timeCurrent >= timeNext) {
						// Example: with timePre 100 and timeNext 200, a pick of 250 becomes 199
						// and a pick of 50 becomes 101; a pick of 150 is kept.
						timeCurrent = timeNext - 1;
					} else if (timeCurrent <= timePre) {
						timeCurrent = timePre + 1;
					}
					btnSetTime.setText(Util.parseLongToString(timeCurrent));
				}

					@Override
					public void onCancel() {

					}
				});
		/**
		 * Pass Directly current time format it will return AM and PM if you set
		 * false
		 */
		custom.set24HourFormat(true);
		/**
		 * Pass Directly current data and time to show when it pop up
		 */
		custom.setDate(Calendar.getInstance());		

	}
	// lay lat index sau cung theo type
	private int getLastIndexWithType(String type,ArrayList<HashMap<String, String>>  a) {
		// Scans from the end and returns the index of the last message whose "type" equals the
		// given string, or -1 for none or an empty list; for example, types [0,1,1] searched for
		// "0" give 0.
		String t;
		for (int i = a.size() - 1; i >= 0; i--) {
			t = a.get(i).get("type");
			if (t.equals(type))
				return i;
		}
		return -1;
	}

}
