/*
 * Wraps one Dialog around a DatePicker and a TimePicker that share a single Calendar with the Set
 * handler. Callers build it with a listener, may then call set24HourFormat, setRange and setDate
 * to seed the pickers and the calendar, and finally showDialog. On Set, the picked fields are
 * written into that calendar, every value and name handed to onSet is read back from it, and the
 * dialog closes. Cancel reaches the listener without touching the calendar.
 */
package com.solsanor.fake.call.message.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.solsanor.fake.call.message.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog holding a DatePicker and a TimePicker. Set hands the chosen date and time to the
 * listener, keeping the seconds of the date last set; Cancel only tells the listener.
 */
public class CustomDateTimePicker {
	/**
	 * Month numbers passed to onSet are Calendar's zero-based ones, so March arrives as 2, and the
	 * names come from SimpleDateFormat in the default locale.
	 */
	public interface ICustomDateTimeListener {
		public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
				String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName,
				String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM);

		public void onCancel();
	}

	private Dialog dialog;
	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * Shared by setDate, setRange and the Set handler; whichever of setDate or setRange ran last
	 * decides the seconds and milliseconds a Set keeps.
	 */
	private Calendar calendar = Calendar.getInstance();

	public CustomDateTimePicker(Activity activity, final ICustomDateTimeListener listener) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_date_time_picker);
		datePicker = (DatePicker) dialog.findViewById(R.id.custom_date_time_picker_date);
		timePicker = (TimePicker) dialog.findViewById(R.id.custom_date_time_picker_time);
		Button btnSet = (Button) dialog.findViewById(R.id.custom_date_time_picker_btnSet);
		Button btnCancel = (Button) dialog.findViewById(R.id.custom_date_time_picker_btnCancel);
		btnSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This five-argument set leaves SECOND and MILLISECOND alone, so a calendar seeded
				// at 10:20:30 and picked as 11:05 yields 11:05:30.
				calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
						timePicker.getHour(), timePicker.getMinute());
				// Calendar.HOUR runs 0 to 11, so noon and midnight read 0; for 12:15 it gives 0,
				// which becomes 12.
				int hour12 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
				// Every format call runs after the set above, so the month, weekday and AM/PM
				// texts describe the picked moment, not the seeded one.
				listener.onSet(dialog, calendar, calendar.getTime(), calendar.get(Calendar.YEAR),
						format("MMMM"), format("MMM"), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), format("EEEE"), format("EEE"),
						calendar.get(Calendar.HOUR_OF_DAY), hour12, calendar.get(Calendar.MINUTE),
						calendar.get(Calendar.SECOND), format("a"));
				// Dismissed only after onSet returns, so the listener gets a dialog that is still
				// showing.
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancel();
				dialog.dismiss();
			}
		});
	}

	private String format(String pattern) {
		// A new formatter per call, in the default locale and time zone.
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	public void set24HourFormat(boolean is24HourView) {
		timePicker.setIs24HourView(is24HourView);
	}

	public void setDate(Calendar calendar) {
		// The calendar is copied first, so the seconds of the given date survive a later Set even
		// though the pickers show none.
		this.calendar.setTimeInMillis(calendar.getTimeInMillis());
		setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		setTimeIn24HourFormat(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
	}

	public void setDate(int year, int month, int day) {
		// Months are zero-based here too: (2024, 2, 12) shows 12 March 2024.
		datePicker.updateDate(year, month, day);
	}

	public void setInitDate(int year, int month, int day, DatePicker.OnDateChangedListener listener) {
		// Unlike setDate, this also installs the listener the DatePicker calls on each date
		// change.
		datePicker.init(year, month, day, listener);
	}

	public void setTimeIn24HourFormat(int hour, int minute) {
		// setHour takes 0 to 23 whatever the 24-hour view setting.
		timePicker.setHour(hour);
		timePicker.setMinute(minute);
	}

	/**
	 * Bounds the DatePicker by min and max; the seconds handed on come from current.
	 */
	public void setRange(long min, long max, long current) {
		calendar.setTimeInMillis(current);
		// Moves the bound on the side that keeps min below max at every step.
		if (min > datePicker.getMaxDate()) {
			datePicker.setMaxDate(max);
			datePicker.setMinDate(min);
		} else {
			datePicker.setMinDate(min);
			datePicker.setMaxDate(max);
		}
	}

	public void showDialog() {
		// Pickers show whatever was set before this call; nothing is reset here.
		dialog.show();
	}
}
