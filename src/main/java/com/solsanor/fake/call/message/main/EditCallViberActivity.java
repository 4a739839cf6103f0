/*
 * Edits one call record. Name, number, type, date, duration and id are read from the launching
 * intent's extras and shown with the profile image. The user picks a new date and time, direction
 * and duration, and Save writes them back through the call table. A dialog then reports the
 * result, and its OK button reopens the detail screen. timeCurrent and duration are shared by the
 * picker callback, the set-time click and Save.
 */
package com.solsanor.fake.call.message.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.gui.CustomizeDialog;
import com.solsanor.fake.call.message.utils.CustomDateTimePicker;
import com.solsanor.fake.call.message.utils.Util;

import java.util.Calendar;
import java.util.Date;

public class EditCallViberActivity extends BaseActivity {
	public final static int EDIT_CALL_REQUEST_CODE = 1;
	
	/**
	 * Extras of the launching intent; finishClick reads them again to rebuild the detail screen's
	 * extras.
	 */
	private Bundle bundlePersionalData;
	private RadioGroup rgpKindCall;
	private EditText ettDuration;
	private Button btnSetTime;
	private CustomDateTimePicker custom;
	/**
	 * Selected call time as a long: it starts from the "dateLong" extra and is replaced each time
	 * the picker's onSet runs.
	 */
	private long timeCurrent;
	/**
	 * Starts from the "duration" extra; Save replaces it only when the text field is not blank.
	 */
	private int duration;
	private int Id;
	
	@Override
	public void onCreate(Bundle bundle) {
		// The base onCreate has already opened the database holders, which init below depends on.
		super.onCreate(bundle);
		setContentView(R.layout.edit_call_viber_activity);
		init();
	}
	
