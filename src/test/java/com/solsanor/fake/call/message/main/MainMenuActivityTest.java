/*
 * Robolectric tests of the main menu screen. Before each test the Viber databases are created with
 * ViberDatabases.create() and a fresh menu is built; after each test they are removed. The helpers
 * read a row's label, read a view in the newest dialog, or click a row and return the activity
 * that the click started. The tests cover the row labels and the app name's moving highlight, the
 * highlight thread stopping when the menu closes, the About dialog, and what each row starts. Some
 * tests delete the databases first, which makes the Viber and message rows show a not-installed
 * warning.
 */
package com.solsanor.fake.call.message.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TableRow;
import android.widget.TextView;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.ViberDatabases;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	private MainMenuActivity menu;

	@Before
	public void setUp() throws Exception {
		ViberDatabases.create();
		// setup() runs the activity through create, start and resume, so its views exist and any
		// work begun on resume is already running.
		menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		ViberDatabases.delete();
	}

	private String label(int rowId) {
		// Expects the row's first child to be its TextView label; a different first child would
		// throw a ClassCastException.
		return ((TextView) ((TableRow) menu.findViewById(rowId)).getChildAt(0)).getText().toString();
	}

	private TextView dialogText(int id) {
		// Reads from the dialog shown most recently, so it must be called after the click that
		// opens the dialog.
		return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
	}

	private Intent click(int rowId) {
		menu.findViewById(rowId).performClick();
		// Idling runs anything the click posted to the main looper, so a start made from posted
		// work is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when the click started nothing; the tests rely on that to tell a warning
		// from a navigation.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void showsTheAppNameWithAMovingHighlightAndFourRows() throws Exception {
		TextView appName = (TextView) menu.findViewById(R.id.activity_main_menu_app_name);
		assertEquals("Viber Fake", appName.getText().toString());
		assertEquals("Fake Call", label(R.id.activity_main_menu_trFakeCall));
		assertEquals("Fake Message", label(R.id.activity_main_menu_trFakeMess));
		assertEquals("Viber", label(R.id.activity_main_menu_trFakeViber));
		assertEquals("About", label(R.id.activity_main_menu_trFakeAbout));
		// Real time passes so that work from the highlight thread can reach the main looper;
		// idling then runs it, and the name should end with exactly one colour span.
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		Spanned text = (Spanned) appName.getText();
		assertEquals(1, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
	}

	@Test
	public void closingTheMenuStopsItsHighlightThread() throws Exception {
		// Threads alive before this point include the one started by the menu from setUp, so only
		// a thread new to this second menu is matched below.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof MainMenuActivity.ThreadTextHighlight && !before.contains(thread)) {
				// Drives the rest of the lifecycle. The thread gets up to two seconds to end
				// before the test checks that it is dead.
				controller.pause().stop().destroy();
				thread.join(2000);
				assertFalse(thread.isAlive());
				return;
			}
		}
		// Reached only when the new menu started no highlight thread.
		fail("no highlight thread");
	}

	@Test
	public void aboutShowsWhatTheAppDoesAndOkClosesIt() {
		click(R.id.activity_main_menu_trFakeAbout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Viber Fake", dialogText(R.id.customize_dialog_title).getText().toString());
		assertEquals(menu.getString(R.string.function_1), dialogText(R.id.customize_dialog_message).getText().toString());
		dialog.findViewById(R.id.customize_dialog_btnOk).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void viberWithoutItsDatabaseWarnsThatItIsNotInstalled() {
		ViberDatabases.delete();
		// A null intent means no screen was started, and the menu stays open while the warning is
		// shown.
		assertEquals(null, click(R.id.activity_main_menu_trFakeViber));
		assertEquals(menu.getString(R.string.not_install_viber), dialogText(R.id.customize_dialog_message).getText().toString());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void viberStartsItsLaunchIntentAndClosesTheMenu() {
		ComponentName viber = new ComponentName("com.viber.voip", "com.viber.voip.WelcomeActivity");
		// Registers a Viber activity with a MAIN/LAUNCHER filter in the shadow package manager, so
		// a launcher lookup for that package can find it.
		shadowOf(menu.getPackageManager()).addActivityIfNotPresent(viber);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(menu.getPackageManager()).addIntentFilterForActivity(viber, launcher);
		Intent started = click(R.id.activity_main_menu_trFakeViber);
		assertEquals(viber, started.getComponent());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void fakeCallOpensTheCallList() {
		Intent started = click(R.id.activity_main_menu_trFakeCall);
		assertEquals(ListCallActivity.class.getName(), started.getComponent().getClassName());
		// Opening a list also finishes the menu.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void fakeMessageOpensTheMessageList() {
		Intent started = click(R.id.activity_main_menu_trFakeMess);
		assertEquals(ListMessageActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void withoutViberDataTheWarningsOkStillOpensTheScreen() {
		ViberDatabases.delete();
		// The warning appears before any screen opens; pressing OK then opens the message list
		// anyway.
		assertEquals(null, click(R.id.activity_main_menu_trFakeMess));
		assertEquals(menu.getString(R.string.not_install_viber), dialogText(R.id.customize_dialog_message).getText().toString());
		dialogText(R.id.customize_dialog_btnOk).performClick();
		assertEquals(ListMessageActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
