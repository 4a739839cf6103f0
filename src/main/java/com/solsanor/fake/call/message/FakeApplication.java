package com.solsanor.fake.call.message;

import android.app.Application;

import com.solsanor.fake.call.message.utils.Util;

/**
 * Hands Util the application context before any screen builds its data classes.
 */
public class FakeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context, not an activity's, so Util's static field keeps no screen
		// alive.
		Util.setContext(getApplicationContext());
	}
}
