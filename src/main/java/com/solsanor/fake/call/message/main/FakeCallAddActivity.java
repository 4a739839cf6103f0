/*
 * Builds a form that adds one fake call record. The user picks a contact from a spinner filled
 * from the call table, chooses incoming or outgoing, enters a duration and sets a time in a picker
 * dialog, and the save button writes the record through insert(). recordInsert holds the chosen
 * contact's fields: spinner selection writes it and insert() reads it. timeCurrent holds the
 * chosen time as a long: it is set at start, by the picker and again after a successful save.
 * insert() sets callIdSaved, which goes to ListCallActivity as the "callId" extra once the result
 * dialog is confirmed.
 */
package com.solsanor.fake.call.message.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.gui.CustomizeDialog;
import com.solsanor.fake.call.message.utils.CustomDateTimePicker;
import com.solsanor.fake.call.message.utils.InfoCallAdapter;
import com.solsanor.fake.call.message.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 
 *         Fake Call: This activity for add fake call to database
 */
public class FakeCallAddActivity extends BaseActivity {
	/**
	 * Created in setCustomDate during init and opened by the time button.
	 */
	private CustomDateTimePicker custom;
	/**
	 * Uses the keys "aggregateHash", "dislayName" and "number". It stays empty until the spinner
	 * reports a selection, and insert() then falls back to the first contact.
	 */
	private HashMap<String, String> recordInsert;
	private TextView tvName;
	private EditText ettDuration;
	private ImageView imProfile;
	private RadioGroup rgpKindCall;
	private Button btnSetTime;
	private ArrayList<HashMap<String, String>> arrayListContact;
	/**
	 * Chosen call time in the form Util parses to and formats from. insert() stores it as its
	 * decimal string.
	 */
	private long timeCurrent;
	/**
	 * Stays "-5" until insert() runs, then holds the id assigned to the new row.
	 */
	private String callIdSaved = "-5";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_fake_call_activity);
		init();

	}

	/**
	 * Order matters here: timeCurrent is set and written into btnSetTime before setCustomDate,
	 * because setCustomDate reads the button text to seed the picker's year, month and day.
	 */
	private void init() {
		// banner ads id
		idAdView = R.id.add_fake_call_adView;
		// load ads
		loadAd();
		timeCurrent = Util.getStringTimeNowWithLong();
		// find view by id
		Button btBack = (Button) findViewById(R.id.add_call_btback);
		Button btnSave = (Button) findViewById(R.id.btnSaveAddCall);
		this.rgpKindCall = (RadioGroup) findViewById(R.id.rgpKindCall);
		btnSetTime = (Button) findViewById(R.id.btnSetTime);
		this.ettDuration = (EditText) findViewById(R.id.ettDuration);
		this.tvName = (TextView) findViewById(R.id.add_call_information_nameUser);
		this.imProfile = (ImageView) findViewById(R.id.add_call_information_imageUser);
		final Spinner snrListContact = (Spinner) findViewById(R.id.llAddPhone_sprListContact);
		recordInsert = new HashMap<String, String>();
		// parse data from dao and set display name to view
		arrayListContact = viberDatabaseData.dataTableCall.selectContactInViber();
		// The header shows the first contact only when the list is non-null. Its picture is
		// replaced only when a profile drawable is found, so otherwise the layout's default image
		// stays.
		if (arrayListContact != null) {
			this.tvName.setText(arrayListContact.get(0).get("dislayName"));
			String fileName = this.viberDatabaseData.dataTableCall
					.getImageProfileWithPhoneNumber(arrayListContact.get(0).get("number"));
			Drawable d = Util.getProfile(fileName);
			if (d != null) {
				this.imProfile.setImageDrawable(d);
			}
		}
		// create array adapter for spinner
		InfoCallAdapter arrayAdapter = new InfoCallAdapter(this, arrayListContact);
		// set adapter for spinner
		snrListContact.setAdapter(arrayAdapter);
		// set default time (time now)
		btnSetTime.setText(Util.parseLongToString(timeCurrent));
		// show dialog select date time
		setCustomDate(btnSetTime);

		/**
		 * close this screen
		 */
		btBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FakeCallAddActivity.this.finish();
			}
		});

		/**
		 * select item on list contact
		 */
		System.out.println("TEST04");
		// Copies the selected contact into recordInsert and refreshes the header. aggregateHash is
		// fixed to "1" here, while the fallback in insert() copies the contact's own
		// aggregateHash.
		snrListContact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (arrayListContact != null) {
					recordInsert.put("aggregateHash", "1");
					recordInsert.put("dislayName", arrayListContact.get(position).get("dislayName"));
					recordInsert.put("number", arrayListContact.get(position).get("number"));
					// name user set values
					tvName.setText(arrayListContact.get(position).get("dislayName"));
					// image user set values
					String fileName = viberDatabaseData.dataTableCall
							.getImageProfileWithPhoneNumber(arrayListContact.get(position).get("number"));
					Drawable d = Util.getProfile(fileName);
					if (d != null) {
						imProfile.setImageDrawable(d);
					} else {
						// Resets to the default icon so a previous contact's picture does not stay
						// visible.
						imProfile.setImageResource(R.drawable.icon_user);
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		/**
		 * save call
		 */
		System.out.println("TEST05");
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the toString of the adapter's selected item. If it contains the EMPTY
				// resource string, a warning is shown and its OK button closes the screen without
				// saving.
				String stringName = snrListContact.getSelectedItem().toString();
				final CustomizeDialog builder = new CustomizeDialog(FakeCallAddActivity.this);
				if (stringName.contains(Util.getStringFromResource(R.string.EMPTY))) {
					builder.setTitle(Util.getStringFromResource(R.string.warning_title));
					builder.setMessage(Util.getStringFromResource(R.string.call_contact_empty));
					builder.getButtonOk().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
					builder.show();
				} else {
					// On success, timeCurrent and the button text go back to now, so the next add
					// starts from the current time.
					String message = Util.getStringFromResource(R.string.MESSAGE_SAVE_SUCCESS);
					if (!insert()) {
						message = Util.getStringFromResource(R.string.MESSAGE_SAVE_ERROR);
					} else {
						// default set date time after save was finish
						timeCurrent = Util.getStringTimeNowWithLong();
						btnSetTime.setText(Util.getStringTimeNow());
					}
					builder.setTitle("Add Call");
					builder.setMessage(message);
					builder.getButtonOk().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// callIdSaved already holds the computed id even when insert()
							// returned false, because insert() assigns it before writing.
							Intent intent = new Intent(
									FakeCallAddActivity.this.getApplicationContext(),ListCallActivity.class);
							intent.putExtra("callId", callIdSaved);
							FakeCallAddActivity.this.startActivity(intent);
							FakeCallAddActivity.this.finish();
						}
					});
					builder.show();
				}
			}
		});
		System.out.println("TEST06");
		btnSetTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				custom.showDialog();
			}
		});
	}

	/**
	 * insert new call to database
	 * 
	 * @return true if the call was saved
	 */
	public boolean insert() {
		// The new id is the largest stored call id plus one, e.g. a maximum of 41 gives 42.
		int callId = this.viberDatabaseData.dataTableCall.getMaxCallId() + 1;
		callIdSaved = String.valueOf(callId);
		// Used when no spinner selection was recorded.
		if (recordInsert.size() <= 0) {
			recordInsert.put("aggregateHash", arrayListContact.get(0).get("aggregateHash"));
			recordInsert.put("dislayName", arrayListContact.get(0).get("dislayName"));
			recordInsert.put("number", arrayListContact.get(0).get("number"));
		}
		// These defaults are the result for outgoing with zero duration.
		int duration = 0;
		int type = 2;
		int endReason = 11;
		// set duration
		String stringDuration = this.ettDuration.getText().toString();
		// Blank or whitespace-only input keeps duration 0. Non-numeric text makes Integer.parseInt
		// throw NumberFormatException.
		if (!stringDuration.trim().equals("")) {
			duration = Integer.parseInt(stringDuration.trim());
		}
		// set type and end reason
		if (this.rgpKindCall.getCheckedRadioButtonId() == R.id.rbnInComing) {// incoming
			if (duration != 0) {
				type = 1;
				endReason = 3;
			} else {
				type = 3;
				endReason = 0;
			}
		} else {
			// outgoing
			if (duration != 0) {
				type = 2;
				endReason = 3;
			}
		}
		// selected date time as string
		String date = String.valueOf(timeCurrent);
		// insert values to database
		return this.viberDatabaseData.dataTableCall.insert(callId, recordInsert.get("aggregateHash"),
				recordInsert.get("number"), recordInsert.get("number"), date, duration, type, endReason);
	}

	/**
	 * show dialog for user change date
	 * 
	 * @param btnSetTime
	 */
	private void setCustomDate(final Button btnSetTime) {
		// The button text must be in a form Util.getYear, getMonth and getDate can split into
		// integers, or parseInt throws.
		String dateString = btnSetTime.getText().toString();
		custom = new CustomDateTimePicker(FakeCallAddActivity.this, new CustomDateTimePicker.ICustomDateTimeListener() {
			@Override
			public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
					String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName,
					String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
				// Builds "day/month/year hour:minute" without zero padding. monthNumber is
				// zero-based, hence +1: day 5, monthNumber 2, hour 14, minute 7 give "5/3/<year>
				// 14:7".
				String dateStringOld = calendarSelected.get(Calendar.DAY_OF_MONTH) + "/" + (monthNumber + 1)
						+ "/" + year;
				dateStringOld += " " + hour24 + ":" + min;
				// append current milisecond
				timeCurrent = Util.parseStringFullDateToLong(dateStringOld + ":" + sec + "."
						+ Util.getStringMilisecondNow());
				btnSetTime.setText(dateStringOld);
			}

			@Override
			public void onCancel() {

			}
		});
		custom.set24HourFormat(true);// set time format
		custom.setDate(Calendar.getInstance());// set curent time
		// set init date
		custom.setInitDate(Integer.parseInt(Util.getYear(dateString)), Integer.parseInt(Util.getMonth(dateString)) - 1,
				Integer.parseInt(Util.getDate(dateString)), dateChanged);
	}

	/**
	 * Keeps the date picker from moving past today: a later day is reset to today's year, month
	 * and day.
	 */
	private DatePicker.OnDateChangedListener dateChanged = new DatePicker.OnDateChangedListener() {
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			if (isDateAfter(view)) {
				Calendar mCalendar = Calendar.getInstance();
				view.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
						mCalendar.get(Calendar.DAY_OF_MONTH), this);
			}
		};

		private boolean isDateAfter(DatePicker tempView) {
			Calendar mCalendar = Calendar.getInstance();
			Calendar tempCalendar = Calendar.getInstance();
			// The picked day is compared at 00:00:00, so today is never after now and stays
			// allowed, while tomorrow is rejected.
			tempCalendar.set(tempView.getYear(), tempView.getMonth(), tempView.getDayOfMonth(), 0, 0, 0);
			if (tempCalendar.after(mCalendar)) {
				return true;
			} else {
				return false;
			}
		}
	};

	/**
	 * Returns the "number" values in list order. An empty list gives an empty array.
	 */
	public String[] getNumber(ArrayList<HashMap<String, String>> contacts) {
		String[] s = new String[contacts.size()];
		for (int i = 0; i < contacts.size(); i++) {
			s[i] = contacts.get(i).get("number");
		}
		return s;
	}
}
