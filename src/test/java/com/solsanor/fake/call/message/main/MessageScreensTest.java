/*
 * Robolectric tests of the message list, new conversation and edit conversation screens, run
 * against Viber-style databases seeded in setUp. The seed holds three Viber contacts (Alice, Bob,
 * Carol) and an owner participant "Me" of type 0. Conversation 1 is with Alice and has three
 * messages; conversation 2 is with the unnamed +444 and has one. The helpers act as a user would:
 * they pick a direction and send, long-press a message for its menu, or save and confirm. Each
 * test then reads back, as SQL query text, the ids, links and dates the screens wrote.
 */
package com.solsanor.fake.call.message.main;

import static org.junit.Assert.assertEquals;
import static com.solsanor.fake.call.message.main.Screens.clickRow;
import static com.solsanor.fake.call.message.main.Screens.opens;
import static com.solsanor.fake.call.message.main.Screens.row;
import static com.solsanor.fake.call.message.main.Screens.start;
import static com.solsanor.fake.call.message.main.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.ViberDatabases;
import com.solsanor.fake.call.message.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
	/**
	 * Base time for the seeded messages; each message sits a whole number of minutes after it
	 * (60000 ms each).
	 */
	private static final long DAY = Util.parseStringDateToLong("12/3/2024 10:20:30");
	private static final String MESSAGES = ViberDatabases.MESSAGES;

	@Before
	public void setUp() throws Exception {
		ViberDatabases.create();
		String data = ViberDatabases.DATA;
		ViberDatabases.exec(data, "insert into phonebookcontact (_id, display_name, viber) values (1, 'Alice', 1), (2, 'Bob', 1), (3, 'Carol', 1)");
		ViberDatabases.exec(data, "insert into phonebookdata (contact_id, data1) values (1, '+111'), (2, '+222'), (3, '+333')");
		ViberDatabases.exec(data, "insert into vibernumbers (canonized_number) values ('+111'), ('+222'), ('+333')");
		// Row 1 is the owner, with type 0 and no number. Row 3 has an empty name, so lists must
		// fall back to its number +444.
		ViberDatabases.exec(MESSAGES, "insert into participants_info (_id, display_name, number, contact_id, participant_type) values "
				+ "(1, 'Me', null, 0, 0), (2, 'Alice', '+111', 1, 1), (3, '', '+444', 0, 1)");
		// Conversation 1 points to message 3 as its last message and conversation 2 to message 4;
		// both are dated DAY.
		ViberDatabases.exec(MESSAGES, "insert into conversations (_id, last_message_id, date, recipient_number) values (1, 3, ?, '+111'), (2, 4, ?, '+444')", DAY, DAY);
		// Every conversation links the owner (info 1) with the other party: participants 1 and 2
		// in conversation 1, participants 3 and 4 in conversation 2.
		ViberDatabases.exec(MESSAGES, "insert into participants (_id, conversation_id, participant_info_id) values (1, 1, 1), (2, 1, 2), (3, 2, 1), (4, 2, 3)");
		String message = "insert into messages (_id, address, date, status, type, body, extra_mime, conversation_id, participant_id) values (?, ?, ?, ?, ?, ?, 'text', ?, ?)";
		// In the seeds, type 0 comes from the other party's participant and type 1 from the
		// owner's. Dates are Hello +1 min, Hi +2 min and How are you +3 min, which is the order
		// the edit screen lists them.
		ViberDatabases.exec(MESSAGES, message, 1, "+111", DAY + 120000, 2, 0, "Hi", 1, 2);
		ViberDatabases.exec(MESSAGES, message, 2, "+111", DAY + 60000, 2, 1, "Hello", 1, 1);
		ViberDatabases.exec(MESSAGES, message, 3, "+111", DAY + 180000, -1, 0, "How are you", 1, 2);
		ViberDatabases.exec(MESSAGES, message, 4, "+444", DAY + 240000, 2, 0, "Who is this", 2, 4);
	}

	@After
	public void tearDown() {
		ViberDatabases.delete();
	}

	private static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	private static String rows(ListView list) {
		StringBuilder bodies = new StringBuilder();
		// Renders every row through the adapter rather than reading laid-out children, so rows off
		// screen are counted too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			bodies.append(i == 0 ? "" : "|").append(text(row(list, i), R.id.list_item_title));
		}
		return bodies.toString();
	}

	private static String query(String sql) {
		return ViberDatabases.query(MESSAGES, sql);
	}

	/** Types a message, with the direction button at index kind, and presses Send. */
	private static void send(Activity screen, int kind, String body) {
		((RadioGroup) screen.findViewById(R.id.activity_edit_message_rgdirection)).getChildAt(kind).performClick();
		((EditText) screen.findViewById(R.id.activity_edit_message_rltEdit_textmessage)).setText(body);
		// Send reads the checked direction and the text set just above, so both must be set before
		// this click.
		screen.findViewById(R.id.activity_edit_message_rltEdit_btSend).performClick();
	}

	/** Long-presses a message and picks an item of its menu: 1 update, 2 delete, 3 copy. */
	private static void menu(Activity screen, int position, int item) {
		ListView list = list(screen, R.id.activity_edit_message_listmessage);
		// Calls the listener directly so the screen records which position was pressed before the
		// menu item is handled.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, 0);
		screen.onContextItemSelected(new RoboMenuItem(item));
	}

	private static void saveAndConfirm(Activity screen) {
		screen.findViewById(R.id.activity_edit_message_btnSave).performClick();
		// Save only asks for confirmation; the write and the move to the list happen after the
		// positive button, and idling runs what that posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static EditMessageActivity editFirstConversation() {
		ListMessageActivity messages = start(ListMessageActivity.class, new Intent());
		// Uses the intent from the real row click, so the edit screen gets the same extras the
		// list sends: conversation 1, +111, Alice.
		return start(EditMessageActivity.class, clickRow(messages, R.id.activity_list_message_listmessage, 0));
	}

	@Test
	public void messageListShowsAConversationPerRowAndOpensItsScreens() {
		ListMessageActivity screen = start(ListMessageActivity.class, new Intent());
		ListView list = list(screen, R.id.activity_list_message_listmessage);
		// Conversation 2's participant has an empty name, so its row shows the number; the detail
		// line is the body of the last message, id 3.
		assertEquals("Alice|+444", rows(list));
		assertEquals("How are you", text(row(list, 0), R.id.list_item_detail));
		Intent edit = clickRow(screen, R.id.activity_list_message_listmessage, 0);
		assertEquals(EditMessageActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("1|+111|How are you|Alice", edit.getStringExtra("conversation_id") + "|" + edit.getStringExtra("number") + "|"
				+ edit.getStringExtra("body") + "|" + edit.getStringExtra("display_name"));
		assertEquals(AddMessageActivity.class.getName(), opens(start(ListMessageActivity.class, new Intent()), R.id.activity_list_message_btnAdd));
		assertEquals(MainMenuActivity.class.getName(), opens(start(ListMessageActivity.class, new Intent()), R.id.activity_list_message_btnBack));
		// A null name also falls back to the number, as the fresh list built below shows.
		ViberDatabases.exec(MESSAGES, "update participants_info set display_name = null where _id = 3");
		assertEquals("Alice|+444", rows(list(start(ListMessageActivity.class, new Intent()), R.id.activity_list_message_listmessage)));
	}

	@Test
	public void newConversationWritesItsParticipantsAndMessages() {
		AddMessageActivity screen = start(AddMessageActivity.class, new Intent());
		Spinner numbers = (Spinner) screen.findViewById(R.id.add_phone_snrListCall);
		// Offers only contacts' numbers; +111 is left out, and conversation 1 already uses it.
		assertEquals("+222|+333", numbers.getItemAtPosition(0) + "|" + numbers.getItemAtPosition(1));
		// The name shown is the contact of the first offered number.
		assertEquals("Bob", text(screen.getWindow().getDecorView(), R.id.activity_edit_message_tbnameUser));
		send(screen, 0, "Hi Bob");
		send(screen, 1, "Hi Alice");
		// Update loads "Hi Bob" into the text box, and the next Send replaces that message instead
		// of adding one, so two rows remain.
		menu(screen, 0, 1);
		assertEquals("Hi Bob", text(screen.getWindow().getDecorView(), R.id.activity_edit_message_rltEdit_textmessage));
		send(screen, 0, "Hi, Bob");
		assertEquals("Hi, Bob|Hi Alice", rows(list(screen, R.id.activity_edit_message_listmessage)));
		saveAndConfirm(screen);
		// Trace: the new conversation gets id 3. Bob's info row 4 and the owner's row 1 fill
		// participant_id_1 and participant_id_2. Its last message is id 6.
		assertEquals("3|+222|4|1|6", query("select _id, recipient_number, participant_id_1, participant_id_2, last_message_id from conversations where _id = 3"));
		// Bob gets a new info row 4, and the owner's row 1 is reused rather than added again.
		assertEquals("1|Me|null|0\n4|Bob|+222|1", query("select _id, display_name, number, participant_type from participants_info where _id = 4 or participant_type = 0"));
		// Participant 5 is the owner and participant 6 is Bob. Each row's last_message_id is that
		// participant's own latest message: owner 6, Bob 5.
		assertEquals("5|1|6\n6|4|5", query("select _id, participant_info_id, last_message_id from participants where conversation_id = 3"));
		assertEquals("5|Hi, Bob|0|6\n6|Hi Alice|1|5", query("select _id, body, type, participant_id from messages where conversation_id = 3"));
		assertEquals(ListMessageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newConversationAddsTheOwnerOnlyWhenNoneExists() {
		// With no owner row left, Bob's row takes id 4 when saving, so the recreated owner becomes
		// info row 5 and participant 5 points to it.
		ViberDatabases.exec(MESSAGES, "delete from participants_info where participant_type = 0");
		AddMessageActivity screen = start(AddMessageActivity.class, new Intent());
		send(screen, 1, "Hello");
		saveAndConfirm(screen);
		assertEquals("5|Me", query("select _id, display_name from participants_info where participant_type = 0"));
		assertEquals("5", query("select participant_info_id from participants where _id = 5"));
	}

	@Test
	public void newConversationRejectsAnEmptyMessageAndASaveWithNothing() {
		AddMessageActivity screen = start(AddMessageActivity.class, new Intent());
		send(screen, 0, "  ");
		// A body of only spaces is refused with an alert, and no row is added.
		assertEquals("Message is not empty", alert());
		screen.onOptionsItemSelected(new RoboMenuItem(1));
		screen.findViewById(R.id.activity_edit_message_btnSave).performClick();
		assertEquals("No have new message to save", alert());
		// Nothing was written, so only the two seeded conversations remain.
		assertEquals("2", query("select count(*) from conversations"));
	}

	@Test
	public void editConversationSavesNewUpdatedAndDeletedMessages() {
		EditMessageActivity screen = editFirstConversation();
		ListView list = list(screen, R.id.activity_edit_message_listmessage);
		assertEquals("Hello|Hi|How are you", rows(list));
		send(screen, 1, "See you");
		send(screen, 0, "Oops");
		// The rows are Hello, Hi, How are you, See you, Oops. Deleting position 4 drops Oops
		// before it is saved. Position 1 is Hi, which the next Send turns into "Hi there".
		// Position 0 deletes Hello.
		menu(screen, 4, 2);
		menu(screen, 1, 1);
		send(screen, 0, "Hi there");
		menu(screen, 0, 2);
		assertEquals("Hi there|How are you|See you", rows(list));
		saveAndConfirm(screen);
		// Hi keeps its id 1 after the update and Hello (id 2) is deleted. See you is new and takes
		// id 5 with the owner's participant 1; Oops is never written.
		assertEquals("1|Hi there|0|2\n3|How are you|0|2\n5|See you|1|1",
				query("select _id, body, type, participant_id from messages where conversation_id = 1 order by _id"));
		assertEquals("5", query("select last_message_id from conversations where _id = 1"));
		menu(screen, 2, 1);
		send(screen, 1, "See you soon");
		saveAndConfirm(screen);
		// A second save of the same screen updates message 5 in place rather than inserting it
		// again.
		assertEquals("1|Hi there\n3|How are you\n5|See you soon", query("select _id, body from messages where conversation_id = 1 order by _id"));
	}

	@Test
	public void aConversationWithoutTextMessagesTakesANewOne() {
		// Turns conversation 2's only message into a non-text one, so the edit screen starts with
		// no text messages.
		ViberDatabases.exec(MESSAGES, "update messages set extra_mime = 'image' where conversation_id = 2");
		Intent intent = new Intent().putExtra("conversation_id", "2").putExtra("number", "+444").putExtra("display_name", "+444");
		EditMessageActivity screen = start(EditMessageActivity.class, intent);
		screen.onOptionsItemSelected(new RoboMenuItem(1));
		pickTime(screen, 23);
		send(screen, 1, "Hello?");
		saveAndConfirm(screen);
		// The new message takes id 5 and the conversation's number. As an owner message it is tied
		// to participant 3, the owner's row in conversation 2.
		assertEquals("5|+444|1|3", query("select _id, address, type, participant_id from messages where body = 'Hello?'"));
	}

	@Test
	public void aConversationStartedHereKeepsItsSendersWhenEdited() {
		AddMessageActivity add = start(AddMessageActivity.class, new Intent());
		send(add, 0, "From Bob");
		saveAndConfirm(add);
		Intent intent = new Intent().putExtra("conversation_id", "3").putExtra("display_name", "Bob");
		EditMessageActivity screen = start(EditMessageActivity.class, intent);
		send(screen, 0, "From Bob again");
		saveAndConfirm(screen);
		// Both incoming messages of conversation 3 point to the same participant, so editing did
		// not add another sender.
		assertEquals("1", query("select count(distinct participant_id) from messages where conversation_id = 3 and type = 0"));
	}

	private static void pickTime(Activity screen, int hour) {
		screen.findViewById(R.id.activity_edit_message_bttime).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((TimePicker) picker.findViewById(R.id.custom_date_time_picker_time)).setHour(hour);
		picker.findViewById(R.id.custom_date_time_picker_btnSet).performClick();
	}

	@Test
	public void aTimeSetPastANeighbourIsKeptBetweenTheNeighbours() {
		EditMessageActivity screen = editFirstConversation();
		Button time = (Button) screen.findViewById(R.id.activity_edit_message_bttime);
		menu(screen, 1, 1);
		// Hour 23 falls after the next neighbour (How are you, +3 min), so the time is held one
		// millisecond before it.
		pickTime(screen, 23);
		assertEquals(Util.parseLongToString(DAY + 180000 - 1), time.getText().toString());
		// Hour 0 falls before the previous neighbour (Hello, +1 min), so the time is held one
		// millisecond after it.
		pickTime(screen, 0);
		assertEquals(Util.parseLongToString(DAY + 60000 + 1), time.getText().toString());
		send(screen, 0, "Hi");
		saveAndConfirm(screen);
		// Hi (id 1) is saved with the clamped date, DAY + 60001.
		assertEquals(String.valueOf(DAY + 60000 + 1), query("select date from messages where _id = 1"));
	}

	@Test
	public void aNewConversationsMessageTimedBeforeTheLastOneFollowsIt() {
		AddMessageActivity screen = start(AddMessageActivity.class, new Intent());
		pickTime(screen, 23);
		send(screen, 0, "First");
		pickTime(screen, 0);
		send(screen, 1, "Second");
		saveAndConfirm(screen);
		String[] dates = query("select date from messages where conversation_id = 3 order by _id").split("\n");
		// Second was picked for an earlier time than First, so it is saved one millisecond after
		// First.
		assertEquals(Long.parseLong(dates[0]) + 1, Long.parseLong(dates[1]));
	}
}