	private void init() {
		bundlePersionalData = getIntent().getExtras();
		// Without extras nothing is looked up and no button gets a listener.
		if(bundlePersionalData != null){
			// The ad view id must be set before loadAd, because loadAd finds the view through it.
			idAdView = R.id.edit_call_viber_adView;
			loadAd(); 
			String number = bundlePersionalData.getString("number");
			String dislayName = bundlePersionalData.getString("dislayName");
			// When Util.getProfile gives null for this file name, the image keeps its layout
			// default.
			String fileName = viberDatabaseData.dataTableCall.getImageProfileWithPhoneNumber(number);
			
			
			// find controls items
			rgpKindCall = (RadioGroup) findViewById(R.id.llEditPhoneAction_rgpKindCall);
			ettDuration = (EditText) findViewById(R.id.llEditPhoneAction_ettDuration);
			btnSetTime = (Button) findViewById(R.id.llEditPhoneAction_btnSetTime);
			RelativeLayout infoUser = (RelativeLayout) findViewById(R.id.edit_call_information);
			TextView tvwNameUser = (TextView) infoUser.findViewById(R.id.user_info_header_nameUser);
			TextView tvwPhone = (TextView) infoUser.findViewById(R.id.user_info_header_view_info_tbPhone);
			ImageView imProfile = (ImageView) infoUser.findViewById(R.id.user_info_header_imageUser);
			tvwPhone.setText(number);
			tvwNameUser.setText(dislayName);
			
			Drawable d = Util.getProfile(fileName);
			if(d != null){
				imProfile.setImageDrawable(d);
			}
			
			Button btnSave = (Button) findViewById(R.id.btnSaveEditCall);
			Button btnBack = (Button) findViewById(R.id.btnBackEditCall);
			
			// set init data
			if(Integer.parseInt(bundlePersionalData.getString("type")) == 2){
				// Reached only when the "type" extra parses to 2. A non-numeric value throws
				// NumberFormatException, and any other number keeps the layout's default choice.
				rgpKindCall.check(R.id.llEditPhoneAction_rbnOutGoing);
			}
			
			String dateString = bundlePersionalData.getString("date");
			// "dateLong" must hold a parseable long, otherwise NumberFormatException is thrown
			// here.
			timeCurrent = Long.parseLong(bundlePersionalData.getString("dateLong"));
			btnSetTime.setText(dateString);
			
			duration = Integer.parseInt(bundlePersionalData.getString("duration"));
			ettDuration.setText(bundlePersionalData.getString("duration"));
			
			// The picker must exist before the set-time button can be clicked, because the click
			// handler uses custom.
			setCustomDate(btnSetTime);
			
			btnSave.setOnClickListener(saveClick);
			
			Id = Integer.parseInt(bundlePersionalData.getString("id"));
			
			btnBack.setOnClickListener(finishClick);
			
			btnSetTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Splits the current time into fields and subtracts one from the month before
					// passing it to the picker. This mirrors the +1 that onSet adds to
					// monthNumber.
					String currentString = Util.parseLongToString(timeCurrent);
					custom.setTimeIn24HourFormat(Integer.parseInt(Util.getHour(currentString)), Integer.parseInt(Util.getMinute(currentString)));
					// Passing dateChanged lets the picker pull back any future day the user
					// scrolls to.
					custom.setInitDate(Integer.parseInt(Util.getYear(currentString)),Integer.parseInt(Util.getMonth(currentString)) - 1, Integer.parseInt(Util.getDate(currentString)), dateChanged);
					custom.showDialog();
				}
			});
			
		}
		
		
	}
	
	private void setCustomDate(final Button btnSetTime) {
		custom = new CustomDateTimePicker(this,
				new CustomDateTimePicker.ICustomDateTimeListener() {

					@Override
					public void onSet(Dialog dialog, Calendar calendarSelected,
							Date dateSelected, int year,
							String monthFullName, String monthShortName,
							int monthNumber, int date, String weekDayFullName,
							String weekDayShortName, int hour24, int hour12,
							int min, int sec, String AM_PM) {
						
						// Builds the button text with no zero padding, so hour 9 and minute 7 read
						// "9:7".
						String dateText = calendarSelected.get(Calendar.DAY_OF_MONTH)
								+ "/"
								+ (monthNumber+1)
								+ "/" + year
								+ " "
								+ hour24
								+ ":"
								+ min;
						// Seconds and the current milliseconds are added only for parsing; the
						// button shows dateText without them.
						timeCurrent = Util.parseStringFullDateToLong(dateText+":"+sec+"."+Util.getStringMilisecondNow());
						btnSetTime.setText(dateText);
						

					}

					@Override
					public void onCancel() {

					}
				});
		/**
		 * Pass Directly current time format it will return AM and PM if you set
		 * false
		 */
		custom.set24HourFormat(true);

	}
	
	private View.OnClickListener finishClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Rebuilds the detail screen's extras from the original ones, so name, number, kind
			// and id return unchanged whatever was saved.
			Bundle b = new Bundle();
	        b.putString("dislayName",bundlePersionalData.getString("dislayName"));        	       
	        b.putString("number", bundlePersionalData.getString("number"));
	        b.putString("kind", bundlePersionalData.getString("kind"));
	        b.putString("id", bundlePersionalData.getString("id"));
	        
	        Intent fakeCallDetail = new Intent(getApplicationContext(),FakeCallDetailActivity.class);
	        fakeCallDetail.putExtras(b);
	        startActivity(fakeCallDetail);
	        EditCallViberActivity.this.finish();
		}
	};

	private View.OnClickListener saveClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			long timeCall = timeCurrent;
			String stringDuration = ettDuration.getText().toString();
			// A blank field keeps the earlier duration; non-numeric text throws
			// NumberFormatException.
			if(!stringDuration.trim().equals(""))
			{
				duration =  Integer.parseInt(stringDuration.trim());
			}
			
			// call type: 2 outgoing, 1 incoming, 3 missed
			int type = 2;
			// Defaults are type 2 with endReason 11. Incoming with duration 30 gives type 1 and
			// endReason 3, while incoming with duration 0 gives type 3 and endReason 0.
			int endReason = 11;
			
			// Only the incoming button changes the defaults, so any other choice, or none, saves
			// as outgoing.
			if(rgpKindCall.getCheckedRadioButtonId() == R.id.llEditPhoneAction_rbnInComing){
				if(duration != 0){
					type = 1;
					endReason = 3;
				}else{
					type = 3;
					endReason = 0;
					
				}
			}
			
			String message;
		
			// The returned boolean only selects which resource message the dialog shows.
			boolean isSuccess =  viberDatabaseData.dataTableCall.updateCallDateTime(Id,timeCall,duration,type,endReason);
			
			
			if(isSuccess){
				message = Util.getStringFromResource(R.string.MESSAGE_SAVE_SUCCESS);
			}else{
				message = Util.getStringFromResource(R.string.MESSAGE_SAVE_ERROR);
			}
			
			final CustomizeDialog builder = new CustomizeDialog(EditCallViberActivity.this);
			builder.setTitle("Edit Call");
			builder.setMessage(message);
			// OK closes the dialog and runs finishClick, so the detail screen reopens with the
			// original extras.
			builder.getButtonOk().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dismiss();
					finishClick.onClick(v);
				}
			});
			builder.show();
			
			
			
		}
	};
	
	/**
	 * Keeps the picker from going past today: when the chosen day is later than now, the picker
	 * resets to the current date with this same listener.
	 */
	private DatePicker.OnDateChangedListener dateChanged = new DatePicker.OnDateChangedListener() {
	    @Override
	    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth){
	        if(isDateAfter(view)){
	            Calendar mCalendar = Calendar.getInstance();
	            view.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), this);
	        }
	    }

	    private boolean isDateAfter(DatePicker tempView){
	        Calendar mCalendar = Calendar.getInstance();
	        Calendar tempCalendar = Calendar.getInstance();
	        // Clears hour, minute and second but keeps the current milliseconds. A pick of today
	        // becomes midnight, which is not after now, while tomorrow is after and triggers the
	        // reset.
	        tempCalendar.set(tempView.getYear(), tempView.getMonth(), tempView.getDayOfMonth(),0,0,0);
	        return tempCalendar.after(mCalendar);
	    }
	};
		
	
}
