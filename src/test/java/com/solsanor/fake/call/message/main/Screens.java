/*
 * Static helpers shared by the screen tests. start builds an activity through its full setup and
 * drains the main looper. The other helpers read a view's text, render a list row, or click a row
 * or view and return what that click started.
 */
package com.solsanor.fake.call.message.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

/**
 * Starts screens, and reads and clicks their views as a user would.
 */
class Screens {
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Runs the work that setup posted to the main looper, such as the first load of a list,
		// before the screen is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, whether or not the ListView has
		// laid that position out.
		return list.getAdapter().getView(position, null, list);
	}

	static Intent clickRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		list.performItemClick(row(list, position), position, 0);
		// Takes the oldest start not yet read from this screen's shadow, or null if the click
		// started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Clicks a view and names the screen that the click starts. */
	static String opens(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}
}
