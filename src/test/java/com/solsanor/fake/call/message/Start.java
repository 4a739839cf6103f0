package com.solsanor.fake.call.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone's launcher does, on the stand-in Viber databases, and prints what
 * the menu shows. It asserts nothing: run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		ViberDatabases.create();
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The screen is looked up from the manifest's launcher entry, so the test follows
		// whichever activity it names.
		Class<Activity> screen = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(screen, launcher).setup().get();
		System.out.println("Started " + screen.getSimpleName());
		System.out.println(((TextView) menu.findViewById(R.id.activity_main_menu_app_name)).getText());
		// The menu rows are the siblings of the fake call row; each row's first child is printed
		// as its label.
		ViewGroup rows = (ViewGroup) menu.findViewById(R.id.activity_main_menu_trFakeCall).getParent();
		for (int i = 0; i < rows.getChildCount(); i++) {
			System.out.println("  " + ((TextView) ((TableRow) rows.getChildAt(i)).getChildAt(0)).getText());
		}
	}
}
