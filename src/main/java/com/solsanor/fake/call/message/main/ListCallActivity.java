/*
 * Shows a two-tab screen hosting AllCallsActivity and MissedCallsActivity as embedded activities
 * through a LocalActivityManager, with buttons to add a call and to return to the main menu.
 * onCreate creates the manager and gives it the saved state before the tabs are added. onResume
 * and onPause forward the lifecycle to the manager so the tab activities resume and pause together
 * with this one.
 */
package com.solsanor.fake.call.message.main;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.solsanor.fake.call.message.R;

/**
 * 
 * List All Call and Detail Call: This screen contain 2 tabs - All call - Call
 * missed
 */
public class ListCallActivity extends BaseActivity {

	TabHost tabHost;

	LocalActivityManager mLocalActivityManager;

	@Override
	public void onResume() {
		// The manager is created in onCreate, which always runs before onResume, so it is set by
		// this point.
		mLocalActivityManager.dispatchResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		// isFinishing() tells the manager whether the embedded activities are being torn down
		// along with this one.
		mLocalActivityManager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_call);
		init(savedInstanceState);

		// Add button click event
		Button add = (Button) findViewById(R.id.list_call_btadd);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is not finished, so it stays on the back stack under the add screen.
				Intent addfacecallIntent = new Intent(ListCallActivity.this, FakeCallAddActivity.class);
				startActivity(addfacecallIntent);
			}
		});

		// ///////////////click vao back quay tro ve trang chu
		Button btBack = (Button) findViewById(R.id.list_call_btback);
		btBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ListCallActivity.this.getApplicationContext(), MainMenuActivity.class);
				startActivity(intent);
				ListCallActivity.this.finish();
			}

		});

	}

	@SuppressWarnings("deprecation")
	private void init(Bundle savedInstanceState) {
		idAdView = R.id.list_call_adView;
		loadAd();
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// The false argument turns single mode off, so both tab activities can be alive at once.
		mLocalActivityManager = new LocalActivityManager(this, false);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		// Setting up with the manager is required for tabs whose content is an Intent.
		tabHost.setup(mLocalActivityManager);

		// /// all calls tab
		TabHost.TabSpec allcallspec = tabHost.newTabSpec("All Calls");
		View tabView1 = createTabView(this, "All Calls");
		allcallspec.setIndicator(tabView1);
		Intent allcallsIntent = new Intent(this, AllCallsActivity.class);
		allcallspec.setContent(allcallsIntent);
		tabHost.addTab(allcallspec);

		// / missed call tab
		TabHost.TabSpec missedcallspec = tabHost.newTabSpec("Missed Calls");
		View tabView2 = createTabView(this, "Missed Calls");
		missedcallspec.setIndicator(tabView2);
		Intent missedcallsIntent = new Intent(this, MissedCallsActivity.class);
		missedcallspec.setContent(missedcallsIntent);
		tabHost.addTab(missedcallspec);

		// Indexes 0 and 1 follow the order of the two addTab calls above.
		TextView tv = ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(R.id.tabTitleText));
		tv.setBackgroundResource(R.drawable.tab_right_selector);

		tv = ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tabTitleText));
		tv.setBackgroundResource(R.drawable.tab_left_selector);

		// Each tab change applies the same two selector backgrounds again.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			public void onTabChanged(String tabId) {

				TextView tv = ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(R.id.tabTitleText));
				tv.setBackgroundResource(R.drawable.tab_right_selector);

				tv = ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tabTitleText));
				tv.setBackgroundResource(R.drawable.tab_left_selector);

			}
		});
	}

	private static View createTabView(final Context context, final String tabText) {
		// Inflated without a parent; the TabHost attaches the view when it is set as an indicator.
		View view = LayoutInflater.from(context).inflate(R.layout.tab_custom, null, false);
		TextView tv = (TextView) view.findViewById(R.id.tabTitleText);
		tv.setText(tabText);
		return view;
	}

}
