/*
 * Robolectric tests that drive the call screens against freshly built databases. setUp gives Alice
 * (+111, with a picture file) and Bob (+222, with an empty picture) Viber rows, plus four calls:
 * Alice incoming and missed, Bob outgoing, and a missed call from +333, which is in no phonebook.
 * The tests start the list, detail, edit and add screens, click rows and buttons, and check either
 * the rows shown, the intents started or the calls rows stored. tearDown removes the files, so no
 * case sees another's rows.
 */
package com.solsanor.fake.call.message.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static com.solsanor.fake.call.message.main.Screens.clickRow;
import static com.solsanor.fake.call.message.main.Screens.opens;
import static com.solsanor.fake.call.message.main.Screens.row;
import static com.solsanor.fake.call.message.main.Screens.start;
import static com.solsanor.fake.call.message.main.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.ViberDatabases;
import com.solsanor.fake.call.message.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
	/** 12/03/2024 10:20:30 and later, local time. */
	private static final long DAY = Util.parseStringDateToLong("12/3/2024 10:20:30");

	@Before
	public void setUp() throws Exception {
		ViberDatabases.create();
		String data = ViberDatabases.DATA;
		ViberDatabases.exec(data, "insert into phonebookcontact (_id, display_name, viber) values (1, 'Alice', 1), (2, 'Bob', 1)");
		ViberDatabases.exec(data, "insert into phonebookdata (contact_id, data1) values (1, '+111'), (2, '+222')");
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		}
		// The file exists and its path is not empty, so Alice's header gets a Drawable; Bob's
		// empty path gives none.
		ViberDatabases.exec(data, "insert into vibernumbers (canonized_number, photo) values ('+111', ?), ('+222', '')", photo.getPath());
		String call = "insert into calls (_id, call_id, number, canonized_number, duration, date, type, end_reason) values (?, ?, ?, ?, ?, ?, ?, ?)";
		// Columns in order: _id, call_id, number, canonized_number, duration, date, type,
		// end_reason. The highest call_id is 41, so an added call is expected to get 42.
		ViberDatabases.exec(data, call, 1, 10, "+111", "+111", 30, DAY, 1, 3);
		ViberDatabases.exec(data, call, 2, 11, "+111", "+111", 0, DAY + 60000, 3, 0);
		ViberDatabases.exec(data, call, 3, 12, "+222", "+222", 45, DAY + 120000, 2, 3);
		ViberDatabases.exec(data, call, 4, 41, "+333", "+333", 0, DAY + 180000, 3, 0);
	}

	@After
	public void tearDown() {
		ViberDatabases.delete();
	}

	private static String calls(String where) {
		// A row reads "call_id|number|duration|date|type|end_reason".
		return ViberDatabases.query(ViberDatabases.DATA, "select call_id, number, duration, date, type, end_reason from calls where " + where);
	}

	private static Intent detailOf(String number, String kind) {
		// An id of "-1" matches no call, so the detail list highlights nothing.
		return new Intent().putExtra("dislayName", "Alice").putExtra("number", number).putExtra("kind", kind).putExtra("id", "-1");
	}

	/** Robolectric's own TabHost keeps tabs out of the TabWidget: these let the phone's code run. */
	@Implements(TabHost.class)
	public static class PhoneTabHost extends ShadowViewGroup {
	}

	/**
	 * No methods are overridden, so TabSpec's own code runs.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class PhoneTabSpec {
	}

	/** Creates a tab's screen as the phone would, with Robolectric. */
	@Implements(LocalActivityManager.class)
	public static class PhoneLocalActivityManager {
		@Implementation
		@SuppressWarnings("unchecked")
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			// Only create() runs; the window is returned so the TabHost can put the tab's decor
			// view into its content.
			return Robolectric.buildActivity(screen, intent).create().get().getWindow();
		}
	}

	@Test
	@Config(shadows = { PhoneTabHost.class, PhoneTabSpec.class, PhoneLocalActivityManager.class })
	public void callListShowsBothTabsAndItsButtonsOpenAddAndTheMenu() {
		ListCallActivity screen = start(ListCallActivity.class, new Intent());
		TabHost tabs = (TabHost) screen.findViewById(android.R.id.tabhost);
		assertEquals(2, tabs.getTabWidget().getTabCount());
		assertEquals("All Calls", text(tabs.getTabWidget().getChildAt(0), R.id.tabTitleText));
		assertEquals("Missed Calls", text(tabs.getTabWidget().getChildAt(1), R.id.tabTitleText));
		// All Calls shows one row per number: +111, +222 and +333.
		assertEquals(3, ((ListView) tabs.getCurrentView().findViewById(R.id.listview_allcalls)).getCount());
		tabs.setCurrentTab(1);
		// Missed Calls keeps only +111 and +333, the numbers with a type 3 call.
		assertEquals(2, ((ListView) tabs.getCurrentView().findViewById(R.id.listview_allcalls)).getCount());
		assertEquals(FakeCallAddActivity.class.getName(), opens(screen, R.id.list_call_btadd));
		assertEquals(MainMenuActivity.class.getName(), opens(screen, R.id.list_call_btback));
	}

	@Test
	public void allCallsShowsARowPerNumberAndOpensItsDetail() {
		AllCallsActivity screen = start(AllCallsActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.listview_allcalls);
		assertEquals(3, list.getAdapter().getCount());
		View alice = row(list, 0);
		assertEquals("Alice", text(alice, R.id.list_item_title));
		assertEquals("+111", text(alice, R.id.list_item_detail));
		// Alice's two calls are at DAY and DAY + 60000, so the latest is 10:21 and the count is 2.
		assertEquals("12/03/2024 10:21 (2)", text(alice, R.id.list_item_date));
		// +333 has no phonebook entry.
		assertEquals("Unknown", text(row(list, 2), R.id.list_item_title));
		Intent detail = clickRow(screen, R.id.listview_allcalls, 0);
		assertEquals(FakeCallDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The All Calls tab sends kind "0" and id "-1".
		assertEquals("Alice|+111|0|-1", detail.getStringExtra("dislayName") + "|" + detail.getStringExtra("number") + "|"
				+ detail.getStringExtra("kind") + "|" + detail.getStringExtra("id"));
	}

	@Test
	public void missedCallsShowsOnlyNumbersWithMissedCallsAndSendsKindOne() {
		MissedCallsActivity screen = start(MissedCallsActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.listview_allcalls);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("+111", text(row(list, 0), R.id.list_item_detail));
		assertEquals("+333", text(row(list, 1), R.id.list_item_detail));
		assertEquals("1", clickRow(screen, R.id.listview_allcalls, 1).getStringExtra("kind"));
	}

	@Test
	public void callDetailShowsTheHeaderAndTheNumbersCallsAndOpensTheEditor() {
		FakeCallDetailActivity screen = start(FakeCallDetailActivity.class, detailOf("+111", "0"));
		View header = screen.findViewById(R.id.update_calls_information_user);
		assertEquals("Alice", text(header, R.id.user_info_header_nameUser));
		assertEquals("+111", text(header, R.id.user_info_header_view_info_tbPhone));
		ImageView picture = (ImageView) header.findViewById(R.id.user_info_header_imageUser);
		// Alice's picture comes from her photo file, not the default icon.
		assertNotEquals(R.drawable.icon_user, shadowOf(picture.getDrawable()).getCreatedFromResId());
		ListView list = (ListView) screen.findViewById(R.id.listview_detail_calls);
		assertEquals(2, list.getAdapter().getCount());
		// Newest first: the missed call at 10:21, then the incoming call at 10:20.
		assertEquals("Missed - 0 s", text(row(list, 0), R.id.list_item_detail));
		assertEquals("Incoming - 30 s", text(row(list, 1), R.id.list_item_detail));
		Intent edit = clickRow(screen, R.id.listview_detail_calls, 1);
		assertEquals(EditCallViberActivity.class.getName(), edit.getComponent().getClassName());
		// Row 1 is call _id 1, incoming with 30 s, at DAY; kind "0" is passed on from the detail
		// intent.
		assertEquals("1|+111|30|1|" + DAY + "|0", edit.getStringExtra("id") + "|" + edit.getStringExtra("number") + "|"
				+ edit.getStringExtra("duration") + "|" + edit.getStringExtra("type") + "|" + edit.getStringExtra("dateLong") + "|"
				+ edit.getStringExtra("kind"));
	}

	@Test
	public void missedKindListsOnlyMissedCallsAndFallsBackToAllCalls() {
		// Alice has one missed call; Bob has none, so his list falls back to all his calls, the
		// one outgoing.
		ListView missed = (ListView) start(FakeCallDetailActivity.class, detailOf("+111", "1")).findViewById(R.id.listview_detail_calls);
		assertEquals(1, missed.getAdapter().getCount());
		ListView all = (ListView) start(FakeCallDetailActivity.class, detailOf("+222", "1")).findViewById(R.id.listview_detail_calls);
		assertEquals(1, all.getAdapter().getCount());
		assertEquals("Outgoing - 45 s", text(row(all, 0), R.id.list_item_detail));
	}

	@Test
	public void detailListsTheCallsOfANumberOutsideThePhonebook() {
		ListView list = (ListView) start(FakeCallDetailActivity.class, detailOf("+333", "0")).findViewById(R.id.listview_detail_calls);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Missed - 0 s", text(row(list, 0), R.id.list_item_detail));
	}

	@Test
	public void detailMarksTheCallJustEdited() {
		// Call "2" is the missed call, which is row 0.
		Intent intent = detailOf("+111", "0").putExtra("id", "2");
		ListView list = (ListView) start(FakeCallDetailActivity.class, intent).findViewById(R.id.listview_detail_calls);
		// Row 1 has its background cleared with resource 0.
		assertNotEquals(null, row(list, 0).getBackground());
		assertEquals(null, row(list, 1).getBackground());
	}

	private EditCallViberActivity editCall(int position) {
		FakeCallDetailActivity detail = start(FakeCallDetailActivity.class, detailOf("+111", "0"));
		// Going through the detail screen gives the editor exactly the extras that screen builds.
		return start(EditCallViberActivity.class, clickRow(detail, R.id.listview_detail_calls, position));
	}

	private static void save(Activity screen, int saveId, String duration, int kindId) {
		((EditText) screen.findViewById(saveId == R.id.btnSaveEditCall ? R.id.llEditPhoneAction_ettDuration : R.id.ettDuration))
				.setText(duration);
		screen.findViewById(kindId).performClick();
		screen.findViewById(saveId).performClick();
	}

	@Test
	public void editCallStoresTheKindDurationAndDateAndOkReturnsToTheDetail() {
		EditCallViberActivity screen = editCall(1);
		screen.findViewById(R.id.llEditPhoneAction_btnSetTime).performClick();
		DatePicker date = (DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_time_picker_date);
		// The picker opens on the call's own day, not a month later.
		assertEquals("2024|2|12", date.getYear() + "|" + date.getMonth() + "|" + date.getDayOfMonth());
		// Month 1 is February, so this picks 29 February 2024.
		date.updateDate(2024, 1, 29);
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_time_picker_btnSet).performClick();
		// The button shows the unpadded "d/M/yyyy H:m" form.
		assertEquals("29/2/2024 10:20", ((Button) screen.findViewById(R.id.llEditPhoneAction_btnSetTime)).getText().toString());
		// Incoming with 0 s is stored as a missed call: type 3 and end_reason 0.
		save(screen, R.id.btnSaveEditCall, "0", R.id.llEditPhoneAction_rbnInComing);
		long stored = Long.parseLong(calls("_id = 1").split("\\|")[3]);
		assertEquals("29/02/2024 10:20", Util.parseLongToString(stored).substring(0, 16));
		// call_id 10 and the number stay as they were; only the kind, duration and date change.
		assertEquals("10|+111|0|" + stored + "|3|0", calls("_id = 1"));
		// OK returns to the detail with the edited id, so that row is highlighted.
		ShadowDialog.getLatestDialog().findViewById(R.id.customize_dialog_btnOk).performClick();
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(FakeCallDetailActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("1", back.getStringExtra("id"));
	}

	@Test
	public void editCallStoresIncomingWithADurationAndOutgoing() {
		save(editCall(1), R.id.btnSaveEditCall, "12", R.id.llEditPhoneAction_rbnInComing);
		// With no picker use the date stays DAY; incoming with 12 s stores type 1 and end_reason
		// 3.
		assertEquals("10|+111|12|" + DAY + "|1|3", calls("_id = 1"));
		save(editCall(1), R.id.btnSaveEditCall, "0", R.id.llEditPhoneAction_rbnOutGoing);
		// Outgoing with 0 s stores type 2 and end_reason 11.
		assertEquals("10|+111|0|" + DAY + "|2|11", calls("_id = 1"));
	}

	@Test
	public void editCallPickerKeepsTheDayFromPassingToday() {
		EditCallViberActivity screen = editCall(1);
		screen.findViewById(R.id.llEditPhoneAction_btnSetTime).performClick();
		DatePicker date = (DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_time_picker_date);
		Calendar today = Calendar.getInstance();
		// A date past the picker's maximum is pulled back, so the picker lands on today.
		date.updateDate(today.get(Calendar.YEAR) + 1, 0, 1);
		assertEquals(today.get(Calendar.YEAR) + "|" + today.get(Calendar.MONTH) + "|" + today.get(Calendar.DAY_OF_MONTH),
				date.getYear() + "|" + date.getMonth() + "|" + date.getDayOfMonth());
	}

	@Test
	public void addCallInsertsTheChosenContactsCallWithTheNextCallId() {
		FakeCallAddActivity screen = start(FakeCallAddActivity.class, new Intent());
		Spinner contacts = (Spinner) screen.findViewById(R.id.llAddPhone_sprListContact);
		// One item per Viber contact: Alice and Bob.
		assertEquals(2, contacts.getCount());
		contacts.setSelection(1);
		// Idling the main looper lets the spinner's selection callback update the header.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bob", text(screen.getWindow().getDecorView(), R.id.add_call_information_nameUser));
		screen.findViewById(R.id.btnSetTime).performClick();
		DatePicker date = (DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_time_picker_date);
		// Month 2 is March.
		date.updateDate(2024, 2, 12);
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_time_picker_btnSet).performClick();
		// An empty duration with incoming is stored as 0 s and type 3, end_reason 0, like the edit
		// screen.
		save(screen, R.id.btnSaveAddCall, "", R.id.rbnInComing);
		String[] call = calls("call_id = 42").split("\\|");
		// call_id 42 is one above the highest stored, 41.
		assertEquals("42|+222|0|3|0", call[0] + "|" + call[1] + "|" + call[2] + "|" + call[4] + "|" + call[5]);
		assertEquals("12/03/2024", Util.parseLongToString(Long.parseLong(call[3])).substring(0, 10));
		ShadowDialog.getLatestDialog().findViewById(R.id.customize_dialog_btnOk).performClick();
		assertEquals(ListCallActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addCallStoresOutgoingWithADuration() {
		FakeCallAddActivity screen = start(FakeCallAddActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		// The spaces around 20 are dropped; with no selection change Alice's +111 is used, and
		// outgoing with a duration stores type 2 and end_reason 3.
		save(screen, R.id.btnSaveAddCall, " 20 ", R.id.rbnOutGoing);
		assertEquals("+111|20|2|3", ViberDatabases.query(ViberDatabases.DATA, "select number, duration, type, end_reason from calls where call_id = 42"));
	}

	@Test
	public void addCallWithNoViberContactsWarnsAndInsertsNothing() {
		// With no vibernumbers rows the spinner has no Viber contact to save.
		ViberDatabases.exec(ViberDatabases.DATA, "delete from vibernumbers");
		FakeCallAddActivity screen = start(FakeCallAddActivity.class, new Intent());
		save(screen, R.id.btnSaveAddCall, "5", R.id.rbnInComing);
		assertEquals(screen.getString(R.string.call_contact_empty),
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.customize_dialog_message));
		// The four calls from setUp are all that remain.
		assertEquals("4", ViberDatabases.query(ViberDatabases.DATA, "select count(*) from calls"));
	}
}
