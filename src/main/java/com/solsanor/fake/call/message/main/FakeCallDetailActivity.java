package com.solsanor.fake.call.message.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.utils.ItemDetailCallAdapter;
import com.solsanor.fake.call.message.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Fake Call: This activity display detail calls each of an contact. In this
 * screen, user can update each call. Each call, there are some inputs:
 * <ul>
 * <li>Contact display name</li>
 * <li>Contact pone number</li>
 * <li>Call date and time</li>
 * <li>Duration of calls</li>
 * <li>Calls status</li>
 * <ul>
 * 
 * <p>
 * When user choose a call on list, then user can edit (calls status) change to
 * "call missed" or don't call to form database
 */
public class FakeCallDetailActivity extends BaseActivity {
	private ArrayList<HashMap<String, String>> listCall;
	private ItemDetailCallAdapter adapter;
	private Bundle bundleData;
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_detail_calls_activity);
		init();
	}

	protected void init() {
		// banner ad id
		idAdView = R.id.list_detail_calls_adView;
		// load ads
		loadAd();

		// get data from other intent
		bundleData = getIntent().getExtras();

		// Without extras nothing is set up, not even the back button.
		if (bundleData != null) {
			id = bundleData.getString("id");
			String number = bundleData.getString("number");
			String dislayName = bundleData.getString("dislayName");
			String kind = bundleData.getString("kind");
			// The "kind" extra must be present, because kind.equals would fail on null.
			listCall = viberDatabaseData.dataTableCall.selectAllWithNumber(number);
			// Kind "1" lists only missed calls for the number and falls back to all its calls when
			// there are none.
			if (kind.equals("1")) {
				listCall = viberDatabaseData.dataTableCall.selectAllMissCallWithNumber(number);
				// if can't find the "missed call", find the call
				if (listCall == null || listCall.size() == 0) {
					listCall = viberDatabaseData.dataTableCall.selectAllWithNumber(number);
				}
			}
			// find view
			Button btnBack = (Button) findViewById(R.id.update_call_btback);
			RelativeLayout infoUser = (RelativeLayout) findViewById(R.id.update_calls_information_user);
			TextView tvwNameUser = (TextView) infoUser.findViewById(R.id.user_info_header_nameUser);
			TextView tvwPhone = (TextView) infoUser.findViewById(R.id.user_info_header_view_info_tbPhone);
			ImageView imProfile = (ImageView) infoUser.findViewById(R.id.user_info_header_imageUser);
			//set values
			tvwPhone.setText(number);
			tvwNameUser.setText(dislayName);
			String fileName = viberDatabaseData.dataTableCall.getImageProfileWithPhoneNumber(number);
			Drawable d = Util.getProfile(fileName);
			if (d != null) {
				imProfile.setImageDrawable(d);
			}
			// Goes back to the call list explicitly, without a "callId" extra.
			btnBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FakeCallDetailActivity.this.getApplicationContext(),
							ListCallActivity.class);
					FakeCallDetailActivity.this.startActivity(intent);
					FakeCallDetailActivity.this.finish();
				}
			});

			if (listCall != null) {
				// lay du lieu tu csdl
				ListView lvallcall = (ListView) findViewById(R.id.listview_detail_calls);
				adapter = new ItemDetailCallAdapter(this, listCall);
				// A call id other than "-1" is handed to the adapter as a third argument.
				if (id != null && !id.equals("-1")) {
					adapter = new ItemDetailCallAdapter(this, listCall, id);
				}
				lvallcall.setAdapter(adapter);
				/**
				 * when user selected on item on list, then send to
				 * "update call activity" for change call status
				 */
				lvallcall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// The parameter id hides the field id. The call id sent on comes from the row,
					// not from this parameter.
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Bundle bundle = new Bundle();
						bundle.putString("id", listCall.get(position).get("id"));
						bundle.putString("number", listCall.get(position).get("number"));
						bundle.putString("date", listCall.get(position).get("date"));
						bundle.putString("dateLong", listCall.get(position).get("dateLong"));
						bundle.putString("dislayName", listCall.get(position).get("dislayName"));
						bundle.putString("duration", listCall.get(position).get("duration"));
						bundle.putString("type", listCall.get(position).get("type"));
						bundle.putString("endReason", listCall.get(position).get("endReason"));
						// Passes on the kind this screen was opened with, unchanged.
						bundle.putString("kind", bundleData.getString("kind"));
						Intent editCallIntent = new Intent(FakeCallDetailActivity.this.getApplicationContext(),
								EditCallViberActivity.class);
						editCallIntent.putExtras(bundle);
						FakeCallDetailActivity.this.startActivity(editCallIntent);
						// This screen closes, so coming back needs a fresh launch that reloads the
						// calls.
						FakeCallDetailActivity.this.finish();

					}
				});
			}
		}
	}
}
